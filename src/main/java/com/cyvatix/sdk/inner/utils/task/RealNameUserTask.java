/*
 * Reports real-name time on a schedule. start replaces any running Timer with one that calls
 * realName at once and then every PERIOD. realName sends the report in the background through
 * TaskUtils and handles the reply on the main thread. start and cancel are synchronized on this
 * object, so a reply that stops the timer cannot interleave with a new start.
 */
package com.cyvatix.sdk.inner.utils.task;

import android.text.TextUtils;

import com.cyvatix.sdk.inner.base.BaseInfo;
import com.cyvatix.sdk.inner.log.LogUtil;
import com.cyvatix.sdk.inner.net.HttpResultData;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.service.RealNameService;

import java.util.Timer;

/**
 * 防沉迷实名计时：登录后立即上报一次（RealNameUserFirstTimerTask），之后每分钟上报一次（RealNameUserRepeatTimerTask）。
 * 计时超时（login_time_out 为 "1"）时停止并提示实名；服务器拒绝时停止并下线。
 */
public class RealNameUserTask {

    /** 每次上报的间隔 */
    static final long PERIOD = 60 * 1000;

    private Timer timer;

    public synchronized void start() {
        // Cancelling first keeps at most one Timer alive. Without it, a second start would leave
        // two report loops running.
        cancel();
        timer = new Timer();
        timer.schedule(new RealNameUserFirstTimerTask(this), 0);
        // With PERIOD at 60000 ms, reports go out at 0 s, 60 s, 120 s and so on after start.
        timer.schedule(new RealNameUserRepeatTimerTask(this), PERIOD, PERIOD);
    }

    public synchronized void cancel() {
        if (timer != null) {
            // Timer.cancel drops the scheduled tasks, but a task that is already running still
            // finishes. Clearing the field makes a second cancel do nothing.
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 上报当前账号的实名计时（在计时器线程上调用，请求在后台执行，结果在主线程处理）。
     */
    public void realName() {
        // With no logged-in account there is nothing to report, so the loop stops itself.
        if (BaseInfo.loginResult == null) {
            cancel();
            return;
        }
        // The name is read on the timer thread and captured, so the background request reports the
        // account that was current when the task fired.
        final String userName = BaseInfo.loginResult.getUsername();
        TaskUtils task = new TaskUtils(new TaskCallback() {
            @Override
            public HttpResultData onBackGroudTask() {
                return new RealNameService().realName(userName);
            }

            @Override
            public void onPreTask() {
            }

            @Override
            public void OnUpdateProgress(int progress) {
            }

            @Override
            public void OnPostTask(HttpResultData result) {
                // 网络失败时不处理，下一次计时再上报
                if (result == null || result.state == null) {
                    return;
                }
                int code = result.state.optInt("code");
                String msg = result.state.optString("msg");
                LogUtil.d("RealNameUserTask code:" + code + " msg:" + msg);
                if (code == 1) {
                    // Every success reply overwrites the stored login_time_out, using an empty
                    // string when the reply has no data.
                    String loginTimeOut = result.data == null ? "" : result.data.optString("login_time_out");
                    ControlCenter.getInstance().getBaseInfo().login_time_out = loginTimeOut;
                    if ("1".equals(loginTimeOut)) {
                        cancel();
                        ControlCenter.getInstance().runOnMainThread(new RealNameTipRunnable(this));
                    }
                } else {
                    cancel();
                    String title = result.data == null ? "" : result.data.optString("title");
                    ControlCenter.getInstance().runOnMainThread(new LogoutTipRunnable(this, title, msg));
                    // 没有标题时只有 Toast，没有确认下线的对话框，直接下线
                    if (TextUtils.isEmpty(title)) {
                        ControlCenter.getInstance().logout();
                    }
                }
            }
        });
        task.execute();
    }
}
