/*
 * Connects the merge framework to the CyvaTix channel SDK through one shared instance. init reads
 * channel configuration from absSDK, registers a listener and calls wdInital. Login, logout, pay,
 * extra-data submission, exit and the resume, pause and destroy lifecycle calls then forward to
 * the channel SDK. Channel callbacks return to absSDK, with error codes translated on the way. The
 * appid and key given to wdInital exist only after parseChannelInfo has run inside init.
 */
package com.cyvatix.channel.cyvatix;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.cyvatix.mergeSdk.merge.absSDK;
import com.cyvatix.mergeSdk.merge.log.LogUtil;
import com.cyvatix.mergeSdk.merge.param.PayParams;
import com.cyvatix.mergeSdk.merge.param.UserExtraData;
import com.cyvatix.sdk.CyvaTixChannelListener;
import com.cyvatix.sdk.CyvaTixChannelSDK;
import com.cyvatix.sdk.inner.base.LoginResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps CyvaTixChannelSDK and forwards its callbacks to the absSDK singleton.
 */
public class Channel_6kwanSDK{

	/**
	 * Set only by init and not read anywhere in this class.
	 */
	private Context ctx;
	private CyvaTixChannelSDK sdk ;
	private absSDK sdkImpl ;
	private static Channel_6kwanSDK instance;
	/**
	 * Both keys start as empty strings, so wdInital receives "" rather than null when
	 * parseChannelInfo finds no values.
	 */
	private String mAppid = "";
	private String mAppKey="";
	
	/**
	 * Both collaborators are themselves singletons, fetched once when this instance is built.
	 */
	private Channel_6kwanSDK() {
		sdk = CyvaTixChannelSDK.getInstance();
		sdkImpl = absSDK.getInstance();
	}
	
	/**
	 * 获取实例
	 * @return
	 */
	public static Channel_6kwanSDK getInstance(){
		// The first call creates the instance and later calls return the same object.
		// Channel_6kwanPay and Channel_6kwanUser therefore share one sdk, listener and pair of
		// parsed keys.
		if(null==instance){
			instance = new Channel_6kwanSDK();
		}
		return instance;		
	}
	
	/**
	 * 初始化
	 * @param context
	 */
	public void init(Context context){
		LogUtil.d("init!!!!!!!!!!");
		this.ctx = context;
		// This must run before wdInital so mAppid and mAppKey hold the parsed values. If parsing
		// fails, -10 is reported, both stay empty and init still goes ahead.
		parseChannelInfo();
		sdk.wdSetListener(new CyvaTixChannelListener() {
			@Override
			public void onResult(int code, String msg) {

				// Channel codes are translated into merge codes: -1 becomes -10, -2 becomes -30,
				// -3 becomes -50 and -4 becomes -70. Any other value, such as 0, is passed through
				// unchanged.
				int mergeCode = code;
                switch (code) {
                    case -3:
                        mergeCode = -50;
                        break;
                    case -2:
                        mergeCode = -30;
                        break;
                    case -4:
                        mergeCode = -70;
                        break;
                    case -1:
                        mergeCode = -10;
                        break;
                }
                sdkImpl.onResult(mergeCode, msg);
			}

			@Override
			public void onInit() {
				LogUtil.e("6kw---->onInit");
				sdkImpl.onInit();
			}

			@Override
			public void onLoginResult(LoginResult loginResult) {
				// Only the extension string of LoginResult reaches absSDK.
				sdkImpl.onLoginResult(loginResult.getExtension());
			}

			@Override
			public void onLogout() {
				sdkImpl.onLogout();
			}

			@Override
			public void onPayResult(String orderId) {
				// The orderId is not forwarded. Every channel pay callback reports an empty string
				// and 0 to absSDK.
				sdkImpl.onPayResult("", 0);
			}

			@Override
			public void onEnterGameResult() {
				
			}
			
			@Override
			public void onIDVerification() {
				LogUtil.e("onIDVerification......");
			}
		});
		sdk.wdInital(context, mAppid, mAppKey);
	}
	
	/**
	 * 登录
	 */
	public void login(){
		sdk.wdLogin();
	}
	
	/**
	 * 登出
	 */

	public void logout(){
		sdk.wdLogout();
	}
	
	/**
	 * 支付
	 * @param params
	 */
	public void pay(PayParams params){
		
		// The amount is the unit count times the price, turned into text by concatenation. For
		// example, int values 2 and 6 give "12".
		String money = params.getBuyNum() * params.getPrice() + "";
		String appServerName = params.getServerName();
		String appServerId = "" + params.getServerID();
        String roleName = params.getRoleName();
        String roleid = params.getRoleID();
        String rolelevel = "" + params.getRoleLevel();
        String productName = params.getProductName();
        String productId = params.getProductID();
        String cpOrderId = params.getOrderID();
        String extension = params.getExtension();
		// The arguments must stay in the positional order that wdPay expects. Server and role
		// numbers are sent as text.
		sdk.wdPay(money, appServerName, appServerId, roleName, roleid, rolelevel, productName, productId, cpOrderId, extension);
	}

	/**
	 * 提交额外数据
	 * @param data
	 */
	public void submitExtendData(UserExtraData data) {
        String dataType = ""+ data.getDataType();
        String serverId = "" + data.getServerID();
        String serverName = data.getServerName();
        String roleId = data.getRoleID();
        String roleName = data.getRoleName();
        String roleLev = data.getRoleLevel();
        String vip = data.getPayLevel();
        String balance = data.getExtension();
        String timeStamp = data.getRoleCTime();
		// timeStamp, which holds the role creation time, comes before balance in this call.
		// balance carries getExtension and vip carries getPayLevel.
		sdk.wdSubExtraData( dataType,  serverId,  serverName,  roleId,  roleName,  roleLev,  vip,  timeStamp,  balance);
	}
	
	/**
	 * 切换账号
	 */
	public void switchAccount() {
		
	}

	/**
	 * 退出
	 */
	public void exit() {
		sdk.wdExit();
	}

	/**
	 * 解析渠道信息
	 */
	private void parseChannelInfo() {
		// The expected input is JSON with an int "code" and, when code is 1, a "data" object
		// holding a Base64 "extension" string. Any other code reports -10 together with the
		// server's "msg". A missing key or malformed JSON reports -10 through the catch block.
		String info = sdkImpl.getChannelInfo();
		LogUtil.d(info);
		if(TextUtils.isEmpty(info)){
			sdkImpl.onResult(-10, "初始化时获取渠道信息失败");
			return;
		}
		try {
			JSONObject json = new JSONObject(info);
			int  code  = json.getInt("code");
			if(code == 1){
				JSONObject dataObj = json.getJSONObject("data");
                String extension = dataObj.getString("extension");
                // The decoded bytes are read with the platform default charset.
                String temp = new String(Base64.decode(extension.getBytes(), Base64.DEFAULT));
                LogUtil.d("789798798:"+temp);
                Map<String, String> map = new HashMap<String, String>();
                // The outer braces are dropped, quotes are removed, and the text is split on
                // commas and then on the first colon. The example gives appid=12 and cpLoginKey=ab.
                // A pair with no colon is skipped.
                String[] starr = temp.substring(1, temp.length() - 1).replaceAll("\"", "").split(",");
                for(String str : starr) {
                		String[] strarr = str.split(":", 2);
                		if (strarr.length == 2) {
                			map.put(strarr[0], strarr[1]);
                		}
                }
                // Each key only overwrites its field when present, so a missing appid or
                // cpLoginKey leaves that field as "".
                if (map.containsKey("appid")) {
                    mAppid = map.get("appid");
                }
                if (map.containsKey("cpLoginKey")) {
                		mAppKey = map.get("cpLoginKey");
                }
			}else {
				String msg = json.getString("msg");
				sdkImpl.onResult(-10, "初始化时获取渠道信息失败,MSG:"+msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			sdkImpl.onResult(-10, "初始化时获取渠道信息失败");
		}
	}

    /**
     * This method and the pause and destroy methods below are reached through the matching
     * Channel_6kwanUser lifecycle callbacks.
     */
    public void onResume() {
        sdk.onActivityResume();

    }

    public void onPause() {
        sdk.onActivityPause();
    }

    public void onDestroy() {
        sdk.onActivityDestroy();
    }
    
}
