/*
 * Shows one gift from a GiftListBean and fetches its redemption code for the current login.
 * initDate sets the title, starts the background request, sets the detail and wires the copy
 * button. The request's reply later fills the code view, or on a non-success state shows the
 * server message and closes the dialog. The copy button puts the code view's current text on the
 * clipboard, confirms with a toast and closes.
 */
package com.cyvatix.sdk.inner.ui.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvatix.sdk.inner.base.BaseInfo;
import com.cyvatix.sdk.inner.base.LoginResult;
import com.cyvatix.sdk.inner.bean.GiftListBean;
import com.cyvatix.sdk.inner.net.HttpResultData;
import com.cyvatix.sdk.inner.service.RedBagService;
import com.cyvatix.sdk.inner.utils.ResourceUtil;
import com.cyvatix.sdk.inner.utils.task.TaskCallback;
import com.cyvatix.sdk.inner.utils.task.TaskUtils;

import org.json.JSONObject;

public class GiftDialog extends MenuBaseDialog {


    private Context context;
    private ImageView iv_close;
    /**
     * Must be non-null, because initDate reads its name, id and detail.
     */
    private GiftListBean bean;
    private TextView tv_gift_title;
    private TextView tv_gift_content;
    private TextView tv_gift_code;
    private LoginResult loginResult;
    private Button btn_gift_copy;


    /**
     * The context is used for inflating the layout, for the clipboard and for toasts.
     */
    public GiftDialog(Context context, GiftListBean bean) {
        super(context);
        this.context = context;
        this.bean = bean;
    }

    @Override
    public View setLayout() {
        View v = View.inflate(context, ResourceUtil.getLayoutId(context, "dialog_gift"), null);
        iv_close = (ImageView) v.findViewById(ResourceUtil.getId(context, "iv_close"));
        tv_gift_title = (TextView) v.findViewById(ResourceUtil.getId(context, "tv_gift_title"));
        tv_gift_content = (TextView) v.findViewById(ResourceUtil.getId(context, "tv_gift_content"));
        tv_gift_code = (TextView) v.findViewById(ResourceUtil.getId(context, "tv_gift_code"));
        btn_gift_copy = (Button) v.findViewById(ResourceUtil.getId(context, "btn_gift_copy"));


        return v;
    }

    @Override
    public View closeView() {
        return iv_close;
    }

    @Override
    public Object initDate() {
        loginResult = BaseInfo.loginResult;


        tv_gift_title.setText(bean.getGiftName());
        // Copied into a local so the background callback uses this id value.
        int gId = bean.getgId();
        new TaskUtils(new TaskCallback() {
            @Override
            public HttpResultData onBackGroudTask() {
                // Runs in the background with the login result read at the start of initDate.
                return new RedBagService().getGitfCode(gId, loginResult);
            }

            @Override
            public void onPreTask() {
            }

            @Override
            public void OnUpdateProgress(int progress) {
            }

            @Override
            public void OnPostTask(HttpResultData gitfCode) {
                // Only state code 1 fills the code view. Any other code shows the server's msg and
                // closes the dialog, so no placeholder code is offered for copying. A failed
                // request (no state) ends in the catch, as a reply without a code does.
                try {
                    int code = gitfCode.state.getInt("code");
                    if (code == 1) {
                        // The code comes from the cdk key of the reparsed data payload.
                        String cdk = new JSONObject(gitfCode.data.toString()).getString("cdk");
                        tv_gift_code.setText(cdk);
                    } else {
                        ResourceUtil.ToastShow(context, gitfCode.state.getString("msg"));
                        closeDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).execute();
        // Set right after the request starts, without waiting for its reply.
        tv_gift_content.setText(bean.getGiftDetail());

        // A tap before the reply arrives, or after a failed request, copies the layout's text for
        // the code view, and the success toast shows either way.
        btn_gift_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("simple text", tv_gift_code.getText());
                cm.setPrimaryClip(clipData);
                ResourceUtil.ToastShow(context, "复制成功");
                // Closing here also fires the dismiss listener that the base class set.
                closeDialog();
            }
        });


        return true;
    }
}
