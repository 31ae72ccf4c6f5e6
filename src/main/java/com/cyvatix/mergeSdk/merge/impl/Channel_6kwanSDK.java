/*
 * Connects the merge layer, absSDK, to the CyvaTixChannelSDK singleton. init registers one
 * listener that turns channel callbacks into absSDK calls, remapping error codes, then reads appid
 * and cpLoginKey from absSDK's channel info and starts the channel SDK with them. The isInit and
 * static isLogin flags, set by that listener, gate the public calls, and most calls made too early
 * return silently. Pay results are not taken from the channel's data; they are confirmed through
 * SDKVerify.payNotify for the order id absSDK holds.
 */
package com.cyvatix.mergeSdk.merge.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.cyvatix.mergeSdk.merge.absSDK;
import com.cyvatix.mergeSdk.merge.log.LogUtil;
import com.cyvatix.mergeSdk.merge.param.PayParams;
import com.cyvatix.mergeSdk.merge.param.UserExtraData;
import com.cyvatix.mergeSdk.merge.verify.SDKVerify;
import com.cyvatix.sdk.CyvaTixChannelListener;
import com.cyvatix.sdk.CyvaTixChannelSDK;
import com.cyvatix.sdk.inner.base.LoginResult;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Channel_6kwanSDK {


    /**
     * Created on the first getInstance call and shared by the user, pay and ad adapters, so the
     * flags and ids here are process-wide.
     */
    private static Channel_6kwanSDK instance;
    private Activity mActivity;

    /**
     * 客户id
     */
    private String mAppid = "";
    /**
     * 客户key
     */
    private String mAppKey = "";
    /**
     * 渠道用户id
     */
    private String mUid;
    /**
     * 渠道用户名
     */
    private String mUsername;
    /**
     * 渠道sdk 操作类
     */
    private CyvaTixChannelSDK sdk = CyvaTixChannelSDK.getInstance();
    /**
     * Set only by the channel's onInit callback and never reset; login, logout, pay and
     * submitExtendData return early while it is false.
     */
    private boolean isInit = false;
    private absSDK sdkImpl = absSDK.getInstance();
    /**
     * Set after a login result is forwarded and cleared before a logout is forwarded; pay,
     * submitExtendData, realNameRegister, queryAntiAddiction and logout all check it.
     */
    public static boolean isLogin;

    private Channel_6kwanSDK() {
    }

    public static Channel_6kwanSDK getInstance() {
        if (instance == null) {
            instance = new Channel_6kwanSDK();
        }
        return instance;
    }


    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context) {
        // The context must be an Activity or this cast throws. The listener is registered and the
        // channel info parsed before wdInital, so callbacks have a target and mAppid and mAppKey
        // are filled when passed in.
        mActivity = (Activity) context;
        sdk.wdSetListener(new CyvaTixChannelListener() {
            @Override
            public void onResult(int mCode, String msg) {
                // Channel codes -1, -2, -3, -4 and -6 become -10, -30, -50, -70 and -100; every
                // other code, -5 included, reaches absSDK unchanged.
                switch (mCode) {
                    case -1:
                        sdkImpl.onResult(-10, msg);
                        break;
                    case -2:
                        sdkImpl.onResult(-30, msg);
                        break;
                    case -3:
                        sdkImpl.onResult(-50, msg);
                        break;
                    case -4:
                        sdkImpl.onResult(-70, msg);
                        break;
                    case -6:
                        sdkImpl.onResult(-100, msg);
                        break;
                    default:
                        sdkImpl.onResult(mCode, msg);
                        break;
                }
            }

            @Override
            public void onInit() {
                isInit = true;
                sdkImpl.onInit();
            }

            @Override
            public void onLoginResult(LoginResult loginResult) {
                // Uid and name are stored first, but isLogin becomes true only after
                // absSDK.onLoginResult returns, so code run inside that call still sees it false.
                LogUtil.e("loginResult=====>" + loginResult.getExtension());
                mUid = loginResult.getUuid();
                mUsername = loginResult.getUsername();
                sdkImpl.onLoginResult(loginResult.getExtension());
                isLogin = true;
            }

            @Override
            public void onLogout() {
                isLogin = false;
                sdkImpl.onLogout();
            }

            public void onLoginOther() {
                sdkImpl.onLoginOther();
            }

            @Override
            public void onPayResult(String data) {
                // The data argument isn't read. The result comes from SDKVerify.payNotify for
                // absSDK's order id, delayed 3000 ms on a new Handler when the merge channel is
                // "15" and run at once otherwise; that Handler binds to the calling thread's
                // Looper.
                Handler handler;
                if ("15".equals(absSDK.getInstance().getMergeChannel())) {
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Cleanup removes every backslash, then unquotes embedded objects:
                                // {"code":1,"data":"{\"a\":2}"} becomes
                                // {"code":1,"data":"{"a":2}"} and then {"code":1,"data":{"a":2}}.
                                String dataTmp = SDKVerify.payNotify(absSDK.getInstance().getOrderID_6k(), 0).replaceAll("\\\\", "");
                                dataTmp = dataTmp.replaceAll("\"\\{", "\\{").replaceAll("\\}\"", "\\}");
                                JSONObject jsonObject = new JSONObject(dataTmp);
                                int code = jsonObject.optInt("code", 0);
                                // Only code 1 counts as paid and forwards the cleaned JSON; any
                                // other or missing code reports -50 with msg, which optString
                                // gives as "" when absent, and parse errors also report -50.
                                if (code == 1) {
                                    sdkImpl.onPayResult(dataTmp, 0);
                                } else {
                                    sdkImpl.onResult(-50, jsonObject.optString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                sdkImpl.onResult(-50, "支付失败");
                            }

                        }
                    }, 3000);
                } else {
                    // Same handling as the delayed branch, but here payNotify and the cleanup run
                    // before the try, so only JSON parsing errors are turned into -50.
                    String dataTmp = SDKVerify.payNotify(absSDK.getInstance().getOrderID_6k(), 0).replaceAll("\\\\", "");
                    dataTmp = dataTmp.replaceAll("\"\\{", "\\{").replaceAll("\\}\"", "\\}");
                    try {
                        JSONObject jsonObject = new JSONObject(dataTmp);
                        int code = jsonObject.optInt("code", 0);
                        if (code == 1) {
                            sdkImpl.onPayResult(dataTmp, 0);
                        } else {
                            sdkImpl.onResult(-50, jsonObject.optString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        sdkImpl.onResult(-50, "支付失败");
                    }
                }

            }

            @Override
            public void onEnterGameResult() {
            }

            @Override
            public void onIDVerification() {
                LogUtil.e("onIDVerification......");
                sdkImpl.onIDVerification();
            }
        });
        parseChannelInfo();
        sdk.wdInital(context, mAppid,mAppKey);
    }

    /**
     * 登录接口
     */
    public void login() {
        // Before onInit arrives the request is dropped without any callback.
        if (!isInit) {
            return;
        }
        sdk.wdLogin();
    }

    /**
     * 按类型打开内层SDK的登录界面（CommUIplaform.LOGIN_TYPE 的名字，如 "REG_PHONE"）
     */
    public void login(String loginType) {
        if (!isInit) {
            return;
        }
        sdk.wdLogin(loginType);
    }

    /**
     * 登出
     */
    public void logout() {
        LogUtil.e("logout 6kw");
        if (!isInit) {
            return;
        }
        // When no channel login happened, the merge session is ended directly; otherwise isLogin
        // is cleared later by the channel's onLogout callback.
        if (!isLogin) {
            // 未登录内层SDK（账号密码登录）时直接结束合并层会话
            sdkImpl.onLogout();
            return;
        }
        sdk.wdLogout();
    }

    /**
     * 充值接口 传入参数不进行非空校验
     */
    public void pay(PayParams payParams) {
        // Both checks drop the request without sending any pay result.
        if (!isInit) {
            return;
        }
        if (!isLogin) {
            return;
        }
        //获取请求参数
        String mMoneyAmount = payParams.getBuyNum() * payParams.getPrice() + "";//钱数
        String mServerName = payParams.getServerName();
        String mServerId = payParams.getServerID() + "";
        String mRoleName = payParams.getRoleName();
        String mRoleId = payParams.getRoleID();
        String mLevel = payParams.getRoleLevel() + "";
        String mProductName = payParams.getProductName();
        String mProductId = payParams.getProductID();
        String mOderId = payParams.getOrderID();
        String mExtra = payParams.getExtension();

        //调用渠道接口，支付
        sdk.wdPay(mMoneyAmount, mServerName, mServerId, mRoleName, mRoleId, mLevel, mProductName, mProductId, mOderId, mExtra);
    }

    /**
     * 提交额外数据
     * @param userExtraData 用户数据
     */
    public void submitExtendData(UserExtraData userExtraData) {
        LogUtil.e("submitExtendData 6kw");
        if (!isInit) {
            return;
        }
        if (!isLogin) {
            return;
        }
        //提交游戏数据
        String dataType = userExtraData.getDataType();
        String mServerId = userExtraData.getServerID() + "";
        String mServerName = userExtraData.getServerName();
        String mRoleId = userExtraData.getRoleID();
        String roleName = userExtraData.getRoleName();
        String mRoleLevel = userExtraData.getRoleLevel();
        String payLevel = userExtraData.getPayLevel();
        String mExtension = userExtraData.getExtension();
        String ts = userExtraData.getRoleCTime();

        // The call is positional: ts goes before mExtension, unlike the order the values are read
        // above.
        sdk.wdSubExtraData(dataType, mServerId, mServerName, mRoleId, roleName, mRoleLevel, payLevel, ts, mExtension);
    }


    /**
     * 实名注册
     */
    public void realNameRegister() {
        // Needs only isLogin, not isInit; queryAntiAddiction below works the same way.
        if (!isLogin) {
            return;
        }
        sdk.wdRealName();
    }

    /**
     * 防沉迷查询：内层SDK上报实名计时，超时时提示实名，被拒绝时下线
     */
    public void queryAntiAddiction() {
        if (!isLogin) {
            return;
        }
        sdk.wdQueryAntiAddiction();
    }

    /**
     * 退出游戏
     */
    public void exit() {
        // Depends only on init having stored an Activity, not on the channel reporting onInit or
        // on a login.
        if (mActivity == null) {
            return;
        }
        sdk.wdExit();
    }

    /**
     * 解析渠道信息 获取appid,appkey
     */
    private void parseChannelInfo() {
        // Expects JSON with code, msg and data.extension holding Base64 text. Each failure reports
        // -10 and returns with mAppid and mAppKey unchanged, and init still calls wdInital
        // afterwards.
        String channelInfo = sdkImpl.getChannelInfo();
        if (TextUtils.isEmpty(channelInfo)) {
            sdkImpl.onResult(-10, "初始化时获取渠道信息失败");
            return;
        }
        try {
            JSONObject channelObject = new JSONObject(channelInfo);
            int code = channelObject.getInt("code");
            if (code != 1) {
                sdkImpl.onResult(-10, "初始化时获取渠道信息失败,MSG:" + channelObject.getString("msg"));
                return;
            }
            // data 拿到数据进行解码，最终作为参数传入SDK的初始化接口。
            String extension = channelObject.getJSONObject("data").getString("extension");
            String decodeInfo = new String(Base64.decode(extension.getBytes(), Base64.DEFAULT));
            LogUtil.e("extension=====>" + decodeInfo);
            HashMap<String, String> infoMap = new HashMap<>();
            // A flat-object parse: drop the first and last characters, remove all quotes, split on
            // commas, then split each part at its first colon. {"appid":"a1","cpLoginKey":"k:1"}
            // gives appid=a1 and cpLoginKey=k:1; a value holding a comma is cut there, and parts
            // with no colon are skipped.
            String tmpString = decodeInfo.substring(1, decodeInfo.length() - 1).replaceAll("\"", "");

            String[] tmplist = tmpString.split(",");
            for (String str : tmplist) {
                String[] keyValue = str.split(":", 2);
                if (keyValue.length == 2) {
                    infoMap.put(keyValue[0], keyValue[1]);
                }
            }
            // A missing key leaves the matching field unchanged.
            if (infoMap.containsKey("appid")) {
                mAppid = infoMap.get("appid");
            }
            if (infoMap.containsKey("cpLoginKey")) {
                mAppKey = infoMap.get("cpLoginKey");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            sdkImpl.onResult(-10, "初始化时获取渠道信息失败");
        }
    }

    /**
     * These hooks with empty bodies exist so Channel_6kwanUser can forward every callback; only
     * activity result, destroy, resume, pause and permission results reach the channel SDK.
     */
    public void onCreate() {

    }

    public void onCreate(Activity activity) {

    }

    public void onStart() {

    }

    public void onRestart() {

    }

    public void onNewIntent(Intent intent) {

    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        sdk.onActivityResult(requestCode, resultCode, data);
    }

    public void onDestroy() {
        sdk.onActivityDestroy();
    }

    public void onResume() {
        sdk.onActivityResume();
    }

    public void onPause() {
        sdk.onActivityPause();
    }

    public void onStop() {

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Implemented by ParseChannelCallbackImpl, which hands the two values to wdInital.
     */
    interface ParseChannelInfoCallback {
        void onFinishCallBack(String appid, String cpLoginKey);
    }
}
