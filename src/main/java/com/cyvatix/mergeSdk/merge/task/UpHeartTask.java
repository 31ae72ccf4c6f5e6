/*
 * Sends a heartbeat with the player data on a background thread and returns the raw server
 * response. When the server answers with code 0, it logs the player out.
 */
package com.cyvatix.mergeSdk.merge.task;

import android.os.AsyncTask;

import com.cyvatix.mergeSdk.merge.absSDK;
import com.cyvatix.mergeSdk.merge.param.UserExtraData;
import com.cyvatix.mergeSdk.merge.verify.SDKVerify;

import org.json.JSONException;
import org.json.JSONObject;

public class UpHeartTask extends AsyncTask<Object,Object,String> {

    private UserExtraData userExtraData;


    public UpHeartTask(UserExtraData userExtraData) {
        this.userExtraData = userExtraData;
    }

    @Override
    protected String doInBackground(Object... objects) {
        String result = SDKVerify.upHeart(userExtraData);
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            // If "msg" is missing, an exception is thrown here, before the code check, so no
            // logout happens.
            jsonObject.getString("msg");

            if (code == 0){
                //当code==0时需要从客户端退出
                absSDK.getInstance().logout();
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
