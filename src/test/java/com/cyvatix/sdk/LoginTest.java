/*
 * Tests the main account login flows with Robolectric's choreographer paused, so animation frames
 * only advance when the test steps the clock. They check the callbacks reported to the game, the
 * saved-account list in SharedPreferences and BaseInfo, and the binding tip's ignore choices. They
 * also cover form validation toasts, the -60 report for a refused merge session, the
 * saved-accounts drop-down with its confirmed delete, the red-bag timer and the agreement tip.
 * openDropDown and accountOf reach into the popup's row views by child position, so they depend on
 * the row layout's order.
 */
package com.cyvatix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvatix.SdkTestBase;
import com.cyvatix.mergeSdk.CyvaTixSDK;
import com.cyvatix.mergeSdk.merge.Constants;
import com.cyvatix.sdk.inner.base.BaseInfo;
import com.cyvatix.sdk.inner.base.LoginInfo;
import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.ui.loading.AutoLogin;
import com.cyvatix.sdk.inner.ui.login.AgreementTipDialog;
import com.cyvatix.sdk.inner.ui.login.BindingTipDialog;
import com.cyvatix.sdk.inner.ui.login.LoginDialog;
import com.cyvatix.sdk.inner.ui.login.RegDialog;
import com.cyvatix.sdk.inner.ui.login.TipDialog;
import com.cyvatix.sdk.inner.utils.CommonFunctionUtils;
import com.cyvatix.stub.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class LoginTest extends SdkTestBase {

    /**
     * The loading spinners animate forever; with Robolectric's free-running vsync each frame moves
     * the clock on, so one step could outlast AutoLogin's 3 s. Paused, frames follow the clock.
     */
    @Before
    public void followClock() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Account login must report onLoginResult exactly once, and only after the binding tip is
     * answered. Then the heartbeat timer exists, the account is last in BaseInfo.loginList, and a
     * second wdLogin while logged in gives onResult -90.
     */
    @Test
    public void accountLoginEndsInOnLoginResultOnceAndStartsHeartbeat() {
        game.redBagStatus = 1;
        Store.Account a = server.addAccount("player1", "secret1");
        initSdk();
        signIn("player1", "secret1");
        // not reported while the bind tip waits for a button
        BindingTipDialog tip = waitForDialog(BindingTipDialog.class);
        // Settles before counting so that any callback still pending would already be recorded.
        settle();
        assertEquals(0, count("onLoginResult"));
        click(tip, "com_hg6kw_bt_bind_tip_ignore_now");
        assertEquals("onLoginResult " + a.uid, waitFor("onLoginResult"));
        settle();
        assertEquals(1, count("onLoginResult"));
        assertNotNull(Constants.timer);
        // The newest login is appended at the end of loginList, so the last entry is player1.
        assertEquals("player1", BaseInfo.loginList.get(BaseInfo.loginList.size() - 1).getU());
        // the red-bag activity's fields of the login reply
        assertEquals(1, BaseInfo.loginResult.getRedBagStatus());
        assertFalse(BaseInfo.loginResult.isEnd());

        CyvaTixSDK.getInstance().wdLogin();
        waitFor("onResult -90");
    }

    /**
     * Registering creates the account on the server and logs in. Ignore-always stores a false tip
     * flag on the saved account, so after logout a wdLogin goes through AutoLogin and reports the
     * login with no tip.
     */
    @Test
    public void registerLogsInAndIgnoreAlwaysSkipsTheTipOnAutoLogin() {
        initSdk();
        click(loginForm(), "com_hg6kw_bt_login_acc_register");
        RegDialog reg = waitForDialog(RegDialog.class);
        type(reg, "com_hg6kw_et_register_acc", "newbie1");
        type(reg, "com_hg6kw_et_register_pass", "pass1234");
        click(reg, "com_hg6kw_iv_register_register");
        click(waitForDialog(BindingTipDialog.class), "com_hg6kw_bt_bind_tip_ignore_always");
        Store.Account a = server.account("newbie1");
        assertNotNull(a);
        assertEquals("onLoginResult " + a.uid, waitFor("onLoginResult"));
        // Index 0 is the only account saved in this test.
        assertFalse(CommonFunctionUtils.getAccountListFromSharePreferences(activity).get(0).isTip());

        // a later wdLogin logs the saved account in without the form or the tip
        CyvaTixSDK.getInstance().wdLogout();
        waitFor("onLogout");
        // Drops the first login's recorded callbacks before the second wdLogin.
        events.clear();
        CyvaTixSDK.getInstance().wdLogin();
        waitForDialog(AutoLogin.class);
        // heard with no tip button pressed: the tip was skipped
        assertEquals("onLoginResult " + a.uid, waitFor("onLoginResult"));
    }

    /**
     * Local checks come first. An empty account gives the format toast and an unticked agreement
     * box gives its own toast, both leaving the form open. A wrong password shows a TipDialog, and
     * only its confirm reports onResult -30 with the server's message and opens a new LoginDialog.
     */
    @Test
    public void formCheckAndWrongPasswordReturnToLoginForm() {
        server.addAccount("player3", "secret3");
        initSdk();
        LoginDialog login = submitLogin(loginForm(), "", "secret3");
        step();
        assertEquals("账号应为4–20个数字，字母或下划线", ShadowToast.getTextOfLatestToast());
        // the agreement box unticked refuses the login too
        click(login, "com_hg6kw_iv_login_acc_checked");
        submitLogin(login, "player3", "secret3");
        step();
        assertEquals("必须同意协议", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isShowing());

        // The second click ticks the box again before the wrong-password attempt.
        click(login, "com_hg6kw_iv_login_acc_checked");
        submitLogin(login, "player3", "wrong-pass");
        TipDialog tip = waitForDialog(TipDialog.class);
        // Zero before confirming: the -30 is reported only once the tip is dismissed.
        assertEquals(0, count("onResult -30"));
        click(tip, "com_hg6kw_tip_confirm");
        assertEquals("onResult -30 密码错误", waitFor("onResult -30"));
        // A different instance, so the form is rebuilt rather than the old one shown again.
        assertTrue(waitForDialog(LoginDialog.class) != login);
        assertEquals(0, count("onLoginResult"));
    }

    /**
     * The binding tip still appears, so the inner login itself succeeds; the -60 and the absent
     * onLoginResult come after the tip is dismissed.
     */
    @Test
    public void refusedMergeAuthReportsMinus60() {
        server.addAccount("player4", "secret4");
        initSdk();
        LoginDialog login = loginForm();
        // the merge backend no longer knows this game's inner app: it refuses the inner session
        server.addGame(GAME_CODE, APP_KEY, "999", "other-key", "other-pay");
        submitLogin(login, "player4", "secret4");
        click(waitForDialog(BindingTipDialog.class), "com_hg6kw_bt_bind_tip_ignore_now");
        assertEquals("onResult -60 msg:登录信息无效", waitFor("onResult -60"));
        assertEquals(0, count("onLoginResult"));
    }

    /**
     * Two saved accounts make the first wdLogin automatic. switchAcc cancels it with onResult -30
     * and opens the form filled with the newer account. Its drop-down lists newest first and
     * deletes only after a confirm.
     */
    @Test
    public void autoLoginSwitchAccountOpensTheFormWhoseSavedAccountsFillAndDelete() {
        ArrayList<LoginInfo> saved = new ArrayList<>();
        saved.add(new LoginInfo("older1", "pw-old"));
        saved.add(new LoginInfo("newer1", "pw-new"));
        // Saved in the order older1 then newer1, so newer1 is the newest entry.
        CommonFunctionUtils.setAccountListToSharePreferences(RuntimeEnvironment.getApplication(), saved);
        // with saved passwords the first wdLogin logs in automatically; its switch-account button opens the form
        initSdk();
        CyvaTixSDK.getInstance().wdLogin();
        click(waitForDialog(AutoLogin.class), "switchAcc");
        // the inner -2 reaches the game as -30 (Channel_6kwanSDK's code map)
        assertEquals("onResult -30 取消自动登录", waitFor("onResult -30"));
        LoginDialog login = waitForDialog(LoginDialog.class);
        settle();
        assertEquals(0, count("onLoginResult"));
        assertEquals("newer1", text(login, "com_hg6kw_et_login_acc_acc"));

        // newest first; picking a row fills both fields
        ViewGroup row = openDropDown(login, 1);
        assertEquals("older1", accountOf(row).getText().toString());
        accountOf(row).performClick();
        assertEquals("pw-old", text(login, "com_hg6kw_et_login_acc_pass"));

        // deleting asks first: cancel keeps the account, confirm removes it from the list and prefs
        row = openDropDown(login, 0);
        // Child 2 of a row is its delete control; child 1 holds the account text read by
        // accountOf.
        row.getChildAt(2).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Cancel keeps both accounts in BaseInfo.loginList.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        step();
        assertEquals(2, BaseInfo.loginList.size());
        // Deleting row 0 removes newer1, leaving only older1 in the prefs and in loginList.
        row.getChildAt(2).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        step();
        ArrayList<LoginInfo> left = CommonFunctionUtils.getAccountListFromSharePreferences(activity);
        assertEquals(1, left.size());
        assertEquals("older1", left.get(0).getU());
        assertEquals(1, BaseInfo.loginList.size());
    }

    /** Opens the saved-accounts drop-down and returns its row at position (as the list builds it). */
    private ViewGroup openDropDown(LoginDialog login, int position) {
        click(login, "com_hg6kw_et_login_acc_loginMore");
        // One step lets the click show the popup before it is looked up.
        step();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ListView list = (ListView) pop.getContentView();
        // No convertView is passed, so the adapter builds a new row view for the position instead
        // of returning one already laid out.
        return (ViewGroup) list.getAdapter().getView(position, null, list);
    }

    private static TextView accountOf(ViewGroup row) {
        return (TextView) ((ViewGroup) row.getChildAt(1)).getChildAt(0);
    }

    /**
     * Runs without initSdk: a fresh install reports auto-login on, and a saved AccountInfo reads
     * back by name.
     */
    @Test
    public void freshInstallIsAutoLoginAndKeepsTheSavedAccount() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        assertTrue(com.cyvatix.sdk.inner.utils.SharePreferences.isAutoLogin(context));
        com.cyvatix.sdk.inner.net.bean.AccountInfo info = new com.cyvatix.sdk.inner.net.bean.AccountInfo();
        info.setName("player1");
        info.setPassword("secret1");
        com.cyvatix.sdk.inner.utils.SharePreferences.saveAccount(context, info);
        assertEquals("player1", com.cyvatix.sdk.inner.utils.SharePreferences.getAccount(context).getName());
    }

    /**
     * With redBagStatus 1 and TimerService started after login, reTime must exceed 29 days in
     * milliseconds. 29 * 86400 = 2,505,600, and times 1000L gives 2,505,600,000. The L makes that
     * last product a long, because the value is above the int maximum.
     */
    @Test
    public void redBagTimerCountsDownTheStandInsThirtyDayActivity() {
        game.redBagStatus = 1;
        initSdk();
        logIn("player1", "secret1");
        // Starts the service directly through Robolectric's controller with flags 0 and start id
        // 1.
        org.robolectric.Robolectric.buildService(com.cyvatix.sdk.inner.service.TimerService.class).create().startCommand(0, 1);
        step();
        assertTrue(BaseInfo.loginResult.getReTime() > 29 * 86400 * 1000L);
    }

    /**
     * Shows the agreement tip straight through ControlUI and expects its agree button to dismiss
     * it.
     */
    @Test
    public void agreeClosesTheAgreementTip() {
        initSdk();
        ControlUI.getInstance().showAgreementTip(activity);
        AgreementTipDialog tip = waitForDialog(AgreementTipDialog.class);
        click(tip, "com_hg6kw_bt_agreement_tip_agree");
        assertFalse(tip.isShowing());
    }
}
