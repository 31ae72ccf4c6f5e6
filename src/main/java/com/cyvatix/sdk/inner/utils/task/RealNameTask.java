/*
 * Sends the real-name check for a user through RealNameService in a TaskUtils background step and
 * acts on the reply in OnPostTask. The Dialog passed to the second constructor decides whether a
 * plain success closes that dialog and reports onIDVerification. Without a form, only the
 * login_time_out branch does anything on success. Every successful reply also copies
 * login_time_out into the shared BaseInfo.
 */
package com.cyvatix.sdk.inner.utils.task;

import android.app.Dialog;
import android.content.Context;

import com.cyvatix.sdk.inner.net.HttpResultData;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.service.RealNameService;
import com.cyvatix.sdk.inner.utils.Constants;

/**
 * 实名制认证
 */
public class RealNameTask {
    private Context mContext;
    /** 由实名认证界面发起时为该界面：通过后关闭它并通知游戏；计时上报时为 null */
    private Dialog mForm;

    public RealNameTask(Context mContext) {
        super();
        this.mContext = mContext;
    }

    public RealNameTask(Context mContext, Dialog form) {
        this(mContext);
        this.mForm = form;
    }

    /**
     * Sends the real-name check for userName. On success it may show a tip and stop
     * Constants.timer, or, when sent from the certification form, close the form and report
     * onIDVerification; on failure it shows a toast and logs out.
     */
    public void realName(final String userName) {
        TaskUtils task = new TaskUtils(new TaskCallback() {
            @Override
            public HttpResultData onBackGroudTask() {
                RealNameService service = new RealNameService();
                HttpResultData result = service.realName(userName);
                return result;
            }

            @Override
            public void onPreTask() {
            }

            @Override
            public void OnUpdateProgress(int progress) {
            }

            @Override
            public void OnPostTask(HttpResultData result) {
                try {
                    // getInt and getString throw when a key is missing, and a null result or state
                    // also throws. In each of these cases the catch only prints the trace, with no
                    // toast and no logout.
                    int code = result.state.getInt("code"); // 1表示成功
                    String msg = result.state.getString("msg");
                    if (code == 1) {
                        String login_time_out = result.data.getString("login_time_out"); // 为1时提示并停止计时器
                        ControlCenter.getInstance().getBaseInfo().login_time_out = result.data.getString("login_time_out");
                        // getString never returns null, so equals is safe to call here. A value of
                        // "1" takes priority over closing the form.
                        if(login_time_out.equals("1")){
                            ControlUI.getInstance().showTip(msg);
                            // Constants.timer is shared static state and may not have been created
                            // yet, hence the null check before cancelling it.
                            if(Constants.timer != null){
                                Constants.timer.cancel();
                            }
                        } else if (mForm != null) {
                            mForm.dismiss();
                            ControlCenter.getInstance().onIDVerification();
                        }
                    } else {
                        ControlCenter.getInstance().showToast(msg);
                        // The server message is shown before logout, so the user sees the reason
                        // for being logged out.
                        ControlCenter.getInstance().logout();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        task.execute();
    }

}
