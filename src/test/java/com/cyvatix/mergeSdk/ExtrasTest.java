/*
 * Drives the merge SDK's extra features end to end under Robolectric. It covers reward video with
 * and without the IMPLEMENTATION_AD meta-data, the OAID read back after the application starts,
 * and the registration screen with the GDT actions it records. It also covers a share plugin
 * loaded from a game's own plugin_config.xml, and the merge layer's handlers for the server's ad
 * reply, which are built by reflection and fed replies directly. Each test records what the game
 * hears in the inherited events list; after initSdk that list starts with onInit.
 */
package com.cyvatix.mergeSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.res.AssetManager;
import android.provider.Settings;

import com.cyvatix.SdkTestBase;
import com.cyvatix.mergeSdk.merge.IShare;
import com.cyvatix.mergeSdk.merge.absSDK;
import com.cyvatix.mergeSdk.merge.param.ShareParams;
import com.cyvatix.mergeSdk.merge.plugin.impl.ad.CommonVideoAdCallback;
import com.cyvatix.mergeSdk.merge.plugin.impl.ad.CpConcernedADListener;
import com.cyvatix.mergeSdk.merge.utils.RequestCallback;
import com.cyvatix.sdk.inner.ui.login.BindingTipDialog;
import com.cyvatix.sdk.inner.ui.login.RegDialog;
import com.qq.gdt.action.GDTAction;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Reward video, OAID, share, custom login and the ad-tracking events. */
public class ExtrasTest extends SdkTestBase {

    /** What the game's reward-video callback hears. */
    private final CommonVideoAdCallback ad = new CommonVideoAdCallback() {
        // Each callback appends a short label, with the code where there is one, so a test can
        // assert the exact order of ad events; a load failure with code 1 becomes "ad failed 1".
        @Override public void onAdFailedToLoad(int code, String msg) { events.add("ad failed " + code); }
        @Override public void onAdOpened() { events.add("ad opened"); }
        @Override public void onAdClosed() { events.add("ad closed"); }
        @Override public void onAdRewarded() { events.add("ad rewarded"); }
        @Override public void onAdClicked() { events.add("ad clicked"); }
        @Override public void onError(int code, String msg) { events.add("ad error " + code); }
    };

    @Test
    public void rewardVideoIsOpenedRewardedAndClosed() {
        putMetaData("IMPLEMENTATION_AD", true);
        initSdk();
        CyvaTixSDK.getInstance().wdShowReWardVideo(activity, "placement-1", ad);
        // The first entry is the onInit from initSdk, so only the open, reward and close order of
        // the ad is compared.
        assertEquals(List.of("ad opened", "ad rewarded", "ad closed"), events.subList(1, events.size()));
    }

    @Test
    public void rewardVideoFailureReachesTheGameAndNoAdWithoutTheMetaData() throws Exception {
        initSdk();
        // Without IMPLEMENTATION_AD the call reaches no ad callback at all, so the list still
        // holds only onInit.
        CyvaTixSDK.getInstance().wdShowReWardVideo(activity, "placement-1", ad);
        assertEquals(List.of("onInit"), events);

        putMetaData("IMPLEMENTATION_AD", true);
        // After a restart with the meta-data set, the activity is finished before the call, and
        // the game must hear the load failure with code 1 and no reward.
        restartGame();
        activity.finish();
        CyvaTixSDK.getInstance().wdShowReWardVideo(activity, "placement-1", ad);
        assertTrue(events.contains("ad failed 1"));
        assertFalse(events.contains("ad rewarded"));
    }

    @Test
    public void wdGetOaidGivesTheIdLookedUpAtApplicationStart() {
        Application app = RuntimeEnvironment.getApplication();
        // The static oaid is cleared before onCreate so the non-empty value checked below cannot
        // be one left over from an earlier test's application start.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        CyvaTixApplication.oaid = null;
        app.onCreate();
        String oaid = CyvaTixSDK.getInstance().wdGetOaid();
        assertNotNull(oaid);
        assertFalse(oaid.isEmpty());
    }

    @Test
    public void customLoginOpensThatScreenAndGdtHearsTheRegisterAndLogin() {
        // The set id and secret must be in the meta-data before the application's onCreate, which
        // the test expects to record INIT. ACTIONS is cleared first so the three entries counted
        // below come only from this run.
        putMetaData("GDTActionSetId", "1100");
        putMetaData("GDTSecretKey", "gdt-secret");
        GDTAction.ACTIONS.clear();
        RuntimeEnvironment.getApplication().onCreate();
        initSdk();
        // Passing "REG" opens RegDialog instead of the account login dialog.
        CyvaTixSDK.getInstance().wdLogin("REG");
        RegDialog reg = waitForDialog(RegDialog.class);
        type(reg, "com_hg6kw_et_register_acc", "newbie1");
        type(reg, "com_hg6kw_et_register_pass", "pass1234");
        click(reg, "com_hg6kw_iv_register_register");
        // Registration is followed by a binding tip, and choosing to ignore it lets the login
        // finish with onLoginResult.
        click(waitForDialog(BindingTipDialog.class), "com_hg6kw_bt_bind_tip_ignore_now");
        waitFor("onLoginResult");
        List<String> actions = new ArrayList<>(GDTAction.ACTIONS);
        // There must be exactly INIT with the set id, REGISTER, then LOGIN, and the user id GDT
        // holds must be the new account's uid on the server.
        assertEquals(3, actions.size());
        assertTrue(actions.get(0).startsWith("INIT 1100"));
        assertTrue(actions.get(1).startsWith("REGISTER "));
        assertTrue(actions.get(2).startsWith("LOGIN "));
        assertEquals(String.valueOf(server.account("newbie1").uid), GDTAction.getUserUniqueId());
    }

    /** A game's share plugin, named in its plugin_config.xml as type 4. */
    public static class RecordingShare implements IShare {
        /**
         * The list is static because the SDK creates the plugin itself from the class name in
         * plugin_config.xml, so the test never holds the instance; it is cleared before the share
         * test runs.
         */
        static final List<ShareParams> SHARED = new ArrayList<>();

        /**
         * Takes the activity and ignores it, since the plugin keeps no state besides SHARED.
         */
        public RecordingShare(Activity activity) {
        }

        @Override
        public void share(ShareParams params) {
            SHARED.add(params);
        }
    }

    /** A game whose own assets name RecordingShare as its share plugin. */
    public static class ShareGame extends Activity {
        /**
         * The field is static and set before startInit, because the activity instance is created
         * by Robolectric, not by the test.
         */
        static AssetManager assets;

        @Override
        public AssetManager getAssets() {
            return assets;
        }
    }

    @Test
    public void wdShareHandsTheParamsToTheConfiguredPlugin() throws Exception {
        // Builds a temporary zip laid out like an APK's assets folder. It holds a copy of the test
        // app's developer_config.properties and a plugin_config.xml naming the 6kwan user plugin
        // as type 1, the pay plugin as type 2 and RecordingShare as type 4.
        File apk = File.createTempFile("game-assets", ".zip");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
             InputStream dev = RuntimeEnvironment.getApplication().getAssets().open("developer_config.properties")) {
            zip.putNextEntry(new ZipEntry("assets/developer_config.properties"));
            dev.transferTo(zip);
            zip.putNextEntry(new ZipEntry("assets/plugin_config.xml"));
            zip.write(("<plugins><plugin name=\"com.cyvatix.mergeSdk.merge.impl.Channel_6kwanUser\" type=\"1\"/>"
                    + "<plugin name=\"com.cyvatix.mergeSdk.merge.impl.Channel_6kwanPay\" type=\"2\"/>"
                    + "<plugin name=\"" + RecordingShare.class.getName() + "\" type=\"4\"/></plugins>")
                    .getBytes(StandardCharsets.UTF_8));
        }
        // AssetManager's constructor and addAssetPath are reached by reflection so the zip becomes
        // an asset source. ShareGame returns it from getAssets, so the SDK reads these two files
        // instead of the test app's.
        AssetManager assets = AssetManager.class.getConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
        ShareGame.assets = assets;
        RecordingShare.SHARED.clear();

        // Sharing is tried only after init and an account login, and step lets the looper run
        // before SHARED is checked.
        startInit(ShareGame.class, GAME_CODE);
        waitFor("onInit");
        logIn("player1", "secret1");
        ShareParams params = new ShareParams();
        CyvaTixSDK.getInstance().wdShare(params);
        step();
        assertEquals(1, RecordingShare.SHARED.size());
        // assertSame requires the plugin to receive the game's very ShareParams object, not an
        // equal one.
        assertSame(params, RecordingShare.SHARED.get(0));
    }

    @Test
    public void serverPickedAdRewardsOnceAndAReplyWithoutAnAdReachesTheGame() throws Exception {
        putMetaData("IMPLEMENTATION_AD", true);
        initSdk();
        CpConcernedADListener concerned = new CpConcernedADListener() {
            @Override public void onAdRewarded() { events.add("ad rewarded"); }
            @Override public void onError(int code, String msg) { events.add("ad error " + code); }
        };
        // The first reply names a channel and source for request-1 and must end in exactly one
        // reward. The empty data map in the next two replies reaches the game as error -1 on the
        // concerned listener and as load failure -1 on the reward-video callback, in that order.
        adReply("ConcernedAdRequestCallback", CpConcernedADListener.class, concerned)
                .onRequestFinished("", "{\"data\":{\"request-1\":{\"channel\":\"6kw\",\"source\":\"source-1\"}}}");
        adReply("ConcernedAdRequestCallback", CpConcernedADListener.class, concerned).onRequestFinished("", "{\"data\":{}}");
        adReply("RewardVideoRequestCallback", CommonVideoAdCallback.class, ad).onRequestFinished("", "{\"data\":{}}");
        assertEquals(List.of("ad rewarded", "ad error -1", "ad failed -1"), events.subList(1, events.size()));
    }

    /** The merge layer's handler of the server's ad reply, for the game's callback. */
    @SuppressWarnings("unchecked")
    private RequestCallback<String> adReply(String name, Class<?> callbackType, Object callback) throws Exception {
        // Each handler is looked up by its simple name in the merge package through the
        // constructor taking the SDK, the activity and the callback type. It is made accessible so
        // a non-public class can be built, and the cast treats every handler as a
        // RequestCallback<String>.
        Constructor<?> handler = Class.forName("com.cyvatix.mergeSdk.merge." + name)
                .getDeclaredConstructor(absSDK.class, Activity.class, callbackType);
        handler.setAccessible(true);
        return (RequestCallback<String>) handler.newInstance(absSDK.getInstance(), activity, callback);
    }
}
