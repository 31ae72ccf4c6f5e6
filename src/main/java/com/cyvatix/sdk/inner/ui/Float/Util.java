/*
 * Keeps one Activity in a static field for other code to fetch, and converts between dp and pixels
 * with the system display density, rounding to the nearest whole number.
 */
package com.cyvatix.sdk.inner.ui.Float;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class Util {

    private static Activity activity;

    public static void setContext(Activity context) {
        activity = context;
    }

    public static Activity getContext() {
        return activity;
    }

    //dp转换为px
    public static int dp2px(int dpValue) {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        // For example, density 2.75 and 10 dp give 27.5 + 0.5 = 28 px.
        return (int) (dm.density * dpValue + 0.5f);
    }

    //px转换为dp
    public static int px2dp(int pxValue){
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return (int) (pxValue / dm.density + 0.5f);
    }
}
