/*
 * Handles the server response to a rewarded-video request made for a CpConcernedADListener. It
 * reads a request id and an ad source from the response's "data" object. If a source is found, it
 * plays the ad through the SDK's p6kwAD with a ConcernedAdListener that reads requestId and
 * rewardedCompelete back from this object. Without a source it shows a toast and reports error -1
 * to the listener.
 */
package com.cyvatix.mergeSdk.merge;

import android.app.Activity;
import android.widget.Toast;

import com.cyvatix.mergeSdk.merge.log.LogUtil;
import com.cyvatix.mergeSdk.merge.plugin.impl.ad.CpConcernedADListener;
import com.cyvatix.mergeSdk.merge.utils.RequestCallback;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class ConcernedAdRequestCallback implements RequestCallback<String> {

    final absSDK sdk;

    final Activity activity;

    final CpConcernedADListener adCallback;

    String requestId;

    /**
     * Starts false and is set true by ConcernedAdListener.onAdRewarded; onAdClosed reads it to
     * decide whether to pass the reward on.
     */
    Boolean rewardedCompelete;

    private String sourceId;

    ConcernedAdRequestCallback(absSDK sdk, Activity activity, CpConcernedADListener adCallback) {
        this.sdk = sdk;
        this.activity = activity;
        this.adCallback = adCallback;
        this.sourceId = "";
        this.rewardedCompelete = false;
    }

    @Override
    public void onRequestFinished(String tag, String response) {
        LogUtil.e("onShowReWardVideo result: " + response);
        try {
            JSONObject object = new JSONObject(response);
            JSONObject data = object.getJSONObject("data");
            // Each key of "data" is a request id that maps to an object with "channel" and
            // "source". When there are several keys, the requestId and sourceId of the last one
            // iterated are kept.
            Iterator<String> iterator = data.keys();
            while (iterator.hasNext()) {
                requestId = iterator.next();
                LogUtil.e("init ad requestId " + requestId);
                JSONObject jsonObject = data.getJSONObject(requestId);
                String channel = jsonObject.optString("channel");
                sourceId = jsonObject.optString("source");
                LogUtil.e("init ad channel " + channel);
                LogUtil.e("init ad sourceId " + sourceId);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // sourceId is still the empty string from the constructor when parsing fails before any
        // entry is read, or when "data" has no entries. optString also gives "" when "source" is
        // missing. All of these end in the no-ad branch.
        if (sourceId == null || sourceId.length() == 0) {
            Toast.makeText(activity, "暂无广告，请稍后再试", Toast.LENGTH_LONG).show();
            adCallback.onError(-1, "暂无广告，请稍后再试");
            return;
        }

        // Relies on sdk.p6kwAD, which absSDK.init(Activity, Boolean) creates only when the
        // IMPLEMENTATION_AD metadata flag is true.
        sdk.p6kwAD.onShowReWardVideo(activity, sourceId, new ConcernedAdListener(this));
    }
}
