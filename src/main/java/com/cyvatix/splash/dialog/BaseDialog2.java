/*
 * Base for full-screen, title-less dialogs with a transparent window. It resolves the hosting
 * activity from the context, hides the system bars each time the dialog gains focus, and stretches
 * the window to the display size on show. It also looks up layout and view ids by name for
 * subclasses.
 */
package com.cyvatix.splash.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cyvatix.splash.util.ActivityHelper;

public class BaseDialog2 extends Dialog {
    public Activity activity;

    public BaseDialog2(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.activity = ActivityHelper.getActivity(context);
        // Called after setCanceledOnTouchOutside, so the dialog ends up not cancelable.
        setCancelable(false);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    public void show() {
        super.show();
        WindowManager mWindowManager=(WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The size is set after super.show(), taking width and height from the full default
        // display.
        layoutParams.width = mWindowManager.getDefaultDisplay().getWidth();
        layoutParams.height = mWindowManager.getDefaultDisplay().getHeight();
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Returns 0 when no resource of that name and type exists in the activity's package.
     */
    public final int getResourceId(String name, String type) {
        String packageName = this.activity.getPackageName();
        return this.activity.getResources().getIdentifier(name, type, packageName);
    }
}
