/*
 * Asks the user to accept the privacy terms. Agreeing stores a flag in the common preferences and
 * closes the dialog. Disagreeing closes it and opens PrivacyExitDialog, which can show this dialog
 * again. isPrivacyShown reads the same flag, so callers can skip the prompt.
 */
package com.cyvatix.splash.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.cyvatix.sdk.inner.utils.SPUtil;

public final class PrivacyDialog extends BaseDialog2 implements View.OnClickListener {
    private View agreeButton;
    private View disagreeButton;

    public PrivacyDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResourceId("com_6kwsdk_ui_private_desc", "layout"));
        disagreeButton = findViewById(getResourceId("com_hg6kw_bt_disagree", "id"));
        agreeButton = findViewById(getResourceId("com_hg6kw_bt_agree", "id"));

        disagreeButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
    }

    /**
     * False until the agree button has been pressed at least once.
     */
    public boolean isPrivacyShown() {
        SPUtil spUtil = new SPUtil(activity, "common");
        return spUtil.getBoolean("hasShowPrivate", false);
    }

    public void onClick(View v) {
        if (v == agreeButton) {
            SPUtil spUtil = new SPUtil(activity, "common");
            spUtil.putBoolean("hasShowPrivate", true);
            dismiss();
        } else if (v == disagreeButton) {
            // Passes itself so the exit dialog can reopen or dismiss it.
            dismiss();
            new PrivacyExitDialog(activity, this).show();
        }
    }
}
