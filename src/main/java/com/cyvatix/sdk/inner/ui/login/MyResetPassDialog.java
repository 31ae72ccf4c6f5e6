/*
 * Sets a new password for the account in BaseInfo.resetAcc. A confirm tap checks both entries
 * locally, shows a progress dialog and runs ResetRequest on a new thread. On success the thread
 * stores the password in BaseInfo.resetPass. It then posts 2 or 3 to ResetHandler, which closes
 * the progress dialog and either saves the account with its new password and opens LOGIN, or
 * toasts errorMsg. Other taps switch screens or toggle password visibility. Dismissing the dialog
 * closes the progress dialog and blanks resetAcc and resetPass.
 */
package com.cyvatix.sdk.inner.ui.login;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyvatix.sdk.inner.base.BaseInfo;
import com.cyvatix.sdk.inner.net.HttpResultData;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.ui.loading.TokenLogin;
import com.cyvatix.sdk.inner.ui.uiUtils;

/**
 * 重置密码 for baseInfo.resetAcc, opened from ForgetDialog. The request runs in ResetRequest
 * and answers through handler (2 = reset, 3 = errorMsg); ClearResetOnDismiss clears the reset
 * account when the dialog goes.
 */
public class MyResetPassDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    /**
     * Shared BaseInfo, taken once in the constructor; resetAcc and resetPass are read through it
     * on both the main thread and the worker thread.
     */
    BaseInfo baseInfo;
    String errorMsg = "";
    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the dialog; the worker thread posts to it.
     */
    Handler handler = new ResetHandler();
    /**
     * Null until the first confirm that passes the checks; closeLoading allows for that.
     */
    private ProgressDialog loading;

    private EditText com_hg6kw_et_new_pass_new_pass;
    private EditText com_hg6kw_et_new_pass_new_pass_ag;
    private ImageView com_hg6kw_iv_new_pass_back;
    private ImageView com_hg6kw_iv_new_pass_confirm;
    private ImageView com_hg6kw_iv_new_pass_eye1;
    private ImageView com_hg6kw_iv_new_pass_eye2;
    private Button com_hg6kw_bt_new_pass_login_acc;
    private Button com_hg6kw_bt_new_pass_login_phone;
    private Button com_hg6kw_bt_new_pass_register;

    public MyResetPassDialog(Context context) {
        super(context);
        mContext = context;
        baseInfo = ControlCenter.getInstance().getBaseInfo();
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Set in the constructor rather than in onCreate, so the listener is in place before the
        // dialog is first shown.
        setOnDismissListener(new ClearResetOnDismiss());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(uiUtils.getResourceId("com_6kwsdk_ui_new_pass_my", "layout"));
        com_hg6kw_et_new_pass_new_pass = (EditText) findViewById(uiUtils.getResourceId("com_hg6kw_et_new_pass_new_pass", "id"));
        com_hg6kw_et_new_pass_new_pass_ag = (EditText) findViewById(uiUtils.getResourceId("com_hg6kw_et_new_pass_new_pass_ag", "id"));
        com_hg6kw_iv_new_pass_back = (ImageView) findViewById(uiUtils.getResourceId("com_hg6kw_iv_new_pass_back", "id"));
        com_hg6kw_iv_new_pass_confirm = (ImageView) findViewById(uiUtils.getResourceId("com_hg6kw_iv_new_pass_confirm", "id"));
        com_hg6kw_iv_new_pass_eye1 = (ImageView) findViewById(uiUtils.getResourceId("com_hg6kw_iv_new_pass_eye1", "id"));
        com_hg6kw_iv_new_pass_eye2 = (ImageView) findViewById(uiUtils.getResourceId("com_hg6kw_iv_new_pass_eye2", "id"));
        com_hg6kw_bt_new_pass_login_acc = (Button) findViewById(uiUtils.getResourceId("com_hg6kw_bt_new_pass_login_acc", "id"));
        com_hg6kw_bt_new_pass_login_phone = (Button) findViewById(uiUtils.getResourceId("com_hg6kw_bt_new_pass_login_phone", "id"));
        com_hg6kw_bt_new_pass_register = (Button) findViewById(uiUtils.getResourceId("com_hg6kw_bt_new_pass_register", "id"));

        com_hg6kw_iv_new_pass_back.setOnClickListener(this);
        com_hg6kw_iv_new_pass_confirm.setOnClickListener(this);
        com_hg6kw_iv_new_pass_eye1.setOnClickListener(this);
        com_hg6kw_iv_new_pass_eye2.setOnClickListener(this);
        com_hg6kw_bt_new_pass_login_acc.setOnClickListener(this);
        com_hg6kw_bt_new_pass_login_phone.setOnClickListener(this);
        com_hg6kw_bt_new_pass_register.setOnClickListener(this);
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        if (v == com_hg6kw_iv_new_pass_back) {
            ControlUI.getInstance().startUI(mContext, ControlUI.LOGIN_TYPE.FORGET);
        } else if (v == com_hg6kw_bt_new_pass_login_acc) {
            ControlUI.getInstance().startUI(mContext, ControlUI.LOGIN_TYPE.LOGIN);
        } else if (v == com_hg6kw_bt_new_pass_login_phone) {
            ControlUI.getInstance().startUI(mContext, ControlUI.LOGIN_TYPE.REG_PHONE);
        } else if (v == com_hg6kw_bt_new_pass_register) {
            ControlUI.getInstance().startUI(mContext, ControlUI.LOGIN_TYPE.REG);
        } else if (v == com_hg6kw_iv_new_pass_eye1) {
            togglePass(com_hg6kw_et_new_pass_new_pass, com_hg6kw_iv_new_pass_eye1);
        } else if (v == com_hg6kw_iv_new_pass_eye2) {
            togglePass(com_hg6kw_et_new_pass_new_pass_ag, com_hg6kw_iv_new_pass_eye2);
        } else if (v == com_hg6kw_iv_new_pass_confirm) {
            String pass = com_hg6kw_et_new_pass_new_pass.getText().toString().trim();
            String passAgain = com_hg6kw_et_new_pass_new_pass_ag.getText().toString().trim();
            // Length is measured after trim: " ab " counts as 2 characters and is rejected.
            // RegDialog uses the same minimum of 4.
            if (pass.length() < 4) {
                Toast.makeText(mContext, "密码应至少为4个字符，区分大小写", Toast.LENGTH_SHORT).show();
            } else if (!pass.equals(passAgain)) {
                // Both entries are trimmed before the comparison, so entries that differ only in
                // outer spaces count as equal.
                Toast.makeText(mContext, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            } else {
                // The progress dialog is shown before the thread starts, so the handler has one to
                // close.
                loading = ProgressDialog.show(mContext, null, "正在重置密码…");
                new Thread(new ResetRequest(pass)).start();
            }
        }
    }

    /**
     * Shows or masks the password, as LoginDialog's eye does (RegDialog's eye too).
     */
    static void togglePass(EditText pass, ImageView eye) {
        // Tests only the variation bits. Example: TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD
        // is 0x81, and masking it with 0xff0 gives 0x80, the password variation, so masked is true
        // and the field turns visible. The visible-password variation 0x90 gives false, so the
        // next tap masks the field again.
        boolean masked = (pass.getInputType() & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PASSWORD;
        pass.setInputType(masked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The eye image follows the new state: eye_y after revealing, eye_n after masking.
        eye.setImageResource(uiUtils.getResourceId(masked ? "com_hg6kw_new_pass_eye_y" : "com_hg6kw_new_pass_eye_n", "drawable"));
    }

    /**
     * Called from both the handler and the dismiss listener, so it must tolerate a progress dialog
     * that is null or already closed.
     */
    void closeLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    private class ResetHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            closeLoading();
            if (msg.what == 2) {
                Toast.makeText(mContext, "密码重置成功", Toast.LENGTH_SHORT).show();
                // The login form opens with the account and its new password filled in.
                TokenLogin.saveAccount(mContext, baseInfo.resetAcc, baseInfo.resetPass);
                // saveAccount reads resetAcc and resetPass before LOGIN is opened; once this
                // dialog is dismissed, the dismiss listener blanks both fields.
                ControlUI.getInstance().startUI(mContext, ControlUI.LOGIN_TYPE.LOGIN);
            } else if (msg.what == 3) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class ClearResetOnDismiss implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            closeLoading();
            // Set to empty strings, not null, so later readers of these fields never get null from
            // here.
            baseInfo.resetAcc = "";
            baseInfo.resetPass = "";
        }
    }

    private class ResetRequest implements Runnable {
        /**
         * Taken on the main thread at confirm time, so later edits to the fields do not affect the
         * request.
         */
        final String pass;

        ResetRequest(String pass) {
            this.pass = pass;
        }

        @Override
        public void run() {
            try {
                // resetAcc is read on the worker thread when the request starts; ForgetDialog put
                // the account there.
                HttpResultData result = ControlCenter.getInstance().getmLoginService().resetPassword(baseInfo.resetAcc, this.pass);
                int code = result.state.getInt("code");
                // msg is read before code is tested, so a code-1 reply without "msg" also ends up
                // in the catch.
                String msg = result.state.getString("msg");
                // Code 1 is success. The new password is stored in the shared BaseInfo.
                if (code == 1) {
                    ControlCenter.getInstance().getBaseInfo().resetPass = this.pass;
                    handler.sendEmptyMessage(2);
                    return;
                }
                // errorMsg is set before message 3 is sent, so the handler can read it.
                errorMsg = msg;
                handler.sendEmptyMessage(3);
                return;
            } catch (Exception e) {
                // Any failure, including a missing "code" or "msg" key, becomes message 3 with a generic
                // error text.
                e.printStackTrace();
                errorMsg = "重置密码出错!";
                handler.sendEmptyMessage(3);
            }
        }
    }
}
