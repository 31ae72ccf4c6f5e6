package com.h5.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Size helpers of the h5 permission prompt.
 */
public class RHUtils {

    /**
     * ResourceUtil.dp2Px rounded to the nearest pixel, so 0.5 dp still gives a visible line.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
