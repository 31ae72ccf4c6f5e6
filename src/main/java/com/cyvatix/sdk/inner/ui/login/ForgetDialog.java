/*
 * Verifies that the user controls an account through its bound phone before a password reset.
 * Navigation taps switch to another login screen at once. The two request buttons first need a
 * non-empty account and a phone that passes RegPhoneDialog.checkPhone. The code button asks the
 * server to send a code for the account and phone, and the send button verifies the account, phone
 * and code. Both run through RegPhoneDialog.request and answer on mHandler. A verified reply
 * stores the account in BaseInfo.resetAcc and opens RESET, which resets the password for that
 * account.
 */
package com.cyvatix.sdk.inner.ui.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvatix.sdk.inner.net.HttpResultData;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.ui.uiUtils;

import java.util.concurrent.Callable;

/**
 * 忘记密码: the account and its bound phone get a code; a verified code opens RESET for that
 * account.
 */
public class ForgetDialog extends Dialog implements View.OnClickListener {

    /**
     * The what values handed to RegPhoneDialog.request; any other what that reaches mHandler is an
     * error whose text is in msg.obj.
     */
    private static final int MSG_CODE = 1;
    private static final int MSG_VERIFIED = 2;

    private Context mContext;
    private EditText com_hg6kw_et_forget_acc;
    private EditText com_hg6kw_et_forget_phone;
    private EditText com_hg6kw_et_forget_auth;
    private TextView com_hg6kw_et_forget_other;
    private Button com_hg6kw_bt_forget_auth;
    private Button com_hg6kw_bt_forget_login_acc;
    private Button com_hg6kw_bt_forget_login_phone;
    private Button com_hg6kw_bt_forget_register;
    private ImageView com_hg6kw_iv_forget_back;
    private ImageView com_hg6kw_iv_forget_send;
    /**
     * Account of the verify request in flight, copied when the request is sent, so later edits to
     * the account field do not change which account RESET works on.
     */
    private String account = "";

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == MSG_CODE) {
                Toast.makeText(mContext, "验证码已发送", Toast.LENGTH_SHORT).show();
                // The countdown on this dialog's code button is driven by RegPhoneDialog, the same
                // helper BindingDialog uses.
                RegPhoneDialog.startCountDown(com_hg6kw_bt_forget_auth);
            } else if (msg.what == MSG_VERIFIED) {
                // resetAcc must be set before RESET opens, because MyResetPassDialog reads it when
                // its confirm request runs.
                ControlCenter.getInstance().getBaseInfo().resetAcc = account;
                ControlUI.getInstance().startUI(mContext, ControlUI.LOGIN_TYPE.RESET);
            } else {
                Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
            }
        }
    };

    public ForgetDialog(Context context) {
        super(context);
        mContext = context;
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(uiUtils.getResourceId("com_6kwsdk_ui_forget", "layout"));
        com_hg6kw_et_forget_acc = (EditText) findViewById(uiUtils.getResourceId("com_hg6kw_et_forget_acc", "id"));
        com_hg6kw_et_forget_phone = (EditText) findViewById(uiUtils.getResourceId("com_hg6kw_et_forget_phone", "id"));
        com_hg6kw_et_forget_auth = (EditText) findViewById(uiUtils.getResourceId("com_hg6kw_et_forget_auth", "id"));
        com_hg6kw_et_forget_other = (TextView) findViewById(uiUtils.getResourceId("com_hg6kw_et_forget_other", "id"));
        com_hg6kw_bt_forget_auth = (Button) findViewById(uiUtils.getResourceId("com_hg6kw_bt_forget_auth", "id"));
        com_hg6kw_bt_forget_login_acc = (Button) findViewById(uiUtils.getResourceId("com_hg6kw_bt_forget_login_acc", "id"));
        com_hg6kw_bt_forget_login_phone = (Button) findViewById(uiUtils.getResourceId("com_hg6kw_bt_forget_login_phone", "id"));
        com_hg6kw_bt_forget_register = (Button) findViewById(uiUtils.getResourceId("com_hg6kw_bt_forget_register", "id"));
        com_hg6kw_iv_forget_back = (ImageView) findViewById(uiUtils.getResourceId("com_hg6kw_iv_forget_back", "id"));
        com_hg6kw_iv_forget_send = (ImageView) findViewById(uiUtils.getResourceId("com_hg6kw_iv_forget_send", "id"));

        com_hg6kw_et_forget_other.setOnClickListener(this);
        com_hg6kw_bt_forget_auth.setOnClickListener(this);
        com_hg6kw_bt_forget_login_acc.setOnClickListener(this);
        com_hg6kw_bt_forget_login_phone.setOnClickListener(this);
        com_hg6kw_bt_forget_register.setOnClickListener(this);
        com_hg6kw_iv_forget_back.setOnClickListener(this);
        com_hg6kw_iv_forget_send.setOnClickListener(this);
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        // All three fields are read on each click; the navigation branches below ignore them.
        final String acc = com_hg6kw_et_forget_acc.getText().toString().trim();
        final String phone = com_hg6kw_et_forget_phone.getText().toString().trim();
        final String code = com_hg6kw_et_forget_auth.getText().toString().trim();
        // Back and the account-login button both return to LOGIN; these branches come before any
        // validation, so they work with empty fields.
        if (v == com_hg6kw_iv_forget_back || v == com_hg6kw_bt_forget_login_acc) {
            ControlUI.getInstance().startUI(mContext, ControlUI.LOGIN_TYPE.LOGIN);
        } else if (v == com_hg6kw_bt_forget_login_phone) {
            ControlUI.getInstance().startUI(mContext, ControlUI.LOGIN_TYPE.REG_PHONE);
        } else if (v == com_hg6kw_bt_forget_register) {
            ControlUI.getInstance().startUI(mContext, ControlUI.LOGIN_TYPE.REG);
        } else if (v == com_hg6kw_et_forget_other) {
            // 其他找回方式: customer service
            ControlUI.getInstance().startUI(mContext, ControlUI.LOGIN_TYPE.OTHER);
        } else if (acc.length() == 0) {
            // Checks run in this order: account, then phone, then the code (for send only).
            // Example: an empty account with any phone gives the account toast and sends no
            // request.
            Toast.makeText(mContext, "请输入账号", Toast.LENGTH_SHORT).show();
        } else if (!RegPhoneDialog.checkPhone(mContext, phone)) {
            // A false result from checkPhone ends the click with no request.
            return;
        } else if (v == com_hg6kw_bt_forget_auth) {
            RegPhoneDialog.request(mHandler, MSG_CODE, new Callable<HttpResultData>() {
                public HttpResultData call() {
                    return ControlCenter.getInstance().getmLoginService().getFindPwdCode(acc, phone);
                }
            });
        } else if (v == com_hg6kw_iv_forget_send) {
            // Only verifying needs the code; asking for one does not.
            if (code.length() == 0) {
                Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            // account is set before the request starts, so the handler has it when MSG_VERIFIED
            // arrives.
            account = acc;
            RegPhoneDialog.request(mHandler, MSG_VERIFIED, new Callable<HttpResultData>() {
                public HttpResultData call() {
                    return ControlCenter.getInstance().getmLoginService().verifyFindPwdCode(acc, phone, code);
                }
            });
        }
    }
}
