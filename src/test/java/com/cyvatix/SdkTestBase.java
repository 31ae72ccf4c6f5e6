package com.cyvatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyvatix.mergeSdk.CyvaTixListener;
import com.cyvatix.mergeSdk.CyvaTixSDK;
import com.cyvatix.mergeSdk.merge.Constants;
import com.cyvatix.mergeSdk.merge.absSDK;
import com.cyvatix.mergeSdk.merge.param.UserExtraData;
import com.cyvatix.mergeSdk.merge.verify.SDKToken;
import com.cyvatix.sdk.inner.base.BaseInfo;
import com.cyvatix.sdk.inner.ui.login.BindingTipDialog;
import com.cyvatix.sdk.inner.ui.login.LoginDialog;
import com.cyvatix.stub.server.Store;
import com.cyvatix.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

/**
 * Shared set-up for the job tests: the backend stand-in on a free local port with the game
 * registered, the SDK's singletons reset, a game Activity, and a listener that records what the
 * game hears ("onInit", "onLoginResult <userID>", "onResult <code> <msg>", ...).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected static final String GAME_CODE = "1001";
    protected static final String APP_KEY = "example-app-key";

    protected StubServer server;
    protected Store.Game game;
    protected Activity activity;
    protected final List<String> events = Collections.synchronizedList(new ArrayList<>());
    protected SDKToken token;

    protected final CyvaTixListener listener = new CyvaTixListener() {
        @Override public void onResult(int code, String msg) { events.add("onResult " + code + " " + msg); }
        @Override public void onInit() { events.add("onInit"); }
        @Override public void onLoginResult(SDKToken t) { token = t; events.add("onLoginResult " + t.getUserID()); }
        @Override public void onLogout() { events.add("onLogout"); }
        @Override public void onPayResult(String orderID) { events.add("onPayResult " + orderID); }
        @Override public void onIDVerification() { events.add("onIDVerification"); }
    };

    @Before
    public void startBackend() throws Exception {
        resetSdkStatics();
        server = new StubServer();
        System.setProperty("cyvatix.server", server.start(0));
        game = server.addGame(GAME_CODE, APP_KEY, "200", "inner-key", "pay-key");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void stopBackend() {
        if (Constants.timer != null) Constants.timer.cancel();
        System.clearProperty("cyvatix.server");
        server.stop();
    }

    /**
     * A login's heartbeat task sleeps 60 s inside its timer thread before it sends; cancelling the
     * timer does not stop a task already running, so it would reach a later test's SDK (and tell
     * that game onResult -40). The test's timer threads end with it.
     */
    @After
    @SuppressWarnings("deprecation")
    public void endTimerThreads() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("Timer-")) {
                try {
                    t.stop();
                } catch (UnsupportedOperationException e) {
                    // JDK 20+: no way to end it
                }
            }
        }
    }

    /** The game's own start: its Activity, its listener, then wdInital, until onInit. */
    protected void initSdk() {
        startInit(Activity.class, GAME_CODE);
        waitFor("onInit");
    }

    /** The game's start without waiting for onInit: an Activity of that class, its listener, then wdInital. */
    protected void startInit(Class<? extends Activity> type, String gameCode) {
        activity = Robolectric.buildActivity(type).setup().get();
        CyvaTixSDK.getInstance().wdSetSdkListener(listener);
        CyvaTixSDK.getInstance().wdInital(activity, true, gameCode, APP_KEY);
    }

    /** Runs the main looper (advancing its clock) until an event starting with prefix is heard. */
    protected String waitFor(String prefix) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            synchronized (events) {
                for (String e : events) if (e.startsWith(prefix)) return e;
            }
            step();
        }
        fail("never heard " + prefix + "; heard " + events);
        return null;
    }

    /** Runs the main looper until a dialog of the given class shows. */
    @SuppressWarnings("unchecked")
    protected <T extends Dialog> T waitForDialog(Class<T> type) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            Dialog d = ShadowDialog.getLatestDialog();
            if (type.isInstance(d) && d.isShowing()) return (T) d;
            step();
        }
        fail("no " + type.getSimpleName() + " showed; latest " + ShadowDialog.getLatestDialog() + ", heard " + events);
        return null;
    }

    /** Lets background threads work, then runs what they posted to the main looper. */
    protected static void step() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    /** Steps the looper a while, so that a late or repeated callback would be heard. */
    protected static void settle() {
        for (int i = 0; i < 20; i++) step();
    }

    /** How many of the events heard start with prefix. */
    protected long count(String prefix) {
        synchronized (events) {
            return events.stream().filter(e -> e.startsWith(prefix)).count();
        }
    }

    protected static int id(Context c, String idName) {
        return c.getResources().getIdentifier(idName, "id", c.getPackageName());
    }

    protected static <V extends View> V view(Dialog dialog, String idName) {
        V v = dialog.findViewById(id(dialog.getContext(), idName));
        assertNotNull("no view " + idName + " in " + dialog.getClass().getSimpleName(), v);
        return v;
    }

    protected static String text(Dialog dialog, String idName) {
        return ((TextView) view(dialog, idName)).getText().toString();
    }

    protected static void click(Dialog dialog, String idName) {
        view(dialog, idName).performClick();
    }

    protected static void type(Dialog dialog, String idName, String text) {
        ((TextView) view(dialog, idName)).setText(text);
    }

    /**
     * The game starts again in a new process: the SDK's statics go, what it saved on the device
     * (preferences, databases) stays; then the game's own start (initSdk) with no events heard yet.
     */
    protected void restartGame() throws Exception {
        resetSdkStatics();
        events.clear();
        initSdk();
    }

    /** Sets a boolean meta-data of the game's manifest application, as the SDK reads it (PluginFactory.getMetaData). */
    protected static void putMetaData(String key, boolean value) {
        metaData().putBoolean(key, value);
    }

    protected static void putMetaData(String key, String value) {
        metaData().putString(key, value);
    }

    private static android.os.Bundle metaData() {
        android.content.pm.ApplicationInfo app = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo;
        if (app.metaData == null) app.metaData = new android.os.Bundle();
        return app.metaData;
    }

    /** The merge channel that developer_config names (absSDK.mergeChannel), as another game's config would. */
    protected static void setMergeChannel(String channel) throws Exception {
        Field f = absSDK.class.getDeclaredField("mergeChannel");
        f.setAccessible(true);
        f.set(absSDK.getInstance(), channel);
    }

    /** Role data as the game submits it (wdSubmitExtraData) for role r1 "勇者". */
    protected static UserExtraData role(String dataType, String serverId, String serverName, String level) {
        UserExtraData d = new UserExtraData();
        d.setDataType(dataType);
        d.setServerID(serverId);
        d.setServerName(serverName);
        d.setRoleID("r1");
        d.setRoleName("勇者");
        d.setRoleLevel(level);
        d.setPayLevel("0");
        return d;
    }

    /** The game's wdLogin, until the inner account form (LoginDialog) shows. */
    protected LoginDialog loginForm() {
        CyvaTixSDK.getInstance().wdLogin();
        return waitForDialog(LoginDialog.class);
    }

    /** Types an account into the inner account form and presses its login button. */
    protected static LoginDialog submitLogin(LoginDialog form, String user, String pass) {
        type(form, "com_hg6kw_et_login_acc_acc", user);
        type(form, "com_hg6kw_et_login_acc_pass", pass);
        click(form, "com_hg6kw_iv_login_acc_login");
        return form;
    }

    /** wdLogin, then the account form filled and its login button pressed (no further). */
    protected LoginDialog signIn(String user, String pass) {
        return submitLogin(loginForm(), user, pass);
    }

    /**
     * After the account form was pressed: the bind tip (shown to an account with no phone) ignored
     * for now, then the first login the game hears must be this account's.
     */
    protected void awaitLogin(Store.Account a) {
        if (a.phone.isEmpty()) click(waitForDialog(BindingTipDialog.class), "com_hg6kw_bt_bind_tip_ignore_now");
        assertEquals("onLoginResult " + a.uid, waitFor("onLoginResult"));
    }

    /** A stand-in account logged in through the account form until the game hears its onLoginResult. */
    protected void logIn(Store.Account a) {
        signIn(a.username, a.password);
        awaitLogin(a);
    }

    /** As logIn(Account), for a new account of the stand-in. */
    protected Store.Account logIn(String user, String pass) {
        Store.Account a = server.addAccount(user, pass);
        logIn(a);
        return a;
    }

    /** With meta-data game_emergency: wdLogin, then the merge login form filled and its enter button pressed. */
    protected void mergeSignIn(String user, String pass) {
        CyvaTixSDK.getInstance().wdLogin();
        Dialog form = waitForDialog(com.cyvatix.mergeSdk.merge.login.LoginDialog.class);
        type(form, "com_hg6kw_merge_sdk_login_et_account", user);
        type(form, "com_hg6kw_merge_sdk_login_et_password", pass);
        click(form, "com_hg6kw_merge_sdk_login_enter");
    }

    /**
     * The SDK keeps its state in singletons and statics, which live on between tests in one
     * Robolectric sandbox; each test starts from none of it.
     */
    private static void resetSdkStatics() throws Exception {
        Path classes = Paths.get("target", "classes", "com", "cyvatix");
        List<Path> files = new ArrayList<>();
        try (Stream<Path> s = Files.walk(classes)) {
            s.filter(p -> p.toString().endsWith(".class")).forEach(files::add);
        }
        ClassLoader loader = SdkTestBase.class.getClassLoader();
        for (Path p : files) {
            String name = "com.cyvatix." + classes.relativize(p).toString()
                    .replace(File.separatorChar, '.').replaceAll("\\.class$", "");
            Class<?> c = Class.forName(name, false, loader);
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                Class<?> t = f.getType();
                if (!Modifier.isStatic(m) || Modifier.isFinal(m) || t.isPrimitive()) continue;
                if (t.getName().startsWith("com.cyvatix.") || Dialog.class.isAssignableFrom(t)
                        || Handler.class.isAssignableFrom(t) || Context.class.isAssignableFrom(t)
                        || t == java.util.Timer.class || t == java.util.TimerTask.class) {
                    f.setAccessible(true);
                    Object old = f.get(null);
                    if (old instanceof java.util.Timer) ((java.util.Timer) old).cancel();
                    f.set(null, null);
                }
            }
        }
        com.cyvatix.mergeSdk.merge.impl.Channel_6kwanSDK.isLogin = false;
        BaseInfo.gAppId = BaseInfo.gAppKey = BaseInfo.UUID = BaseInfo.androidId = BaseInfo.gSessionId = null;
        BaseInfo.loginList = new ArrayList<>();
        BaseInfo.logoState = "";
    }

    /** Runs the main looper until the condition holds (what a background request brought has shown). */
    protected static void waitUntil(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("the condition never held");
            step();
        }
    }
}
