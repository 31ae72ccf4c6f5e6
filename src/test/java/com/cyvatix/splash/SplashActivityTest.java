/*
 * Runs SplashActivity under Robolectric and checks the privacy consent flow. Agreeing starts
 * GameActivity and finishes the splash; disagreeing shows an exit dialog whose return button
 * brings the privacy dialog back. A link in the privacy text opens the agreement dialog. The main
 * looper is idled after launch and after each click so that posted work runs before the asserts.
 * In secondStartGoesStraightToTheGame, the second launch shows no new dialog and starts the game.
 */
package com.cyvatix.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.cyvatix.example.GameActivity;
import com.cyvatix.sdk.FloatMenuTest;
import com.cyvatix.splash.dialog.AgreementDialog;
import com.cyvatix.splash.dialog.PrivacyDialog;
import com.cyvatix.splash.dialog.PrivacyExitDialog;
import com.cyvatix.splash.widget.PrivateDescScroll;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * setup runs the activity to resumed. idle then runs work posted during startup, so that any
     * dialog shown there is visible to ShadowDialog.
     */
    private com.cyvatix.mergeSdk.SplashActivity launch() {
        com.cyvatix.mergeSdk.SplashActivity activity =
                Robolectric.buildActivity(com.cyvatix.mergeSdk.SplashActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Dialog dialog, String idName) {
        // Ids are looked up by name in the app package. An unknown name gives 0, and the click
        // then fails on a null view.
        int id = dialog.getContext().getResources().getIdentifier(idName, "id", dialog.getContext().getPackageName());
        dialog.findViewById(id).performClick();
        idle();
    }

    private static void assertStartsGame(com.cyvatix.mergeSdk.SplashActivity splash) {
        // getNextStartedActivity removes the intent it returns, so a second call on the same
        // splash would get null.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void agreeingToPrivacyStartsTheGameActivity() {
        com.cyvatix.mergeSdk.SplashActivity splash = launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof PrivacyDialog);
        assertTrue(privacy.isShowing());
        // Nothing is started while the privacy dialog waits for an answer.
        assertNull(shadowOf(splash).getNextStartedActivity());

        click(privacy, "com_hg6kw_bt_agree");

        assertFalse(privacy.isShowing());
        assertStartsGame(splash);
    }

    @Test
    public void secondStartGoesStraightToTheGame() {
        launch();
        Dialog firstPrivacy = ShadowDialog.getLatestDialog();
        click(firstPrivacy, "com_hg6kw_bt_agree");

        com.cyvatix.mergeSdk.SplashActivity splash = launch();

        // The latest dialog is still the first launch's instance, so the second launch opened none
        // of its own before starting the game.
        assertTrue(ShadowDialog.getLatestDialog() == firstPrivacy);
        assertStartsGame(splash);
    }

    @Test
    public void disagreeShowsExitDialogAndReturnReopensPrivacy() {
        com.cyvatix.mergeSdk.SplashActivity splash = launch();
        Dialog privacy = ShadowDialog.getLatestDialog();

        click(privacy, "com_hg6kw_bt_disagree");

        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof PrivacyExitDialog);
        assertTrue(exit.isShowing());
        assertFalse(privacy.isShowing());
        TextView text = exit.findViewById(exit.getContext().getResources()
                .getIdentifier("com_hg6kw_text", "id", exit.getContext().getPackageName()));
        assertTrue(text.getText().toString().contains("《Sample平台用户协议》"));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // "return" (never the exit button: it calls System.exit)
        click(exit, "com_hg6kw_bt_agree");

        // The exit dialog's com_hg6kw_bt_agree button is its return button. It closes the exit
        // dialog and reshows the same privacy instance, and agreeing there still finishes the
        // flow.
        assertFalse(exit.isShowing());
        assertTrue(privacy.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        click(privacy, "com_hg6kw_bt_agree");
        assertStartsGame(splash);
    }

    @Test
    @Config(shadows = FloatMenuTest.PostShadow.class)
    public void agreementLinkInPrivacyTextOpensAgreementDialog() {
        // PostShadow.url is static, so it is reset before launch to keep a value from another test
        // out of the final check.
        FloatMenuTest.PostShadow.url = null;
        launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        PrivateDescScroll scroll = findScroll(privacy);
        // The scroll's first child is taken as the text view holding the links; if the child order
        // differs, the cast fails.
        TextView text = (TextView) scroll.getChildAt(0);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // Three links are expected, and index 1 is the one that opens the agreement dialog.
        assertEquals(3, links.length);

        // The span's onClick is called directly instead of touching the text. idle then lets the
        // dialog and the URL request run.
        links[1].onClick(text);
        idle();

        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof AgreementDialog);
        assertTrue(agreement.isShowing());
        assertTrue(privacy.isShowing());
        // The URL captured by PostShadow must start with the expected prefix. Passing it as the
        // message shows the actual value when the check fails.
        assertTrue(FloatMenuTest.PostShadow.url, FloatMenuTest.PostShadow.url.startsWith("https://sdk.sample.example/sdk_turn_url.php?type="));
    }

    /**
     * Walks the decor view tree breadth-first with a queue and returns the first PrivateDescScroll
     * found, so the one nearest the root wins. If none is found it fails the test.
     */
    private static PrivateDescScroll findScroll(Dialog dialog) {
        java.util.ArrayDeque<android.view.View> todo = new java.util.ArrayDeque<>();
        todo.add(dialog.getWindow().getDecorView());
        while (!todo.isEmpty()) {
            android.view.View v = todo.poll();
            if (v instanceof PrivateDescScroll) {
                return (PrivateDescScroll) v;
            }
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                    todo.add(((android.view.ViewGroup) v).getChildAt(i));
                }
            }
        }
        throw new AssertionError("no PrivateDescScroll in the privacy dialog");
    }
}
