/*
 * Drives the SDK's secondary login paths end to end under Robolectric, acting on dialogs by their
 * resource id names through the SdkTestBase helpers (initSdk, click, type, waitForDialog, waitFor,
 * step). Each test checks three places together: the callback strings recorded for the game, the
 * accounts held by the server object, and the static BaseInfo login state. Several tests call
 * restartGame and then wdLogin again. This shows that what the first login saved (a token, this
 * device's visitor id, a stored merge user, a seen notice id) changes how the next login runs.
 * getCode and toastAfterSteps wrap the step loops needed while a server reply is still pending.
 */
package com.cyvatix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.InputType;
import android.widget.TextView;

import com.cyvatix.SdkTestBase;
import com.cyvatix.mergeSdk.CyvaTixSDK;
import com.cyvatix.sdk.inner.base.BaseInfo;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.ui.dialog.NoticeDialog;
import com.cyvatix.sdk.inner.ui.loading.TokenLogin;
import com.cyvatix.sdk.inner.ui.login.BindingDialog;
import com.cyvatix.sdk.inner.ui.login.BindingTipDialog;
import com.cyvatix.sdk.inner.ui.login.ForgetDialog;
import com.cyvatix.sdk.inner.ui.login.LoginDialog;
import com.cyvatix.sdk.inner.ui.login.MyResetPassDialog;
import com.cyvatix.sdk.inner.ui.login.OtherDialog;
import com.cyvatix.sdk.inner.ui.login.RegPhoneDialog;
import com.cyvatix.sdk.inner.ui.login.TipDialog;
import com.cyvatix.stub.server.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rest of the login family (issue 7): phone code and token, visitor, forgotten password, binding, notice, merge login. */
public class LoginFlowsTest extends SdkTestBase {
    /**
     * Phone number used by the phone, forgotten-password, binding and notice tests; getCode looks
     * up sent codes in server by this same key.
     */
    private static final String PHONE = "13800000001";

    /** Presses a get-code button and waits for the stand-in to have sent the code to phone. */
    private String getCode(Dialog d, String button, String phone) {
        click(d, button);
        // Polls at most 80 steps and stops as soon as the server has recorded a code, so a request
        // that never arrives fails the test instead of hanging it.
        for (int i = 0; i < 80 && server.lastCode(phone) == null; i++) step();
        // On timeout the latest toast goes into the failure message, so a refusal shown only as a
        // toast is visible in the report.
        assertNotNull("no code sent to " + phone + "; toast " + ShadowToast.getTextOfLatestToast(), server.lastCode(phone));
        // One more step lets the dialog handle the send reply before the caller types or checks
        // the button state.
        step();
        return server.lastCode(phone);
    }

    /**
     * Always runs exactly eight steps and has no condition to stop on, so a toast that needs more
     * than eight steps to appear would be missed and an older toast returned.
     */
    private String toastAfterSteps() {
        for (int i = 0; i < 8; i++) step();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The first login goes through the phone form and must report the uid the server gave that
     * phone. After restartGame, wdLogin shows TokenLogin and no form, so the second login passes
     * only by reusing what the first one saved.
     */
    @Test
    public void phoneCodeLoginSavesTokenAndNextLoginUsesIt() throws Exception {
        initSdk();
        click(loginForm(), "com_hg6kw_bt_login_acc_phone");
        RegPhoneDialog reg = waitForDialog(RegPhoneDialog.class);
        type(reg, "com_hg6kw_et_login_phone_phone", PHONE);
        type(reg, "com_hg6kw_et_login_phone_auth", getCode(reg, "com_hg6kw_bt_login_phone_auth", PHONE));
        // Checked right after getCode, while the button is still disabled during its countdown.
        assertFalse("get-code button counts down", view(reg, "com_hg6kw_bt_login_phone_auth").isEnabled());
        click(reg, "com_hg6kw_iv_login_phone_login");
        String heard = waitFor("onLoginResult");
        long uid = server.account(PHONE).uid;
        assertEquals("onLoginResult " + uid, heard);

        restartGame();
        CyvaTixSDK.getInstance().wdLogin();
        waitForDialog(TokenLogin.class);
        assertEquals("onLoginResult " + uid, waitFor("onLoginResult"));
        assertEquals(PHONE, BaseInfo.loginResult.getUsername());
    }

    /**
     * An empty code is refused locally with a toast before anything is sent. A wrong code goes to
     * the server and comes back as a TipDialog, an onResult -30 to the game and no onLoginResult.
     */
    @Test
    public void phoneLoginRefusesEmptyAndWrongCode() {
        initSdk();
        click(loginForm(), "com_hg6kw_bt_login_acc_phone");
        RegPhoneDialog reg = waitForDialog(RegPhoneDialog.class);
        type(reg, "com_hg6kw_et_login_phone_phone", PHONE);
        click(reg, "com_hg6kw_iv_login_phone_login");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        String code = getCode(reg, "com_hg6kw_bt_login_phone_auth", PHONE);
        // Chooses a wrong code that cannot equal the real one: if the server sent 000000 it types
        // 111111, otherwise 000000.
        type(reg, "com_hg6kw_et_login_phone_auth", code.equals("000000") ? "111111" : "000000");
        click(reg, "com_hg6kw_iv_login_phone_login");
        TipDialog tip = waitForDialog(TipDialog.class);
        assertEquals("验证码错误", text(tip, "com_hg6kw_tip_content"));
        click(tip, "com_hg6kw_tip_confirm");
        // Confirming the tip leads back to the phone form instead of ending the login.
        waitForDialog(RegPhoneDialog.class);
        assertTrue(count("onResult -30") > 0);
        assertEquals(0, count("onLoginResult"));
    }

    /**
     * With no saved account and game.visitorState set to "1", wdLogin logs in a visitor account
     * tied to this device: the server account for the reported username must carry BaseInfo.UUID
     * as its visitorUdid.
     */
    @Test
    public void loginWithNothingSavedLogsInThisDevicesVisitorWhenVisitorLoginIsOn() throws Exception {
        initSdk();
        loginForm();

        game.visitorState = "1";
        CyvaTixSDK.getInstance().wdLogin();
        // The visitor login still passes through the binding tip, and onLoginResult fires only
        // after it is ignored.
        click(waitForDialog(BindingTipDialog.class), "com_hg6kw_bt_bind_tip_ignore_now");
        String heard = waitFor("onLoginResult");
        Store.Account v = server.account(BaseInfo.loginResult.getUsername());
        assertEquals("onLoginResult " + v.uid, heard);
        assertEquals(BaseInfo.UUID, v.visitorUdid);

        restartGame();
        CyvaTixSDK.getInstance().wdLogin();
        // After the restart the same visitor account must be logged in again.
        awaitLogin(v);
    }

    /**
     * The forget form's other-method link opens OtherDialog, and its back button must bring back a
     * ForgetDialog that then takes account, phone and code. Confirming the reset stores the new
     * password on the server account, empties BaseInfo.resetAcc and prefills the login form with
     * the account and new password.
     */
    @Test
    public void forgottenPasswordIsResetThenLogsIn() {
        Store.Account a = server.addAccount("forgetme", "oldpass1");
        a.phone = PHONE;
        initSdk();
        click(loginForm(), "com_hg6kw_tvt_login_acc_forget");
        ForgetDialog forget = waitForDialog(ForgetDialog.class);
        click(forget, "com_hg6kw_et_forget_other");
        click(waitForDialog(OtherDialog.class), "com_hg6kw_iv_other_back");
        // Fetched again so the steps below act on the dialog that is showing after the back
        // button.
        forget = waitForDialog(ForgetDialog.class);
        type(forget, "com_hg6kw_et_forget_acc", "forgetme");
        type(forget, "com_hg6kw_et_forget_phone", PHONE);
        type(forget, "com_hg6kw_et_forget_auth", getCode(forget, "com_hg6kw_bt_forget_auth", PHONE));
        click(forget, "com_hg6kw_iv_forget_send");
        MyResetPassDialog reset = waitForDialog(MyResetPassDialog.class);
        type(reset, "com_hg6kw_et_new_pass_new_pass", "newpass2");
        type(reset, "com_hg6kw_et_new_pass_new_pass_ag", "newpass2");
        // The eye toggle switches the first field to visible-password input; a second click must
        // restore class-text password input.
        click(reset, "com_hg6kw_iv_new_pass_eye1");
        TextView pass = view(reset, "com_hg6kw_et_new_pass_new_pass");
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pass.getInputType());
        click(reset, "com_hg6kw_iv_new_pass_eye1");
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pass.getInputType());
        click(reset, "com_hg6kw_iv_new_pass_confirm");
        LoginDialog login = waitForDialog(LoginDialog.class);
        assertEquals("newpass2", a.password);
        assertEquals("", ControlCenter.getInstance().getBaseInfo().resetAcc);
        assertEquals("forgetme", text(login, "com_hg6kw_et_login_acc_acc"));
        assertEquals("newpass2", text(login, "com_hg6kw_et_login_acc_pass"));
        click(login, "com_hg6kw_iv_login_acc_login");
        assertEquals("onLoginResult " + a.uid, waitFor("onLoginResult"));
    }

    /**
     * Refusals in the order the dialogs check them. An empty account gives a toast before any
     * send. An unknown account gives a server error toast and no code for PHONE. Mismatched
     * passwords give a toast, leave the old password in place and keep the reset dialog open.
     */
    @Test
    public void resetRefusesEmptyFieldUnknownAccountAndDifferentPasswords() {
        Store.Account a = server.addAccount("forgetme", "oldpass1");
        a.phone = PHONE;
        initSdk();
        click(loginForm(), "com_hg6kw_tvt_login_acc_forget");
        ForgetDialog forget = waitForDialog(ForgetDialog.class);
        type(forget, "com_hg6kw_et_forget_phone", PHONE);
        click(forget, "com_hg6kw_bt_forget_auth");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type(forget, "com_hg6kw_et_forget_acc", "nobody");
        click(forget, "com_hg6kw_bt_forget_auth");
        assertEquals("账号不存在", toastAfterSteps());
        // No code recorded for PHONE shows the unknown-account check ends the request before a
        // code is sent.
        assertEquals(null, server.lastCode(PHONE));

        type(forget, "com_hg6kw_et_forget_acc", "forgetme");
        type(forget, "com_hg6kw_et_forget_auth", getCode(forget, "com_hg6kw_bt_forget_auth", PHONE));
        click(forget, "com_hg6kw_iv_forget_send");
        MyResetPassDialog reset = waitForDialog(MyResetPassDialog.class);
        type(reset, "com_hg6kw_et_new_pass_new_pass", "newpass2");
        type(reset, "com_hg6kw_et_new_pass_new_pass_ag", "newpass3");
        click(reset, "com_hg6kw_iv_new_pass_confirm");
        assertEquals("两次输入的密码不一致", toastAfterSteps());
        assertEquals("oldpass1", a.password);
        assertTrue(reset.isShowing());
    }

    /**
     * A wrong code leaves the account's phone empty. The right code stores the phone on the server
     * and sets mobile and isBindMobile 1 in BaseInfo.loginResult, and only then is onLoginResult
     * reported.
     */
    @Test
    public void bindingTipBindsPhoneThenReportsLogin() {
        Store.Account a = server.addAccount("player2", "secret2");
        initSdk();
        signIn("player2", "secret2");
        click(waitForDialog(BindingTipDialog.class), "com_hg6kw_bt_bind_tip_bind");
        BindingDialog bind = waitForDialog(BindingDialog.class);
        type(bind, "com_hg6kw_et_bind_phone_phone", PHONE);
        String code = getCode(bind, "com_hg6kw_bt_bind_phone_auth", PHONE);
        // The same wrong-code choice as in the phone test.
        type(bind, "com_hg6kw_et_bind_phone_auth", code.equals("000000") ? "111111" : "000000");
        click(bind, "com_hg6kw_iv_bind_phone_bind");
        assertEquals("验证码错误", toastAfterSteps());
        // Empty string, not null, is the account's phone before binding.
        assertEquals("", a.phone);

        type(bind, "com_hg6kw_et_bind_phone_auth", code);
        click(bind, "com_hg6kw_iv_bind_phone_bind");
        assertEquals("onLoginResult " + a.uid, waitFor("onLoginResult"));
        assertEquals(PHONE, a.phone);
        assertEquals(PHONE, BaseInfo.loginResult.getMobile());
        assertEquals(1, BaseInfo.loginResult.getIsBindMobile());
    }

    /**
     * The notice shows on the first login and not on a restart with the same game.noticeId. It
     * shows again once noticeId changes, so the running totals expected from noticesShown are 1,
     * then still 1, then 2.
     */
    @Test
    public void loginNoticeShowsOncePerNoticeId() throws Exception {
        game.notice = "<b>停服维护公告</b>";
        Store.Account a = server.addAccount("player3", "secret3");
        a.phone = PHONE;
        initSdk();
        logIn(a);
        NoticeDialog notice = waitForDialog(NoticeDialog.class);
        // The bold tags of game.notice are not part of the shown text.
        assertEquals("停服维护公告", text(notice, "com_hg6kw_tip_content"));
        click(notice, "com_hg6kw_tip_confirm");

        restartGame();
        CyvaTixSDK.getInstance().wdLogin();
        waitFor("onLoginResult");
        assertEquals(1, noticesShown());

        game.noticeId = "2";
        restartGame();
        CyvaTixSDK.getInstance().wdLogin();
        waitFor("onLoginResult");
        assertEquals(2, noticesShown());
    }

    /**
     * Counts NoticeDialog instances in Robolectric's list of shown dialogs; the expected totals
     * treat that list as growing across restarts within one test.
     */
    private static long noticesShown() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof NoticeDialog).count();
    }

    /**
     * With the game_emergency meta-data flag, login uses the merge package's own LoginDialog. A
     * wrong password is reported as onResult -60 carrying the server's message and a correct one
     * logs in. After the restart, wdLogin logs the stored user in with no form.
     */
    @Test
    public void emergencyMergeLoginSignsInThenAutoLogsInStoredUser() throws Exception {
        putMetaData("game_emergency", true);
        Store.Account a = server.addAccount("player4", "secret4");
        initSdk();
        mergeSignIn("player4", "wrongpw");
        assertTrue(waitFor("onResult -60").contains("密码错误"));

        CyvaTixSDK.getInstance().wdLogin();
        // Fully qualified because this LoginDialog has the same simple name as the imported inner
        // one.
        Dialog login = waitForDialog(com.cyvatix.mergeSdk.merge.login.LoginDialog.class);
        type(login, "com_hg6kw_merge_sdk_login_et_password", "secret4");
        click(login, "com_hg6kw_merge_sdk_login_enter");
        assertEquals("onLoginResult " + a.uid, waitFor("onLoginResult"));

        restartGame();
        CyvaTixSDK.getInstance().wdLogin();
        assertEquals("onLoginResult " + a.uid, waitFor("onLoginResult"));
    }

    /**
     * A saved login must not put the plain password into the password field's hint. The
     * three-character account pl6 keeps the dialog open without logging in, and the full account
     * name then succeeds.
     */
    @Test
    public void mergeLoginFormMasksASavedPasswordAndStaysOpenOnTooShortInput() {
        putMetaData("game_emergency", true);
        Store.Account a = server.addAccount("player6", "secret6");
        // Written and committed before initSdk so the saved entry, stored as account:password,
        // already exists when the dialog is built.
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("sdk_login_preferences", 0).edit()
                .putString("sdk_login_info_list", "player6:secret6").commit();
        initSdk();

        CyvaTixSDK.getInstance().wdLogin();
        Dialog login = waitForDialog(com.cyvatix.mergeSdk.merge.login.LoginDialog.class);
        TextView password = view(login, "com_hg6kw_merge_sdk_login_et_password");
        org.junit.Assert.assertNotEquals("secret6", String.valueOf(password.getHint()));
        type(login, "com_hg6kw_merge_sdk_login_et_account", "pl6");
        click(login, "com_hg6kw_merge_sdk_login_enter");
        assertTrue(login.isShowing());

        type(login, "com_hg6kw_merge_sdk_login_et_account", "player6");
        click(login, "com_hg6kw_merge_sdk_login_enter");
        assertEquals("onLoginResult " + a.uid, waitFor("onLoginResult"));
    }
}
