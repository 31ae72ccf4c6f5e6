/*
 * Holds the outcome of a login check. suc becomes true only in the eleven-argument constructor.
 * The other two constructors leave suc false and the string fields empty, and one of them also
 * records an error message. Fields are read through getters, setChannelId is the one setter, and
 * toString serializes every field to a JSON object.
 */
package com.cyvatix.mergeSdk.merge.verify;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录校验结果。只有完整构造的令牌算校验成功；失败时只带错误信息。
 */
public class SDKToken {

    private boolean suc = false;
    private String channelID = "";
    private String userID = "";
    private String sdkUserID = "";
    private String username = "";
    private String sdkUsername = "";
    private String token = "";
    /**
     * The numeric fields stay 0 in failed and empty tokens.
     */
    private int loginTime;
    private int regTime;
    private int isReg;
    private int isNextDayLogin;
    private String extension = "";
    private String errorMsg = "";

    public SDKToken() {
    }

    public SDKToken(String errorMsg) {
        // suc stays false here, so callers must test isSuc before trusting any other field.
        this.errorMsg = errorMsg;
    }

    public SDKToken(String channelID, String userID, String sdkUserID, String username, String sdkUsername,
                    String token, int loginTime, int regTime, int isReg, int isNextDayLogin, String extension) {
        this.channelID = channelID;
        this.userID = userID;
        this.sdkUserID = sdkUserID;
        this.username = username;
        this.sdkUsername = sdkUsername;
        this.token = token;
        this.loginTime = loginTime;
        this.regTime = regTime;
        this.isReg = isReg;
        this.isNextDayLogin = isNextDayLogin;
        // Only extension is null-checked. The other string arguments are stored as given, so they
        // can be null even when suc is true.
        this.extension = extension == null ? "" : extension;
        this.suc = true;
    }

    public boolean isSuc() {
        return suc;
    }

    public void setChannelId(String channelID) {
        this.channelID = channelID;
    }

    public String getUserID() {
        return userID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public String getSdkUsername() {
        return sdkUsername;
    }

    public String get6kToken() {
        return token;
    }

    public int getLoginTime() {
        return loginTime;
    }

    public int getRegTime() {
        return regTime;
    }

    public int getIsReg() {
        return isReg;
    }

    public int getIsNextDayLogin() {
        return isNextDayLogin;
    }

    public String getExtension() {
        return extension;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        JSONObject obj = new JSONObject();
        // A null string field is left out of the JSON rather than written as null, because
        // JSONObject.put with a null value removes the key.
        try {
            obj.put("suc", suc);
            obj.put("channelID", channelID);
            obj.put("userID", userID);
            obj.put("sdkUserID", sdkUserID);
            obj.put("username", username);
            obj.put("sdkUsername", sdkUsername);
            obj.put("token", token);
            obj.put("loginTime", loginTime);
            obj.put("regTime", regTime);
            obj.put("isReg", isReg);
            obj.put("isNextDayLogin", isNextDayLogin);
            obj.put("extension", extension);
            obj.put("errorMsg", errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }
}
