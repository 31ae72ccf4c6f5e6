/*
 * Drives wdPay and wdGetOrder through a logged-in SDK session and checks, for each pay way, which
 * dialog opens and which single result the game's listener records. payWith sets game.payWays so
 * the pay dialog lists one way, presses confirm, and returns the PayDialog. Tests then call
 * onWindowFocusChanged(true) on that dialog to act as a return from a pay page, which starts the
 * pay query. Paid state is set directly on the server's orders, and mergeOrder reads index 0 of
 * that order list.
 */
package com.cyvatix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.cyvatix.SdkTestBase;
import com.cyvatix.mergeSdk.CyvaTixSDK;
import com.cyvatix.mergeSdk.merge.dialog.ExitDialog;
import com.cyvatix.mergeSdk.merge.param.PayParams;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.ui.login.PayTipDialog;
import com.cyvatix.sdk.inner.ui.pay.IPaynowAliDialog;
import com.cyvatix.sdk.inner.ui.pay.PayDialog;
import com.cyvatix.sdk.inner.ui.pay.WebWechatDialog;
import com.cyvatix.sdk.inner.ui.pay.WechatWebDialog;
import com.cyvatix.sdk.inner.ui.uiState;
import com.cyvatix.stub.server.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 8: wdPay / wdGetOrder through the merge order, the pay dialog and each pay way. */
public class PayTest extends SdkTestBase {
    /** PayDialog's own view ids: the close icon and the confirm button. */
    private static final int CLOSE = 3, CONFIRM = 10;

    /**
     * initSdk has to run before logIn. payFailuresReachGame calls the two steps apart so that it
     * can try a payment between them.
     */
    private void login() {
        initSdk();
        logIn("payer1", "secret1");
    }

    /**
     * Builds a one-item order with ratio 10. Only the price varies between calls: price 0 makes
     * the order fail with onResult -50 (金额错误 from wdPay, 获取订单失败 from wdGetOrder).
     */
    private static PayParams params(float price) {
        PayParams p = new PayParams();
        // Ratio must stay nonzero, because payFailuresReachGame shows that ratio 0 ends in
        // onResult -40 before the server stores any order.
        p.setRatio(10);
        p.setPrice(price);
        p.setBuyNum(1);
        p.setProductID("gem60");
        p.setProductName("60钻石");
        p.setRoleID("r1");
        p.setRoleName("勇者");
        p.setRoleLevel("10");
        p.setServerID("1");
        p.setServerName("一区");
        p.setPayLevel("0");
        return p;
    }

    /** wdPay with the stand-in offering only the given pay way, then confirm it (the first row is selected). */
    private PayDialog payWith(String way) {
        game.payWays = way;
        CyvaTixSDK.getInstance().wdPay(params(6), true);
        PayDialog pay = waitForDialog(PayDialog.class);
        // The dialog is returned rather than dropped because, for ways that open a page, the
        // caller later sends it onWindowFocusChanged(true) to get the result.
        pay.findViewById(CONFIRM).performClick();
        return pay;
    }

    /**
     * Adds com.tencent.mm to Robolectric's package manager. Without it, confirming way 10 only
     * shows the 未安装微信 toast and leaves the pay dialog open, so CONFIRM can be pressed again after
     * this.
     */
    private void installWechat() {
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(wx);
    }

    /** The game's merge order (uspay) is the first order; the pay way's inner order comes after it. */
    private Store.Order mergeOrder() {
        // get(0) throws on an empty list, so call this only after wdPay or wdGetOrder has made an
        // order.
        return server.orders().get(0);
    }

    @Test
    public void closingPayDialogEndsNotPaid() {
        login();
        game.payWays = "3,10,6,4,30,19";
        CyvaTixSDK.getInstance().wdPay(params(6), true);
        PayDialog pay = waitForDialog(PayDialog.class);
        assertFalse(uiState.getResMap().containsValue(null)); // the pay rows' and close icon's bitmaps
        pay.findViewById(CLOSE).performClick();
        assertEquals("onResult -50 支付取消", waitFor("onResult -50"));
        assertEquals(0, count("onPayResult"));
    }

    @Test
    public void platformAndTicketPagesEndUnpaidOnReturn() {
        login();
        // Ways 6 and 4 both open WebWechatDialog. The events list is cleared on each pass so the
        // second waitFor cannot match the first pass's -50.
        for (String way : new String[]{"6", "4"}) {
            events.clear();
            PayDialog pay = payWith(way);
            waitForDialog(WebWechatDialog.class).dismiss();
            pay.onWindowFocusChanged(true); // back from the pay page: sdk.pay.query
            assertEquals("onResult -50 订单未支付", waitFor("onResult -50"));
        }
    }

    @Test
    public void wechatWebPayCarriesRefererAndEndsUnpaid() {
        login();
        PayDialog pay = payWith("10");
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        installWechat();
        pay.findViewById(CONFIRM).performClick();
        WechatWebDialog web = waitForDialog(WechatWebDialog.class);
        WebView view = view(web, "wechat_pay_webview");
        // The web view must have been loaded with a Referer equal to the server base URL plus a
        // trailing slash. The shadow keeps the extra headers of the last load that had any.
        assertEquals(server.baseUrl() + "/", shadowOf(view).getLastAdditionalHttpHeaders().get("Referer"));
        web.dismiss();
        pay.onWindowFocusChanged(true);
        assertEquals("onResult -50 订单未支付", waitFor("onResult -50"));
    }

    @Test
    public void aliPayAndIpaynowWechatEndInPaySdkFailure() {
        login();
        payWith("3");
        assertEquals("onResult -50 支付失败", waitFor("onResult -50"));
        // Events are cleared so that the second waitFor sees only way 30's result. installWechat
        // is called here, before way 30 only, after way 3 already failed without it.
        events.clear();
        installWechat();
        payWith("30");
        assertEquals("onResult -50 支付失败", waitFor("onResult -50"));
    }

    @Test
    public void ipaynowAliPageAsksOnCloseAndEndsUnpaid() {
        login();
        payWith("19");
        IPaynowAliDialog ali = waitForDialog(IPaynowAliDialog.class);
        click(ali, "pop_window_close");
        assertEquals("onResult -50 订单未支付", waitFor("onResult -50"));
    }

    @Test
    public void paidOrderReachesGameAsPayResult() {
        login();
        PayDialog pay = payWith("6");
        waitForDialog(WebWechatDialog.class).dismiss();
        // Every order is marked paid, both the merge order and the inner one. The next test shows
        // that marking the inner order alone does not produce onPayResult.
        server.orders().forEach(o -> o.paid = true); // test code only: the pay page was paid
        pay.onWindowFocusChanged(true);
        // The id the game receives is the merge order's id, not the inner order's.
        assertEquals("onPayResult " + mergeOrder().orderId, waitFor("onPayResult"));
    }

    @Test
    public void innerPaidButMergeOrderUnpaidIsNoPayResult() {
        login();
        PayDialog pay = payWith("6");
        waitForDialog(WebWechatDialog.class).dismiss();
        server.orders().get(1).paid = true; // the inner order only; uscheckpay still says unpaid
        pay.onWindowFocusChanged(true);
        assertEquals("onResult -50 订单未支付", waitFor("onResult -50"));
        assertEquals(0, count("onPayResult"));
    }

    @Test
    public void unverifiedAccountGetsRealNameGate() {
        // Set before login, this switch makes wdPay show PayTipDialog and no PayDialog for this
        // account.
        game.trueNameSwitch = "1";
        login();
        CyvaTixSDK.getInstance().wdPay(params(6), true);
        waitForDialog(PayTipDialog.class);
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof PayDialog));
    }

    @Test
    public void payBeforeInitOffersRetry() {
        startInit(android.app.Activity.class, "9999"); // unknown game: init refused
        waitFor("onResult -10");
        // After the refused init, wdPay does not reach the pay dialog; it shows ExitDialog.
        CyvaTixSDK.getInstance().wdPay(params(6), true);
        assertTrue(waitForDialog(ExitDialog.class).isShowing());
    }

    @Test
    public void payFailuresReachGame() {
        initSdk();
        // Paying before logIn is refused with -40. The final assert shows that none of the three
        // refused attempts left an order on the server.
        CyvaTixSDK.getInstance().wdPay(params(6), true);
        assertEquals("onResult -40 用户未登录", waitFor("onResult -40"));
        events.clear();
        logIn("payer1", "secret1");
        PayParams noRatio = params(6);
        noRatio.setRatio(0);
        CyvaTixSDK.getInstance().wdPay(noRatio, true);
        assertEquals("onResult -40 ratio不能是0", waitFor("onResult -40"));
        CyvaTixSDK.getInstance().wdPay(params(0), true); // uspay refuses a zero amount
        assertEquals("onResult -50 金额错误", waitFor("onResult -50"));
        assertTrue(server.orders().isEmpty());
    }

    @Test
    public void getOrderGivesStandInOrderAndServerOrderPays() {
        login();
        // wdGetOrder returns the new merge order's id directly. For price 0 it returns an empty
        // string and also reports -50 through onResult.
        String id = CyvaTixSDK.getInstance().wdGetOrder(params(6));
        assertEquals(mergeOrder().orderId, id);
        assertEquals("", CyvaTixSDK.getInstance().wdGetOrder(params(0)));
        assertEquals("onResult -50 获取订单失败", waitFor("onResult -50"));
        PayParams byServer = params(6);
        // The id from wdGetOrder is passed back in, so this wdPay reaches the pay dialog for that
        // existing order.
        byServer.setMergeOrderID(id);
        CyvaTixSDK.getInstance().wdPay(byServer, false); // usorder: the server's order
        waitForDialog(PayDialog.class).findViewById(CLOSE).performClick();
        assertEquals("onResult -50 支付取消", waitFor("onResult -50 支付取消"));
    }

    @Test
    public void mergeChannel15PaysThroughPaySdk() throws Exception {
        game.sdkChannelID = 3; // the pay channel uspay names is not 15
        initSdk();
        setMergeChannel("15"); // developer_config MERGE_CHANNEL=15
        logIn("payer1", "secret1");
        // With MERGE_CHANNEL 15 set after init and before login, wdPay still opens PayDialog. The
        // pay user name is the game code, then _0_, then the token's SDK user id; for example,
        // code G and id 42 give G_0_42.
        CyvaTixSDK.getInstance().wdPay(params(6), true);
        PayDialog pay = waitForDialog(PayDialog.class);
        // task/Do6kwanPay's 13-argument wdPay: the pay account is the merge user, not the inner login
        assertEquals(GAME_CODE + "_0_" + token.getSdkUserID(),
                ControlCenter.getInstance().getBaseInfo().payParams.getUserName());
        pay.findViewById(CLOSE).performClick();
        assertEquals("onResult -50 支付取消", waitFor("onResult -50"));
    }
}
