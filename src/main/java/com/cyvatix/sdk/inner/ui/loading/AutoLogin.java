/*
 * Shows a transparent dialog with a spinning loading image and, three seconds after the spin
 * begins, starts an automatic login unless the user has tapped the switch-account button first.
 * The tap and the delayed task share the code flag: the tap sets it to 1 and posts a message, and
 * the delayed task checks the flag before calling autoLogin. The posted message is handled on the
 * dialog's Handler, which closes the SDK UI, opens the login screen and reports result -2 to
 * ControlCenter.
 */
package com.cyvatix.sdk.inner.ui.loading;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.ui.uiUtils;

public class AutoLogin extends Dialog {

    private Context mContext;
    private ImageView iv_logo;
    private ImageView iv_loading;
    private TextView tv_loading;
    private ImageView switchAcc;

    private final int MSG_REG_FAIL = 1;
    /**
     * Stays 0 until the switch-account button is tapped, then 1, which makes the pending delayed
     * task return without logging in.
     */
    private int code =0;
    
    
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
		public void handleMessage(Message msg) {
			// Runs for every message before the switch, so the SDK UI is closed whatever the
			// message code is.
			ControlUI.getInstance().closeSDKUI();
            switch (msg.what) {
            case MSG_REG_FAIL:
            	ControlUI.getInstance().startUI(mContext, ControlUI.LOGIN_TYPE.LOGIN);
            	ControlCenter.getInstance().onResult(-2, "取消自动登录");
                break;
            }
        }
    };
    public AutoLogin(Context context) {
        super(context);
        mContext = context;
        // Must run before setContentView in onCreate, because Android rejects window features
        // requested after content has been added.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A ColorDrawable of 0 has zero alpha, so the window behind the layout is fully
        // transparent.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(uiUtils.getResourceId("com_6kwsdk_ui_loading_phone", "layout"));
        iv_loading = (ImageView) findViewById(uiUtils.getResourceId("com_hg6kw_loading", "id"));
        tv_loading = (TextView) findViewById(uiUtils.getResourceId("text_loading", "id"));
        switchAcc = (ImageView) findViewById(uiUtils.getResourceId("switchAcc", "id"));
        RotateAnimation animation = new RotateAnimation(0f, 360f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(3000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        // The listener set just below still receives onAnimationStart, because the rotation only
        // begins on the view's next drawn frame.
        iv_loading.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            	// With an infinite repeat count, start is reported once and repeats go to
            	// onAnimationRepeat, so only one delayed login is scheduled per start.
            	tv_loading.setText("自动登录中…");
            	
        		///添加定时器，一定时间后若用户未切换账号，则自动登录
                Handler mOutTime = new Handler();
                mOutTime.postDelayed(new Runnable(){
                public void run() {
                	if (code == 1) {
						return;
					}
                	ControlCenter.getInstance().autoLogin("");
                }
                }, 3000);
                
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        switchAcc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The message is queued rather than handled here, so code is already 1 when the
				// handler runs and when the delayed task checks it.
				mHandler.sendEmptyMessage(MSG_REG_FAIL);
				code = 1;
			}
		});
    }
}
