/*
 * Asks the user to confirm logging out. onCreate binds two buttons from the named layout: confirm
 * calls ControlCenter's logout and then closes the dialog, while cancel only closes it. Because
 * the dialog is not cancelable, these two buttons are the only way to close it.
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

import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.ui.uiUtils;

public class LogoutDialog extends Dialog {

  private Button com_hg6kw_bt_logout_confirm;
  private Button com_hg6kw_bt_logout_cancel;

  private Context mContext;

  public LogoutDialog(Context context) {
    super(context);
    this.mContext = context;
    // The no-title feature must be requested before onCreate sets the content; the transparent
    // background leaves only the layout visible.
    this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(uiUtils.getResourceId("com_6kwsdk_ui_logout", "layout"));

    com_hg6kw_bt_logout_confirm = (Button) findViewById(uiUtils.getResourceId("com_hg6kw_bt_logout_confirm", "id"));
    com_hg6kw_bt_logout_cancel = (Button) findViewById(uiUtils.getResourceId("com_hg6kw_bt_logout_cancel", "id"));

    com_hg6kw_bt_logout_confirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ControlCenter.getInstance().logout();
        LogoutDialog.this.dismiss();
      }
    });
    com_hg6kw_bt_logout_cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        LogoutDialog.this.dismiss();
      }
    });

    this.setCancelable(false);
  }
}
