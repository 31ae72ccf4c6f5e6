/*
 * Second prompt, shown after the privacy terms are declined: it names the SDK in a message and
 * offers to go back or quit. Going back reshows the parent PrivacyDialog. Quitting dismisses both
 * dialogs, finishes the activity and ends the process.
 */
package com.cyvatix.splash.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvatix.sdk.inner.utils.CommonFunctionUtils;
import com.cyvatix.splash.util.Brand;

public final class PrivacyExitDialog extends BaseDialog2 implements View.OnClickListener {
    private Context context;
    private View returnButton;
    private View exitButton;

    private final Dialog parentDialog;
    private String sdkName;

    public PrivacyExitDialog(Context context, PrivacyDialog privacyDialog) {
        super(context);
        parentDialog = privacyDialog;
        this.context = context;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getResourceId("com_6kwsdk_ui_private_desc_exit", "layout"));
        TextView textView = (TextView) findViewById(getResourceId("com_hg6kw_text", "id"));
        // The exit and return buttons reuse the layout's disagree and agree ids.
        exitButton = findViewById(getResourceId("com_hg6kw_bt_disagree", "id"));
        returnButton = findViewById(getResourceId("com_hg6kw_bt_agree", "id"));

        exitButton.setOnClickListener(this);
        returnButton.setOnClickListener(this);

        // A non-empty SDKName meta-data entry is used; otherwise the brand name is used.
        String tempSdkName = CommonFunctionUtils.getMetaData(context, "SDKName");
        if (tempSdkName != null && !tempSdkName.equals("")) {
            sdkName = tempSdkName;
        } else {
            sdkName = Brand.getBrandName();
        }
        textView.setText("亲爱的玩家，为了更好地为您提供游戏服务。您需要详细阅读并同意《" + sdkName
                + "平台用户协议》和《" + sdkName + "平台隐私协议》，才可以进入游戏~");
    }

    @Override
    public void onClick(View v) {
        if (v == returnButton) {
            dismiss();
            parentDialog.show();
        } else if (v == exitButton) {
            dismiss();
            parentDialog.dismiss();
            activity.finish();
            // Ends the whole process after finishing the activity.
            System.exit(0);
        }
    }
}
