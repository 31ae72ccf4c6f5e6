/*
 * Lets the user check the real name and ID card number from the shared login result. Confirm
 * stores a per-user flag and closes the dialog. Modify opens the ID verification screen through
 * ControlUI, and the forget link opens a RenameInfoDialog. The static confirmHandler lets other
 * code refresh the shown values by sending RENAME_SUCCESS.
 */
package com.cyvatix.sdk.inner.ui.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvatix.sdk.inner.base.BaseInfo;
import com.cyvatix.sdk.inner.base.LoginResult;
import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.utils.ResourceUtil;
import com.cyvatix.sdk.inner.utils.SPUtil;

/**
 * 用户来核对真实姓名和身份证的dialog
 */
public class ConfirmDialog extends MenuBaseDialog implements View.OnClickListener {

    public static final int RENAME_SUCCESS = 4;
    /**
     * Static and replaced on each initDate, so it targets the most recently initialised dialog and
     * is null before any dialog has been shown.
     */
    public static ConfirmHandler confirmHandler;
    private Activity context;
    private ImageView iv_close;
    private TextView tv_name;
    private TextView tv_id;
    private Button btn_confirm;
    private Button btn_modify;
    private TextView tv_forget;

    private RenameInfoDialog renameInfoDialog;
    private LoginResult loginResult;

    public ConfirmDialog(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public View setLayout() {
        View v = View.inflate(context, ResourceUtil.getLayoutId(context, "dialog_redeem_confirm"), null);

        iv_close = (ImageView) v.findViewById(ResourceUtil.getId(context, "iv_close"));
        tv_name = (TextView) v.findViewById(ResourceUtil.getId(context, "tv_name"));
        tv_id = (TextView) v.findViewById(ResourceUtil.getId(context, "tv_id"));
        btn_confirm = (Button) v.findViewById(ResourceUtil.getId(context, "btn_confirm"));
        btn_modify = (Button) v.findViewById(ResourceUtil.getId(context, "btn_modify"));
        tv_forget = (TextView) v.findViewById(ResourceUtil.getId(context, "tv_forget"));

        btn_confirm.setOnClickListener(this);
        btn_modify.setOnClickListener(this);
        tv_forget.setOnClickListener(this);

        return v;
    }

    @Override
    public View closeView() {
        return iv_close;
    }

    @Override
    public Object initDate() {

        // The no-argument Handler binds to the calling thread's Looper, so beginDialog must run on
        // a thread that has one, normally the main thread.
        confirmHandler = new ConfirmHandler();

        loginResult = BaseInfo.loginResult;


        tv_name.setText("真实姓名：" + loginResult.getTrueName());
        tv_id.setText("身份证：" + loginResult.getIdCard());

        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == iv_close) {
            closeDialog();
        } else if (v == btn_confirm) {//点击确定 记录该用户已确认
            SPUtil spUtil = new SPUtil(context, "isRedeem");
            // The key joins the prefix and the username, so user abc gets the key isRedeemabc with
            // the value "true".
            spUtil.putString("isRedeem" + BaseInfo.loginResult.getUsername(), "true");
            closeDialog();
        } else if (v == btn_modify) {
            // The dialog stays open while the verification screen runs.
            ControlUI.getInstance().startUI(context, ControlUI.WEB_TYPE.ID_VERIFICATION);
        } else if (v == tv_forget) {
            // Created on the first tap and reused after that; beginDialog returns early if the
            // dialog is already showing.
            if (renameInfoDialog == null) {
                renameInfoDialog = new RenameInfoDialog(context);
            }
            renameInfoDialog.beginDialog();
        }
    }

    class ConfirmHandler extends Handler {
        @TargetApi(23)
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == RENAME_SUCCESS) {
                // Reads the object captured in initDate, so renamed values show only if they were
                // written to that same object.
                tv_name.setText("真实姓名：" + loginResult.getTrueName());
                tv_id.setText("身份证：" + loginResult.getIdCard());
            }
        }
    }
}
