/*
 * Wraps one AlertDialog for SDK panels. beginDialog shows it, installs the subclass view, sizes
 * the window by orientation and routes close-view clicks and dismissal to this object. Only after
 * that does it call initDate, so subclasses can fill the views that setLayout cached.
 */
package com.cyvatix.sdk.inner.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cyvatix.sdk.inner.ui.uiState;
import com.cyvatix.sdk.inner.utils.ResourceUtil;

/**
 * 默认dialog弹出动画：从底部弹出，居中显示
 */
public abstract class MenuBaseDialog implements View.OnClickListener, DialogInterface.OnDismissListener {


    private AlertDialog DIALOG;
    private final Context context;

    public MenuBaseDialog(Context context) {
        this.context = context;
        DIALOG = new AlertDialog.Builder(context).create();
    }

    public abstract View setLayout();

    public abstract View closeView();

    public abstract Object initDate();

    public void beginDialog() {
        // Repeated calls while the dialog is showing do nothing.
        if (DIALOG.isShowing())
            return;
        DIALOG.show();
        Window window = DIALOG.getWindow();
        if (window != null) {
            // setLayout runs twice. The second inflated view becomes the content, and the subclass
            // view fields point into that view.
            if (setLayout() != null) {
                window.setContentView(setLayout());
            } else {
                throw new ClassCastException("type of setLayout() must be int or View!");
            }

            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(ResourceUtil.getStyleId(context, "anim_panel_up_from_bottom"));
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();

            // Orientation 0 uses half the screen width, so 1080 px gives 540. Otherwise the dialog
            // uses full width and two thirds of the height, dividing by three first, so 1000 px
            // gives 666.
            if (uiState.screenOrientation == 0) {
                window.getDecorView().setPadding(0, 50, 0, 50);
                lp.width = context.getResources().getDisplayMetrics().widthPixels / 2;
            } else {
                window.getDecorView().setPadding(50, 0, 50, 0);
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = context.getResources().getDisplayMetrics().heightPixels / 3 * 2;
            }

            // This assignment replaces every earlier window flag with FLAG_DIM_BEHIND alone.
            lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            lp.dimAmount = 0.5f; //背景灰黑程度的设置
            window.setAttributes(lp);
            DIALOG.setOnDismissListener(this);
            // closeView must return a non-null view that setLayout has set up.
            closeView().setOnClickListener(this);

            initDate();
        }
    }

    public final void closeDialog() {
        // cancel also dismisses the dialog, so the onDismiss of this object runs.
        DIALOG.cancel();
    }

    @Override
    public void onClick(View v) {

        if (v == closeView()) {
            closeDialog();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
    }

}
