/*
 * Shows the logged-in user's account page: account name, bound phone, WeChat nickname and avatar,
 * and the red-packet balance, plus actions for logout, password change, withdrawal, WeChat
 * binding, customer service and identity checks. getData first fills fields from the login result
 * in BaseInfo, then asks RedBagService for user info off the main thread and applies the reply on
 * the main thread, also writing the balance, withdrawal rule and per-type bonuses into the
 * RedMyBean singleton. The static myHandler lets other code post messages that refresh the phone,
 * the balance or the whole page. The avatar is downloaded on its own thread and handed to a second
 * handler for display.
 */
package com.cyvatix.sdk.inner.ui.fragment;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvatix.sdk.inner.base.BaseInfo;
import com.cyvatix.sdk.inner.bean.RedMyBean;
import com.cyvatix.sdk.inner.log.LogUtil;
import com.cyvatix.sdk.inner.net.HttpResultData;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.service.RedBagService;
import com.cyvatix.sdk.inner.ui.dialog.BindWechatDialog;
import com.cyvatix.sdk.inner.ui.dialog.RedBagDetailsDialog;
import com.cyvatix.sdk.inner.ui.dialog.RedeemDialog;
import com.cyvatix.sdk.inner.utils.ResourceUtil;
import com.cyvatix.sdk.inner.utils.task.TaskCallback;
import com.cyvatix.sdk.inner.utils.task.TaskUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    private Button btn_switchAcc;// 切换账号
    private Button btn_change_password;// 修改密码
    private Button btn_redeem;// 提现
    private Button btn_bind_wechat;// 绑定微信
    private Button btn_service;// 联系客服

    private TextView tv_account;// 显示用户账号
    private TextView tv_phone_num;// 显示绑定电话
    private TextView tv_red_bag_detail;// 提现记录
    private TextView tv_money_num;// 显示红包余额
    private TextView tv_wechat_name;// 显示绑定微信派昵称

    private ImageView img_wechat_avatar;// 显示微信头像

    private LinearLayout linearLayout;
    private static final int AVATAR = 200;
    private AlertDialog logoutDialog = null; // 注销弹出框

    private BaseInfo baseInfo = ControlCenter.getInstance().getBaseInfo();
    private RedBagDetailsDialog redBagDetailsDialog;
    private RedeemDialog redeemDialog;
    private BindWechatDialog bindWechatDialog;

    /**
     * Static, so one reference is shared by all instances; it is reassigned in onViewCreated, so
     * messages reach only the views of the fragment whose view was created last.
     */
    public static MyFragment.MyHandler myHandler;

    /* *
     * 定义一个Handler内部类
     * **/
    public class MyHandler extends android.os.Handler {

        /**
         * The no-argument Handler constructor binds to the Looper of the creating thread;
         * onViewCreated builds it on the main thread, so handleMessage can touch views.
         */
        MyHandler() {
        }

        /**
         * Runs on the main thread. what 2 shows the bound mobile and disables the phone link. 3
         * reloads the balance from RedMyBean. 303 reruns getData. The fragment must be attached,
         * because getActivity() is used.
         */
        @TargetApi(23)
        @Override
        public void handleMessage(Message msg) {
            // 主要接受子线程消息
            super.handleMessage(msg);
            // Same greyed, unclickable phone display as getData applies when isBindMobile is 1, so
            // a tap no longer opens the binding screen.
            if (msg.what == 2) {
                tv_phone_num.setTextColor(
                        ContextCompat.getColor(getActivity(), ResourceUtil.getColorId(getActivity(), "float_grey_9"))
                );
                tv_phone_num.setText(baseInfo.loginResult.getMobile());
                tv_phone_num.setClickable(false);
            } else if (msg.what == RedeemDialog.REDEEM_SUCCESS) {
                // Reads the balance already stored in RedMyBean instead of making a new request,
                // so it shows whatever value was last written there.
                tv_money_num.setText(RedMyBean.getInstance().getBonus() + "元");
            } else if (msg.what == BindWechatDialog.BIND_WECHAT_SUCCESS) {
                getData();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout id is looked up by name through ResourceUtil, and attachToRoot is false
        // because the fragment manager adds the returned view itself.
        rootView = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "fragment_my"), container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btn_switchAcc = (Button) findViewByName(view, "btn_switchAcc");
        btn_change_password = (Button) findViewByName(view, "btn_change_password");
        btn_redeem = (Button) findViewByName(view, "btn_redeem");
        btn_bind_wechat = (Button) findViewByName(view, "btn_bind_wechat");
        btn_service = (Button) findViewByName(view, "btn_service");
        // The whole row is clickable and leads to the identity pages handled at the end of
        // onClick.
        linearLayout = (LinearLayout) findViewByName(view, "linearLayout");
        linearLayout.setOnClickListener(this);

        btn_switchAcc.setOnClickListener(this);
        btn_change_password.setOnClickListener(this);
        btn_redeem.setOnClickListener(this);
        btn_bind_wechat.setOnClickListener(this);
        btn_service.setOnClickListener(this);

        img_wechat_avatar = (ImageView) findViewByName(view, "img_wechat_avatar");
        tv_account = (TextView) findViewByName(view, "tv_account");
        tv_phone_num = (TextView) findViewByName(view, "tv_phone_num");
        tv_red_bag_detail = (TextView) findViewByName(view, "tv_red_bag_detail");
        tv_money_num = (TextView) findViewByName(view, "tv_money_num");
        tv_wechat_name = (TextView) findViewByName(view, "tv_wechat_name");

        tv_phone_num.setOnClickListener(this);
        tv_red_bag_detail.setOnClickListener(this);

        // A new handler is installed each time the view is created, replacing any earlier
        // instance's handler before the first request starts.
        MyFragment.myHandler = new MyHandler();
        getData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Shown again through show/hide, the page reloads so balance and binding state reflect
        // changes made while it was hidden.
        if (!hidden) {
            getData();
        }
    }

    /**
     * 网络请求
     */
    @TargetApi(23)
    private void getData() {
        // Needs baseInfo.loginResult to be set. Phone and account are filled from the login result
        // first. The server request then runs off the main thread, and its reply is applied back on
        // it, only when the state code is 1. A failed request (no state) or a missing key throws,
        // which is printed, and any updates already made stay in place.
        LogUtil.d("是否绑定手机号" + baseInfo.loginResult.getMobile());
        // A value of 1 means a phone is bound; any other value leaves the phone view as laid out
        // and still clickable.
        if (baseInfo.loginResult.getIsBindMobile() == 1) {
            tv_phone_num.setTextColor(
                    ContextCompat.getColor(getActivity(), ResourceUtil.getColorId(getActivity(), "float_grey_9"))
            );
            tv_phone_num.setText(baseInfo.loginResult.getMobile());
            tv_phone_num.setClickable(false);
        }

        // The account name comes straight from the login result, so it is shown even if the
        // request below fails.
        tv_account.setText(baseInfo.loginResult.getUsername());

        new TaskUtils(new TaskCallback() {
            @Override
            public HttpResultData onBackGroudTask() {
                RedBagService redBagService = new RedBagService();
                return redBagService.getMyUserInfo(baseInfo.loginResult, "sdk.activity.my");
            }

            @Override
            public void onPreTask() {
            }

            @Override
            public void OnUpdateProgress(int progress) {
            }

            @Override
            public void OnPostTask(HttpResultData resultData) {
                LogUtil.d("my resultData:" + resultData);
                try {
                    int code = resultData.state.getInt("code");
                    if (code == 1) {
                        // The data object is reparsed from its text form, giving a separate
                        // JSONObject to read from.
                        JSONObject jObj = new JSONObject(resultData.data.toString());

                        // The double is narrowed to float; for example 12.5 from the server is
                        // stored as 12.5f and later shown as "12.5元".
                        final float bonus = (float) jObj.getDouble("bonus");
                        final String avatar = jObj.getString("avatar");
                        final String nickName = jObj.getString("nickName");
                        final String wdRule = jObj.getString("wdRule");
                        final String vName = jObj.getString("vName");
                        // Read as text and parsed again as a JSONArray below; getString on an
                        // array value returns its JSON text.
                        String bonusList = jObj.getString("bonusList");

                        LogUtil.d("avatar:" + avatar);
                        LogUtil.d("nickName:" + nickName);

                        // A non-empty avatar URL is taken to mean WeChat is bound; an empty one
                        // leaves the bind flag and the bind button as they were.
                        if (!avatar.equals("")) {
                            baseInfo.loginResult.setBindWechat(true);
                            // The download runs on a plain thread and its bitmap is passed to the
                            // handler field with what set to AVATAR, since views may only change
                            // on the main thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    //从服务器取出数据
                                    Bitmap bitmap = ResourceUtil.getBitMap(avatar);
                                    Message message = new Message();
                                    message.what = AVATAR;
                                    message.obj = bitmap;
                                    handler.sendMessage(message);
                                }
                            }).start();
                            // The nickname is set at once, before the avatar arrives.
                            tv_wechat_name.setText(nickName);

                            setBind();
                        }

                        RedMyBean.getInstance().setBonus(bonus);
                        RedMyBean.getInstance().setBonus(bonus);
                        RedMyBean.getInstance().setWdRule(wdRule);
                        RedMyBean.getInstance().setvName(vName);

                        // Each entry's rewardType picks the RedMyBean field: 2 for pay bonus, 3
                        // for level bonus, 4 for the third bonus; optInt yields 0 for a missing
                        // type, so such entries and any other type are skipped. An entry of a
                        // known type without a bonus throws, and the balance text below is then
                        // not updated.
                        JSONArray array = new JSONArray(bonusList);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject data = array.getJSONObject(i);
                            int rewardType = data.optInt("rewardType");
                            if (rewardType == 2) {
                                RedMyBean.getInstance().setPayBonus((float) data.getDouble("bonus"));
                            } else if (rewardType == 3) {
                                RedMyBean.getInstance().setLvBonus((float) data.getDouble("bonus"));
                            } else if (rewardType == 4) {
                                RedMyBean.getInstance().setLtBonus((float) data.getDouble("bonus"));
                            }
                        }
                        // Set last, so any exception earlier in the reply leaves the previous
                        // balance on screen.
                        tv_money_num.setText(bonus + "元");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    protected View findViewByName(View view, String fragmentName) {
        return view.findViewById(ResourceUtil.getId(getActivity(), fragmentName));
    }

    @Override
    public void onClick(View v) {
        // The clicked view is matched by identity against the fields bound in onViewCreated.
        if (v == btn_switchAcc) {
            creatLogoutAsk();
        } else if (v == btn_change_password) {
            ControlUI.getInstance().startUI(getActivity(), ControlUI.WEB_TYPE.PWD);
        } else if (v == btn_redeem) {
            redeem();// 提现
        } else if (v == tv_phone_num) {
            ControlUI.getInstance().startUI(getActivity(), ControlUI.LOGIN_TYPE.BINDING);
        } else if (v == tv_red_bag_detail) {
            // Each dialog is created on first use and reused on later clicks.
            if (redBagDetailsDialog == null) {
                redBagDetailsDialog = new RedBagDetailsDialog(getActivity());
            }
            redBagDetailsDialog.beginDialog();
        } else if (v == btn_bind_wechat) {
            if (bindWechatDialog == null) {
                bindWechatDialog = new BindWechatDialog(getActivity());
            }
            bindWechatDialog.beginDialog();
        } else if (v == btn_service) {
            // With the QQ app installed, an ACTION_VIEW intent opens the chat URI; otherwise a
            // short toast asks the user to install it.
            if (isQQClientAvailable(getActivity())){
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                String url ="mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1";
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }else {
                Toast.makeText(getActivity(),"请安装QQ客户端",Toast.LENGTH_SHORT).show();
            }
        } else if (v == linearLayout) {
            LogUtil.d("isTrueName:"+ baseInfo.loginResult.isTrueName());
            // A verified user goes to the TRUE_NAME page, anyone else to ID_VERIFICATION.
            if (baseInfo.loginResult.isTrueName()) {
                ControlUI.getInstance().startUI(getActivity(), ControlUI.WEB_TYPE.TRUE_NAME);
            } else {
                ControlUI.getInstance().startUI(getActivity(), ControlUI.WEB_TYPE.ID_VERIFICATION);
            }
        }
    }
    //判断qq是否可用
    public static boolean isQQClientAvailable(Context context) {
        // Scans every installed package for the QQ package name, returning true at the first match
        // and false when the list is null or has no match.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if(pinfo != null){
            for(int i = 0; i < pinfo.size(); i++){
                String pn = pinfo.get(i).packageName;
                if(pn.equals("com.tencent.mobileqq")){
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * 提现
     */
    private void redeem() {
        // Checks run in order: identity first, then WeChat binding, and only a user who passes
        // both gets the withdrawal dialog.
        if (!baseInfo.loginResult.isTrueName()) {
            ControlUI.getInstance().startUI(getActivity(), ControlUI.WEB_TYPE.ID_VERIFICATION);
        } else if (!baseInfo.loginResult.isBindWechat()) {
            ToastShow();
            // The binding dialog opens 1000 ms after the toast, through a Handler on the current
            // thread, and reuses the same lazily created dialog as the bind button.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (bindWechatDialog == null) {
                        bindWechatDialog = new BindWechatDialog(getActivity());
                    }
                    bindWechatDialog.beginDialog();
                }
            }, 1000);
        } else {
            if (redeemDialog == null) {
                redeemDialog = new RedeemDialog(getActivity());
            }
            redeemDialog.beginDialog();
        }
    }

    /**
     * 注销
     */
    public void creatLogoutAsk() {
        // A fresh dialog is built on every call and replaces the field.
        logoutDialog = new AlertDialog.Builder(getActivity()).create();
        logoutDialog.setTitle("提示");
        logoutDialog.setMessage("你确定要注销本账号吗？");
        logoutDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Logout runs before the hosting activity is finished.
                ControlCenter.getInstance().logout();
                getActivity().finish();
            }
        });

        logoutDialog.setButton(AlertDialog.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                logoutDialog.dismiss();
            }
        });

        logoutDialog.show();
    }

    /*定义一个显示信息的方法*/
    private void ToastShow() {
        // 让布局与对象发生关系
        View view = LayoutInflater.from(getActivity()).inflate(
                ResourceUtil.getLayoutId(getActivity(), "toast_layout"), null);
        TextView mTextView = (TextView) view.findViewById(
                ResourceUtil.getId(getActivity(), "toast_text"));
        mTextView.setText("请先绑定微信");

        Toast mToast = new Toast(getActivity());
        mToast.setView(view);// 把布局添加到Toast中
        mToast.setGravity(Gravity.CENTER, 0, 0);// 设置Toast的位置
        mToast.setDuration(Toast.LENGTH_SHORT);// 设置Toast的显示时间
        mToast.show();
    }

    /**
     * 接收子线程加载的头像并显示
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only avatar messages are handled; the object is the bitmap produced by the download
            // thread in getData.
            if (msg.what == AVATAR) {
                img_wechat_avatar.setImageBitmap((Bitmap) msg.obj);
            }
        }
    };

    @TargetApi(23)
    private void setBind() {
        // Marks the account as bound. Clicks are disabled and the button is greyed out.
        btn_bind_wechat.setClickable(false);
        btn_bind_wechat.setTextColor(
                ContextCompat.getColor(getActivity(), ResourceUtil.getColorId(getActivity(), "float_grey_d")));
        // No method in this class restores the button's text, colour, background or clickability,
        // so it stays in this state for the life of this view.
        btn_bind_wechat.setText("已经绑定");
        btn_bind_wechat.setBackgroundResource(
                ResourceUtil.getDrawableId(getActivity(), "com_hg6kw_float_button_bg6"));
    }
}
