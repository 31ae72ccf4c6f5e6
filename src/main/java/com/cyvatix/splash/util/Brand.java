/*
 * Returns the platform name. It gives the first literal only when the two brand ids match; with
 * the ids as set, it yields Sample.
 */
package com.cyvatix.splash.util;

public final class Brand {

    private static final String BRAND_ID = "other";
    private static final String SAMPLE_BRAND_ID = "Sample";


    public static String getBrandName() {
        if (BRAND_ID.equals(SAMPLE_BRAND_ID)) {
            return "示例平台";
        } else {
            return "Sample";
        }
    }

}
