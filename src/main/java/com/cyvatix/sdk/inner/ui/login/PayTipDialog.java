/*
 * Shows a non-cancelable notice before payment saying that real-name verification is required. The
 * confirm button starts verification through ControlCenter and then dismisses the dialog, while
 * the back image only dismisses it. Window setup in the constructor comes before setContentView in
 * onCreate.
 */
package com.cyvatix.sdk.inner.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.ui.uiUtils;

/**
 * 充值前实名认证提示
 */
public class PayTipDialog extends Dialog {
    private final Context mContext;
    private TextView title, content;
    private Button confirm;
    private ImageView back;

    public PayTipDialog(Context context) {
        super(context);
        mContext = context;
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background so only the layout's own shape shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(uiUtils.getResourceId("com_6kwsdk_ui_pay_realname_tip", "layout"));
        title = (TextView) findViewById(uiUtils.getResourceId("com_hg6kw_bt_pay_title", "id"));
        content = (TextView) findViewById(uiUtils.getResourceId("com_hg6kw_bt_pay_content", "id"));
        confirm = (Button) findViewById(uiUtils.getResourceId("com_hg6kw_bt_pay_tip_realname", "id"));
        back = (ImageView) findViewById(uiUtils.getResourceId("com_hg6kw_iv_pay_tip_back", "id"));

        // The title and body are set in code, overriding whatever text the layout holds.
        title.setText("温馨提示");

        content.setText("尊敬的用户，您好！\n根据国家法规规定,手游充值消费前须进行实名认证,未实名验证玩家不可在游戏内消费！");

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Verification is started first, then this dialog closes, so the next screen is
                // not hidden behind it.
                ControlCenter.getInstance().IDVerification();
                dismiss();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The back key and outside touches do not close the dialog; only the two views above can.
        setCancelable(false);
    }
}
