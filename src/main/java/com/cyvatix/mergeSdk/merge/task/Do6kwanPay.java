/*
 * Starts a payment through the CyvaTix channel SDK and turns the SDK's callbacks into absSDK
 * results. The constructor only stores the order parameters and keys. is6kwanPay converts the
 * PayParams fields to strings, initializes the SDK, installs a listener and then calls wdPay. The
 * listener must be set before wdPay so that any pay result reaches it. For merge channel "15", a
 * reported payment is confirmed with the server after a delay. Other channels report success at
 * once.
 */
package com.cyvatix.mergeSdk.merge.task;

import android.content.Context;
import android.os.Handler;

import com.cyvatix.mergeSdk.merge.absSDK;
import com.cyvatix.mergeSdk.merge.log.LogUtil;
import com.cyvatix.mergeSdk.merge.param.PayParams;
import com.cyvatix.mergeSdk.merge.verify.SDKVerify;
import com.cyvatix.sdk.CyvaTixChannelListener;
import com.cyvatix.sdk.CyvaTixChannelSDK;
import com.cyvatix.sdk.inner.base.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道支付类
 */

public class Do6kwanPay {
    private Context mContext;
    private PayParams payParams;
    private String appid;
    private String cpLoginKey;
    private String cpPayKey;
    /**
     * This flag and regTime are passed unchanged to wdPay.
     */
    private String isReg6k;
    private int regTime;

    public Do6kwanPay(Context context, String isReg6k, int regTime, PayParams params, String appid, String cpLoginKey, String cpPayKey){
        this.mContext = context;
        this.payParams = params;
        this.appid = appid;
        this.cpLoginKey = cpLoginKey;
        this.cpPayKey = cpPayKey;
        this.regTime = regTime;
        this.isReg6k = isReg6k;
    }

    public void is6kwanPay(){

        LogUtil.e("6kPayParams=====>"+payParams);

        // The total is the quantity times the unit price, as text; for example, 2 items at 6 gives
        // "12".
        String totalprice = payParams.getBuyNum()*payParams.getPrice()+"";//金额
        String servername = payParams.getServerName();//服务器名
        String serverid = payParams.getServerID()+"";
        // Concatenating with "" turns a null user name into the text "null".
        String username = payParams.getUserName()+"";
        LogUtil.e("userName=====>"+username);
        String rolename = payParams.getRoleName();
        String roleid = payParams.getRoleID();
        String rolelevel = payParams.getRoleLevel()+"";
        String productname = payParams.getProductName();
        String productid = payParams.getProductID();
        String orderId = payParams.getOrderID();
        String otherParam = payParams.getExtension();

        // Uses the shared SDK instance, so the listener set below replaces any listener installed
        // earlier.
        CyvaTixChannelSDK cyvatixPaySDK = CyvaTixChannelSDK.getInstance();
        //设置SDK初始化参数
        cyvatixPaySDK.wdInital(mContext, appid,cpLoginKey);
        //设置SDK监听器
        cyvatixPaySDK.wdSetListener(new CyvaTixChannelListener() {
            @Override
            public void onInit() {
            }

            @Override
            public void onLoginResult(LoginResult loginResult) {

            }

            @Override
            public void onPayResult(String s) {
                if ("15".equals(absSDK.getInstance().getMergeChannel())){
                    // A Handler created with no arguments binds to the calling thread's Looper, so
                    // this callback must arrive on a thread that has one.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // The query uses the order ID stored on absSDK, not
                            // payParams.getOrderID().
                            String result = SDKVerify.payNotify(absSDK.getInstance().getOrderID_6k(),0);

                            JSONObject jsonObject = null;
                            // These three replacements turn escaped JSON held in a string into a
                            // nested object; for example, "d":"{\"a\":1}" becomes "d":"{"a":1}",
                            // then "d":{"a":1}".
                            result = result.replaceAll("\\\\","");
                            result = result.replaceAll("\"\\{","\\{");
                            result = result.replaceAll("\\}\"","\\}");
                            try {
                                jsonObject = new JSONObject(result);
                                // A missing code defaults to 0, which is handled as a failure with
                                // error -50.
                                int code = jsonObject.optInt("code",0);
                                if(code == 1){
                                    absSDK.getInstance().onPayResult(result,0);
                                }else {
                                    absSDK.getInstance().onResult(-50, jsonObject.optString("msg"));
                                }
                            } catch (JSONException e) {
                                // If the response cannot be parsed, the payment is reported as failed.
                                e.printStackTrace();
                                absSDK.getInstance().onResult(-50, "支付失败");
                            }
                        }
                    }, 3000);
                }else {
                    // Outside channel "15", success is reported with an empty result and no server
                    // check.
                    absSDK.getInstance().onPayResult("", 0);
                }
            }

            @Override
            public void onLogout() {

            }

            @Override
            public void onIDVerification() {
                LogUtil.e("onIDVerification......");
            }

            @Override
            public void onEnterGameResult() {

            }

            @Override
            public void onResult(int code, String message) {
                // Maps SDK codes to merge codes: -1 to -10, -2 to -30, -3 to -50 and -4 to -70.
                // Any other code, such as 0, is passed through unchanged.
                switch (code){
                    case -1:
                        absSDK.getInstance().onResult(-10, message);
                        break;
                    case -2:
                        absSDK.getInstance().onResult(-30, message);
                        break;
                    case -3:
                        absSDK.getInstance().onResult(-50, message);
                        break;
                    case -4:
                        absSDK.getInstance().onResult(-70, message);
                        break;
                    default:
                        absSDK.getInstance().onResult(code, message);
                        break;
                }
            }
        });
        //调用支付
        cyvatixPaySDK.wdPay(isReg6k,regTime,totalprice, username, servername, serverid, rolename, roleid, rolelevel, productname, productid, orderId, otherParam);
    }
}
