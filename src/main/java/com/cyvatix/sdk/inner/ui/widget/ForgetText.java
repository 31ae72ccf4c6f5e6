/*
 * A text view that is its own click listener: each tap asks the ControlUI singleton to open the
 * forgotten-password login screen. Any exception from that call is swallowed, so a failed tap does
 * nothing instead of crashing.
 */
package com.cyvatix.sdk.inner.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.platform.ControlUI;

public class ForgetText extends TextView implements View.OnClickListener {
    public ForgetText(Context context) {
        super(context);
        init(context);
    }

    public ForgetText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ForgetText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            // The context comes from ControlCenter, not from this view.
            ControlUI.getInstance().startUI(ControlCenter.getInstance().getmContext(), ControlUI.LOGIN_TYPE.FORGET);
        }catch (Exception e){

        }
    }
}
