/*
 * Forwards SDK lifecycle and game events to the GDT action-reporting library. onApplicationCreate
 * reads an action set id and secret key from manifest metadata, initializes GDTAction and
 * registers activity callbacks that report an app start when the activity matching
 * launcherActivity resumes. onResult maps numeric result codes to user-id changes and to login,
 * register, role, level, logout and purchase reports. pay adds a purchase report only in test
 * mode. Login, register and start reports use a JSON payload only when outerActionId is non-empty,
 * and purchases always pass through reportPay's amount and name checks.
 */
package com.cyvatix.sdk.inner.platform;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyvatix.sdk.inner.base.LoginResult;
import com.cyvatix.sdk.inner.log.LogUtil;
import com.cyvatix.sdk.inner.utils.CommonFunctionUtils;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.ChannelType;
import com.qq.gdt.action.GDTAction;

import java.util.Arrays;

import org.json.JSONObject;

public class GdtControlCenter extends ControlCenter {
    /**
     * Lazily created singleton; creation is guarded by the class lock, but the return reads the
     * field outside it.
     */
    private static GdtControlCenter instance;
    private String launcherActivity;
    private String outerActionId;

    public static GdtControlCenter getInstance() {
        synchronized (GdtControlCenter.class) {
            if (instance == null) {
                instance = new GdtControlCenter();
            }
        }
        return instance;
    }

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        try {
            Context applicationContext = application.getApplicationContext();
            // Both values come from application metadata, and initialization is skipped unless
            // both are non-empty.
            String actionSetId = SDKTools.getMetaData(applicationContext, "GDTActionSetId");
            String secretKey = SDKTools.getMetaData(applicationContext, "GDTSecretKey");
            String logicChannel = CommonFunctionUtils.getLogicChannel(applicationContext, "u8channel_");
            // The secret key is never logged; it shows as "***" when present, or as an empty
            // string.
            LogUtil.e("Gdt ---> GDTActionSetId : " + actionSetId + " ---> GDTSecretKey : " + (TextUtils.isEmpty(secretKey) ? "" : "***") + " ---> Channel : " + logicChannel);
            if (TextUtils.isEmpty(actionSetId) || TextUtils.isEmpty(secretKey)) {
                // Returning here also skips registering the lifecycle callbacks, so no START_APP
                // event is ever reported without these keys.
                return;
            }
            // The logic channel is looked up with the "u8channel_" prefix and passed as the
            // sub-channel beside the fixed Tencent channel type.
            GDTAction.init(application.getApplicationContext(), actionSetId, secretKey, ChannelType.CHANNEL_TENCENT, logicChannel);
            launcherActivity = SDKTools.getMetaData(applicationContext, "GDTLauncherActivity");
            LogUtil.e("Gdt ---> launcherActivity : " + launcherActivity);
            // When no launcher activity is configured, the package's launch component is looked up
            // only to log its short class name, and launcherActivity keeps its value.
            if (TextUtils.isEmpty(launcherActivity)) {
                PackageManager packageManager = application.getPackageManager();
                if (packageManager != null) {
                    Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(application.getPackageName());
                    ComponentName component = null;
                    if (launchIntentForPackage != null) {
                        component = launchIntentForPackage.getComponent();
                    }
                    if (component != null) {
                        LogUtil.e("Gdt ---> Launch Activity :" + component.getShortClassName());
                    }
                }
            }
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    LogUtil.e("Gdt ---> onResume ==> " + activity.getLocalClassName() + "  , launcherActivity : " + launcherActivity);
                    // getLocalClassName is relative to the package, so the metadata must match
                    // that form, for example "MainActivity" or "ui.MainActivity". A null
                    // launcherActivity never matches, and a match fires on every resume, not only
                    // the first.
                    if (activity.getLocalClassName().equals(launcherActivity)) {
                        reportAppStart(activity);
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        } catch (Exception e) {
            // Any failure during setup is printed and swallowed, so application creation continues
            // without GDT reporting.
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(int code, String msg, Object... data) {
        // The parent handles the result first. Codes not listed below are only logged here.
        super.onResult(code, msg, data);
        LogUtil.e("Gdt ---> onResult , code : " + code + " , msg : " + msg + " , data : " + Arrays.toString(data));
        switch (code) {
            case 10001:
                // For code 10001, data[0] must be a LoginResult. The user id is set before the
                // login report so the event is tied to that user.
                setUserUniqueId(((LoginResult) data[0]).getUuid());
                reportLogin((Activity) getmContext(), "Login");
                break;
            case 10002:
                // For registration the user id comes from baseInfo.gUid rather than from data.
                setUserUniqueId(baseInfo.gUid);
                reportRegister((Activity) getmContext(), "Register");
                break;
            case 10003:
                // data[0] must be the role name as a String.
                ActionUtils.onCreateRole((String) data[0]);
                break;
            case 10004:
                // The level may arrive as an Integer or a numeric String, for example "12" becomes
                // 12. Any other type is ignored, and a non-numeric String throws out of onResult.
                if (data[0] instanceof Integer) {
                    ActionUtils.onUpdateLevel(((Integer) data[0]).intValue());
                    break;
                } else if (data[0] instanceof String) {
                    ActionUtils.onUpdateLevel(Integer.parseInt((String) data[0]));
                    break;
                }
                break;
            case 10005:
                // Code 10005 clears the user id by passing null.
                setUserUniqueId(null);
                break;
            case 10006:
                LogUtil.d("Gdt --> PayParams :" + baseInfo.payParams);
                // Price is in yuan and is converted to fen, e.g. "6.01" is reported as 601.
                int amountFen = (int) Math.round(Double.valueOf(baseInfo.payParams.getPrice()) * 100);
                reportPay(((Activity) getmContext()), "pay", baseInfo.payParams.getGoodsName(), baseInfo.payParams.getGoodsID(), 1, "h5", "CNY", amountFen);
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void pay(String orderId, String userId,
                    String serverId, String roleId, String roleName,
                    String roleLevel, String goodsName, String payId,
                    String price, String callBackInfo) {
        super.pay(orderId, userId, serverId, roleId, roleName, roleLevel, goodsName, payId, price, callBackInfo);
        // The purchase is reported here only when isTest is "1". Otherwise pay reports nothing,
        // and purchases are expected to be reported through result code 10006.
        if (baseInfo.isTest.equals("1")) {
            LogUtil.d("Gdt --> 广点通测试付费上报 , BaseInfo : " + baseInfo + " , PayParams :" + baseInfo.payParams);
            // The amount is taken from baseInfo.payParams, not from the price argument, and
            // converted from yuan to fen, for example "30" becomes 3000. goodsName and payId come
            // from the arguments.
            int priceFen = (int) Math.round(Double.valueOf(baseInfo.payParams.getPrice()) * 100);
            LogUtil.d("Gdt --> 广点通测试付费上报 , price1 : " + priceFen);
            reportPay((Activity) getmContext(), "pay", goodsName, payId, 1, "h5", "CNY", priceFen);
        }
    }

    public void setUserUniqueId(String userId) {
        LogUtil.e("Gdt ---> setUserUniqueId : " + userId);
        // The id is passed to GDTAction unchanged, including null.
        GDTAction.setUserUniqueId(userId);
    }

    private void reportAppStart(Activity activity) {
        LogUtil.e("Gdt ---> reportAppStart");
        try {
            // The activity name is checked again, so calling this for any other activity reports
            // nothing.
            if (activity.getLocalClassName().equals(launcherActivity)) {
                JSONObject jsonObject = new JSONObject();
                if (outerActionId != null && !TextUtils.isEmpty(outerActionId)) {
                    jsonObject.put("outer_action_id", outerActionId);
                }
                // The payload has an entry only when outerActionId was added; otherwise the plain
                // START_APP action is logged.
                if (jsonObject.length() > 0) {
                    GDTAction.logAction("START_APP", jsonObject);
                } else {
                    GDTAction.logAction("START_APP");
                }
            }
        } catch (Exception e) {
            LogUtil.e("Gdt ---> Gdt Report App Start Exception");
            e.printStackTrace();
        }
    }

    public void reportLogin(Activity activity, String method) {
        LogUtil.e("Gdt ---> reportLogin , method : " + method);
        try {
            JSONObject jsonObject = new JSONObject();
            if (!(outerActionId == null || TextUtils.isEmpty(outerActionId))) {
                jsonObject.put("outer_action_id", outerActionId);
            }
            // With outerActionId set, method and is_success travel in the JSON payload. Without
            // it, the ActionUtils helper reports the same two values.
            if (jsonObject.length() > 0) {
                jsonObject.putOpt("method", method);
                jsonObject.putOpt("is_success", true);
                GDTAction.logAction("LOGIN", jsonObject);
                return;
            }
            ActionUtils.onLogin(method, true);
        } catch (Exception e) {
            LogUtil.e("Gdt ---> Gdt Report Login Exception");
            e.printStackTrace();
        }
    }

    public void reportRegister(Activity activity, String method) {
        LogUtil.e("Gdt ---> reportRegister , method : " + method);
        try {
            JSONObject jsonObject = new JSONObject();
            if (!(outerActionId == null || TextUtils.isEmpty(outerActionId))) {
                jsonObject.put("outer_action_id", outerActionId);
            }
            // Follows the same rule as login: a JSON REGISTER action when outerActionId is set,
            // the ActionUtils helper otherwise.
            if (jsonObject.length() > 0) {
                jsonObject.putOpt("method", method);
                jsonObject.putOpt("is_success", true);
                GDTAction.logAction("REGISTER", jsonObject);
                return;
            }
            ActionUtils.onRegister(method, true);
        } catch (Exception e) {
            LogUtil.e("Gdt ---> Gdt Report Register Exception");
            e.printStackTrace();
        }
    }

    /**
     * type, number, channel and currency are only logged. The purchase is always sent as type
     * "pay", quantity 1, channel "mobile-pay" and currency "CNY" with the given amount.
     */
    public void reportPay(Activity activity, String type, String goodsName, String goodsId, int number, String channel, String currency, int amount) {
        LogUtil.e("Gdt ---> reportPay , type : " + type + " , name : " + goodsName + " , id : " + goodsId + " , number : " + number + " , channel :" + channel + " , currency : " + currency + " , amount : " + amount);
        try {
            // Amount is in fen. Zero or negative amounts are dropped, so a price that rounds to
            // 0 fen is never reported.
            if (amount <= 0) {
                LogUtil.e("Gdt ---> reportPay amount <= 0");
                return;
            }
            // An empty or null goods name or id is replaced with "pay", so the report never
            // carries a blank product.
            if (goodsName == null || goodsName.equals("")) {
                goodsName = "pay";
            }
            if (goodsId == null || goodsId.equals("")) {
                goodsId = "pay";
            }
            LogUtil.e("Gdt ---> reportPay Deal Params -- > type : pay , name : " + goodsName + " , id : " + goodsId + " , number : 1 , channel :mobile-pay , currency : CNY , amount : " + amount);
            ActionUtils.onPurchase("pay", goodsName, goodsId, 1, "mobile-pay", "CNY", amount, true);
        } catch (Exception e) {
            // A failure in the reporting library is logged and swallowed, so the payment flow that
            // called this is not interrupted.
            LogUtil.e("Gdt ---> Gdt Report Pay Exception");
            e.printStackTrace();
        }
    }
}
