/*
 * Dialog for logging in with a phone number and a code sent by SMS. Every click goes through
 * onClick. The get-code button runs getPhoneCode on a worker thread through request, and the reply
 * comes back to mHandler on the main thread, which shows a toast and starts the 60-second lock on
 * that button. The login image checks the number, the agreement flag and the code, closes the SDK
 * UI and passes the phone and code to PhoneLoginDialog, which is shown on the ControlCenter
 * context. checkPhone, request and startCountDown are static, package-visible and keep none of
 * this dialog's state.
 */
package com.cyvatix.sdk.inner.ui.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyvatix.sdk.inner.net.HttpResultData;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.platform.SDKTools;
import com.cyvatix.sdk.inner.ui.loading.LoadingLoginDialog;
import com.cyvatix.sdk.inner.ui.uiUtils;

import java.util.concurrent.Callable;

/**
 * Phone login and registration by a code sent to the phone. The login itself runs in a loading
 * dialog and is handled like TokenLogin, so the token is saved for the next automatic login.
 */
public class RegPhoneDialog extends Dialog implements View.OnClickListener {

    /**
     * Package-visible because request sends it on every failure, whatever what the caller asked
     * for; its obj is a String message, so any handler given to request must toast or read it as
     * text.
     */
    static final int MSG_FAIL = 0;
    /**
     * Used only for the getPhoneCode reply, whose obj is the whole HttpResultData.
     */
    private static final int MSG_CODE = 1;

    private Context mContext;
    private EditText com_hg6kw_et_login_phone_phone;
    private EditText com_hg6kw_et_login_phone_auth;
    private Button com_hg6kw_bt_login_phone_auth;
    private Button com_hg6kw_bt_login_phone_acc;
    private Button com_hg6kw_bt_login_phone_register;
    private ImageView com_hg6kw_iv_login_phone_login;
    private ImageView com_hg6kw_iv_login_phone_checked;
    /**
     * Starts true; when onCreate hides the checkbox it can no longer be toggled, so the agreement
     * check in onClick always passes.
     */
    private boolean isChecked = true; // 协议是否选中

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == MSG_CODE) {
                Toast.makeText(mContext, "验证码已发送", Toast.LENGTH_SHORT).show();
                startCountDown(com_hg6kw_bt_login_phone_auth);
            } else {
                Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
            }
        }
    };

    public RegPhoneDialog(Context context) {
        super(context);
        mContext = context;
        // requestFeature must be called before any content is set, which only happens later in
        // onCreate; Android throws if it comes after setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view is found by resource name in the host package, so uiUtils must already hold a
        // context and each name must exist there; an unknown name gives id 0 and findViewById
        // returns null.
        setContentView(uiUtils.getResourceId("com_6kwsdk_ui_login_phone", "layout"));
        com_hg6kw_et_login_phone_phone = (EditText) findViewById(uiUtils.getResourceId("com_hg6kw_et_login_phone_phone", "id"));
        com_hg6kw_et_login_phone_auth = (EditText) findViewById(uiUtils.getResourceId("com_hg6kw_et_login_phone_auth", "id"));
        com_hg6kw_bt_login_phone_auth = (Button) findViewById(uiUtils.getResourceId("com_hg6kw_bt_login_phone_auth", "id"));
        com_hg6kw_bt_login_phone_acc = (Button) findViewById(uiUtils.getResourceId("com_hg6kw_bt_login_phone_acc", "id"));
        com_hg6kw_bt_login_phone_register = (Button) findViewById(uiUtils.getResourceId("com_hg6kw_bt_login_phone_register", "id"));
        com_hg6kw_iv_login_phone_login = (ImageView) findViewById(uiUtils.getResourceId("com_hg6kw_iv_login_phone_login", "id"));
        com_hg6kw_iv_login_phone_checked = (ImageView) findViewById(uiUtils.getResourceId("com_hg6kw_iv_login_phone_checked", "id"));

        com_hg6kw_bt_login_phone_auth.setOnClickListener(this);
        com_hg6kw_bt_login_phone_acc.setOnClickListener(this);
        com_hg6kw_bt_login_phone_register.setOnClickListener(this);
        com_hg6kw_iv_login_phone_login.setOnClickListener(this);
        com_hg6kw_iv_login_phone_checked.setOnClickListener(this);
        // As on LoginDialog, the agreement is not asked for from SDK version 103.
        if (SDKTools.getSdkVersionCode(mContext) >= 103) {
            // Hiding the checkbox leaves isChecked at its initial true.
            findViewById(uiUtils.getResourceId("com_hg6kw_tv_agreements", "id")).setVisibility(View.GONE);
            com_hg6kw_iv_login_phone_checked.setVisibility(View.GONE);
        }
        // The back key does not close the dialog; the user leaves it through the account, register
        // or login actions.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        // Read and trimmed on every click, even where it is unused, so surrounding spaces never
        // make checkPhone fail.
        final String phone = com_hg6kw_et_login_phone_phone.getText().toString().trim();
        if (v == com_hg6kw_bt_login_phone_acc) {
            // This method does not dismiss the dialog itself; the switch is left to
            // ControlUI.startUI.
            ControlUI.getInstance().startUI(mContext, ControlUI.LOGIN_TYPE.LOGIN);
        } else if (v == com_hg6kw_bt_login_phone_register) {
            ControlUI.getInstance().startUI(mContext, ControlUI.LOGIN_TYPE.REG);
        } else if (v == com_hg6kw_iv_login_phone_checked) {
            isChecked = !isChecked;
            com_hg6kw_iv_login_phone_checked.setImageResource(uiUtils.getResourceId(
                    isChecked ? "com_hg6kw_acc_check" : "com_hg6kw_acc_nochecked", "drawable"));
        } else if (v == com_hg6kw_bt_login_phone_auth) {
            if (checkPhone(mContext, phone)) {
                // The button is locked only when a code-1 reply reaches mHandler, not when the
                // request starts.
                request(mHandler, MSG_CODE, new Callable<HttpResultData>() {
                    public HttpResultData call() {
                        return ControlCenter.getInstance().getmLoginService().getPhoneCode(phone);
                    }
                });
            }
        } else if (v == com_hg6kw_iv_login_phone_login) {
            String code = com_hg6kw_et_login_phone_auth.getText().toString().trim();
            // The checks run in order (number, agreement, code), and only the first one that fails
            // shows a toast.
            if (!checkPhone(mContext, phone)) {
                return;
            } else if (!isChecked) {
                Toast.makeText(mContext, "必须同意协议", Toast.LENGTH_SHORT).show();
            } else if (code.length() == 0) {
                Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
            } else {
                // The SDK UI is closed first, and the login dialog is built on ControlCenter's
                // context rather than mContext.
                ControlUI.getInstance().closeSDKUI();
                new PhoneLoginDialog(ControlCenter.getInstance().getmContext(), phone, code).show();
            }
        }
    }

    /**
     * A mainland mobile number has 11 digits; otherwise a toast is shown.
     */
    static boolean checkPhone(Context context, String phone) {
        // The whole string must be exactly 11 digits: "12345678901" passes, while "1234567890" and
        // "+8612345678901" fail.
        if (!phone.matches("\\d{11}")) {
            Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Runs a server call off the main thread. Code 1 sends what with the reply to handler; anything
     * else sends MSG_FAIL with the server's message.
     */
    static void request(final Handler handler, final int what, final Callable<HttpResultData> call) {
        // Each call starts its own thread; the result always comes back through handler, never on
        // this thread.
        new Thread() {
            public void run() {
                Message msg;
                try {
                    HttpResultData result = call.call();
                    // A reply whose state code is 1 becomes what with the full reply as obj; any
                    // other code becomes MSG_FAIL carrying the server's msg string.
                    msg = result.state.getInt("code") == 1 ? handler.obtainMessage(what, result)
                            : handler.obtainMessage(MSG_FAIL, result.state.getString("msg"));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception thrown by the call or while reading the reply, including a
                    // null result, becomes the same fixed network-error text.
                    msg = handler.obtainMessage(MSG_FAIL, "网络异常，请稍后重试");
                }
                msg.sendToTarget();
            }
        }.start();
    }

    /**
     * Locks the get-code button for 60 seconds, counting down on it.
     */
    static void startCountDown(final Button button) {
        button.setEnabled(false);
        // 60,000 ms in total with 1,000 ms ticks; onTick floors the remaining time, so 59,400 ms
        // left shows "59s".
        new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Puts back the fixed get-code label, not whatever text the button had before.
                button.setText("获取验证码");
                button.setEnabled(true);
            }
        }.start();
    }

    /**
     * Logs in by phone and code; a failure reopens REG_PHONE. The code is not kept as a password.
     */
    static class PhoneLoginDialog extends LoadingLoginDialog {

        PhoneLoginDialog(Context context, String phone, String code) {
            super(context, phone, code);
            tipType = "3";
            loginType = "phone";
            savePwd = null;
        }

        @Override
        protected HttpResultData request() {
            // LoadingLoginDialog calls this hook for the actual server call, sending its inherited
            // user and pwd fields to phoneLogin.
            return ControlCenter.getInstance().getmLoginService().phoneLogin(user, pwd);
        }
    }
}
