package com.cyvatix.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.cyvatix.mergeSdk.CyvaTixListener;
import com.cyvatix.mergeSdk.CyvaTixSDK;
import com.cyvatix.mergeSdk.merge.verify.SDKToken;

/**
 * The example game's own Activity: the one that the manifest's meta-data GAME_ACTIVITY names,
 * started by the SDK's splash once privacy is agreed. It sets the SDK listener and initialises.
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

        CyvaTixSDK.getInstance().wdSetSdkListener(new CyvaTixListener() {
            @Override
            public void onResult(int code, String msg) {
                show("onResult " + code + " " + msg);
            }

            @Override
            public void onInit() {
                show("onInit");
            }

            @Override
            public void onLoginResult(SDKToken token) {
                show("onLoginResult " + token);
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
        CyvaTixSDK.getInstance().wdInital(this, true, GAME_CODE, APP_KEY);
    }

    private void show(String line) {
        Log.i(TAG, line);
        status.setText(line);
    }
}
