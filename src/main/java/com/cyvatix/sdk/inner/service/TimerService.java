/*
 * Counts down, once per second, to the end time of the logged-in user's activity and writes the
 * remaining milliseconds into the shared LoginResult. That LoginResult is read from
 * BaseInfo.loginResult when the service object is built, so it must be set before the service
 * starts. Each start command parses activityTime again and replaces any running timer, and
 * destroying the service cancels it.
 */
package com.cyvatix.sdk.inner.service;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

import com.cyvatix.sdk.inner.base.BaseInfo;
import com.cyvatix.sdk.inner.base.LoginResult;
import com.cyvatix.sdk.inner.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TimerService extends Service {
    public static final int TIMER = 200;
    private CountDownTimer countDownTimer;
    private LoginResult loginResult;
    private String timeStr;

    public TimerService() {
        // Captured once here, so a later reassignment of BaseInfo.loginResult is not seen by this
        // instance.
        loginResult = BaseInfo.loginResult;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("6kwan", "TimerService onStartCommand:" + loginResult);
        String activityTime = loginResult.getActivityTime();
        int left = 0;
        try {
            // Malformed JSON or a missing etime throws JSONException, and left falls back to 0.
            JSONObject jsonObject = new JSONObject(activityTime);
            jsonObject.getInt("stime");
            int etime = jsonObject.getInt("etime");
            // seconds remaining until the activity ends
            left = (int) (etime - (System.currentTimeMillis() / 1000));
        } catch (JSONException e) {
            e.printStackTrace();
            left = 0;
        }


        // With etime 3600 s after now, left is 3600 and this runs 3,600,000 ms. With left at or
        // below 0 the timer finishes at once and reTime is not set.
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = new CountDownTimer(left * 1000L, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtil.d("countDownTimer");
                LogUtil.d("millisUntilFinished:" + millisUntilFinished);
                // reTime receives the remaining milliseconds, which fall by about 1000 per tick.
                loginResult.setReTime(millisUntilFinished);
            }

            // onFinish does nothing, so reTime keeps the value from the last tick.
            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d("TimerService onDestroy");
        countDownTimer.cancel();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }
}
