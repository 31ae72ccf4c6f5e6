/*
 * A full-screen login dialog that can't be cancelled; onCreate fills its account and password
 * fields from values saved under "user" and "pwd" and from the last entry of absSDK's loginList.
 * Tapping login checks both fields, sends them as a JSON object to SDKVerify.auth6kw and passes
 * the returned token to absSDK.onAuthResult. Tapping the arrow shows or hides a PopupWindow
 * listing the saved logins, which LoginHistoryAdapter builds newest first; a row fills the fields,
 * and its delete area asks before removing that entry. show() must run first, because it sets
 * sizeRatio, and the popup rows use it for their font size.
 */
package com.cyvatix.mergeSdk.merge.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvatix.mergeSdk.merge.SDKTools;
import com.cyvatix.mergeSdk.merge.absSDK;
import com.cyvatix.mergeSdk.merge.log.LogUtil;
import com.cyvatix.mergeSdk.merge.verify.SDKToken;
import com.cyvatix.mergeSdk.merge.verify.SDKVerify;
import com.cyvatix.sdk.inner.base.LoginInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private ImageView close; //关闭按钮
    private ImageView arrow;
    private ImageView login;
    private EditText et_account;//账号输入框
    private EditText et_password;//密码输入框
    private ListView mListView;
    private ArrayList<LoginInfo> loginList;
    /**
     * Dialog window size in pixels, worked out in show() from the screen metrics and the
     * orientation.
     */
    private int mWidth, mHeight;
    private LoginHistoryAdapter mAdapter;
    private String mAccount = "";
    private String mPassword = "";
    private PopupWindow pop;
    /**
     * Set when the popup is shown and cleared when it is hidden; closePopWindow only acts while it
     * is true.
     */
    private boolean isShow = false;
    /**
     * createLoginMore overwrites these two fields with the views of the row it has just built, and
     * getView copies them into the row's ViewHolder straight away, so they always point to the
     * newest row.
     */
    private LinearLayout ly_close;
    private TextView tv_acc;

    public LoginDialog(Context context) {
        super(context);
        // Android only accepts window features before content is set, so this request has to
        // happen here, before setContentView runs in onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.setCanceledOnTouchOutside(false);
        // With both flags off, neither the back key nor a tap outside closes the dialog; only the
        // close button or a login that passes the checks dismisses it.
        this.setCancelable(false);
        mContext = context;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Full-screen is applied again on every focus change. The immersive flags are applied only
        // when focus is gained on API 19 or higher, the level that added
        // SYSTEM_UI_FLAG_IMMERSIVE_STICKY.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 隐藏状态栏和导航栏
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String packageName = mContext.getPackageName();
        // The layout and view ids are looked up by name in the host app's package at run time. A
        // missing name gives 0, which the following setContentView or findViewById calls can't
        // resolve.
        setContentView(mContext.getResources().getIdentifier("com_hg6kw_merge_sdk_login", "layout", packageName));

        close = (ImageView) findViewById(mContext.getResources().getIdentifier("com_hg6kw_merge_sdk_login_close", "id", packageName));
        arrow = (ImageView) findViewById(mContext.getResources().getIdentifier("com_hg6kw_merge_sdk_login_arrow", "id", packageName));
        login = (ImageView) findViewById(mContext.getResources().getIdentifier("com_hg6kw_merge_sdk_login_enter", "id", packageName));

        et_account = (EditText) findViewById(mContext.getResources().getIdentifier("com_hg6kw_merge_sdk_login_et_account", "id", packageName));
        et_password = (EditText) findViewById(mContext.getResources().getIdentifier("com_hg6kw_merge_sdk_login_et_password", "id", packageName));

        et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // The hints are only set when the saved value is empty; otherwise the saved text fills the
        // field.
        mAccount = SDKTools.getStringKeyForValue(mContext, "user");
        mPassword = SDKTools.getStringKeyForValue(mContext, "pwd");

        et_account.setText(mAccount);
        if (TextUtils.isEmpty(mAccount)) {
            et_account.setHint("请输入您的账号");
        }
        et_password.setText(mPassword);
        if (TextUtils.isEmpty(mPassword)) {
            et_password.setHint("请输入您的密码");
        }
        close.setOnClickListener(this);
        arrow.setOnClickListener(this);
        login.setOnClickListener(this);

        // This is the list object held by absSDK, and its last element is treated as the most
        // recent login. Its getU value only replaces the account hint, and its getP value fills
        // the password only when no saved "pwd" was found.
        loginList = absSDK.getInstance().loginList;
        if (loginList.size() > 0) {
            LoginInfo loginInfo = loginList.get(loginList.size() - 1);
            if (!TextUtils.isEmpty(loginInfo.getU())) {
                et_account.setHint(loginInfo.getU());
            }
            if (!TextUtils.isEmpty(loginInfo.getP()) && TextUtils.isEmpty(mPassword)) {
                et_password.setText(loginInfo.getP());
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == close) {
            dismiss();
        } else if (view == arrow) {
            LogUtil.d("clickLoginMore");
            clickLoginMore(et_account, et_password);
        } else if (view == login) {
            // Both values are trimmed, so "  abcd " is checked and sent as "abcd".
            mAccount = et_account.getText().toString().trim();
            mPassword = et_password.getText().toString().trim();
            // The && stops at the first failure, so the password isn't checked and only the
            // account toast is shown when the account is invalid.
            if (checkAccount(mAccount) && checkPassword(mPassword)) {
                JSONObject dataJson = new JSONObject();
                // A JSONException is only printed, and the JSON built so far is still sent for
                // auth.
                try {
                    dataJson.put("user", mAccount);
                    dataJson.put("pwd", mPassword);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The account/password flag is set on absSDK before the auth call, so it is
                // already set when onAuthResult runs.
                absSDK.getInstance().setAccountPwdLogin(true);
                // auth6kw returns the token directly, the token goes straight to onAuthResult, and
                // the dialog then closes whatever the token holds.
                SDKToken sdkToken = SDKVerify.auth6kw(dataJson.toString());
                absSDK.getInstance().onAuthResult(sdkToken);
                dismiss();
            }
        }
    }

    /**
     * Only non-empty and a length of at least 4 are tested: "abc" fails and shows the toast,
     * "abcd" passes.
     */
    public boolean checkAccount(String account) {
        if (!TextUtils.isEmpty(account) && account.length() >= 4)
            return true;
        absSDK.getInstance().showToast("账号应为4\u201320个数字，字母或下划线");
        return false;
    }

    /**
     * An empty password and a password of 1 to 5 characters get different toasts; for example
     * "12345" is rejected and "123456" is accepted.
     */
    public boolean checkPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            absSDK.getInstance().showToast("密码不能为空");
            return false;
        } else if (password.length() < 6) {
            absSDK.getInstance().showToast("密码应至少为6个字符，区分大小写");
            return false;
        } else
            return true;
    }

    /**
     * The list is reloaded from shared preferences on every click, replacing the absSDK list in
     * the field, and the adapter reads that field. When the result is null or empty, the click is
     * only logged and the popup is neither created nor toggled.
     */
    public void clickLoginMore(EditText et_account, EditText et_password) {
        loginList = SDKTools.getLoginListFromSharePreferences(mContext);

        if (loginList == null || loginList.size() < 1) {
            LogUtil.e("clickLoginMore=====>" + loginList);
            return;
        }

        // The first click builds the ListView and popup and shows them; later clicks only toggle
        // the same popup until closePopWindow sets pop to null. The popup width is fixed to the
        // account field's width at the moment it is created.
        if (this.pop == null) {
            if (mAdapter == null)
                mAdapter = new LoginHistoryAdapter(et_account, et_password);
            mListView = new ListView(mContext);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(0xFAFFFFFF);
            // Each corner takes an x,y pair in the order top-left, top-right, bottom-right,
            // bottom-left, so the top edge stays square and the bottom corners round by 15 px.
            drawable.setCornerRadii(new float[]{0, 0, 0, 0, 15, 15, 15, 15});
            drawable.setStroke(1, 0xFFD2D2D2);
            mListView.setBackground(drawable);
            mListView.setDivider(new ColorDrawable(0xFFC0C3C4));
            mListView.setDividerHeight(1);

            pop = new PopupWindow(mListView, et_account.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            mListView.setAdapter(mAdapter);
            // 如果想让PopupWindow在点击外部时，自动消失掉的话，需要添加以下两行代码
            pop.setBackgroundDrawable(new ColorDrawable());
            pop.setOutsideTouchable(true);
            // The popup opens 1 px below the account field, aligned with its left edge.
            pop.showAsDropDown(et_account, 0, 1);
            isShow = true;
        } else {
            // The check uses pop.isShowing() and not isShow, because a tap outside can close the
            // popup without updating isShow.
            if (pop.isShowing()) {
                pop.dismiss();
                isShow = false;
            } else if (!pop.isShowing()) {
                pop.showAsDropDown(et_account, 0, 1);
                isShow = true;
            }
        }
    }

    /**
     * Builds one row with horizontal weights 1 for a spacer, 8 for the account text and 2 for the
     * delete area, out of 11; in a 330 px row that gives 30, 240 and 60 px. The delete area is 0.9
     * times the account field's height (90 px for a 100 px field), and the icon takes 2 of its 4
     * weight units, half its height, centered.
     */
    private LinearLayout createLoginMore(final Context context, EditText et_account) {
        LinearLayout viewGroupParent = new LinearLayout(context);
        viewGroupParent.setOrientation(LinearLayout.HORIZONTAL);

        viewGroupParent.addView(new View(context), getLayoutParamH(1));

        LinearLayout viewGroup = new LinearLayout(context);
        viewGroup.setOrientation(LinearLayout.VERTICAL);
        viewGroup.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        tv_acc = new TextView(context);
        tv_acc.setTextColor(0xC0000000);
        // ajustFontSize uses sizeRatio, which is 0 until show() has run.
        tv_acc.setTextSize(ajustFontSize(8));
        viewGroup.addView(tv_acc);

        ly_close = new LinearLayout(context);
        ly_close.setOrientation(LinearLayout.VERTICAL);
        ly_close.setGravity(Gravity.CENTER);
        ly_close.setWeightSum(4);//设置均分

        ImageView del_iv = new ImageView(context);
        del_iv.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), mContext.getResources().getIdentifier("com_hg6kw_merge_sdk_ic_close", "drawable", mContext.getPackageName())));
        del_iv.setScaleType(ScaleType.CENTER_INSIDE);
        ly_close.addView(del_iv, getLayoutParamV(2));

        viewGroupParent.addView(viewGroup, getLayoutParamH(8));
        viewGroupParent.addView(ly_close, new LinearLayout.LayoutParams(0, (int) (et_account.getHeight() * 0.9), 2));
        return viewGroupParent;
    }

    /**
     * Setting pop to null makes the next arrow click build a new ListView and popup, which reuse
     * the existing mAdapter.
     */
    private void closePopWindow() {
        if (isShow && pop != null) {
            pop.dismiss();
            pop = null;
            isShow = false;
        }
    }

    /**
     * Reads the outer loginList directly, so it always shows whichever list clickLoginMore
     * assigned last.
     */
    class LoginHistoryAdapter extends BaseAdapter {
        private EditText account_et;
        private EditText password_et;

        public LoginHistoryAdapter(EditText account_et, EditText password_et) {
            super();
            this.account_et = account_et;
            this.password_et = password_et;
        }

        @Override
        public int getCount() {
            return loginList == null ? 0 : loginList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position and not the entry; rows look their data up in loginList
            // themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // createLoginMore leaves the new row's views in tv_acc and ly_close, and they are
                // stored in the holder before another row can overwrite them.
                convertView = createLoginMore(mContext, account_et);
                viewHolder.del_iv = ly_close;
                viewHolder.account_tv = tv_acc;
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (viewHolder != null) {

                // 最新的账号显示在最上面
                int index = loginList.size() - 1 - position;
                if (loginList.get(index) == null) {
                    return null;
                }

                final String name = loginList.get(index).getU();
                final String password = loginList.get(index).getP();

                // A recycled row gets its ids set again to its current position.
                convertView.setId(position);
                viewHolder.setId(position);
                viewHolder.account_tv.setText(name);
                // The listeners are replaced on every bind, so a recycled row fills in the name
                // and password of the entry it shows now, not the one it showed before.
                viewHolder.account_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        account_et.setText(name);
                        password_et.setText(password);
                        closePopWindow();
                    }
                });

                viewHolder.del_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirmation can't be cancelled; "取消" has no listener and only
                        // closes the alert.
                        new AlertDialog.Builder(mContext).setMessage("您确定要删除： " + name + "的账号信息吗？").setCancelable(false)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // The isEmpty check that follows reads the same list
                                        // object passed here. When the list is empty the popup
                                        // closes; otherwise the rows are rebuilt.
                                        SDKTools.delete_loginList(mContext, loginList, name);
                                        if (loginList.isEmpty()) {
                                            closePopWindow();
                                        } else
                                            mAdapter.notifyDataSetChanged();
                                    }
                                }).setNegativeButton("取消", null).create().show();

                    }
                });

            }
            return convertView;
        }

        class ViewHolder {
            public TextView account_tv;
            public LinearLayout del_iv;

            /**
             * The delete area and the account text both get the same id, the row position.
             */
            void setId(int id) {
                del_iv.setId(id);
                account_tv.setId(id);
            }
        }
    }

    /**
     * A width of 0 with a weight lets a horizontal LinearLayout split its width by weight;
     * getLayoutParamV does the same for height in a vertical one.
     */
    protected LinearLayout.LayoutParams getLayoutParamH(float weight) {
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight);
    }

    protected LinearLayout.LayoutParams getLayoutParamV(float weight) {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, weight);
    }

    /**
     * Scales the text sizes in the dialog and the popup; it is 0 until show() computes it.
     */
    protected float sizeRatio; //字体大小系数

    protected float ajustFontSize(float size) {
        return size * sizeRatio;
    }

    public void show() {
        // super.show() comes first, because the first show runs onCreate, which creates et_account
        // and et_password before they are used below.
        super.show();
        //屏幕宽高
        final DisplayMetrics dm = new DisplayMetrics();
        final WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);

        final boolean bLandcape = (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        //dialog 宽高
        if (bLandcape) {
            // In landscape on a 1080 px tall screen, the height is 756 and the width 907. In
            // portrait on a 1080 px wide screen, the dialog is a square of 864 by 864.
            mHeight = (int) (dm.heightPixels * 0.7);
            mWidth = (int) (mHeight * 1.2);
        } else {
            mWidth = (int) (dm.widthPixels * 0.8);
            mHeight = mWidth;
        }

        //适应比例
        final float abs = (float) Math.sqrt(mWidth * mWidth + mHeight * mHeight);
        float density = dm.densityDpi;
        // The diagonal in pixels over the screen dpi, halved. An 864 by 864 dialog has a diagonal
        // of about 1221.9, so at 480 dpi the ratio is about 1.27 and a size of 10 becomes about
        // 12.7.
        sizeRatio = abs / density / 2.0f;

        LogUtil.e("LoginDialog:dialogWidth = " + mWidth + " , dialogHeight = " + mHeight + " , sizeRatio = " + sizeRatio);

        et_account.setTextSize(ajustFontSize(10));
        et_password.setTextSize(ajustFontSize(10));

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = mWidth;
        params.height = mHeight;
        // The size is written after super.show(), so it applies to the window that is already on
        // screen.
        getWindow().setAttributes(params);
    }

}
