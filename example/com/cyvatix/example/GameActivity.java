/*
 * Drives a short game session through the SDK singleton. onCreate registers a listener and then
 * starts initialisation, and the listener chains the remaining steps: onInit requests login, and
 * onLoginResult submits role data and starts a purchase. Every callback only logs its arguments
 * and puts them in one centred TextView, so the screen shows the latest event. Lifecycle hooks and
 * permission results are handed on to the SDK with this Activity.
 */
package com.cyvatix.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.cyvatix.mergeSdk.CyvaTixListener;
import com.cyvatix.mergeSdk.CyvaTixSDK;
import com.cyvatix.mergeSdk.merge.param.PayParams;
import com.cyvatix.mergeSdk.merge.param.UserExtraData;
import com.cyvatix.mergeSdk.merge.verify.SDKToken;

/**
 * The example game's own Activity: the one that the manifest's meta-data GAME_ACTIVITY names,
 * started by the SDK's splash once privacy is agreed. It sets the SDK listener and initialises,
 * logs in once the SDK is ready, then enters the game with a role and buys a product.
 */
public class GameActivity extends Activity {
    public static final String TAG = "GameActivity";
    /** the game's merge-layer id and key (the backend stand-in registers the same pair) */
    public static final String GAME_CODE = "1001";
    public static final String APP_KEY = "example-app-key";

    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = new TextView(this);
        status.setGravity(Gravity.CENTER);
        setContentView(status);
        show("game started");

        // The listener is set first, and the initialisation call at the end of onCreate reports
        // through it.
        CyvaTixSDK.getInstance().wdSetSdkListener(new CyvaTixListener() {
            @Override
            public void onResult(int code, String msg) {
                show("onResult " + code + " " + msg);
            }

            @Override
            public void onInit() {
                show("onInit");
                // Login is requested only from onInit, so it never starts before the SDK reports
                // that it is ready.
                CyvaTixSDK.getInstance().wdLogin();
            }

            @Override
            public void onLoginResult(SDKToken token) {
                show("onLoginResult " + token);
                // Role data and the purchase follow each login result, so a second login result
                // would submit and pay again.
                enterGameAndBuy();
            }

            @Override
            public void onLogout() {
                show("onLogout");
            }

            @Override
            public void onPayResult(String orderID) {
                show("onPayResult " + orderID);
            }

            @Override
            public void onIDVerification() {
                show("onIDVerification");
            }
        });
        // GAME_CODE and APP_KEY identify the game to the merge layer; StartExample registers the
        // same pair with its server before this runs.
        CyvaTixSDK.getInstance().wdInital(this, true, GAME_CODE, APP_KEY);
    }

    /** The player's role enters the game, then buys the first product. */
    private void enterGameAndBuy() {
        // The role is submitted before the purchase, using the same server and role values that
        // the PayParams below repeat.
        UserExtraData role = new UserExtraData();
        role.setDataType("3");
        role.setServerID("1");
        role.setServerName("S1");
        role.setRoleID("10001");
        role.setRoleName("hero");
        role.setRoleLevel("1");
        role.setPayLevel("0");
        CyvaTixSDK.getInstance().wdSubmitExtraData(role);

        // Price 6 with buy number 1 describes one "gem_60" item; the values are passed to wdPay
        // exactly as set here.
        PayParams pay = new PayParams();
        pay.setRatio(10);
        pay.setPrice(6);
        pay.setBuyNum(1);
        pay.setProductID("gem_60");
        pay.setProductName("60 gems");
        pay.setRoleID("10001");
        pay.setRoleName("hero");
        pay.setRoleLevel("1");
        pay.setServerID("1");
        pay.setServerName("S1");
        CyvaTixSDK.getInstance().wdPay(pay, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle hook calls super first and then hands this Activity to the SDK.
        CyvaTixSDK.getInstance().wdonResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CyvaTixSDK.getInstance().wdonPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CyvaTixSDK.getInstance().wdonDestroy(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant results are passed on so that the SDK sees the outcome of requests made through
        // this Activity.
        CyvaTixSDK.getInstance().wdonRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Logs under TAG and replaces the on-screen text. StartExample reads these log lines by TAG to
     * print progress and to decide when to stop.
     */
    private void show(String line) {
        Log.i(TAG, line);
        status.setText(line);
    }
}
