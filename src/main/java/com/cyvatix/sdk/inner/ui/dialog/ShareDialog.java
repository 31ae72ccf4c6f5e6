/*
 * Displays the player's share link and an optional share-code image, and lets the link be copied
 * to the clipboard. setLayout binds the views and initDate fills them from the shared
 * BaseInfo.loginResult, so initDate needs setLayout to have run first. The image is loaded on a
 * worker thread and handed back through handler.
 */
package com.cyvatix.sdk.inner.ui.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvatix.sdk.inner.base.BaseInfo;
import com.cyvatix.sdk.inner.base.LoginResult;
import com.cyvatix.sdk.inner.utils.ResourceUtil;

public class ShareDialog extends MenuBaseDialog implements View.OnClickListener {

    /**
     * Message id used only between the image-loading thread and handler.
     */
    private static final int MSG_CODE_IMAGE = 200;
    private Context context;

    private ImageView iv_close;
    private ImageView iv_share_code;

    private TextView tv_game_url;
    private Button btn_wechat_bind_num;

    private TextView tv_scan;

    private LoginResult loginResult;

    public ShareDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View setLayout() {

        View view = View.inflate(context, ResourceUtil.getLayoutId(context, "dialog_share_game"), null);

        iv_close = (ImageView) view.findViewById(ResourceUtil.getId(context, "iv_close"));
        iv_share_code = (ImageView) view.findViewById(ResourceUtil.getId(context, "iv_share_code"));
        btn_wechat_bind_num = (Button) view.findViewById(ResourceUtil.getId(context, "btn_wechat_bind_num"));

        tv_game_url = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_game_url"));
        tv_scan = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_scan"));
        btn_wechat_bind_num.setOnClickListener(this);
        return view;

    }

    @Override
    public View closeView() {
        return iv_close;
    }

    @Override
    public Object initDate() {


        loginResult = BaseInfo.loginResult;

        String shareLink = loginResult.getShareLink();
        // Appending an empty string turns a null link into the text "null" rather than passing
        // null to setText.
        tv_game_url.setText(shareLink +"");

        final String imgCode = loginResult.getCode();

        // A null or empty code hides both the image and the scan hint instead of starting a load.
        if (imgCode != null && !imgCode.equals("")) {

            new Thread(new Runnable() {

                @Override
                public void run() {
                    // Runs off the UI thread, so the bitmap goes back as the message object
                    // because Android views may only be updated on their UI thread.
                    Bitmap bitMap = ResourceUtil.getBitMap(imgCode);
                    Message message = new Message();
                    message.what = MSG_CODE_IMAGE;
                    message.obj = bitMap;
                    handler.sendMessage(message);
                }
            }).start();

        } else {
            iv_share_code.setVisibility(View.GONE);
            tv_scan.setVisibility(View.GONE);

        }

        return true;
    }

    @Override
    public void onClick(View v) {

        if (v == iv_close) {

            closeDialog();

        }else if (v == btn_wechat_bind_num){

            ClipboardManager cmb = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies whatever the link view currently shows, which is "null" when no link was
            // available.
            cmb.setPrimaryClip(ClipData.newPlainText("simple text",tv_game_url.getText()));
            ResourceUtil.ToastShow(context,"复制成功");
        }
    }

    /**
     * Created as a field with no explicit Looper, so it binds to the Looper of the thread that
     * constructs the dialog and handles messages there.
     */
    private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {

            super.handleMessage(msg);

            if (msg.what == MSG_CODE_IMAGE) {
                iv_share_code.setImageBitmap((Bitmap) msg.obj);
            }
        }
    };
}
