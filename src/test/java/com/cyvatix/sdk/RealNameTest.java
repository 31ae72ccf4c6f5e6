/*
 * Checks the real-name form opened by wdRealName, the wdQueryAntiAddiction tip, and the play-time
 * dialogs that appear after login. Game settings and account fields are set on the test server
 * before initSdk. game.playLimitSeconds = 0 makes play time count as used up. With trueNameType
 * "4" and zero time, login alone brings up a tip dialog unless the account is a verified adult.
 * Results are read from ShadowDialog, from toasts, and from the events recorded from the game's
 * listener.
 */
package com.cyvatix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.cyvatix.SdkTestBase;
import com.cyvatix.mergeSdk.CyvaTixSDK;
import com.cyvatix.sdk.inner.ui.TipDialog;
import com.cyvatix.sdk.inner.ui.login.CertificationDialog;
import com.cyvatix.sdk.inner.ui.login.RealNameDialog;
import com.cyvatix.sdk.inner.ui.login.RealNameTipDialog;
import com.cyvatix.stub.server.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Real name (wdRealName), the anti-addiction query and the play-time checks started at login. */
public class RealNameTest extends SdkTestBase {

    /**
     * Each caller logs in as player1 first. This is why
     * refusedCheckShowsTheServersMessageAndLogsOut can remove that account after the form opens
     * and so make the server refuse the check.
     */
    private CertificationDialog openForm() {
        initSdk();
        logIn("player1", "secret1");
        CyvaTixSDK.getInstance().wdRealName();
        return waitForDialog(CertificationDialog.class);
    }

    @Test
    public void wdRealNameFormClosesAndGameHearsOnIDVerification() {
        CertificationDialog form = openForm();
        type(form, "com_hg6kw_et_certification_name", "张三");
        type(form, "com_hg6kw_et_certification_id", "110101199001011234");
        click(form, "com_hg6kw_iv_certification_confirm");
        waitFor("onIDVerification");
        assertFalse(form.isShowing());
    }

    @Test
    public void emptyNameOrIdShowsToastAndTheFormStays() {
        CertificationDialog form = openForm();
        // The toast count is taken before the two bad submits so that exactly two new toasts can
        // be checked. An id of spaces is refused like an empty name.
        int toasts = ShadowToast.shownToastCount();
        type(form, "com_hg6kw_et_certification_name", "张三");
        type(form, "com_hg6kw_et_certification_id", "   ");
        click(form, "com_hg6kw_iv_certification_confirm");
        type(form, "com_hg6kw_et_certification_name", "");
        type(form, "com_hg6kw_et_certification_id", "110101199001011234");
        click(form, "com_hg6kw_iv_certification_confirm");
        // A refused submit records no event, so there is nothing to wait for; settle runs the
        // pending work before the counts are read.
        settle();
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("名字或者身份证都不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());
        assertFalse(events.contains("onIDVerification"));
    }

    @Test
    public void refusedCheckShowsTheServersMessageAndLogsOut() {
        CertificationDialog form = openForm();
        // Removing the account after the form opened makes the check fail with 用户不存在. The SDK
        // shows that text and logs out, and onIDVerification never arrives.
        server.forgetAccount("player1");
        type(form, "com_hg6kw_et_certification_name", "张三");
        type(form, "com_hg6kw_et_certification_id", "110101199001011234");
        click(form, "com_hg6kw_iv_certification_confirm");
        waitFor("onLogout");
        assertTrue(ShadowToast.showedToast("用户不存在"));
        assertFalse(events.contains("onIDVerification"));
    }

    @Test
    public void wdQueryAntiAddictionTipsOnlyWhenPlayTimeIsUsedUp() {
        initSdk();
        logIn("player1", "secret1");
        CyvaTixSDK.getInstance().wdQueryAntiAddiction();
        // With the default play limit the query shows no TipDialog. Nothing is awaited here, so
        // settle lets the query finish first.
        settle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof TipDialog);

        // With zero seconds left, the same query shows TipDialog, and its confirm button opens the
        // certification form.
        game.playLimitSeconds = 0;
        CyvaTixSDK.getInstance().wdQueryAntiAddiction();
        TipDialog tip = waitForDialog(TipDialog.class);
        assertEquals("您今日的游戏时间已用完，请完成实名认证", text(tip, "com_hg6kw_realname_content"));
        click(tip, "com_hg6kw_realname_confirm");
        waitForDialog(CertificationDialog.class);
    }

    @Test
    public void bindTipTimerShowsTheTipWhenPlayTimeIsUsedUp() {
        game.trueNameType = "4";
        game.playLimitSeconds = 0;
        initSdk();
        logIn("player1", "secret1");
        // After the bind tip appears, settle gives any second timer a chance to fire, so the check
        // below can see a RealNameDialog if one was opened.
        waitForDialog(TipDialog.class);
        settle();
        // one check at a time: the login's own timer did not start beside the bind tip's
        assertFalse(ShadowDialog.getLatestDialog() instanceof RealNameDialog);
    }

    @Test
    public void loginTimerShowsRealNameDialogWhoseNoticeOpensItsText() {
        game.trueNameType = "4";
        game.playLimitSeconds = 0;
        // Here login shows RealNameDialog. The bind-tip test, with the same settings but an
        // account given only a name and password, gets TipDialog instead.
        Store.Account a = server.addAccount("player1", "secret1");
        a.phone = "13800000000";
        initSdk();
        logIn(a);
        RealNameDialog tip = waitForDialog(RealNameDialog.class);
        TextView text = view(tip, "com_hg6kw_realname_content");
        Spanned spanned = (Spanned) text.getText();
        // The first ClickableSpan in the content text is the notice link. Its onClick is called
        // directly to make the tap.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(text);
        Dialog notice = waitForDialog(RealNameTipDialog.class);
        click(notice, "com_hg6kw_iv_realname_agreement_back");
        // Going back from the notice leaves a RealNameDialog showing, and its confirm button opens
        // the certification form.
        click(waitForDialog(RealNameDialog.class), "com_hg6kw_realname_confirm");
        waitForDialog(CertificationDialog.class);
    }

    @Test
    public void verifiedAdultGetsNoPlayTimeCheck() {
        game.trueNameType = "4";
        game.playLimitSeconds = 0;
        Store.Account a = server.addAccount("player1", "secret1");
        a.trueName = "张三";
        a.adult = true;
        initSdk();
        logIn(a);
        // No dialog is expected, so settle lets any login timer run before the check that neither
        // tip dialog is the latest.
        settle();
        Dialog latest = ShadowDialog.getLatestDialog();
        assertFalse(latest instanceof TipDialog || latest instanceof RealNameDialog);
    }
}
