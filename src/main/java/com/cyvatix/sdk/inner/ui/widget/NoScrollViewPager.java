package com.cyvatix.sdk.inner.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * ViewPager switched by its tabs only: swiping is off, and its height follows the page child
 * chosen by resetHeight.
 */
public class NoScrollViewPager extends ViewPager {

    private int current = 0;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass adds the pages; the second sizes the pager to the chosen one.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > current) {
            View child = getChildAt(current);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    /**
     * Measures the pager to the height of child current from the next layout on.
     */
    public void resetHeight(int current) {
        this.current = current;
        requestLayout();
    }
}
