/*
 * Shows the payment dialog: a title bar with a close icon, a left column of selectable
 * payment-channel rows and a right panel with account, goods, price and a confirm button. The
 * constructors copy the user name, goods name and price from the shared BaseInfo pay parameters,
 * and onCreate builds the whole view tree in code through getView. A tap on a row marks it as
 * selected, and the confirm button starts the payment task that matches the selected channel code.
 * When the window regains focus while BaseInfo.WxPayFlag is set, the dialog closes itself and asks
 * the server for the order's result through checkPayResult.
 */
package com.cyvatix.sdk.inner.ui.pay;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvatix.sdk.inner.base.BaseInfo;
import com.cyvatix.sdk.inner.base.PayParams;
import com.cyvatix.sdk.inner.log.LogUtil;
import com.cyvatix.sdk.inner.net.HttpResultData;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.service.PayService;
import com.cyvatix.sdk.inner.ui.uiState;
import com.cyvatix.sdk.inner.ui.uiUtils;
import com.cyvatix.sdk.inner.ui.uiUtils.LAYOUT;
import com.cyvatix.sdk.inner.utils.CommonFunctionUtils;
import com.cyvatix.sdk.inner.utils.IpaynowUtil;
import com.cyvatix.sdk.inner.utils.task.AliPayTask;
import com.cyvatix.sdk.inner.utils.task.IPaynowAliPayTask;
import com.cyvatix.sdk.inner.utils.task.IPaynowTask;
import com.cyvatix.sdk.inner.utils.task.TPPayTask;
import com.cyvatix.sdk.inner.utils.task.WechatPayTask;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class PayDialog extends Dialog implements View.OnClickListener {
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Number of children in the channel column, taken after the rows and the trailing spacer are
     * added, so it counts the spacer as well; onClick loops over this many children.
     */
    private int mChildCount;
    /**
     * Small fixed ints used as view ids, so the RelativeLayout rules (BELOW, RIGHT_OF, ALIGN_LEFT)
     * can refer to sibling views and onClick can recognise the close icon and confirm button.
     */
    int id_rl_titleBar = 1;
    int id_iv_Close = 3;
    int id_tv_account_cn = 4;
    int id_tv_account = 5;
    int id_tv_merchandise = 6;
    int id_tv_sellInfo = 7;
    int id_tv_addMoney = 8;
    int id_tv_totalPrice = 9;
    int id_btn_confirm = 10;
    /**
     * Vertical column that holds one row per recognised channel code, followed by a FrameLayout
     * spacer; child indexes here are what mPayTag stores.
     */
    private LinearLayout mLl_swithcher_container;
    private ArrayList<RelativeLayout> mRlList;
    private Button mBtn_confirm;
    private Context mContext;
    /**
     * Child index of the selected row; onClick uses it to look up the channel code in
     * mPayChannelList, which only lines up when every code in the list produced a row.
     */
    private int mPayTag;
    private String mChannel = "3";
    /**
     * Same list object as mChannels; both are assigned from the constructor argument.
     */
    private ArrayList<String> mPayChannelList;
    private ArrayList<String> mChannels;
    private String mUserName;
    private String mPrice;
    private String mProductName;
    private BaseInfo baseInfo;

    /**
     * Reads the pay parameters already stored in ControlCenter's BaseInfo; payParams must be
     * non-null here, since it is logged and read straight away.
     */
    public PayDialog(Context context, ArrayList<String> channels) {
        super(context);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);// 无标题
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 透明背景
        this.mContext = context;
        this.mChannels = channels;
        this.mPayChannelList = channels;
        baseInfo = ControlCenter.getInstance().getBaseInfo();
        LogUtil.d("Pay ==> BaseInfo : " + baseInfo.payParams.toString());
        mUserName = baseInfo.payParams.getUserName();
        mPrice = baseInfo.payParams.getPrice();
        mProductName = baseInfo.payParams.getGoodsName();

    }

    /**
     * Same as the other constructor, except the given params are used when BaseInfo has none yet;
     * existing BaseInfo params take precedence over the argument.
     */
    public PayDialog(Context context, ArrayList<String> channels, PayParams params) {
        super(context);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);// 无标题
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 透明背景
        this.mContext = context;
        this.mChannels = channels;
        this.mPayChannelList = channels;

        baseInfo = ControlCenter.getInstance().getBaseInfo();
        // Stores the params into the shared BaseInfo, so checkPayResult and later payment code
        // read the same order data.
        if (baseInfo.payParams == null) baseInfo.payParams = params;
        LogUtil.d("Pay ==> BaseInfo : " + baseInfo.payParams.toString());
        mUserName = baseInfo.payParams.getUserName();
        mPrice = baseInfo.payParams.getPrice();
        mProductName = baseInfo.payParams.getGoodsName();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is built in code, not inflated, so all ids and listeners are set up
        // inside getView.
        setContentView(getView(mContext));
    }

    private void setonClick(View v) {
        v.setOnClickListener(this);
    }

    private boolean canPay;

    /**
     * Handles three kinds of click: the confirm button pays and returns early; the close icon
     * dismisses and reports a cancel; any other view, including the close icon after its handling,
     * falls through to the selection update below.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == mBtn_confirm.getId()) {
            LogUtil.e("mPayTag:" + mPayTag);
            // Greys and locks the confirm button for three seconds before the payment task starts,
            // so repeated taps cannot start a second payment during that time.
            startTimeClock();
            // Guards against the spacer being selected (its index equals the row count) and
            // against -1, so get() is never called out of range.
            if (mPayTag < mPayChannelList.size() && mPayTag >= 0) {
                String payMode = mPayChannelList.get(mPayTag);
                switch (payMode) {
                    case "6":
                        new TPPayTask(mContext).payOnPlatform(payMode);
                        break;
                    case "4":
                        new TPPayTask(mContext).payByTicket(payMode);
                        break;
                    case "3":
                        new AliPayTask(mContext).aliPay(payMode);
                        break;
                    case "10":
                        // Codes "10" and "30" both need the installed-app check; without it only a
                        // toast is shown and no task starts.
                        if (CommonFunctionUtils.isWXAppInstalled(mContext)) {
                            new WechatPayTask(mContext).payOnWechat(payMode);
                        } else {
                            ControlCenter.getInstance().showToast("未安装微信");
                        }
                        break;
                    case "30":
                        if (CommonFunctionUtils.isWXAppInstalled(mContext)) {
                            // IpaynowUtil is initialised with this context right before
                            // IPaynowTask runs.
                            IpaynowUtil.getInstance().init(mContext);
                            new IPaynowTask(mContext).doPay(payMode);
                        } else {
                            ControlCenter.getInstance().showToast("未安装微信");
                        }
                        break;
                    case "19":
                        new IPaynowAliPayTask(mContext).payOnAli(payMode);
                        break;
                    default:
                        break;
                }
            }
            return;
        } else if (v.getId() == id_iv_Close) {
            ControlUI.getInstance().dismissPayDialog();
            ControlCenter.getInstance().onResult(-3, "支付取消");
        }
        // Selection is shown inversely: the chosen row is disabled and all others are enabled. For
        // example, with channels ["3","10"] and a tap on the second row, mPayTag becomes 1, row 0
        // stays enabled with the grey 0xFFFAFAFA background, and row 1 turns white with its
        // disabled icon and orange bottom line.
        mPayTag = mLl_swithcher_container.indexOfChild(v);
        for (int i = 0; i < mChildCount; i++) {
            setEnabled(mLl_swithcher_container.getChildAt(i), !(mPayTag == i));
        }
    }

    /**
     * Recursively applies the enabled flag to a view and all its descendants, so the state-list
     * drawables of the row's icon and bottom line switch together with the row background.
     */
    private void setEnabled(View view, boolean enabled) {
        if (view instanceof ViewGroup && enabled) {
            view.setBackgroundColor(0xFFFAFAFA);// 可点击
        } else if (view instanceof ViewGroup) {
            view.setBackgroundColor(0xFFFFFFFF);// 不可点击
        }
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view; // 如果是父视图递归调用
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                setEnabled(group.getChildAt(i), enabled);
            }
        }
    }

    /**
     * Builds the root layout: title bar on top, and below it a horizontal split between the
     * channel column (weight 4) and the info panel (weight 7.5). It must finish by selecting the
     * first row, which needs mBtn_confirm to exist already.
     */
    public View getView(Context mContext) {
        this.mContext = mContext;
        RelativeLayout.LayoutParams styleRlLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        RelativeLayout mRootCon = (RelativeLayout) uiUtils.createLayout(mContext, LAYOUT.RELATIVELAYOUT, styleRlLp);
        RelativeLayout mMiddleCon = getTitleBar(mContext);
        RelativeLayout.LayoutParams contentLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        LinearLayout ll_content_f = (LinearLayout) uiUtils.createLayout(mContext, LAYOUT.LINEARLAYOUT, contentLP);
        // 设置title和content的关联性
        contentLP.addRule(RelativeLayout.BELOW, id_rl_titleBar);

        // Width 0 with a weight lets the column share the horizontal space with the info panel in
        // a 4 : 7.5 ratio.
        LinearLayout.LayoutParams svLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        svLP.weight = 4;
        mLl_swithcher_container = (LinearLayout) uiUtils.createLayout(mContext, LAYOUT.LINEARLAYOUT, svLP);
        mLl_swithcher_container.setOrientation(LinearLayout.VERTICAL);

        mRlList = new ArrayList<>();
        LogUtil.e("payChannel:" + mPayChannelList);
        // Maps each channel code to a row icon; codes not listed here add no row, which shifts
        // later row indexes away from list indexes.
        for (String payChannel : mPayChannelList) {
            if (payChannel.equals("3")) {
                RelativeLayout rl_a = createItemContainer(mContext, PAYTYPE.ALI);
                mRlList.add(rl_a);
            } else if (payChannel.equals("4")) {
                RelativeLayout rl_t = createItemContainer(mContext, PAYTYPE.TICKET);
                mRlList.add(rl_t);
            } else if (payChannel.equals("6")) {
                RelativeLayout rl_p = createItemContainer(mContext, PAYTYPE.PLATFORM);
                mRlList.add(rl_p);
            } else if (payChannel.equals("10")) {
                RelativeLayout rl_w = createItemContainer(mContext, PAYTYPE.WECHAT);
                mRlList.add(rl_w);
            } else if (payChannel.equals("30")) {
                // Code "30" reuses the WECHAT icon, so it looks the same as code "10" in the
                // column.
                RelativeLayout rl_w = createItemContainer(mContext, PAYTYPE.WECHAT);
                mRlList.add(rl_w);
            } else if (payChannel.equals("19")) {
                RelativeLayout rl_z = createItemContainer(mContext, PAYTYPE.PAYCHANNEL_IPAYNOWALI);
                mRlList.add(rl_z);
            }
        }
        LogUtil.e("mRlList.size():" + mRlList.size());
        for (int i = 0; i < mRlList.size(); i++) {
            LogUtil.e("iiiiii:" + i);
            mLl_swithcher_container.addView(mRlList.get(i));
        }
        // Weight for the spacer under the rows, each row weighing 1. With 2 channels the spacer
        // weighs 5, so each row takes 1/7 of the column height; a count of 5 or more than 6 falls
        // to the default of 2.
        float weightSum;
        switch (mPayChannelList.size()) {
            case 1:
                weightSum = 6f;
                break;
            case 2:
                weightSum = 5f;
                break;
            case 3:
                weightSum = 4f;
                break;
            case 4:
                weightSum = 3f;
                break;
            case 6:
                weightSum = 1f;
                break;
            default:
                weightSum = 2f;
        }
        FrameLayout fl = new FrameLayout(mContext);
        // When uiState.screenOrientation is not 0 the spacer gets 4 more weight, so rows get
        // shorter; with 2 channels each row takes 1/11 of the height.
        if (uiState.screenOrientation == 0) {
            LinearLayout.LayoutParams flLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, weightSum);
            mLl_swithcher_container.addView(fl, flLP);
        } else {
            LinearLayout.LayoutParams flLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, weightSum+4);
            mLl_swithcher_container.addView(fl, flLP);
        }


        // Every child, spacer included, gets this dialog as click listener, so a tap on the empty
        // area also changes mPayTag.
        mChildCount = mLl_swithcher_container.getChildCount();
        for (int i = 0; i < mChildCount; i++) {
            mLl_swithcher_container.getChildAt(i).setOnClickListener(this);
        }

        // Right panel with a white background, holding the RelativeLayout built by
        // createInfoContainer.
        LinearLayout.LayoutParams infoLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        infoLP.weight = 7.5f;
        FrameLayout fl_info = (FrameLayout) uiUtils.createLayout(mContext, LAYOUT.FRAMELAYOUT, infoLP);
        fl_info.setBackgroundColor(Color.WHITE);
        RelativeLayout rl_info = createInfoContainer(mContext);
        fl_info.addView(rl_info);

        ll_content_f.addView(mLl_swithcher_container, svLP);
        ll_content_f.addView(fl_info, infoLP);


        mRootCon.addView(mMiddleCon);
        mRootCon.addView(ll_content_f);

        // Selects the first row at build time by simulating a click; this must stay after
        // createInfoContainer because onClick reads mBtn_confirm's id. With an empty channel list
        // the child at index 0 is the spacer, and confirm then does nothing.
        onClick(mLl_swithcher_container.getChildAt(0));
        return mRootCon;
    }

    /**
     * Builds one row of weight 1: a centred 100x25 dp icon plus a 2 dp line along the bottom, both
     * using state lists so their look follows the row's enabled state set by setEnabled.
     */
    private RelativeLayout createItemContainer(Context mContext, PAYTYPE paytype) {
        LinearLayout.LayoutParams rlLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
        RelativeLayout rl_cotainer = new RelativeLayout(mContext);
        rl_cotainer.setBackgroundColor(0xFFFAFAFA);

        rl_cotainer.setLayoutParams(rlLP);
        ImageView iv_payIcon = uiUtils.createImageView(mContext);
        RelativeLayout.LayoutParams ivLp = new RelativeLayout.LayoutParams(uiUtils.getDipSize(100), uiUtils.getDipSize(25));
        ivLp.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
        ivLp.addRule(RelativeLayout.CENTER_VERTICAL, 1);
        ivLp.setMargins(0, uiUtils.getDipSize(8), 0, 0);
        iv_payIcon.setLayoutParams(ivLp);
        // Each state list shows the first bitmap while enabled (row not selected) and the
        // "_enable" bitmap otherwise (row selected); the empty state set matches anything not
        // caught by the first entry, so order matters.
        switch (paytype) {
            case WECHAT:
                StateListDrawable wechatStateList = new StateListDrawable();
                wechatStateList.addState(new int[]{android.R.attr.state_enabled}, new BitmapDrawable((Bitmap) uiState.getResMap().get("qiqu_ll_wechatpay")));
                wechatStateList.addState(new int[0], new BitmapDrawable((Bitmap) uiState.getResMap().get("qiqu_ll_wechatpay_enable")));
                iv_payIcon.setImageDrawable(wechatStateList);
                break;

            case ALI:
                StateListDrawable aliStateList = new StateListDrawable();
                aliStateList.addState(new int[]{android.R.attr.state_enabled}, new BitmapDrawable((Bitmap) uiState.getResMap().get("qiqu_ll_alipay")));
                aliStateList.addState(new int[0], new BitmapDrawable((Bitmap) uiState.getResMap().get("qiqu_ll_alipay_enable")));
                iv_payIcon.setImageDrawable(aliStateList);
                break;
            case JD:
                StateListDrawable JDStateList = new StateListDrawable();
                JDStateList.addState(new int[]{android.R.attr.state_enabled}, new BitmapDrawable((Bitmap) uiState.getResMap().get("qiqu_ll_jdpay")));
                JDStateList.addState(new int[0], new BitmapDrawable((Bitmap) uiState.getResMap().get("qiqu_ll_jdpay_enable")));
                iv_payIcon.setImageDrawable(JDStateList);
                break;
            case PLATFORM:
                StateListDrawable PlatformStateList = new StateListDrawable();
                PlatformStateList.addState(new int[]{android.R.attr.state_enabled}, new BitmapDrawable((Bitmap) uiState.getResMap().get("qiqu_ll_platform")));
                PlatformStateList.addState(new int[0], new BitmapDrawable((Bitmap) uiState.getResMap().get("qiqu_ll_platform_enable")));
                iv_payIcon.setImageDrawable(PlatformStateList);
                break;
            case TICKET:
                StateListDrawable TicketStateList = new StateListDrawable();
                TicketStateList.addState(new int[]{android.R.attr.state_enabled}, new BitmapDrawable((Bitmap) uiState.getResMap().get("qiqu_ll_ticket")));
                TicketStateList.addState(new int[0], new BitmapDrawable((Bitmap) uiState.getResMap().get("qiqu_ll_ticket_enable")));
                iv_payIcon.setImageDrawable(TicketStateList);
                break;
            case PAYCHANNEL_IPAYNOWALI:
                StateListDrawable ChannelStateList = new StateListDrawable();
                ChannelStateList.addState(new int[]{android.R.attr.state_enabled}, new BitmapDrawable((Bitmap) uiState.getResMap().get("qiqu_ll_alipay")));
                ChannelStateList.addState(new int[0], new BitmapDrawable((Bitmap) uiState.getResMap().get("qiqu_ll_alipay_enable")));
                iv_payIcon.setImageDrawable(ChannelStateList);
                break;
        }
        View v_line = uiUtils.createView(mContext);
        RelativeLayout.LayoutParams vLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, uiUtils.getDipSize(2));
        vLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        v_line.setLayoutParams(vLP);
        // Bottom line is light grey while the row is enabled and orange 0xFFFEA501 when it is
        // selected (disabled).
        StateListDrawable mStateList = new StateListDrawable();
        mStateList.addState(new int[]{android.R.attr.state_enabled}, new ColorDrawable(0xFFF5F5F5));
        mStateList.addState(new int[0], new ColorDrawable(0xFFFEA501));
        v_line.setBackgroundDrawable(mStateList);

        rl_cotainer.addView(iv_payIcon);
        rl_cotainer.addView(v_line);
        return rl_cotainer;
    }

    /**
     * Builds the info panel as a RelativeLayout grid: labels in a left column and values to their
     * right, each pair placed below the previous one by view id, with the confirm button under the
     * price.
     */
    private RelativeLayout createInfoContainer(Context mContext) {
        RelativeLayout.LayoutParams infoLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        RelativeLayout rl_info = new RelativeLayout(mContext);
        rl_info.setLayoutParams(infoLp);

        TextView tv_account_cn = new TextView(mContext);
        RelativeLayout.LayoutParams accountCnLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        accountCnLp.setMargins(uiUtils.getDipSize(25), uiUtils.getDipSize(30), 0, 0);
        tv_account_cn.setText("支付账户 : ");
        tv_account_cn.setTextColor(0xFF737373);
        tv_account_cn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        tv_account_cn.setId(id_tv_account_cn);
        tv_account_cn.setLayoutParams(accountCnLp);


        TextView tv_account = new TextView(mContext);
        RelativeLayout.LayoutParams accountLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        accountLp.setMargins(0, uiUtils.getDipSize(30), 0, 0);
        tv_account.setSingleLine(true);
        tv_account.setEllipsize(TextUtils.TruncateAt.END);
        if (mUserName != null)
            tv_account.setText(mUserName);
        tv_account.setTextColor(0xFF737373);
        tv_account.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        tv_account.setId(id_tv_account);
        // Relative rules resolve against sibling ids, so every referenced view gets its id before
        // being added, and all views go into the same rl_info parent.
        accountLp.addRule(RelativeLayout.RIGHT_OF, tv_account_cn.getId());
        tv_account.setLayoutParams(accountLp);


        TextView tv_merchandise = new TextView(mContext);
        RelativeLayout.LayoutParams merchandiseLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        merchandiseLp.setMargins(0, uiUtils.getDipSize(8), 0, 0);
        tv_merchandise.setText("购买商品 : ");
        tv_merchandise.setTextColor(0xFF737373);
        tv_merchandise.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        tv_merchandise.setId(id_tv_merchandise);
        merchandiseLp.addRule(RelativeLayout.BELOW, tv_account_cn.getId());
        merchandiseLp.addRule(RelativeLayout.ALIGN_LEFT, tv_account_cn.getId());
        tv_merchandise.setLayoutParams(merchandiseLp);


        TextView tv_sellInfo = new TextView(mContext);
        RelativeLayout.LayoutParams sellInfoLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        sellInfoLp.setMargins(0, uiUtils.getDipSize(8), 0, 0);
        tv_sellInfo.setSingleLine(true);
        tv_sellInfo.setEllipsize(TextUtils.TruncateAt.END);
        if (mProductName != null)
            tv_sellInfo.setText(mProductName);
        tv_sellInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        tv_sellInfo.setTextColor(0xFFF34755);
        tv_sellInfo.setId(id_tv_sellInfo);
        sellInfoLp.addRule(RelativeLayout.BELOW, tv_account_cn.getId());
        sellInfoLp.addRule(RelativeLayout.RIGHT_OF, tv_merchandise.getId());
        tv_sellInfo.setLayoutParams(sellInfoLp);


        TextView tv_addMoney = new TextView(mContext);
        RelativeLayout.LayoutParams addMoneyLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addMoneyLp.setMargins(0, uiUtils.getDipSize(12), 0, 0);
        tv_addMoney.setText("充值金额 : ");
        tv_addMoney.setTextColor(0xFF737373);
        tv_addMoney.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        tv_addMoney.setId(id_tv_addMoney);
        addMoneyLp.addRule(RelativeLayout.BELOW, tv_merchandise.getId());
        addMoneyLp.addRule(RelativeLayout.ALIGN_LEFT, tv_merchandise.getId());
        tv_addMoney.setLayoutParams(addMoneyLp);


        TextView tv_totalPrice = new TextView(mContext);
        RelativeLayout.LayoutParams totalPriceLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        totalPriceLp.setMargins(0, uiUtils.getDipSize(12), 0, 0);
        // Price is shown as the raw mPrice string followed by the currency suffix, without
        // formatting or a null check.
        tv_totalPrice.setText(mPrice + "元");
        tv_totalPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        tv_totalPrice.setTextColor(0xFFF34755);
        tv_totalPrice.setId(id_tv_totalPrice);
        totalPriceLp.addRule(RelativeLayout.BELOW, tv_merchandise.getId());
        totalPriceLp.addRule(RelativeLayout.RIGHT_OF, tv_addMoney.getId());
        tv_totalPrice.setLayoutParams(totalPriceLp);


        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(0xFFFEA501);
        drawable.setStroke(uiUtils.getDipSize(1), 0xFFC9C9C9);
        drawable.setCornerRadius(3f);
        // The confirm button is created here and kept in a field because onClick and
        // startTimeClock both use it.
        mBtn_confirm = new Button(mContext);

        RelativeLayout.LayoutParams confirmLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        confirmLp.setMargins(0, uiUtils.getDipSize(60), 0, 0);
        confirmLp.addRule(RelativeLayout.BELOW, tv_totalPrice.getId());
        confirmLp.addRule(RelativeLayout.ALIGN_LEFT, tv_merchandise.getId());
        mBtn_confirm.setText("确认充值");
        mBtn_confirm.setTextColor(0xFFFFFFFF);
        mBtn_confirm.setBackgroundDrawable(drawable);
        mBtn_confirm.setPadding(uiUtils.getDipSize(60), uiUtils.getDipSize(8),
                uiUtils.getDipSize(80), uiUtils.getDipSize(8));
        mBtn_confirm.setLayoutParams(confirmLp);
        mBtn_confirm.setId(id_btn_confirm);
        mBtn_confirm.setOnClickListener(this);
        rl_info.addView(tv_account_cn);
        rl_info.addView(tv_account);
        rl_info.addView(tv_merchandise);
        rl_info.addView(tv_sellInfo);
        rl_info.addView(tv_addMoney);
        rl_info.addView(tv_totalPrice);
        rl_info.addView(mBtn_confirm);
        return rl_info;
    }

    /**
     * Builds the 40 dp title bar with a close icon at the right and a 1 dp divider at the bottom;
     * the close icon's listener is this dialog.
     */
    private RelativeLayout getTitleBar(Context mContext) {
        RelativeLayout.LayoutParams titleBarLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, uiUtils.getDipSize(40));
        RelativeLayout rl_title = (RelativeLayout) uiUtils.createLayout(mContext, LAYOUT.RELATIVELAYOUT, titleBarLP);
        rl_title.setBackgroundColor(Color.WHITE);
        // This id is what the content's BELOW rule in getView points to.
        rl_title.setId(id_rl_titleBar);

        ImageView iv_close = uiUtils.createImageView(mContext);
        RelativeLayout.LayoutParams closeLp = new RelativeLayout.LayoutParams(uiUtils.getDipSize(18), uiUtils.getDipSize(18));
        closeLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);

        closeLp.addRule(RelativeLayout.CENTER_VERTICAL, 1);
        closeLp.setMargins(0, uiUtils.dp2px(10), uiUtils.dp2px(5), uiUtils.dp2px(5));
        iv_close.setImageDrawable(new BitmapDrawable((Bitmap) uiState.getResMap().get("qiqu_close")));
        iv_close.setVisibility(View.VISIBLE);
        iv_close.setId(id_iv_Close);
        setonClick(iv_close);
        rl_title.addView(iv_close, closeLp);
        View mTitleDivider = uiUtils.createView(mContext);
        mTitleDivider.setBackgroundColor(0xFFE7E7E7);
        RelativeLayout.LayoutParams dividerLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, uiUtils.getDipSize(1));
        dividerLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        rl_title.addView(mTitleDivider, dividerLp);
        return rl_title;
    }


    /**
     * Re-applies fullscreen and, from KITKAT on, sticky immersive flags each time focus changes,
     * since the system may show the bars again. Regaining focus is also the signal that the user
     * came back from an external payment app.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtil.e("pay dialog onWindowFocusChanged:" + hasFocus);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // WxPayFlag is read from the shared BaseInfo; when set, the dialog closes and the server
        // is asked for the order result.
        if (hasFocus && baseInfo.WxPayFlag) {
            ControlUI.getInstance().dismissPayDialog();
            checkPayResult();
        }
    }

    /**
     * Sizes the window to uiState's screen dimensions; this runs after super.show, when the window
     * attributes are in place.
     */
    @Override
    public void show() {
        super.show();
        LogUtil.e("PayDialog:show()...");
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = uiState.screenWidth;
        params.height = uiState.screenHeight;
        getWindow().setAttributes(params);
    }

    /**
     * Row icon kinds; getView only creates WECHAT, ALI, PLATFORM, TICKET and PAYCHANNEL_IPAYNOWALI
     * rows.
     */
    public enum PAYTYPE {
        WECHAT, ALI, JD, PLATFORM, TICKET, BANK, CREDIT, PAYCHANNEL_IPAYNOWALI;
    }

    //验证微信支付结果
    public void checkPayResult() {
        // Checks the server result for the current order id and reports it through ControlCenter;
        // it returns without doing anything when WxPayFlag is already cleared.
        LogUtil.d("pay dialog dismiss");
        if (!baseInfo.WxPayFlag) return;
        PayService payService = new PayService();
        // PayService.checkPayResult returns its HttpResultData directly, so this call blocks the
        // calling thread until it completes.
        HttpResultData resultObj = payService.checkPayResult(baseInfo.payParams.getOrderId());
        if (resultObj == null) {
            ControlCenter.getInstance().onResult(-3, "微信订单返回为空");
            return;
        }
        // The flag is cleared only after a non-null response, so a null response leaves it set and
        // a later focus gain checks again.
        ControlCenter.getInstance().getBaseInfo().WxPayFlag = false;

        try {
            int code = resultObj.state.optInt("code");
            String msg = resultObj.state.optString("msg");

            // Code 1 reports success with the order id through onPayResult; any other code reports
            // -3 with the server message, or a default text when the message is empty.
            if (code == 1) {
                LogUtil.d("pay dialog dismiss" + code);
                ControlCenter.getInstance().onPayResult(baseInfo.payParams.getOrderId());
            } else {
                if (TextUtils.isEmpty(msg)) {
                    msg = "微信支付取消";
                }
                ControlCenter.getInstance().onResult(-3, msg);
            }
        } catch (Throwable e) {
            LogUtil.d("pay dialog dismiss" + e);
            e.printStackTrace();
            ControlCenter.getInstance().onResult(-3, "查询微信支付结果出错");
        }
    }

    /**
     * Locks the confirm button for 3 seconds with one-second ticks; each tick greys it, sets the
     * busy text and makes it unclickable, and onFinish restores the original look.
     */
    private void startTimeClock() {
        // The original background is captured before the first tick, because setBackgroundColor
        // replaces the drawable and would otherwise lose the rounded orange shape.
        final Drawable background = mBtn_confirm.getBackground();
        new CountDownTimer(3 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                canPay = false;
                mBtn_confirm.setBackgroundColor(Color.GRAY);
                mBtn_confirm.setText("正在支付...");
                mBtn_confirm.setClickable(false);
                LogUtil.e("can not pay again after " + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Restores the saved drawable, label and clickability once the 3 seconds have
                // passed.
                canPay = true;
                mBtn_confirm.setBackgroundDrawable(background);
                mBtn_confirm.setText("确认充值");
                mBtn_confirm.setClickable(true);
            }
        }.start();
    }
}
