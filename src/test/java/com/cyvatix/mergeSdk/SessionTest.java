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
import com.cyvatix.mergeSdk.merge.absSDK;
import com.cyvatix.mergeSdk.merge.param.UserExtraData;
import com.cyvatix.mergeSdk.merge.task.UpHeartTask;
import com.cyvatix.sdk.CyvaTixChannelListener;
import com.cyvatix.sdk.inner.base.BaseInfo;
import com.cyvatix.sdk.inner.base.LoginResult;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.ui.login.BindingTipDialog;
import com.cyvatix.sdk.inner.ui.login.ExitDialog;
import com.cyvatix.sdk.inner.ui.login.LoginDialog;
import com.cyvatix.stub.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

public class SessionTest extends SdkTestBase {

    /** Logs in through the inner login form as the game's wdLogin opens it; returns the stand-in's account. */
    private Store.Account login(String user) {
        Store.Account a = server.account(user) != null ? server.account(user) : server.addAccount(user, user + "-pw");
        CyvaTixSDK.getInstance().wdLogin();
        fillLoginForm(a);
        return a;
    }

    private void fillLoginForm(Store.Account a) {
        LoginDialog form = waitForDialog(LoginDialog.class);
        type(form, "com_hg6kw_et_login_acc_acc", a.username);
        type(form, "com_hg6kw_et_login_acc_pass", a.password);
        click(form, "com_hg6kw_iv_login_acc_login");
        click(waitForDialog(BindingTipDialog.class), "com_hg6kw_bt_bind_tip_ignore_now");
        waitFor("onLoginResult " + a.uid);
    }

    private static UserExtraData role(String dataType) {
        UserExtraData d = new UserExtraData();
        d.setDataType(dataType);
        d.setServerID("1");
        d.setServerName("一区");
        d.setRoleID("r1");
        d.setRoleName("勇者");
        d.setRoleLevel("10");
        d.setPayLevel("0");
        return d;
    }

    private void settle() {
        for (int i = 0; i < 20; i++) step();
    }

    private static long logged(String msg) {
        return ShadowLog.getLogsForTag("MergeSDK").stream().filter(l -> msg.equals(l.msg)).count();
    }

    @Test
    public void logoutAfterAccountLoginEndsSessionThenMinus40() {
        initSdk();
        login("player1");
        CyvaTixSDK.getInstance().wdLogout();
        waitFor("onLogout");
        assertNull(BaseInfo.loginResult);
        assertNull(Constants.timer);

        CyvaTixSDK.getInstance().wdLogout();
        assertTrue(waitFor("onResult -40").startsWith("onResult -40"));
    }

    @Test
    public void logoutAfterMergeAccountLogin() {
        putMetaData("game_emergency", true);
        Store.Account a = server.addAccount("player2", "secret2");
        initSdk();
        CyvaTixSDK.getInstance().wdLogin();
        android.app.Dialog form = waitForDialog(com.cyvatix.mergeSdk.merge.login.LoginDialog.class);
        type(form, "com_hg6kw_merge_sdk_login_et_account", a.username);
        type(form, "com_hg6kw_merge_sdk_login_et_password", a.password);
        click(form, "com_hg6kw_merge_sdk_login_enter");
        waitFor("onLoginResult " + a.uid);

        CyvaTixSDK.getInstance().wdLogout();
        waitFor("onLogout");
        CyvaTixSDK.getInstance().wdLogout();
        waitFor("onResult -40");
    }

    @Test
    public void switchAccountLogsOutThenLogsInTheChosenAccount() {
        initSdk();
        login("player1");
        Store.Account b = server.addAccount("player3", "secret3");
        events.clear();

        CyvaTixSDK.getInstance().wdSwitchAcc();
        waitFor("onLogout");
        fillLoginForm(b);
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
        CyvaTixSDK.getInstance().wdSubmitExtraData(role("3"));
        assertTrue(waitFor("onResult -40").startsWith("onResult -40"));

        login("player1");
        UserExtraData enter = role("3");
        CyvaTixSDK.getInstance().wdSubmitExtraData(enter);
        assertFalse(enter.getRoleCTime() == null || enter.getRoleCTime().isEmpty());
        BaseInfo info = ControlCenter.getInstance().getBaseInfo();
        assertTrue(info.isEnterGame);
        assertEquals("勇者", info.HG6KWUserExtraData.getRoleName());
        assertEquals("一区", info.HG6KWUserExtraData.getServerName());

        server.forgetToken(token.get6kToken());
        CyvaTixSDK.getInstance().wdSubmitExtraData(role("4"));
        waitFor("onLogout");
    }

    @Test
    public void roleDataIsSentToTheInnerSdkOnceWhenTheMergeChannelIsNotTheInnerOne() throws Exception {
        initSdk();
        Field channel = absSDK.class.getDeclaredField("mergeChannel");
        channel.setAccessible(true);
        channel.set(absSDK.getInstance(), "20");
        login("player1");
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
        login("player1");
        new UpHeartTask(null).execute().get();
        settle();
        assertFalse(events.contains("onLogout"));

        server.forgetToken(token.get6kToken());
        new UpHeartTask(null).execute().get();
        waitFor("onLogout");
    }

    @Test
    public void lifecycleCallBeforeInitRunsOnceAfterIt() {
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
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        CyvaTixSDK.getInstance().wdSetSdkListener(listener);
        CyvaTixSDK.getInstance().wdInital(activity, true, GAME_CODE, APP_KEY);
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
        Thread game = new Thread(() -> CyvaTixSDK.getInstance().wdRunOnMainThread(() -> ranOn[0] = Thread.currentThread()));
        game.start();
        game.join();
        step();
        assertSame(Looper.getMainLooper().getThread(), ranOn[0]);
    }
}
