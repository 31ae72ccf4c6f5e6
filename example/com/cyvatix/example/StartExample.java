/*
 * Runs the example app end to end in a Robolectric test. It starts a local StubServer, points the
 * SDK at it through a system property, launches the SDK's SplashActivity, agrees the privacy
 * dialog if one is showing, and then builds the Activity that the splash started. A polling loop
 * advances the main looper, echoes the game's log lines and plays each new SDK dialog through
 * play. The loop ends when a pay or result callback is logged, or after 30 seconds. Progress is
 * printed to standard output rather than asserted.
 */
package com.cyvatix.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyvatix.mergeSdk.SplashActivity;
import com.cyvatix.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

/**
 * Starts the example as a phone would, under Robolectric: the Application, the launcher
 * SplashActivity, the privacy dialog agreed, then the game's Activity, which initialises, logs in
 * (the runner plays the player on the SDK's screens) and pays. Prints each step.
 * Run: mvn -B -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    /** PayDialog builds its views in code; its confirm button has this id. */
    private static final int PAY_CONFIRM = 10;

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer();
        // start returns the base URL, which the next lines register with and hand to the SDK.
        String baseUrl = server.start(0);
        // Registers the game under the same code and key that GameActivity passes to wdInital, so
        // the init request matches an entry on the server.
        server.addGame(GameActivity.GAME_CODE, GameActivity.APP_KEY, "200", "inner-key", "pay-key");
        // The SDK is pointed at the server through this system property, which is set before any
        // Activity is built.
        System.setProperty("cyvatix.server", baseUrl);
        step("backend stand-in at " + baseUrl);

        Application app = RuntimeEnvironment.getApplication();
        step("application " + app.getClass().getName());
        // the player allows the phone-state permission that the SDK asks for
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        // setup() drives the Activity through create, start and resume. idle() then runs the work
        // posted to the main thread, so a privacy dialog, if any, is showing before the check
        // below.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        step("launcher " + splash.getClass().getName());

        // getLatestDialog can be null, or can return a dialog that is no longer showing, so both
        // cases fall through to the already-agreed branch.
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            step("privacy dialog shown: " + privacy.getClass().getName());
            privacy.findViewById(id(app, "com_hg6kw_bt_agree")).performClick();
            idle();
            step("privacy agreed");
        } else {
            step("privacy already agreed");
        }

        // The Intent the splash started is reused to build GameActivity, so any extras the splash
        // set reach it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        step("splash finishing=" + splash.isFinishing() + ", starts " + next.getComponent().getClassName());

        // The account is added just before the game starts, so the credentials typed on the login
        // screen exist on the server.
        server.addAccount("player01", "secret01");
        GameActivity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
        step("game activity " + game.getClass().getName() + " resumed");
        // shown counts the log lines already printed. handled is the last dialog played, so each
        // dialog is acted on only once.
        int shown = 0;
        Dialog handled = null;
        // Polls for up to 30000 ms of wall time. Each pass sleeps 50 ms of real time so that other
        // threads can run, then advances the main looper by 250 ms of simulated time.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(GameActivity.TAG);
            for (; shown < items.size(); shown++) {
                step("game: " + items.get(shown).msg);
            }
            String last = items.isEmpty() ? "" : items.get(items.size() - 1).msg;
            // Only the newest line is checked, so the loop ends once the latest game log is a pay
            // result or an onResult report.
            if (last.startsWith("onPayResult") || last.startsWith("onResult")) {
                break;
            }
            Dialog d = ShadowDialog.getLatestDialog();
            // A dialog of an unlisted type is still recorded as handled, but play only reports it
            // and does nothing else.
            if (d != handled && d != null && d.isShowing()) {
                handled = d;
                play(app, d);
            }
        }
        // Reached after either exit from the loop: a matching log line or the time limit.
        server.stop();
    }

    /** What the player does on each SDK screen: sign in, skip phone binding, pay with the first way. */
    private static void play(Application app, Dialog d) {
        // Screens are told apart by their simple class name.
        String screen = d.getClass().getSimpleName();
        step("screen " + screen);
        if (screen.equals("LoginDialog")) {
            ((TextView) d.findViewById(id(app, "com_hg6kw_et_login_acc_acc"))).setText("player01");
            ((TextView) d.findViewById(id(app, "com_hg6kw_et_login_acc_pass"))).setText("secret01");
            // Both fields are filled before the click, so the login action sees the typed account
            // and password.
            d.findViewById(id(app, "com_hg6kw_iv_login_acc_login")).performClick();
            step("player signs in as player01");
        } else if (screen.equals("BindingTipDialog")) {
            d.findViewById(id(app, "com_hg6kw_bt_bind_tip_ignore_now")).performClick();
            step("player skips phone binding");
        } else if (screen.equals("PayDialog")) {
            // PAY_CONFIRM is used directly as a view id instead of being looked up by name,
            // because the pay dialog builds its views in code.
            d.findViewById(PAY_CONFIRM).performClick();
            step("player pays with the first pay way");
        }
    }

    private static int id(Application app, String name) {
        // Resolves an id by name in the app's package; getIdentifier returns 0 when there is no
        // such name.
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private static void idle() {
        // Runs every task that is due on the main looper now, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void step(String what) {
        System.out.println("[example] " + what);
    }
}
