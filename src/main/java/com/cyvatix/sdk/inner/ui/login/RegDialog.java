/*
 * Collects an account name and a password for registration and validates them before handing them
 * to ControlUI.doLoadingReg. The agreement checkbox is a local flag that its image toggles. From
 * SDK version 103 the agreement views are hidden and the flag stays at its starting true, so that
 * check always passes. Other taps switch to LOGIN or REG_PHONE, or toggle the password field
 * through MyResetPassDialog.togglePass.
 */
package com.cyvatix.sdk.inner.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.platform.SDKTools;
import com.cyvatix.sdk.inner.ui.uiUtils;
import com.cyvatix.sdk.inner.ui.widget.AgreementText;

/**
 * Account registration form, laid out like LoginDialog; registering runs in LoadingRegDialog.
 */
public class RegDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private EditText com_hg6kw_et_register_acc;
    private EditText com_hg6kw_et_register_pass;
    private ImageView com_hg6kw_iv_register_eye;
    private ImageView com_hg6kw_iv_register_checked;
    private ImageView com_hg6kw_iv_register_register;
    private Button com_hg6kw_bt_register_acc;
    private Button com_hg6kw_bt_register_phone;
    private AgreementText com_hg6kw_tv_agreements;

    /**
     * Starts true, so the agreement counts as accepted until the user taps the checkbox.
     */
    private boolean isChecked = true; // 协议是否选中

    public RegDialog(Context context) {
        super(context);
        mContext = context;
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(uiUtils.getResourceId("com_6kwsdk_ui_register", "layout"));
        com_hg6kw_et_register_acc = (EditText) findViewById(uiUtils.getResourceId("com_hg6kw_et_register_acc", "id"));
        com_hg6kw_et_register_pass = (EditText) findViewById(uiUtils.getResourceId("com_hg6kw_et_register_pass", "id"));
        com_hg6kw_iv_register_eye = (ImageView) findViewById(uiUtils.getResourceId("com_hg6kw_iv_register_eye", "id"));
        com_hg6kw_iv_register_checked = (ImageView) findViewById(uiUtils.getResourceId("com_hg6kw_iv_register_checked", "id"));
        com_hg6kw_iv_register_register = (ImageView) findViewById(uiUtils.getResourceId("com_hg6kw_iv_register_register", "id"));
        com_hg6kw_bt_register_acc = (Button) findViewById(uiUtils.getResourceId("com_hg6kw_bt_register_acc", "id"));
        com_hg6kw_bt_register_phone = (Button) findViewById(uiUtils.getResourceId("com_hg6kw_bt_register_phone", "id"));
        com_hg6kw_tv_agreements = (AgreementText) findViewById(uiUtils.getResourceId("com_hg6kw_tv_agreements", "id"));

        com_hg6kw_iv_register_eye.setOnClickListener(this);
        com_hg6kw_iv_register_checked.setOnClickListener(this);
        com_hg6kw_iv_register_register.setOnClickListener(this);
        com_hg6kw_bt_register_acc.setOnClickListener(this);
        com_hg6kw_bt_register_phone.setOnClickListener(this);
        // As on LoginDialog, the agreement is not asked for from SDK version 103.
        if (SDKTools.getSdkVersionCode(mContext) >= 103) {
            // A hidden checkbox cannot be tapped, so isChecked keeps its starting true and the
            // agreement check passes.
            com_hg6kw_tv_agreements.setVisibility(View.GONE);
            com_hg6kw_iv_register_checked.setVisibility(View.GONE);
        }
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        if (v == com_hg6kw_bt_register_acc) {
            ControlUI.getInstance().startUI(mContext, ControlUI.LOGIN_TYPE.LOGIN);
        } else if (v == com_hg6kw_bt_register_phone) {
            ControlUI.getInstance().startUI(mContext, ControlUI.LOGIN_TYPE.REG_PHONE);
        } else if (v == com_hg6kw_iv_register_eye) {
            // The toggle starts from the input type the layout gives the password field;
            // togglePass works out the current state from it.
            MyResetPassDialog.togglePass(com_hg6kw_et_register_pass, com_hg6kw_iv_register_eye);
        } else if (v == com_hg6kw_iv_register_checked) {
            isChecked = !isChecked;
            // The image is swapped to match the flag just flipped: check when accepted, nochecked
            // when not.
            com_hg6kw_iv_register_checked.setImageResource(uiUtils.getResourceId(
                    isChecked ? "com_hg6kw_acc_check" : "com_hg6kw_acc_nochecked", "drawable"));
        } else if (v == com_hg6kw_iv_register_register) {
            String acc = com_hg6kw_et_register_acc.getText().toString().trim();
            String pass = com_hg6kw_et_register_pass.getText().toString().trim();
            // Checks run in this order and stop at the first failure, so only one toast shows per
            // tap.
            if (!isChecked) {
                Toast.makeText(mContext, "必须同意协议", Toast.LENGTH_SHORT).show();
            } else if (!acc.matches("\\w{4,20}")) {
                // matches needs the whole string to fit: 4 to 20 letters, digits or underscores,
                // since Java's default word class is ASCII only. Example: "ab_1" passes, "abc" is
                // too short and "a-bc" contains a dash.
                Toast.makeText(mContext, "账号应为4–20个数字，字母或下划线", Toast.LENGTH_SHORT).show();
            } else if (pass.length() < 4) {
                // The same 4-character minimum as the reset screen, measured after trim.
                Toast.makeText(mContext, "密码应至少为4个字符，区分大小写", Toast.LENGTH_SHORT).show();
            } else {
                // Only validated values reach doLoadingReg, and both acc and pass are already
                // trimmed.
                ControlUI.getInstance().doLoadingReg(acc, pass);
            }
        }
    }
}
