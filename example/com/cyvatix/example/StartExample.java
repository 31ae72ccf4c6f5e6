package com.cyvatix.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.cyvatix.mergeSdk.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the example as a phone would, under Robolectric: the Application, the launcher
 * SplashActivity, the privacy dialog agreed, then the game's Activity. Prints each step.
 * Run: mvn -B -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        // --- backend stand-in: start com.cyvatix.stub.server.StubServer here, register the game
        // (GameActivity.GAME_CODE / APP_KEY) and point the SDK at it with
        // System.setProperty("cyvatix.server", baseUrl); stop it at the end.

        Application app = RuntimeEnvironment.getApplication();
        step("application " + app.getClass().getName());

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        step("launcher " + splash.getClass().getName());

        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            step("privacy dialog shown: " + privacy.getClass().getName());
            privacy.findViewById(id(app, "com_hg6kw_bt_agree")).performClick();
            idle();
            step("privacy agreed");
        } else {
            step("privacy already agreed");
        }

        Intent next = shadowOf(splash).getNextStartedActivity();
        step("splash finishing=" + splash.isFinishing() + ", starts " + next.getComponent().getClassName());

        GameActivity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
        idle();
        step("game activity " + game.getClass().getName() + " resumed");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(GameActivity.TAG)) {
            step("game: " + item.msg);
        }
    }

    private static int id(Application app, String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void step(String what) {
        System.out.println("[example] " + what);
    }
}
