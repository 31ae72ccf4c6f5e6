/*
 * Shows a bind code fetched from the server and helps the user carry it into the client app whose
 * package is com.tencent.mm. The login result is captured at construction. setLayout builds a tip
 * with a clickable span and wires the copy button, and initDate, which the base class runs
 * afterwards, starts the background fetch that fills the code view. A tap on the span or on the
 * copy button puts text on the clipboard and then either launches the client or shows an install
 * toast. Every dismissal posts BIND_WECHAT_SUCCESS to MyFragment's handler.
 */
package com.cyvatix.sdk.inner.ui.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvatix.sdk.inner.base.BaseInfo;
import com.cyvatix.sdk.inner.base.LoginResult;
import com.cyvatix.sdk.inner.log.LogUtil;
import com.cyvatix.sdk.inner.net.HttpResultData;
import com.cyvatix.sdk.inner.service.RedBagService;
import com.cyvatix.sdk.inner.ui.fragment.MyFragment;
import com.cyvatix.sdk.inner.utils.ResourceUtil;
import com.cyvatix.sdk.inner.utils.task.TaskCallback;
import com.cyvatix.sdk.inner.utils.task.TaskUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 绑定微信的dialog
 */
public class BindWechatDialog extends MenuBaseDialog implements View.OnClickListener {

    public static final int BIND_WECHAT_SUCCESS = 303;
    private Activity context;
    private LoginResult loginResult;
    private ImageView iv_close;
    private TextView tv_wechat_bind_num;
    private Button btn_copy_bind_num;
    private TextView tv_tips;


    public BindWechatDialog(Activity context) {
        super(context);
        // Read once here, so the fetch uses the login result that is current at construction, not
        // the one current at display.
        loginResult = BaseInfo.loginResult;
        this.context = context;
    }

    @TargetApi(23)
    @Override
    public View setLayout() {
        View v = View.inflate(context, ResourceUtil.getLayoutId(context, "dialog_wechat_bind"), null);
        iv_close = (ImageView) v.findViewById(ResourceUtil.getId(context, "iv_close"));
        tv_wechat_bind_num = (TextView) findViewByName(v, "tv_wechat_bind_num");
        btn_copy_bind_num = (Button) findViewByName(v, "btn_copy_bind_num");
        tv_tips = (TextView) findViewByName(v, "tv_tips");

        SpannableString spStr = new SpannableString(context.getString(ResourceUtil.getStringId(context, "wechat_bind_text")));
        // Offsets 29 to 36 are fixed positions in the wechat_bind_text resource. That text must be
        // at least 36 characters long or setSpan throws, and the offsets must move if the text
        // changes. Tapping the span copies a fixed string, not the fetched code.
        spStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                copyText("5AW手游平台");
            }
        }, 29, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Uses the same range as the clickable span, so the tappable part is also coloured and
        // bold.
        spStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, ResourceUtil.getColorId(context, "float_red"))), 29, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(new StyleSpan(Typeface.BOLD), 29, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_tips.setText(spStr);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan.
        tv_tips.setMovementMethod(LinkMovementMethod.getInstance());

        // The close view gets its listener from the base class, which also points it at this same
        // onClick.
        btn_copy_bind_num.setOnClickListener(this);


        return v;
    }

    @Override
    public View closeView() {
        return iv_close;
    }

    /**
     * Fetches the bind code off the main thread; the reply is read back on it. The reply's state
     * "code" must be 1, and the code itself is read from the "code" key of data. On any other
     * state, a failed request (no state) or a JSON error, the text view keeps its layout value.
     */
    @Override
    public Object initDate() {

        new TaskUtils(new TaskCallback() {
            @Override
            public HttpResultData onBackGroudTask() {
                return new RedBagService().getMyUserInfo(loginResult, "sdk.activity.getBindCode");
            }

            @Override
            public void onPreTask() {
            }

            @Override
            public void OnUpdateProgress(int progress) {
            }

            @Override
            public void OnPostTask(HttpResultData resultData) {
                LogUtil.d("resultData bind:" + resultData);
                try {
                    int code = resultData.state.getInt("code");
                    if (code == 1) {
                        // The data payload is reparsed from its string form. A missing code key
                        // throws and is caught below.
                        String bindNum = new JSONObject(resultData.data.toString()).getString("code");
                        tv_wechat_bind_num.setText(bindNum);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).execute();


        return true;
    }

    protected View findViewByName(View v, String name) {
        return v.findViewById(ResourceUtil.getId(context, name));
    }

    /**
     * Overrides the base handler, so the close view, which the base class wires to this object,
     * has to be handled in this method too.
     */
    @Override
    public void onClick(View v) {
        if (v == btn_copy_bind_num) {
            // Copies whatever the view shows now, which is the layout's text if the fetch has not
            // finished or has failed.
            copyText(tv_wechat_bind_num.getText().toString());
        } else if (v == iv_close) {
            closeDialog();
        }
    }

    /**
     * The clipboard is set before the install check, so the text is available even when the client
     * is missing.
     */
    private void copyText(String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("simple text", text);
        cm.setPrimaryClip(clipData);
        boolean wechatClientAvailable = isWechatClientAvailable(context);
        if (wechatClientAvailable) {
            // An explicit launcher component opens the client's main screen directly, and the
            // new-task flag lets it start as its own task.
            Intent intent = new Intent("android.intent.action.MAIN");
            ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cn);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "请安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Scans the full installed-package list for an exact package-name match. A null list counts as
     * not installed.
     */
    public static boolean isWechatClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Does not call the base onDismiss; it only notifies the fragment.
        MyFragment.myHandler.sendEmptyMessage(BIND_WECHAT_SUCCESS);
    }
}
