/*
 * Shows an undimmed, transparent dialog and, as soon as it is created, queries the login service's
 * switch state on a worker thread. The thread stores the returned visitor flags or an error text
 * in the dialog's fields, then posts SUCCESS or FAIL to the dialog's Handler. The handler closes
 * the SDK UI and, on success, opens the visitor login flow only when both visitorState and
 * visitorExist equal "1".
 */
package com.cyvatix.sdk.inner.ui.loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyvatix.sdk.inner.base.BaseInfo;
import com.cyvatix.sdk.inner.log.LogUtil;
import com.cyvatix.sdk.inner.net.HttpResultData;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.utils.CommonFunctionUtils;

public class LoadingSwitchStateDialog extends Dialog {
    private Context mContext;
    private String appId;
    private String appKey;
    private final int SUCCESS = 1;
    private final int FAIL = 2;
    private BaseInfo baseInfo;
    private String visitorState = "";
    private String visitorExist = "";
    private String errorMsg = "";

    public LoadingSwitchStateDialog(BaseInfo baseInfo, Context context, String appId, String appKey) {
        super(context);
        this.baseInfo = baseInfo;
        this.mContext = context;
        this.appId = appId;
        this.appKey = appKey;
    }
    private String getChannel(Context context) {
    	return CommonFunctionUtils.getLogicChannel(context, "u8channel_");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setDimAmount(0);  // 背景不变暗
        // 0xffffff has an alpha byte of 0, so this background is fully transparent despite the
        // white RGB part.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0xffffff));
        // A new request thread starts each time onCreate runs.
        new SwitchStateThread(mContext, appId, appKey).start();
    }
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
        	ControlUI.getInstance().closeSDKUI();
            switch (msg.what) {
                case SUCCESS:
                	// Both flags default to empty strings, so equals is never called on null
                	// unless the response itself supplied null.
                	if (visitorState.equals("1") && visitorExist.equals("1")) {
                		ControlUI.getInstance().doLoadingLoginVisitor();
					}
                    break;
                case FAIL:
                    // Failure only closes the SDK UI; no other screen is opened.
                    break;
            }
        }
    };

    /**
     * Non-static so the thread can write the dialog's fields and post to its handler.
     */
    public class SwitchStateThread extends Thread {

        private Context mContext;
        private String appid;
        private String appkey;

        public SwitchStateThread(Context context, String appid, String appkey) {
            this.appid = appid;
            this.appkey = appkey;
            this.mContext = context;
        }

        @Override
        public void run() {
            try {
                HttpResultData bean = ControlCenter.getInstance().getmLoginService().switchState(appid, appkey);

                int what = bean.state.getInt("code");
                String msg = bean.state.getString("msg");
                LogUtil.d("what:" + what);

                // Code 1 means success; any other code keeps the server's msg as errorMsg.
                if (what == 1) {
                	visitorState = bean.data.getString("visitorState");
                	visitorExist = bean.data.getString("visitorExist");
                	// The flags are assigned before the message is sent, so the handler reads the
                	// values from this response.
                	mHandler.sendEmptyMessage(SUCCESS);
                } else {
                	errorMsg = msg;
                    mHandler.sendEmptyMessage(FAIL);
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorMsg = "登录异常";
                mHandler.sendEmptyMessage(FAIL);
            }
        }
    }
}
