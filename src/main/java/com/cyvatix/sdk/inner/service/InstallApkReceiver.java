/*
 * Reacts to download broadcasts. When the download id is recorded in uiState.downloadList, it
 * installs the named file from the external storage "download" folder and then drops that id from
 * the map.
 */
package com.cyvatix.sdk.inner.service;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import com.cyvatix.sdk.inner.ui.uiState;
import com.cyvatix.sdk.inner.utils.CommonFunctionUtils;

import java.io.File;

public class InstallApkReceiver extends BroadcastReceiver {

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onReceive(Context context, Intent intent) {
        // This is -1 when the extra is missing, so the id is ignored unless the map holds a -1
        // key.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

        if (!uiState.downloadList.keySet().contains(id)) {
            return;
        } else {
            CommonFunctionUtils.install(new File(Environment.getExternalStorageDirectory() +
                    "/download/" + uiState.downloadList.get(id)), context);

            // Removing the entry means a repeated broadcast for the same id returns early instead
            // of installing again.
            uiState.downloadList.remove(id);
        }
    }
}
