/*
 * Binds a phone number to the logged-in account in two server steps. A tap on the code button
 * requests an SMS code for the entered number, and the bind button sends the number and the code.
 * Both requests go through RegPhoneDialog.request, which answers on mHandler with the given what.
 * On a bound reply the shared login result is updated and the flow forks on isFromLogin: the login
 * path reports BaseInfo.loginResult to ControlCenter, while the menu path messages MyFragment. The
 * mobile field carries the number from the click to the handler.
 */
package com.cyvatix.sdk.inner.ui.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.cyvatix.sdk.inner.service.RedBagService;
import com.cyvatix.sdk.inner.ui.fragment.MyFragment;
import com.cyvatix.sdk.inner.ui.uiUtils;
import com.cyvatix.sdk.inner.utils.Dao.NoticeDBDao;

import java.util.concurrent.Callable;

/**
 * 绑定手机. Opened from the bind tip after a login, whose result it then reports, or from the
 * menu's MyFragment (another Activity), which it tells of the bound phone.
 */
public class BindingDialog extends Dialog implements View.OnClickListener {

    /**
     * The what values passed to RegPhoneDialog.request; mHandler treats any other what as an error
     * whose String text is in msg.obj.
     */
    private static final int MSG_CODE = 1;
    private static final int MSG_BOUND = 2;

    private Context mContext;
    private EditText com_hg6kw_et_bind_phone_phone;
    private EditText com_hg6kw_et_bind_phone_auth;
    private Button com_hg6kw_bt_bind_phone_auth;
    private ImageView com_hg6kw_iv_bind_phone_back;
    private ImageView com_hg6kw_iv_bind_phone_bind;
    /**
     * Number of the bind request in flight; it is set just before the request is sent, so the
     * handler writes the number that was actually bound, not the field's later text.
     */
    private String mobile = "";

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == MSG_CODE) {
                Toast.makeText(mContext, "验证码已发送", Toast.LENGTH_SHORT).show();
                RegPhoneDialog.startCountDown(com_hg6kw_bt_bind_phone_auth);
            } else if (msg.what == MSG_BOUND) {
                Toast.makeText(mContext, "绑定成功", Toast.LENGTH_SHORT).show();
                // Order matters on the login path: loginResult must carry the new mobile and the
                // flag 1 before it is reported below.
                BaseInfo.loginResult.setMobile(mobile);
                BaseInfo.loginResult.setIsBindMobile(1);
                ControlCenter.getInstance().getBaseInfo().isBinding = true;
                ControlUI.getInstance().closeSDKUI();
                if (isFromLogin()) {
                    ControlCenter.getInstance().onLoginResult(BaseInfo.loginResult);
                    NoticeDBDao.getInstance(mContext).isOpenNoticeDialog();
                } else if (MyFragment.myHandler != null) {
                    // The menu path reports nothing to ControlCenter; it only posts what 2 to
                    // MyFragment, and skips that when the static handler is null.
                    MyFragment.myHandler.sendEmptyMessage(2);
                }
            } else {
                Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
            }
        }
    };

    public BindingDialog(Context context) {
        super(context);
        mContext = context;
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(uiUtils.getResourceId("com_6kwsdk_ui_bind_phone", "layout"));
        com_hg6kw_et_bind_phone_phone = (EditText) findViewById(uiUtils.getResourceId("com_hg6kw_et_bind_phone_phone", "id"));
        com_hg6kw_et_bind_phone_auth = (EditText) findViewById(uiUtils.getResourceId("com_hg6kw_et_bind_phone_auth", "id"));
        com_hg6kw_bt_bind_phone_auth = (Button) findViewById(uiUtils.getResourceId("com_hg6kw_bt_bind_phone_auth", "id"));
        com_hg6kw_iv_bind_phone_back = (ImageView) findViewById(uiUtils.getResourceId("com_hg6kw_iv_bind_phone_back", "id"));
        com_hg6kw_iv_bind_phone_bind = (ImageView) findViewById(uiUtils.getResourceId("com_hg6kw_iv_bind_phone_bind", "id"));
        com_hg6kw_bt_bind_phone_auth.setOnClickListener(this);
        com_hg6kw_iv_bind_phone_back.setOnClickListener(this);
        com_hg6kw_iv_bind_phone_bind.setOnClickListener(this);
        setCancelable(false);
    }

    /**
     * The login flow opens this dialog with the game's Activity; the menu opens it with its own.
     */
    private boolean isFromLogin() {
        // Compares identity, not equals: only the exact context that ControlCenter holds counts as
        // the login flow.
        return mContext == ControlCenter.getInstance().getmContext();
    }

    @Override
    public void onClick(View v) {
        // Both fields are read on every click, even for back, but they are used only after the
        // checks below.
        final String phone = com_hg6kw_et_bind_phone_phone.getText().toString().trim();
        final String code = com_hg6kw_et_bind_phone_auth.getText().toString().trim();
        // Back is tested before the phone check, so it works with an empty or invalid number.
        if (v == com_hg6kw_iv_bind_phone_back) {
            // Back to the bind tip, whose buttons still report the login; from the menu just close.
            if (isFromLogin()) {
                ControlUI.getInstance().startUI(mContext, ControlUI.LOGIN_TYPE.TIP);
            } else {
                ControlUI.getInstance().closeSDKUI();
            }
        } else if (!RegPhoneDialog.checkPhone(mContext, phone)) {
            // A phone that fails checkPhone ends the click here, with no request, for both the
            // code button and the bind button.
            return;
        } else if (v == com_hg6kw_bt_bind_phone_auth) {
            RegPhoneDialog.request(mHandler, MSG_CODE, new Callable<HttpResultData>() {
                public HttpResultData call() {
                    return ControlCenter.getInstance().getmLoginService().getBindPhoneCode(phone);
                }
            });
        } else if (v == com_hg6kw_iv_bind_phone_bind) {
            // The code is checked only for the bind button; asking for a code needs just a valid
            // number.
            if (code.length() == 0) {
                Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            mobile = phone;
            RegPhoneDialog.request(mHandler, MSG_BOUND, new Callable<HttpResultData>() {
                public HttpResultData call() {
                    return new RedBagService().getBindResult(phone, code);
                }
            });
        }
    }
}
