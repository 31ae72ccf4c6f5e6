// Stand-in for the MSA OAID SDK (com.bun.miitmdid, 1.0.25+ layout), which no registry serves.
// Only what merge/utils/OaidUtils and sdk/inner/utils/ReflectionOaidLib reach by reflection.
// The id is derived on the device from Settings.Secure.ANDROID_ID; without one, OAID is unsupported.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {

    public MdidSdkHelper() {
    }

    public static void InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        String androidId = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            listener.OnSupport(false, null);
            return;
        }
        final String oaid = UUID.nameUUIDFromBytes(("oaid:" + androidId).getBytes(StandardCharsets.UTF_8)).toString();
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return oaid;
            }
        });
    }
}
