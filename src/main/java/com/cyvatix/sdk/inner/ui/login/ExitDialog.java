/*
 * Asks the user to confirm leaving. Confirming ends the whole process with System.exit(0), and
 * cancelling just closes the dialog.
 */
package com.cyvatix.sdk.inner.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.cyvatix.sdk.inner.ui.uiUtils;

/**
 * 退出页面
 *
 */
public class ExitDialog extends Dialog {
    private Context mContext;
    private Button com_hg6kw_bt_exit_confirm;
    private Button com_hg6kw_bt_exit_cancel;

    public ExitDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        // This is requested before any content view, as Window requires, and the transparent
        // background lets the layout's own background show.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(uiUtils.getResourceId("com_6kwsdk_ui_exit", "layout"));
        com_hg6kw_bt_exit_confirm = (Button) findViewById(uiUtils.getResourceId("com_hg6kw_bt_exit_confirm", "id"));
        com_hg6kw_bt_exit_cancel = (Button) findViewById(uiUtils.getResourceId("com_hg6kw_bt_exit_cancel", "id"));
        com_hg6kw_bt_exit_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the process at once, without dismissing the dialog or waiting for activity
                // lifecycle callbacks.
                System.exit(0);
            }
        });
        com_hg6kw_bt_exit_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Back and outside taps do nothing, so one of the two buttons must be chosen.
        setCancelable(false);
    }
}
