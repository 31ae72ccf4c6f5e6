/*
 * Shows a full-screen splash image chosen by screen orientation, then either starts the game at
 * once or waits for the privacy dialog. PrivacyDialog.isPrivacyShown holds the saved consent. When
 * it is true, the game Activity named in meta-data starts and the splash finishes. When it is
 * false, the dialog is shown and the same check runs again when it is dismissed.
 */
package com.cyvatix.splash;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.cyvatix.mergeSdk.merge.SDKTools;
import com.cyvatix.splash.dialog.PrivacyDialog;

/**
 * 启动页：按屏幕方向显示闪屏图；首次启动先弹隐私协议，同意后（或以前已同意）
 * 打开 meta-data GAME_ACTIVITY 指定的游戏 Activity，然后关闭自己。
 */
public class SplashActivity extends Activity {
    public static final String GAME_ACTIVITY = "GAME_ACTIVITY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageView splash = new ImageView(this);
        splash.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Landscape picks sdk_splash_landscape; every other orientation value, including
        // undefined, picks the portrait image.
        String image = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? "sdk_splash_landscape" : "sdk_splash_portrait";
        // The drawable is looked up by name in the running package at run time, not through a
        // compiled resource ID.
        splash.setImageResource(getResources().getIdentifier(image, "drawable", getPackageName()));
        setContentView(splash);

        final PrivacyDialog privacyDialog = new PrivacyDialog(this);
        if (privacyDialog.isPrivacyShown()) {
            startGame();
            return;
        }
        // 不同意时对话框也会关闭，此时由 PrivacyExitDialog 接手，所以只在已同意时继续
        privacyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (privacyDialog.isPrivacyShown()) {
                    startGame();
                }
            }
        });
        privacyDialog.show();
    }

    private void startGame() {
        String gameActivity = SDKTools.getMetaData(this, GAME_ACTIVITY);
        if (TextUtils.isEmpty(gameActivity)) {
            Log.e("SplashActivity", "meta-data " + GAME_ACTIVITY + " is not set");
        } else {
            Intent intent = new Intent();
            intent.setClassName(this, gameActivity);
            startActivity(intent);
        }
        // finish runs in both branches, so the splash closes whether or not a game Activity was
        // started.
        finish();
    }
}
