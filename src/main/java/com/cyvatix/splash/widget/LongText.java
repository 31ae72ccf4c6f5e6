/*
 * TextView subclass that adds no behavior; its three constructors pass straight to TextView, and
 * PrivateDescScroll creates one to hold its text.
 */
package com.cyvatix.splash.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class LongText extends TextView {
    public LongText(Context context) {
        super(context);
    }

    public LongText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LongText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
