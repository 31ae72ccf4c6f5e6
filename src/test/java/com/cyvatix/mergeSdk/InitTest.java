/*
 * Checks the start-up path of CyvaTixSDK.wdInital under Robolectric. It covers a normal init that
 * fires onInit once, a game code the server refuses and the retry offered on login, optional and
 * forced update prompts, the APK download through DownloadManager and its install intent, the
 * first-run permission description, and the inner channel's keys. Each test starts the game
 * activity with startInit or initSdk, taps dialog views by their id names, and waits on the
 * listener's events. The PlatformDownloadManager shadow is installed only by the two download
 * tests.
 */
package com.cyvatix.mergeSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.cyvatix.SdkTestBase;
import com.cyvatix.mergeSdk.merge.dialog.ExitDialog;
import com.cyvatix.mergeSdk.merge.dialog.PermissionDescDialog;
import com.cyvatix.mergeSdk.merge.dialog.UpdateDialog;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.nio.file.Files;

public class InitTest extends SdkTestBase {

    @Test
    public void wdInitalEndsInOnInitAndASecondInitDoesNothing() {
        initSdk();
        assertTrue(events.contains("onInit"));

        // A second wdInital with the same code must be ignored, so after settle the count of
        // onInit is still 1.
        CyvaTixSDK.getInstance().wdInital(activity, true, GAME_CODE, APP_KEY);
        settle();
        assertEquals(1, count("onInit"));
    }

    @Test
    public void refusedInitReportsMinus10AndLoginOffersARetryThatInits() {
        // The server has no game 9999, so init ends in onResult -10 and waitFor returns the whole
        // event text.
        startInit(Activity.class, "9999");
        assertEquals("onResult -10 游戏不存在", waitFor("onResult"));

        // Once the server knows the game, wdLogin offers the retry dialog, and its retry must
        // reach onInit and close the dialog.
        server.addGame("9999", APP_KEY, "200", "inner-key", "pay-key");
        CyvaTixSDK.getInstance().wdLogin();
        ExitDialog retry = waitForDialog(ExitDialog.class);
        click(retry, "retry");
        waitFor("onInit");
        assertFalse(retry.isShowing());
    }

    @Test
    public void optionalUpdatePromptHoldsInitUntilCancelled() {
        // A non-empty updateURL without the forced flag shows an optional prompt. Init stays
        // pending, checked after settle, until cancel is tapped, and then onInit arrives exactly
        // once.
        game.updateURL = "http://dl.example/game-2.apk";
        startInit(Activity.class, GAME_CODE);
        UpdateDialog update = waitForDialog(UpdateDialog.class);
        settle();
        assertFalse(events.contains("onInit"));

        click(update, "com_hg6kw_merge_sdk_can_canel");
        waitFor("onInit");
        settle();
        assertEquals(1, count("onInit"));
        assertFalse(update.isShowing());
    }

    @Test
    public void forcedUpdatePromptOpensTheUpdatePageAndBlocksLogin() {
        // isUpdate "1" forces the update: the dialog has no cancel view, and its update button
        // opens the URL with ACTION_VIEW. Neither back press nor a later wdLogin gets past the
        // same dialog, and init never completes.
        game.isUpdate = "1";
        game.updateURL = "http://dl.example/update";
        startInit(Activity.class, GAME_CODE);
        UpdateDialog update = waitForDialog(UpdateDialog.class);
        assertNull("no cancel when forced", update.findViewById(id(activity, "com_hg6kw_merge_sdk_can_canel")));

        click(update, "com_hg6kw_merge_sdk_update");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://dl.example/update", page.getDataString());

        update.onBackPressed();
        CyvaTixSDK.getInstance().wdLogin();
        assertSame(update, waitForDialog(UpdateDialog.class));
        assertFalse(events.contains("onInit"));
    }

    /** The platform's DownloadManager gives a download's total size as -1 until it is known (the shadow gives 0). */
    @Implements(DownloadManager.class)
    public static class PlatformDownloadManager extends ShadowDownloadManager {
        /**
         * Sets -1 on each request before the shadow records it, so the SDK sees an unknown size
         * until a test sets the real one.
         */
        @Implementation
        @Override
        protected long enqueue(DownloadManager.Request request) {
            ((ShadowDownloadManager.ShadowRequest) Shadow.extract(request)).setTotalSize(-1);
            return super.enqueue(request);
        }
    }

    @Test
    @Config(shadows = PlatformDownloadManager.class)
    public void updateDownloadsTheApkThenInstallsItThroughTheFileProvider() throws Exception {
        // Choosing update must enqueue exactly one request whose destination is game-2.apk, the
        // URL's last segment, in the public Download directory.
        game.updateURL = "http://dl.example/game-2.apk";
        startInit(Activity.class, GAME_CODE);
        click(waitForDialog(UpdateDialog.class), "com_hg6kw_merge_sdk_can_update");
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals(Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "game-2.apk")), request.getDestination());

        // installAPK reads it back from external storage's Download/ (in Robolectric not the public dir's path)
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/game-2.apk");

        // Writes a one-byte file where the install step reads it, then marks the download complete
        // with a total of 1, 1 byte received and a successful status. The loop steps at most 100
        // times until the SDK starts an activity.
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[] {1});
        request.setTotalSize(1);
        request.setBytesSoFar(1);
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        Intent install = null;
        for (int i = 0; i < 100 && install == null; i++) {
            step();
            install = shadowOf(activity).getNextStartedActivity();
        }
        // The install intent's URI is cut to scheme and authority with the regex, so only the
        // app's fileprovider authority is compared, together with the APK MIME type.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://" + activity.getPackageName() + ".fileprovider", install.getData().toString()
                .replaceFirst("^(content://[^/]+).*", "$1"));
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void permissionDescriptionShowsOnFirstRunWhenIsFxThenInits() throws Exception {
        // IS_FX shows the permission description before init. Cancel leaves it showing and init
        // pending, sure lets init reach onInit, and after a restart the description is not the
        // latest dialog.
        putMetaData("IS_FX", true);
        startInit(Activity.class, GAME_CODE);
        PermissionDescDialog desc = waitForDialog(PermissionDescDialog.class);
        click(desc, "com_hg6kw_id_cancel");
        assertTrue(desc.isShowing());
        assertFalse(events.contains("onInit"));
        click(desc, "com_hg6kw_id_sure");
        waitFor("onInit");

        restartGame();
        assertFalse(ShadowDialog.getLatestDialog() instanceof PermissionDescDialog);
    }

    @Test
    public void channelInitTakesAKeyHoldingAColonBesideAnEmptyPayKey() {
        // A key holding a colon, next to an empty pay key, must reach BaseInfo unchanged: app id
        // 201 and key inner:key after the inner channel's init.
        server.addGame("1002", APP_KEY, "201", "inner:key", "");
        startInit(Activity.class, "1002");
        waitFor("onInit");
        com.cyvatix.channel.cyvatix.Channel_6kwanSDK.getInstance().init(activity);
        assertEquals("201", com.cyvatix.sdk.inner.base.BaseInfo.gAppId);
        assertEquals("inner:key", com.cyvatix.sdk.inner.base.BaseInfo.gAppKey);
    }

    @Test
    @Config(shadows = PlatformDownloadManager.class)
    public void aFailedUpdateDownloadClosesItsProgressAndCanBeRetried() {
        // A running download shows a ProgressDialog, and a failed status must close it within 100
        // steps. Tapping update again on the still-held dialog then enqueues a second request.
        game.updateURL = "http://dl.example/game-2.apk";
        startInit(Activity.class, GAME_CODE);
        UpdateDialog update = waitForDialog(UpdateDialog.class);
        click(update, "com_hg6kw_merge_sdk_can_update");
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        shadowOf(downloads.getRequest(0)).setStatus(DownloadManager.STATUS_RUNNING);
        android.app.ProgressDialog progress = waitForDialog(android.app.ProgressDialog.class);
        shadowOf(downloads.getRequest(0)).setStatus(DownloadManager.STATUS_FAILED);
        for (int i = 0; i < 100 && progress.isShowing(); i++) step();
        assertFalse(progress.isShowing());

        click(update, "com_hg6kw_merge_sdk_can_update");
        assertEquals(2, downloads.getRequestCount());
    }
}
