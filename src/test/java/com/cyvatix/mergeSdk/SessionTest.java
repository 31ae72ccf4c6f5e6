/*
 * Follows a session through the merge SDK. It covers logout, and the -40 result when nobody is
 * logged in, account switching, the exit dialog, role data reaching the inner SDK, heartbeats
 * after the server forgets the token, lifecycle calls made before init, a permission result that
 * releases init, and wdRunOnMainThread. Tests log in through the inherited helpers, then check the
 * listener's events, BaseInfo and ControlCenter state, and lines logged under the MergeSDK tag.
 */
package com.cyvatix.mergeSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.cyvatix.SdkTestBase;
import com.cyvatix.mergeSdk.merge.Constants;
import com.cyvatix.mergeSdk.merge.param.UserExtraData;
import com.cyvatix.mergeSdk.merge.task.UpHeartTask;
import com.cyvatix.sdk.CyvaTixChannelListener;
import com.cyvatix.sdk.inner.base.BaseInfo;
import com.cyvatix.sdk.inner.base.LoginResult;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.ui.login.ExitDialog;
import com.cyvatix.sdk.inner.ui.login.LoginDialog;
import com.cyvatix.stub.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

public class SessionTest extends SdkTestBase {

    /**
     * Role fixture on server 1, named 一区, at level 10, with only the data type varying; 3 is the
     * role entering the game.
     */
    private static UserExtraData role(String dataType) {
        return role(dataType, "1", "一区", "10");
    }

    /**
     * Counts MergeSDK log lines whose message equals msg exactly, so a lifecycle call that ran
     * twice would count 2.
     */
    private static long logged(String msg) {
        return ShadowLog.getLogsForTag("MergeSDK").stream().filter(l -> msg.equals(l.msg)).count();
    }

    @Test
    public void logoutAfterAccountLoginEndsSessionThenMinus40() {
        initSdk();
        logIn("player1", "secret1");
        // Logout must clear both the inner login result and Constants.timer, and a second logout
        // with nobody logged in reports onResult -40.
        CyvaTixSDK.getInstance().wdLogout();
        waitFor("onLogout");
        assertNull(BaseInfo.loginResult);
        assertNull(Constants.timer);

        CyvaTixSDK.getInstance().wdLogout();
        assertTrue(waitFor("onResult -40").startsWith("onResult -40"));
    }

    @Test
    public void logoutAfterMergeAccountLogin() {
        // With game_emergency set, the account signs in through mergeSignIn, and logout is
        // expected to behave as after an account login, including -40 the second time.
        putMetaData("game_emergency", true);
        Store.Account a = server.addAccount("player2", "secret2");
        initSdk();
        mergeSignIn(a.username, a.password);
        waitFor("onLoginResult " + a.uid);

        CyvaTixSDK.getInstance().wdLogout();
        waitFor("onLogout");
        CyvaTixSDK.getInstance().wdLogout();
        waitFor("onResult -40");
    }

    @Test
    public void switchAccountLogsOutThenLogsInTheChosenAccount() {
        initSdk();
        logIn("player1", "secret1");
        Store.Account b = server.addAccount("player3", "secret3");
        // The events are cleared so that the first event after the switch must be onLogout, ahead
        // of the new account's login.
        events.clear();

        CyvaTixSDK.getInstance().wdSwitchAcc();
        waitFor("onLogout");
        submitLogin(waitForDialog(LoginDialog.class), b.username, b.password);
        awaitLogin(b);
        assertEquals("onLogout", events.get(0));
        assertEquals("player3", BaseInfo.loginResult.getUsername());
    }

    @Test
    public void exitShowsTheInnerExitDialogAndCancelKeepsTheGame() {
        initSdk();
        CyvaTixSDK.getInstance().wdExit();
        ExitDialog exit = waitForDialog(ExitDialog.class);
        click(exit, "com_hg6kw_bt_exit_cancel");
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void roleDataReachesTheStandInAndTheInnerSdkThenARefusedTokenLogsOut() {
        initSdk();
        // Before login, role data is refused with onResult -40. After login, entering (type 3)
        // leaves a non-empty role creation time on the object, sets isEnterGame and copies the
        // role and server names into the inner BaseInfo.
        CyvaTixSDK.getInstance().wdSubmitExtraData(role("3"));
        assertTrue(waitFor("onResult -40").startsWith("onResult -40"));

        logIn("player1", "secret1");
        UserExtraData enter = role("3");
        CyvaTixSDK.getInstance().wdSubmitExtraData(enter);
        assertFalse(enter.getRoleCTime() == null || enter.getRoleCTime().isEmpty());
        BaseInfo info = ControlCenter.getInstance().getBaseInfo();
        assertTrue(info.isEnterGame);
        assertEquals("勇者", info.HG6KWUserExtraData.getRoleName());
        assertEquals("一区", info.HG6KWUserExtraData.getServerName());

        // Once the server forgets the token, the next submission (type 4) ends the session with
        // onLogout.
        server.forgetToken(token.get6kToken());
        CyvaTixSDK.getInstance().wdSubmitExtraData(role("4"));
        waitFor("onLogout");
    }

    @Test
    public void roleDataIsSentToTheInnerSdkOnceWhenTheMergeChannelIsNotTheInnerOne() throws Exception {
        initSdk();
        // With merge channel 20 rather than the inner one, a replaced ControlCenter listener
        // counts onEnterGameResult, and one submission must give exactly one.
        setMergeChannel("20");
        logIn("player1", "secret1");
        int[] entered = {0};
        ControlCenter.getInstance().setListener(new CyvaTixChannelListener() {
            @Override public void onResult(int code, String msg) { }
            @Override public void onInit() { }
            @Override public void onLoginResult(LoginResult r) { }
            @Override public void onLogout() { }
            @Override public void onPayResult(String orderId) { }
            @Override public void onEnterGameResult() { entered[0]++; }
            @Override public void onIDVerification() { }
        });
        CyvaTixSDK.getInstance().wdSubmitExtraData(role("3"));
        assertEquals(1, entered[0]);
    }

    @Test
    public void heartbeatWithAForgottenTokenLogsOut() throws Exception {
        initSdk();
        logIn("player1", "secret1");
        // get() blocks until the heartbeat finishes. A known token keeps the session, and a
        // forgotten one makes the SDK log the player out.
        new UpHeartTask(null).execute().get();
        settle();
        assertFalse(events.contains("onLogout"));

        server.forgetToken(token.get6kToken());
        new UpHeartTask(null).execute().get();
        waitFor("onLogout");
    }

    @Test
    public void lifecycleCallBeforeInitRunsOnceAfterIt() {
        // A resume sent before init logs nothing and is replayed once after init, while later
        // calls run at once; the counts go 0, 1, 1, with pause 1.
        CyvaTixSDK.getInstance().wdonResume(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals(0, logged("onResume!!!"));
        initSdk();
        assertEquals(1, logged("onResume!!!"));
        CyvaTixSDK.getInstance().wdonPause(activity);
        assertEquals(1, logged("onResume!!!"));
        assertEquals(1, logged("onPause!!!"));
    }

    @Test
    public void initWaitsForThePermissionResultTheGameHandsOn() {
        // With READ_PHONE_STATE denied, init requests it and waits. Handing the request code and a
        // denied result to wdonRequestPermissionsResult still lets init finish.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        startInit(Activity.class, GAME_CODE);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(asked);
        settle();
        assertFalse(events.contains("onInit"));

        CyvaTixSDK.getInstance().wdonRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        waitFor("onInit");
    }

    @Test
    public void runOnMainThreadRunsTheGamesRunnableOnTheMainThread() throws Exception {
        initSdk();
        Thread[] ranOn = new Thread[1];
        // The runnable is handed over from a separate thread. After join, step runs the main
        // looper, and the runnable must have run on the main looper's thread.
        Thread game = new Thread(() -> CyvaTixSDK.getInstance().wdRunOnMainThread(() -> ranOn[0] = Thread.currentThread()));
        game.start();
        game.join();
        step();
        assertSame(Looper.getMainLooper().getThread(), ranOn[0]);
    }
}
