/*
 * Holds one shared report instance, chosen from the REPORT_TYPE meta-data value. create must run
 * before get, or get returns null.
 */
package com.cyvatix.sdk.inner.report;

import android.content.Context;
import android.text.TextUtils;

import com.cyvatix.sdk.inner.utils.CommonFunctionUtils;
import com.cyvatix.sdk.inner.log.LogUtil;

public class MediaReportFactory {

    /**
     * Public and static. It is null until create assigns it, and create leaves it unchanged for
     * "baidu".
     */
    public static IMediaReport instance;

    public static IMediaReport get() {
        return instance;
    }

    public static void create(Context context) {
        String channels = CommonFunctionUtils.getMetaData(context, "REPORT_TYPE");
        LogUtil.d("MediaReportFactory:" + channels);

        if (TextUtils.isEmpty(channels)) {
            instance = new DefaultMediaReport();
            return;
        }

        // Only "baidu" skips assignment. Every other non-empty value falls back to the no-op
        // report.
        switch (channels) {
            case "baidu":
                // no report implementation is created for this channel
                break;
            default:
                instance = new DefaultMediaReport();
                break;
        }
    }
}
