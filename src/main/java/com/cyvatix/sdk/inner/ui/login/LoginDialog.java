/*
 * Shows an account-and-password login dialog, prefilled from the most recent saved login, with a
 * drop-down list of saved accounts. onCreate binds views found by resource name and routes clicks
 * through onClick. Each click either opens another screen via ControlUI, toggles password masking
 * or agreement acceptance, or validates the input and passes it to ControlUI.doLoadingLogin.
 * clickLoginMore lazily builds a PopupWindow whose ListView is fed by LoginHistoryAdapter, which
 * reads baseInfo.loginList in reverse and lets the user pick or delete entries. The pop field and
 * isShow flag are shared by clickLoginMore, closePopWindow and the adapter, so any of them can
 * close the list.
 */
package com.cyvatix.sdk.inner.ui.login;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvatix.sdk.inner.base.BaseInfo;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.platform.CommUIplaform.LOGIN_TYPE;
import com.cyvatix.sdk.inner.platform.ControlUI.WEB_TYPE;
import com.cyvatix.sdk.inner.platform.SDKTools;
import com.cyvatix.sdk.inner.ui.uiUtils;
import com.cyvatix.sdk.inner.ui.widget.AgreementText;
import com.cyvatix.sdk.inner.utils.CommonFunctionUtils;

public class LoginDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "LoginDialog";
    private Context mContext;

    private FrameLayout com_hg6kw_et_login_acc_fl;
    private EditText com_hg6kw_et_login_acc_acc;
    private EditText com_hg6kw_et_login_acc_pass;
    private TextView com_hg6kw_tvt_login_acc_forget;
    private Button com_hg6kw_iv_login_acc_login;
    private Button com_hg6kw_bt_login_acc_phone;
    private Button com_hg6kw_bt_login_acc_register;
    private ImageView com_hg6kw_iv_login_acc_checked;
    private ImageView com_hg6kw_et_login_acc_loginMore;
    private ImageView com_hg6kw_iv_login_acc_eye;
    private AgreementText com_hg6kw_tv_login_acc_agreement;

    /**
     * True while the password field is masked; the eye button flips it together with the field's
     * input type and icon.
     */
    boolean isCheckedPass = true;
    private boolean isShow = false; // 下拉框是否为激活状态
    /**
     * Starts true, so login is allowed even when the checkbox is hidden and cannot be toggled.
     */
    boolean isChecked = true; // 协议是否选中
    private LinearLayout mLoginMore;

    /**
     * Filled in onCreate from ControlCenter; clickLoginMore and the adapter both read it, so
     * neither may run before onCreate.
     */
    private BaseInfo baseInfo;
    /**
     * Set by createLoginMore to the text view of the row it just built; getView copies it, and
     * ly_close, into that row's ViewHolder at once, because building the next row overwrites both
     * fields.
     */
    private TextView tv_acc;
    private LinearLayout ly_close;
    private ListView mListView;
    private LoginHistoryAdapter mAdapter;
    /**
     * Null until the saved-accounts list is first opened, and null again after closePopWindow,
     * which makes the next open rebuild it.
     */
    private PopupWindow pop;

    private ImageView iv_logo;

    public LoginDialog(Context context) {
        super(context);
        this.mContext = context;
        // The no-title feature must be requested before any content is set, so it is done here
        // rather than in onCreate; the transparent background leaves only the layout's own shape
        // visible.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up by resource name through uiUtils, so every name below must exist in
        // this layout, or findViewById returns null and the listener calls that follow throw.
        this.setContentView(uiUtils.getResourceId("com_6kwsdk_ui_login_acc", "layout"));

        /** 布局控件获取和初始化 */
        com_hg6kw_et_login_acc_acc = (EditText) findViewById(uiUtils.getResourceId("com_hg6kw_et_login_acc_acc", "id"));
        com_hg6kw_et_login_acc_pass = (EditText) findViewById(uiUtils.getResourceId("com_hg6kw_et_login_acc_pass", "id"));
        com_hg6kw_tv_login_acc_agreement = (AgreementText) findViewById(uiUtils.getResourceId("com_hg6kw_tv_login_acc_agreement", "id"));
        com_hg6kw_tvt_login_acc_forget = (TextView) findViewById(uiUtils.getResourceId("com_hg6kw_tvt_login_acc_forget", "id"));
        com_hg6kw_iv_login_acc_login = (Button) findViewById(uiUtils.getResourceId("com_hg6kw_iv_login_acc_login", "id"));
        com_hg6kw_bt_login_acc_phone = (Button) findViewById(uiUtils.getResourceId("com_hg6kw_bt_login_acc_phone", "id"));
        com_hg6kw_bt_login_acc_register = (Button) findViewById(uiUtils.getResourceId("com_hg6kw_bt_login_acc_register", "id"));
        com_hg6kw_iv_login_acc_checked = (ImageView) findViewById(uiUtils.getResourceId("com_hg6kw_iv_login_acc_checked", "id"));
        com_hg6kw_et_login_acc_loginMore = (ImageView) findViewById(uiUtils.getResourceId("com_hg6kw_et_login_acc_loginMore", "id"));
        com_hg6kw_et_login_acc_fl = (FrameLayout) findViewById(uiUtils.getResourceId("com_hg6kw_et_login_acc_fl", "id"));
        com_hg6kw_iv_login_acc_eye = (ImageView) findViewById(uiUtils.getResourceId("com_hg6kw_iv_login_acc_eye", "id"));

        com_hg6kw_tv_login_acc_agreement.init(mContext, "3");

        com_hg6kw_tvt_login_acc_forget.setOnClickListener(this);
        com_hg6kw_iv_login_acc_login.setOnClickListener(this);
        com_hg6kw_bt_login_acc_phone.setOnClickListener(this);
        com_hg6kw_bt_login_acc_register.setOnClickListener(this);
        com_hg6kw_iv_login_acc_checked.setOnClickListener(this);
        com_hg6kw_et_login_acc_loginMore.setOnClickListener(this);
        com_hg6kw_iv_login_acc_eye.setOnClickListener(this);

        // With an SDK version code of 103 or higher the agreement text and checkbox are hidden;
        // isChecked then stays true, so the agreement check never blocks login.
        if (SDKTools.getSdkVersionCode(mContext) >= 103) {
            com_hg6kw_tv_login_acc_agreement.setVisibility(View.GONE);
            com_hg6kw_iv_login_acc_checked.setVisibility(View.GONE);
        }

        iv_logo = (ImageView) findViewById(uiUtils.getResourceId("iv_logo", "id"));
        // A logoState of "close" hides the logo; any other value leaves it visible.
        if (ControlCenter.getInstance().getBaseInfo().logoState.equals("close")) {
            iv_logo.setVisibility(View.GONE);
        }
        /**
         * 当前登录账号密码的初始化
         */
        com_hg6kw_et_login_acc_pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        baseInfo = ControlCenter.getInstance().getBaseInfo();
        String u = null;
        String p = null;
        // When loginList has entries, its last one overrides the single stored login as the most
        // recently saved account; with three entries, index 2 is used.
        if (baseInfo.login != null) {
            u = baseInfo.login.getU();
            p = baseInfo.login.getP();
        }
        if (baseInfo.loginList != null && baseInfo.loginList.size() > 0) {
            u = baseInfo.loginList.get(baseInfo.loginList.size() - 1).getU();
            p = baseInfo.loginList.get(baseInfo.loginList.size() - 1).getP();
        }
        com_hg6kw_et_login_acc_acc.setText(u);
        com_hg6kw_et_login_acc_pass.setText(p);

        // Back presses and outside touches do not close the dialog; it closes only through the
        // flows started from its buttons.
        this.setCancelable(false);
    }

    @Override
    public void dismiss() {
        // The drop-down is a separate window anchored to this dialog's views, so it is closed
        // first; otherwise it could stay on screen after the dialog is gone.
        closePopWindow();
        super.dismiss();
    }

    private void closePopWindow() {
        // Only a popup marked as showing is dismissed and discarded; one hidden by clickLoginMore
        // (isShow false) is kept for reuse.
        if (isShow && pop != null) {
            pop.dismiss();
            pop = null;
            isShow = false;
        }
    }

    @Override
    public void onClick(View view) {
        // Login is refused with a toast while the agreement is unticked; otherwise do_login
        // applies its length checks.
        if (view == com_hg6kw_iv_login_acc_login) {
            if (!isChecked) {
                Toast.makeText(mContext, "必须同意协议", Toast.LENGTH_SHORT).show();
            } else {
                do_login();
            }
        } else if (view == com_hg6kw_bt_login_acc_register) {
            ControlUI.getInstance().startUI(mContext, LOGIN_TYPE.REG);
        } else if (view == com_hg6kw_tvt_login_acc_forget) {
            // 点击忘记密码按钮
            ControlUI.getInstance().startUI(mContext, LOGIN_TYPE.FORGET);
        } else if (view == com_hg6kw_et_login_acc_loginMore) {
            // 点击登录更多按钮
            clickLoginMore();
        } else if (view == this.com_hg6kw_tv_login_acc_agreement) {
            // 点击用户协议
            ControlUI.getInstance().startUI(mContext, WEB_TYPE.USER_AGREEMENT_2);
        } else if (view == this.com_hg6kw_bt_login_acc_phone) {
            // 点击手机号注册/登录
            ControlUI.getInstance().startUI(mContext, LOGIN_TYPE.REG_PHONE);
        } else if (view == com_hg6kw_iv_login_acc_eye) {
            // 点击眼睛按钮
            if (isCheckedPass) {
                // Switches the field to readable text and shows the open-eye icon; the else branch
                // restores masking and the closed-eye icon.
                com_hg6kw_et_login_acc_pass.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                com_hg6kw_iv_login_acc_eye.setImageResource(uiUtils.getResourceId("com_hg6kw_new_pass_eye_y", "drawable"));
                isCheckedPass = false;
            } else {
                com_hg6kw_et_login_acc_pass.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                com_hg6kw_iv_login_acc_eye.setImageResource(uiUtils.getResourceId("com_hg6kw_new_pass_eye_n", "drawable"));
                isCheckedPass = true;
            }
        } else if (view == this.com_hg6kw_iv_login_acc_checked) {
            // Toggles acceptance and its icon; the flag is read only by the login branch above.
            if (isChecked) {
                com_hg6kw_iv_login_acc_checked.setImageResource(uiUtils.getResourceId("com_hg6kw_acc_nochecked",
                        "drawable"));
                isChecked = false;
            } else {
                com_hg6kw_iv_login_acc_checked.setImageResource(uiUtils.getResourceId("com_hg6kw_acc_check",
                        "drawable"));
                isChecked = true;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void clickLoginMore() {
        // With no saved accounts there is nothing to list, so the click is ignored.
        if (baseInfo.loginList == null || baseInfo.loginList.size() < 1) {
            return;
        }
        // The first open, or the first open after closePopWindow, builds a new ListView and popup;
        // the adapter is kept across rebuilds.
        if (pop == null) {
            // 如果pop没有创建
            if (mAdapter == null) {
                mAdapter = new LoginHistoryAdapter();
            }
            mListView = new ListView(mContext);
            // 设置pop的背景
            GradientDrawable idBackground = new GradientDrawable();
            idBackground.setColor(0xFAFFFFFF); // 透明度+颜色
            // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
            // bottom-left, so only the bottom corners are rounded and the list looks attached
            // under the input field.
            idBackground.setCornerRadii(new float[]{0, 0, 0, 0, 15, 15, 15, 15});
            idBackground.setStroke(1, 0xFFD2D2D2);
            mListView.setBackground(idBackground);
            mListView.setDivider(new ColorDrawable(0xFFC0C3C4));
            mListView.setDividerHeight(1);
            // The popup width comes from the account field's frame, which has a width only after
            // layout; this runs from a click, so the dialog has already been laid out.
            pop = new PopupWindow(mListView, com_hg6kw_et_login_acc_fl.getWidth(),
                    LayoutParams.WRAP_CONTENT);
            mListView.setAdapter(mAdapter);
            // A background drawable is set so that setOutsideTouchable can dismiss the popup when
            // the user touches elsewhere.
            pop.setBackgroundDrawable(new ColorDrawable());
            pop.setOutsideTouchable(true);
            // Anchored below the frame with a one-pixel downward offset.
            pop.showAsDropDown(com_hg6kw_et_login_acc_fl, 0, 1);
            isShow = true;
        } else {
            // Later clicks toggle the existing popup and keep isShow in step, so closePopWindow
            // knows whether there is anything to dismiss.
            if (pop.isShowing()) {
                pop.dismiss();
                isShow = false;
            } else {
                if (!pop.isShowing()) {
                    pop.showAsDropDown(com_hg6kw_et_login_acc_fl, 0, 1);
                    isShow = true;
                }
            }
        }
    }

    private void do_login() {
        // Both values are trimmed, so leading or trailing spaces neither count toward the length
        // checks nor reach the login request.
        String acc = com_hg6kw_et_login_acc_acc.getText().toString().trim();
        String pass = com_hg6kw_et_login_acc_pass.getText().toString().trim();
        if (checkLoginInputText(acc, pass)) {
            ControlUI.getInstance().doLoadingLogin(acc, pass);
        }
    }

    /**
     * Shows one toast at the first failing rule and returns false; the account is checked before
     * the password. Each must be at least 4 characters long, so "abc" fails and "abcd" passes.
     */
    public boolean checkLoginInputText(String acc, String pass) {

        if (acc == null || acc.length() < 4) {
            Toast.makeText(mContext, "账号应为4–20个数字，字母或下划线", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (pass == null || pass.length() < 4) {
            Toast.makeText(mContext, "密码应至少为4个字符，区分大小写", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Builds one history row: a spacer, the account text and a close button, laid out horizontally
     * at weights 1:8:2, so the text gets 8/11 of the width. As a side effect it stores the text
     * view and close layout in tv_acc and ly_close for getView to pick up.
     */
    private LinearLayout createLoginMore(Context context) {
        LinearLayout ly = new LinearLayout(context);
        ly.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout ly_acc = new LinearLayout(context);
        ly_acc.setOrientation(LinearLayout.VERTICAL);
        ly_acc.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        tv_acc = new TextView(context);
        tv_acc.setTextColor(0xC0000000);
        tv_acc.setTextSize(16);
        ly_acc.addView(tv_acc);

        ly_close = createImageLayout("qiqu_close_little", 2, context);
        View v_right = new View(context);

        ly.addView(v_right, getLayoutParamH(1));
        ly.addView(ly_acc, getLayoutParamH(8));
        // The close cell is 85% of the account frame's height; a 100px frame gives 85px.
        ly.addView(ly_close,
                new LinearLayout.LayoutParams(0, (int) (com_hg6kw_et_login_acc_fl.getHeight() * 0.85), 2));

        return ly;
    }

    // 布局设置
    protected LayoutParams getLayoutParamH(float weight) {
        return new LinearLayout.LayoutParams(0,
                LayoutParams.MATCH_PARENT, weight);
    }

    /**
     * Vertical counterpart: zero height, so the weight alone splits the column.
     */
    protected LayoutParams getLayoutParamV(float weight) {
        return new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                0, weight);
    }

    protected LinearLayout createImageLayout(String resourceName, float weight, Context context) {
        LinearLayout ly = new LinearLayout(context);
        ly.setOrientation(LinearLayout.VERTICAL);
        ly.setGravity(Gravity.CENTER);
        // The weight sum is 2 more than the image's weight, so the image takes weight/(2+weight)
        // of the height; with weight 2 that is half, centered by the gravity.
        ly.setWeightSum(2 + weight);

        ImageView iv = new ImageView(context);
        iv.setImageBitmap(uiUtils.getResBitmap(resourceName));
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ly.addView(iv, getLayoutParamV(weight));

        return ly;
    }

    /**
     * Supplies the drop-down rows from baseInfo.loginList, newest first. getCount reads the list
     * size on each call, so notifyDataSetChanged after a delete is enough to refresh the rows.
     */
    class LoginHistoryAdapter extends BaseAdapter {
        class ViewHolder {
            public TextView account_tv;
            public LinearLayout del_iv;

            /**
             * Gives both clickable views the row position as their id.
             */
            void setId(int id) {
                del_iv.setId(id);
                account_tv.setId(id);
            }
        }

        public LoginHistoryAdapter() {
            super();
        }

        @Override
        public int getCount() {
            return baseInfo.loginList == null ? 0 : baseInfo.loginList.size();
        }

        @Override
        public Object getItem(int i) {
            // Item and id are just the position; rows read their data straight from loginList.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            // New rows are built by createLoginMore and capture the views it leaves in the fields;
            // recycled rows recover their holder from the view tag.
            if (convertView == null) {
                holder = new ViewHolder();
                view = createLoginMore(mContext);
                holder.del_iv = ly_close;
                holder.account_tv = tv_acc;
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            if (holder != null) {
                // 列表倒序显示，最近一次登录的账号在最前
                if (baseInfo.loginList.get(baseInfo.loginList.size() - 1 - position) == null) {
                    return null;
                }
                final String name = baseInfo.loginList.get(baseInfo.loginList.size() - 1 - position)
                        .getU();
                final String password = baseInfo.loginList.get(baseInfo.loginList.size() - 1 - position)
                        .getP();
                view.setId(position);
                holder.setId(position);
                holder.account_tv.setText(name);

                // Listeners are reassigned on every bind because a recycled row may have shown
                // another entry. Picking an account copies its saved name and password into the
                // fields and closes the list.
                holder.account_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com_hg6kw_et_login_acc_acc.setText(name);
                        com_hg6kw_et_login_acc_pass.setText(password);
                        closePopWindow();
                    }
                });

                holder.del_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Deletion asks for confirmation first; that dialog is not cancelable, so
                        // the user must press one of its two buttons.
                        new AlertDialog.Builder(mContext).setMessage("您确定要删除： " + name + "的账号信息吗？")
                                .setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The entry is removed by account name through
                                // CommonFunctionUtils. If the list is then empty, the popup
                                // closes; otherwise the adapter redraws the remaining rows.
                                CommonFunctionUtils.delete_loginList(mContext, baseInfo.loginList, name);
                                String username = null;
                                String puser = null;
                                if (baseInfo.login != null) {
                                    username = baseInfo.login.getU();
                                    puser = baseInfo.login.getP();
                                }
                                if (baseInfo.loginList.isEmpty()) {
                                    closePopWindow();
                                } else {
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }).setNegativeButton("取消", null).create().show();
                    }
                });
            }
            return view;
        }
    }
}
