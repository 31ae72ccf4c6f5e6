/*
 * Shows a non-cancelable prompt after login that offers to bind the account, to skip binding once,
 * or to skip it for good. Every button first closes the SDK UI. Binding opens the binding screen.
 * Both skip paths start a real-name check timer, report BaseInfo.loginResult to ControlCenter and
 * then call NoticeDBDao to decide on the notice dialog. The timer runs on a background thread and
 * posts messages to the handler, which runs RealNameTask on the thread that built the dialog.
 */
package com.cyvatix.sdk.inner.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.cyvatix.sdk.inner.base.BaseInfo;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.ui.uiUtils;
import com.cyvatix.sdk.inner.utils.CommonFunctionUtils;
import com.cyvatix.sdk.inner.utils.Constants;
import com.cyvatix.sdk.inner.utils.Dao.NoticeDBDao;
import com.cyvatix.sdk.inner.utils.task.RealNameTask;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 绑定提示
 */
public class BindingTipDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private Button com_hg6kw_bt_bind_tip_bind;
    private Button com_hg6kw_bt_bind_tip_ignore_now;
    private Button com_hg6kw_bt_bind_tip_ignore_always;
    private ImageView iv_logo;

    /**
     * Window features must be requested before any content is set, so the title bar is dropped
     * here rather than in onCreate; the transparent drawable lets the layout's own background
     * show.
     */
    public BindingTipDialog(Context context) {
        super(context);
        mContext = context;
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and view ids are looked up by resource name at runtime, so these names must
        // match the host's resources.
        setContentView(uiUtils.getResourceId("com_6kwsdk_ui_bind_tip", "layout"));
        com_hg6kw_bt_bind_tip_bind = (Button) findViewById(uiUtils.getResourceId("com_hg6kw_bt_bind_tip_bind", "id"));
        com_hg6kw_bt_bind_tip_ignore_now = (Button) findViewById(uiUtils.getResourceId("com_hg6kw_bt_bind_tip_ignore_now", "id"));
        com_hg6kw_bt_bind_tip_ignore_always = (Button) findViewById(uiUtils.getResourceId("com_hg6kw_bt_bind_tip_ignore_always", "id"));
        iv_logo = (ImageView) findViewById(uiUtils.getResourceId("iv_logo", "id"));
        // Only a logoState of "close" hides the logo.
        if (BaseInfo.logoState.equals("close")){
            iv_logo.setVisibility(View.GONE);
        }
        com_hg6kw_bt_bind_tip_bind.setOnClickListener(this);
        com_hg6kw_bt_bind_tip_ignore_now.setOnClickListener(this);
        com_hg6kw_bt_bind_tip_ignore_always.setOnClickListener(this);
        // Back and outside taps are ignored, so the dialog only ends through one of the three
        // buttons.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        ControlUI.getInstance().closeSDKUI();
        BaseInfo baseInfo = ControlCenter.getInstance().getBaseInfo();

        // Binding returns early, so no login result is reported and the notice check below is
        // skipped on this path.
        if (v == com_hg6kw_bt_bind_tip_bind) {
            ControlUI.getInstance().startUI(mContext, ControlUI.LOGIN_TYPE.BINDING);
            return;
        } else if (v == com_hg6kw_bt_bind_tip_ignore_now) {
            trueName();
            ControlCenter.getInstance().onLoginResult(BaseInfo.loginResult);
        } else if (v == com_hg6kw_bt_bind_tip_ignore_always) {
            // Skipping for good records the tip flag on the current login and saves
            // BaseInfo.loginList to shared preferences, then takes the same steps as skipping
            // once.
            baseInfo.login.setTip();
            CommonFunctionUtils.setAccountListToSharePreferences(mContext, BaseInfo.loginList);
            trueName();
            ControlCenter.getInstance().onLoginResult(BaseInfo.loginResult);
        }

        NoticeDBDao noticeDBDao = NoticeDBDao.getInstance(mContext);
        noticeDBDao.isOpenNoticeDialog();
    }
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the dialog, and timer ticks are handed over to that thread. Only what == 2 is acted
     * on, each time with a new RealNameTask for the current login's username.
     */
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                RealNameTask realNameTask = new RealNameTask(mContext);
                realNameTask.realName(BaseInfo.loginResult.getUsername());
            }
        }
    };

    /**
     * Nothing starts unless trueNameType is "4" and the user is not a verified adult. The first
     * run is immediate, then every 60 000 ms. Started by both ignore buttons before the login is
     * reported (ControlCenter then starts no second timer); logout stops it.
     */
    private void  trueName() { // 未实名或未成年时，每分钟触发一次实名认证
        if ("4".equals(BaseInfo.loginResult.getTrueNameType())) {
            if (BaseInfo.loginResult.isTrueName() && BaseInfo.loginResult.isAdult()) {

            } else {
                Constants.timer = new Timer();
                Constants.timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 2;
                        handler.sendMessage(message);
                    }
                }, 0, 60 * 1000);
            }
        }
    }
}
