/*
 * Exercises the float ball and the red-bag centre it opens. This covers the ball's menu, dragging
 * and docking, hiding on the game's pause and showing on resume, and the centre's tabs for the
 * account, red bags and gifts, with claims, redeems, gift codes and recycled list rows. The login
 * helpers create player9 on the server, with or without a real name and a bound WeChat nick, and
 * enterGame submits role data so the red-bag pages can load. openCentre taps the ball and builds
 * the menu activity from the intent it started; shown, bagList and the loader helpers then find
 * views inside the visible fragment. PostShadow replaces WebView.postUrl so a test can assert the
 * posted page and fetch it through HttpConnectionUtil.
 */
package com.cyvatix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvatix.SdkTestBase;
import com.cyvatix.mergeSdk.CyvaTixSDK;
import com.cyvatix.mergeSdk.merge.param.UserExtraData;
import com.cyvatix.sdk.inner.bean.RedBagListBean;
import com.cyvatix.sdk.inner.bean.RedMyBean;
import com.cyvatix.sdk.inner.net.HttpConnectionUtil;
import com.cyvatix.sdk.inner.ui.Float.FloatPopup;
import com.cyvatix.sdk.inner.ui.Activity.MenuLandActivity;
import com.cyvatix.sdk.inner.ui.Activity.MenuPortActivity;
import com.cyvatix.sdk.inner.ui.adapter.LevelRedBagAdapter;
import com.cyvatix.sdk.inner.ui.adapter.LtRedBagAdapter;
import com.cyvatix.sdk.inner.ui.adapter.PayRedBagAdapter;
import com.cyvatix.sdk.inner.ui.adapter.RedDeatilsBagAdapter;
import com.cyvatix.sdk.inner.ui.floatmenu.MenuItemView;
import com.cyvatix.sdk.inner.ui.login.BindingDialog;
import com.cyvatix.stub.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The float ball and its web pages, and the red-bag centre (my account, red bags, gifts). */
@Config(shadows = FloatMenuTest.PostShadow.class)
public class FloatMenuTest extends SdkTestBase {

    /** Records the page a web dialog posts to (Robolectric's WebView loads nothing). */
    @Implements(WebView.class)
    public static class PostShadow extends ShadowWebView {
        /**
         * Static, so the last post from any WebView is visible to the test; login clears url but
         * leaves body.
         */
        public static String url;
        static byte[] body;

        @Implementation
        protected void postUrl(String u, byte[] b) {
            url = u;
            body = b;
        }
    }

    /**
     * Created on the first login and reused by later logins in the same test; redBagLogin always
     * replaces it with a fresh account.
     */
    private Store.Account player;

    /** Account login through the inner LoginDialog until the game hears onLoginResult. */
    private void login() {
        // Clears the recorded page so URL checks cannot see a post from before this login, and
        // creates the account only when redBagLogin has not already made one.
        PostShadow.url = null;
        if (player == null) player = server.addAccount("player9", "secret9");
        initSdk();
        logIn(player);
    }

    /** Login with the red-bag activity on, as a player with a real name or not, WeChat bound to wechatNick (null: not bound). */
    private void redBagLogin(boolean realName, String wechatNick) {
        // The red-bag flag is set on the game before login; with it set, tapping the ball starts
        // the centre activity, as the drag test shows.
        game.redBagStatus = 1;
        player = server.addAccount("player9", "secret9");
        // Without a real name, redeem sends the player to the id_verification page; with one, the
        // first redeem asks to confirm the name.
        if (realName) {
            player.trueName = "张三";
            player.idCard = "110101199001011234";
            player.adult = true;
        }
        player.wechatNick = wechatNick;
        login();
    }

    /** The game enters a role (dataType 3) on a server at a level. */
    private void enterGame(String serverId, String level) {
        // The server name is S plus the id, so server 2 reads "10级  S2" in the landscape test. The
        // creation time is the current time in seconds and the extension is empty.
        UserExtraData d = role("3", serverId, "S" + serverId, level);
        d.setRoleCTime(String.valueOf(System.currentTimeMillis() / 1000));
        d.setExtension("");
        CyvaTixSDK.getInstance().wdSubmitExtraData(d);
        step();
    }

    /** The windows the SDK added to the game activity's window manager (not decor views): the ball. */
    private List<View> balls() {
        // The shadow lists every window, including the activity's decor. Removing any class whose
        // name contains DecorView, popup ones included, leaves the SDK's added views with the ball
        // first.
        WindowManager wm = activity.getWindowManager();
        List<View> views = new ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews());
        views.removeIf(v -> v.getClass().getName().contains("DecorView"));
        return views;
    }

    /** Taps the red-bag ball and starts the menu activity it asks for. */
    private FragmentActivity openCentre() throws Exception {
        // Under Robolectric the ball's click only records the started intent, so the activity
        // class named in it is built and set up with that intent, then the looper is stepped once.
        balls().get(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        FragmentActivity centre = (FragmentActivity) Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        step();
        return centre;
    }

    /** A tab (rlt_my, rlt_money, rlt_gift) of the centre. */
    private static void tab(FragmentActivity a, String idName) {
        // The tab is found on the activity itself, not in a fragment, and step lets the fragment
        // switch take effect.
        a.findViewById(id(a, idName)).performClick();
        step();
    }

    /** The shown fragment's view with that id. */
    private static <V extends View> V shown(FragmentActivity a, String idName) {
        // A hidden fragment keeps its view, so only a visible fragment holding the id counts, and
        // the first one found is used.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getView() != null && f.getView().findViewById(id(a, idName)) != null) {
                return f.getView().findViewById(id(a, idName));
            }
        }
        throw new AssertionError("no shown view " + idName);
    }

    private static String text(View root, String idName) {
        return ((TextView) root.findViewById(id(root.getContext(), idName))).getText().toString();
    }

    /** The red-bag list (level, pay or limited) whose adapter is of that class. */
    private static ListView bagList(FragmentActivity a, Class<?> adapter) {
        // Each pager child holds one lv_red_bag_list, so the adapter class tells the level, pay
        // and limited lists apart without relying on their order in the pager.
        bagsLoaded(a);
        ViewGroup pager = shown(a, "viewPager");
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView l = pager.getChildAt(i).findViewById(id(a, "lv_red_bag_list"));
            if (adapter.isInstance(l.getAdapter())) return l;
        }
        throw new AssertionError("no list of " + adapter.getSimpleName());
    }

    /** The menu dialog (MenuBaseDialog's AlertDialog) now showing. */
    private Dialog menuDialog() {
        // Steps once so the dialog the preceding click opened is showing before waitForDialog
        // looks for it.
        step();
        return waitForDialog(AlertDialog.class);
    }

    /** The text of the last toast, plain or with the SDK's toast_layout. */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // A toast with a custom view has no plain text, so its toast_text view is read instead.
        return t.getView() == null ? ShadowToast.getTextOfLatestToast() : text(t.getView(), "toast_text");
    }

    /** What the page's URL answers, asked as the SDK asks its servers (through the stand-in). */
    private static String fetch(String url, byte[] body) throws Exception {
        // Posts the body the web view would have posted, through the SDK's own connection helper
        // so the request reaches the test server, and reads the reply as UTF-8.
        HttpURLConnection c = HttpConnectionUtil.open(url);
        c.setDoOutput(true);
        c.getOutputStream().write(body);
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void touch(View v, int action, float x, float y) {
        // Sends a single-pointer event at view coordinates timed now; callers send DOWN, optional
        // MOVE, then UP, as a finger would.
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void floatBallMenuOpensAnItemPage() throws Exception {
        login();
        // The ball is a group whose first child is the menu, hidden until the ball is tapped. The
        // menu has six items, and tapping the first hides it again and posts to type=user with the
        // username in the body.
        ViewGroup ball = (ViewGroup) balls().get(0);
        ViewGroup menu = (ViewGroup) ball.getChildAt(0);
        assertEquals(View.GONE, menu.getVisibility());
        ball.performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(6, menu.getChildCount());
        MenuItemView user = (MenuItemView) menu.getChildAt(0);
        assertNotNull(user.getDrawable());
        user.performClick();
        assertEquals(View.GONE, menu.getVisibility());
        step();
        assertEquals("https://sdk.sample.example/sdk_turn_url.php?type=user", PostShadow.url);
        assertTrue(new String(PostShadow.body).contains("&username=player9&sid="));
        String page = fetch(PostShadow.url, PostShadow.body);
        assertTrue(page, page.contains("sdk.sample.example/sdk_turn_url.php"));
    }

    @Test
    public void floatBallDocksAndFollowsTheGame() {
        login();
        View ball = balls().get(0);
        // Dragging to three quarters of the width moves the window there, and on release it snaps
        // to x equal to the width; on a 1440-wide screen it moves to 1080, then docks at 1440.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        touch(ball, MotionEvent.ACTION_DOWN, 10, 300);
        touch(ball, MotionEvent.ACTION_MOVE, width * 3 / 4, 400);
        assertEquals(width * 3 / 4, ((WindowManager.LayoutParams) ball.getLayoutParams()).x);
        touch(ball, MotionEvent.ACTION_UP, width * 3 / 4, 400);
        assertEquals(width, ((WindowManager.LayoutParams) ball.getLayoutParams()).x);

        // Pause hides the ball and resume shows it again, while logout removes its window
        // entirely.
        CyvaTixSDK.getInstance().wdonPause(activity);
        step();
        assertEquals(View.GONE, ball.getVisibility());
        CyvaTixSDK.getInstance().wdonResume(activity);
        step();
        assertEquals(View.VISIBLE, ball.getVisibility());
        CyvaTixSDK.getInstance().wdLogout();
        waitFor("onLogout");
        assertTrue(balls().isEmpty());
    }

    @Test
    public void redBagCentreTabsLoadFromTheStandIn() throws Exception {
        // A level-10 role on server 1 lets the red-bag tab load, and the default portrait
        // configuration gives MenuPortActivity.
        redBagLogin(false, null);
        enterGame("1", "10");
        FragmentActivity centre = openCentre();
        assertTrue(centre instanceof MenuPortActivity);
        // red bags, the first tab: the role; the new-player and two level bags, two pay and two limited ones
        assertEquals("勇者", ((TextView) shown(centre, "tv_game_name")).getText().toString());
        assertEquals(3, bagList(centre, LevelRedBagAdapter.class).getAdapter().getCount());
        assertEquals(2, bagList(centre, PayRedBagAdapter.class).getAdapter().getCount());
        shown(centre, "tv_lt_bag").performClick();
        step();
        assertEquals(2, bagList(centre, LtRedBagAdapter.class).getAdapter().getCount());
        // The rules text is the server's game.rule. The share dialog's URL is the server base,
        // then /share?u=, then the player's uid.
        shown(centre, "btn_act_rules").performClick();
        Dialog rules = menuDialog();
        assertEquals(game.rule, text(rules, "tv_activity_rules_content"));
        click(rules, "iv_close");
        shown(centre, "btn_share_game").performClick();
        assertEquals(server.baseUrl() + "/share?u=" + player.uid, text(menuDialog(), "tv_game_url"));
        // my account; redeeming before the real name opens the real-name page
        tab(centre, "rlt_my");
        myPageLoaded(centre);
        assertEquals("player9", ((TextView) shown(centre, "tv_account")).getText().toString());
        assertEquals("0.0元", ((TextView) shown(centre, "tv_money_num")).getText().toString());
        // Without a real name, redeem posts to the id_verification page instead of opening the
        // redeem dialog.
        shown(centre, "btn_redeem").performClick();
        step();
        assertTrue(PostShadow.url, PostShadow.url.endsWith("type=id_verification"));
        // gifts, ten a page: the second page comes at the end of the first
        tab(centre, "rlt_gift");
        ListView gifts = shown(centre, "lt_gift_list");
        // Gifts come ten to a page, and selecting the last row asks for the next page, so the
        // count grows from 10 to the 12 the server has.
        waitUntil(() -> gifts.getChildCount() > 0);
        assertEquals(10, gifts.getAdapter().getCount());
        gifts.setSelection(9);
        waitUntil(() -> gifts.getAdapter().getCount() > 10);
        assertEquals(12, gifts.getAdapter().getCount());
    }

    @Test
    @Config(qualifiers = "land")
    public void redBagTabNeedsARoleOnAnActivityServer() throws Exception {
        // The land qualifier gives MenuLandActivity. With no role entered, the tab shows the
        // prompt to enter a role. A role on server 2 gets the other prompt, though it still shows
        // its level and server name.
        redBagLogin(false, null);
        FragmentActivity centre = openCentre();
        assertTrue(centre instanceof MenuLandActivity);
        assertEquals("请进入角色后查看红包活动", ((TextView) shown(centre, "textView")).getText().toString());
        centre.finish();
        enterGame("2", "10");
        centre = openCentre();
        assertEquals("请进入最新区服后查看红包活动", ((TextView) shown(centre, "textView")).getText().toString());
        assertEquals("10级  S2", ((TextView) shown(centre, "tv_game_level")).getText().toString());
    }

    @Test
    public void claimingRedBags() throws Exception {
        redBagLogin(false, null);
        enterGame("1", "10");
        FragmentActivity centre = openCentre();
        ListView levels = bagList(centre, LevelRedBagAdapter.class);
        // the new-player bag (first row) is claimed
        Button first = levels.getChildAt(0).findViewById(id(centre, "btn_receive"));
        assertEquals("领取", first.getText().toString());
        first.performClick();
        waitUntil(() -> "已领取".equals(text(levels.getChildAt(2), "btn_receive")));
        assertTrue(player.claimed.contains(0));
        assertEquals(5.0, player.bonus.get(3), 0.001);
        // the level-10 bag is sold out before the claim reaches the stand-in
        game.rewards.get(0).stock = 0;
        Button level10 = levels.getChildAt(0).findViewById(id(centre, "btn_receive"));
        assertEquals("领取", level10.getText().toString());
        ShadowToast.reset();
        level10.performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("奖励已领完", toast());
        assertFalse(player.claimed.contains(1));
        tab(centre, "rlt_my");
        myPageLoaded(centre);
        assertEquals("5.0元", ((TextView) shown(centre, "tv_money_num")).getText().toString());
    }

    @Test
    public void redeemingABag() throws Exception {
        // Real name and a bound WeChat nick, with 5.0 already in bonus type 3, so redeem goes past
        // both checks.
        redBagLogin(true, "微信玩家");
        player.bonus.put(3, 5.0);
        enterGame("1", "10");
        FragmentActivity centre = openCentre();
        bagsLoaded(centre);
        tab(centre, "rlt_my");
        myPageLoaded(centre);
        assertEquals("微信玩家", ((TextView) shown(centre, "tv_wechat_name")).getText().toString());
        shown(centre, "btn_redeem").performClick();
        Dialog redeem = menuDialog();
        ViewGroup pager = redeem.findViewById(id(centre, "viewPager"));
        View level = null;
        // The redeem dialog's pager holds one page per quota, and the page whose balance reads
        // 5.0元 is the one used.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (text(pager.getChildAt(i), "tv_account_redeem").equals("5.0元")) level = pager.getChildAt(i);
        }
        AdapterView<?> amounts = level.findViewById(id(centre, "gv_red_bag_redeem"));
        amounts.performItemClick(null, 1, 1); // 5 yuan
        level.findViewById(id(centre, "btn_redeem")).performClick();
        // the first redeem asks to confirm the real name
        Dialog confirm = menuDialog();
        // The first redeem shows the real name for confirmation, and tv_forget opens a dialog
        // closed with btn_ok before btn_confirm accepts. The second redeem tap then gets 兑换成功,
        // empties bonus type 3 and shows 0.0元.
        assertEquals("真实姓名：张三", text(confirm, "tv_name"));
        click(confirm, "tv_forget");
        click(menuDialog(), "btn_ok");
        click(confirm, "btn_confirm");
        ShadowToast.reset();
        level.findViewById(id(centre, "btn_redeem")).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("兑换成功", toast());
        step();
        assertEquals(0.0, player.bonus.get(3), 0.001);
        assertEquals("0.0元", ((TextView) shown(centre, "tv_money_num")).getText().toString());
        // the withdrawal record
        shown(centre, "tv_red_bag_detail").performClick();
        // The detail dialog must list the one withdrawal record the redeem just made.
        ListView records = menuDialog().findViewById(id(centre, "lv_red_bag_detail"));
        waitUntil(() -> records.getAdapter() != null);
        assertEquals(1, records.getAdapter().getCount());
    }

    @Test
    public void redeemNeedsWechatAndAQuota() throws Exception {
        // A real name but no WeChat: redeem toasts and opens the bind dialog, whose six-character
        // code comes from the server.
        redBagLogin(true, null);
        FragmentActivity centre = openCentre();
        tab(centre, "rlt_my");
        // WeChat not bound: a toast, then the bind dialog with the stand-in's bind code
        shown(centre, "btn_redeem").performClick();
        assertEquals("请先绑定微信", toast());
        Dialog bind = menuDialog();
        waitUntil(() -> !text(bind, "tv_wechat_bind_num").isEmpty());
        assertEquals(6, text(bind, "tv_wechat_bind_num").length());
        // the player sends the code to the official account; closing the dialog reloads the page
        player.wechatNick = "微信玩家";
        click(bind, "iv_close");
        waitUntil(() -> !"微信：未绑定".equals(((TextView) shown(centre, "tv_wechat_name")).getText().toString()));
        assertEquals("微信玩家", ((TextView) shown(centre, "tv_wechat_name")).getText().toString());
        // no role has entered the game, so no red-bag quota has loaded
        shown(centre, "btn_redeem").performClick();
        assertEquals("无可提现金额，请进入游戏后重试", toast());
    }

    @Test
    public void myPageLinksAndSwitchAccount() throws Exception {
        redBagLogin(false, null);
        FragmentActivity centre = openCentre();
        tab(centre, "rlt_my");
        shown(centre, "btn_change_password").performClick();
        step();
        // Change password posts to type=pwd, the phone number opens BindingDialog, and the service
        // button gives the asserted toast.
        assertTrue(PostShadow.url, PostShadow.url.endsWith("type=pwd"));
        shown(centre, "tv_phone_num").performClick();
        waitForDialog(BindingDialog.class).dismiss();
        shown(centre, "btn_service").performClick();
        assertEquals("请安装QQ客户端", toast());
        // switching account ends the session: the game hears onLogout, the centre and the ball go
        shown(centre, "btn_switchAcc").performClick();
        ((AlertDialog) menuDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // The switch dialog's neutral button confirms the switch. The game hears onLogout, the
        // centre finishes and the ball's window is gone.
        waitFor("onLogout");
        assertTrue(centre.isFinishing());
        assertTrue(balls().isEmpty());
    }

    @Test
    public void aGiftCode() throws Exception {
        redBagLogin(false, null);
        FragmentActivity centre = openCentre();
        tab(centre, "rlt_gift");
        ListView gifts = shown(centre, "lt_gift_list");
        waitUntil(() -> gifts.getChildCount() > 0);
        // The first two gifts each open a dialog titled 礼包1 or 礼包2 with a 12-character code, and
        // copy puts that code on the clipboard and closes the dialog.
        for (int row = 0; row < 2; row++) {
            gifts.getChildAt(row).findViewById(id(centre, "btn_gift_receive")).performClick();
            Dialog gift = menuDialog();
            waitUntil(() -> !text(gift, "tv_gift_code").isEmpty());
            String code = text(gift, "tv_gift_code");
            assertEquals("礼包" + (row + 1), text(gift, "tv_gift_title"));
            assertEquals(6 * 2, code.length());
            click(gift, "btn_gift_copy");
            ClipboardManager cm = (ClipboardManager) centre.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(code, cm.getPrimaryClip().getItemAt(0).getText().toString());
            assertFalse(gift.isShowing());
        }
    }

    /** The popup windows on the game activity, in the order they were shown. */
    private List<View> popups() {
        // Keeps only PopupDecorView windows, the icon popup and its open menu popup, in the order
        // shown; so two windows means the menu is open.
        List<View> views = new ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews());
        views.removeIf(v -> !v.getClass().getName().endsWith("PopupDecorView"));
        return views;
    }

    private static void tap(View v) {
        // A down then up at one point with no move, which the float views take as a tap rather
        // than a drag.
        touch(v, MotionEvent.ACTION_DOWN, 5, 400);
        touch(v, MotionEvent.ACTION_UP, 5, 400);
    }

    @Test
    public void floatIconMenuOpensOnTheFirstTapAfterItClosed() {
        login();
        // The first tap opens the menu popup. Idling six seconds lets the delayed shrink close it,
        // and the next single tap must open it again.
        FloatPopup icon = FloatPopup.getInstance();
        icon.show();
        View iconView = icon.getContentView().getRootView();
        tap(iconView);
        assertEquals(2, popups().size());
        // the delayed shrink closes the menu
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, popups().size());
        tap(iconView);
        assertEquals(2, popups().size());
        // so does a tap on one of its icons (decor view > background > icon row > user icon)
        ViewGroup row = (ViewGroup) ((ViewGroup) ((ViewGroup) popups().get(1)).getChildAt(0)).getChildAt(0);
        // Clicking the user icon closes the menu as well, and again one tap reopens it.
        row.getChildAt(0).performClick();
        assertEquals(1, popups().size());
        tap(iconView);
        assertEquals(2, popups().size());
    }

    @Test
    public void draggingTheRedBagBallOpensNoCentre() {
        redBagLogin(false, null);
        // A move between down and up makes a drag that starts nothing, while a down and up at one
        // point starts MenuPortActivity.
        View ball = balls().get(0);
        touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
        touch(ball, MotionEvent.ACTION_MOVE, 20, 20);
        touch(ball, MotionEvent.ACTION_UP, 20, 20);
        step();
        assertNull(shadowOf(activity).getNextStartedActivity());
        touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
        touch(ball, MotionEvent.ACTION_UP, 10, 10);
        step();
        assertEquals(MenuPortActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Runs the looper until the red-bag pages, built once the centre's data is in, show. */
    private static void bagsLoaded(FragmentActivity a) {
        // The pager stays empty until the centre's data arrives, so waiting for a first child
        // means the lists exist.
        waitUntil(() -> ((ViewGroup) shown(a, "viewPager")).getChildCount() > 0);
    }

    /** Runs the looper until the my page shows the balance the stand-in sent. */
    private static void myPageLoaded(FragmentActivity a) {
        waitUntil(() -> ((TextView) shown(a, "tv_money_num")).getText().toString().endsWith("元"));
    }

    /** The view of an adapter's row a, reused (as a list recycles it) for row b. */
    private static View reused(ListAdapter adapter, int a, int b) {
        // Builds row a's view and passes it as the convertView for row b, as a ListView recycles;
        // the returned view must then act for b only.
        return adapter.getView(b, adapter.getView(a, null, null), null);
    }

    /**
     * A pay bag, reward type 2, with the given id and gain state; states 2 and 0 are used below
     * for a claimable row and one not reached.
     */
    private static RedBagListBean payBag(int rewardId, int gainState) {
        RedBagListBean bag = new RedBagListBean();
        bag.setRewardId(rewardId);
        bag.setRewardType(2);
        bag.setGainState(gainState);
        return bag;
    }

    /**
     * A withdrawal record of 5 with the given isAllow and message; below, 2 goes with a failed
     * record and 0 with one under review.
     */
    private static RedMyBean record(int isAllow, String msg) {
        RedMyBean r = new RedMyBean();
        r.setWithdrawMoney("5");
        r.setIsAllow(isAllow);
        r.setMsg(msg);
        return r;
    }

    @Test
    public void aRecycledRowActsOnlyForItsOwnEntry() throws Exception {
        redBagLogin(false, null);
        enterGame("1", "20");
        FragmentActivity centre = openCentre();
        ShadowToast.reset();
        // level: the claimable new-player row's view shows the level-30 bag (待完成)
        Button button = reused(bagList(centre, LevelRedBagAdapter.class).getAdapter(), 0, 2).findViewById(id(centre, "btn_receive"));
        assertEquals("待完成", button.getText().toString());
        button.performClick();
        // limited: the claimable level-20 row's view shows the pay-30 one
        shown(centre, "tv_lt_bag").performClick();
        step();
        reused(bagList(centre, LtRedBagAdapter.class).getAdapter(), 0, 1).findViewById(id(centre, "btn_receive")).performClick();
        // pay: a claimable row's view shows one not reached
        reused(new PayRedBagAdapter(centre, new ArrayList<>(List.of(payBag(11, 2), payBag(12, 0)))), 0, 1)
                .findViewById(id(centre, "btn_receive")).performClick();
        // withdrawal records: a failed record's view shows one under review
        reused(new RedDeatilsBagAdapter(centre, List.of(record(2, "审核未通过"), record(0, "审核中"))), 0, 1)
                .findViewById(id(centre, "tv_red_bag_state")).performClick();
        // None of the four clicks on recycled views may act for their earlier entry: no claim on
        // the server, no toast, and no dialog left showing.
        settle();
        assertTrue(player.claimed.isEmpty());
        assertEquals(0, ShadowToast.shownToastCount());
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest == null || !latest.isShowing());
    }

    @Test
    public void redeemWithAnEmptyLevelQuota() throws Exception {
        // An empty level quota list must give the level page's amount grid no items, while the pay
        // page still offers its three.
        game.levelQuota = "[]";
        redBagLogin(true, "微信玩家");
        enterGame("1", "10");
        FragmentActivity centre = openCentre();
        bagsLoaded(centre);
        tab(centre, "rlt_my");
        myPageLoaded(centre);
        shown(centre, "btn_redeem").performClick();
        ViewGroup pager = menuDialog().findViewById(id(centre, "viewPager"));
        List<Integer> counts = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            AdapterView<?> amounts = pager.getChildAt(i).findViewById(id(centre, "gv_red_bag_redeem"));
            counts.add(amounts.getAdapter().getCount());
        }
        // the level page offers no amount, the pay page its three
        assertTrue(counts.toString(), counts.contains(0) && counts.contains(3));
    }

    @Test
    public void aGiftCodeTheServerRefuses() throws Exception {
        redBagLogin(false, null);
        FragmentActivity centre = openCentre();
        tab(centre, "rlt_gift");
        ListView gifts = shown(centre, "lt_gift_list");
        waitUntil(() -> gifts.getChildCount() > 0);
        // Removing the first gift on the server after the list has loaded makes its claim fail
        // with 礼包不存在, and no gift dialog is left showing.
        game.gifts.remove(0);
        ShadowToast.reset();
        gifts.getChildAt(0).findViewById(id(centre, "btn_gift_receive")).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("礼包不存在", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
