/*
 * Shows the red-bag reward page for the current role. onCreateView inflates the layout and starts
 * a background load. onViewCreated then wires the tab and button views and fills the role header.
 * initView runs after the load to build one list page per enabled tab. loadDataStart calls
 * RedBagService.getUserGain, copies the returned config into the shared baseInfo.loginResult, and
 * turns the level, pay and lt arrays into RedBagListBean lists kept in fields that initView reads.
 * onClick switches tabs by page index and opens the rules and share dialogs.
 */
package com.cyvatix.sdk.inner.ui.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cyvatix.sdk.inner.base.BaseInfo;
import com.cyvatix.sdk.inner.bean.RedBagListBean;
import com.cyvatix.sdk.inner.log.LogUtil;
import com.cyvatix.sdk.inner.net.HttpResultData;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.service.RedBagService;
import com.cyvatix.sdk.inner.ui.adapter.LevelRedBagAdapter;
import com.cyvatix.sdk.inner.ui.adapter.LtRedBagAdapter;
import com.cyvatix.sdk.inner.ui.adapter.PayRedBagAdapter;
import com.cyvatix.sdk.inner.ui.adapter.ViewPagerAdapter;
import com.cyvatix.sdk.inner.ui.dialog.ActRulesDialog;
import com.cyvatix.sdk.inner.ui.dialog.ShareDialog;
import com.cyvatix.sdk.inner.ui.widget.CustomListView;
import com.cyvatix.sdk.inner.ui.widget.NoScrollViewPager;
import com.cyvatix.sdk.inner.utils.ResourceUtil;
import com.cyvatix.sdk.inner.utils.task.TaskCallback;
import com.cyvatix.sdk.inner.utils.task.TaskUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Red-bag page with up to three tabs: level (which also holds the new-player entry), pay and lt.
 * Each enabled tab is one page in a NoScrollViewPager. Data is loaded off the main thread from
 * onCreateView, and the pages are built once every list is filled.
 */
public class RedBagFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    private TextView tv_game_name;
    private TextView tv_game_level;
    private CustomListView listView;
    /**
     * Level-tab rows: one per entry of the level array, plus the new-player row that loadDataStart
     * places either first or last.
     */
    private List<RedBagListBean> list;
    /**
     * Rows of the pay tab, which is shown only when payBonusStatus is non-zero.
     */
    private List<RedBagListBean> payList;
    private CustomListView listView2;
    /**
     * Rows of the lt tab, which is shown only when ltStatus is the string "1".
     */
    private List<RedBagListBean> ltList;
    private CustomListView listView3;
    private LevelRedBagAdapter levelRedBagAdapter;
    private PayRedBagAdapter payRedBagAdapter;
    private LtRedBagAdapter ltRedBagAdapter;
    private BaseInfo baseInfo;
    private TextView tv_level_bag;
    private TextView tv_pay_bag;
    private TextView tv_lt_bag;
    private NoScrollViewPager viewPager;
    private Button btn_act_rules;
    private Button btn_share_game;

    /**
     * Built on the first click of the rules button and reused on later clicks; shareDialog works
     * the same way for the share button.
     */
    private ActRulesDialog dialog;
    private ShareDialog shareDialog;
    private CountDownTimer countDownTimer;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // baseInfo is taken before the load starts, because loadDataStart reads its extra data and
        // writes into its loginResult.
        baseInfo = ControlCenter.getInstance().getBaseInfo();
        int layoutId = ResourceUtil.getLayoutId(getActivity(), "fragment_red_bag");
        rootView = inflater.inflate(layoutId, container, false);
        // Loads off the main thread; initView then reads list.size() and the payBonusStatus and
        // ltStatus values that loadDataStart stores. The page may have closed meanwhile.
        new TaskUtils(new TaskCallback() {
            @Override
            public HttpResultData onBackGroudTask() {
                loadDataStart();
                return null;
            }

            @Override
            public void onPreTask() {
            }

            @Override
            public void OnUpdateProgress(int progress) {
            }

            @Override
            public void OnPostTask(HttpResultData result) {
                if (getActivity() != null) {
                    initView();
                }
            }
        }).execute();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_game_name = (TextView) findViewByName(view, "tv_game_name");
        tv_game_level = (TextView) findViewByName(view, "tv_game_level");
        viewPager = (NoScrollViewPager) findViewByName(view, "viewPager");
        tv_level_bag = (TextView) findViewByName(view, "tv_level_bag");
        tv_pay_bag = (TextView) findViewByName(view, "tv_pay_bag");
        tv_lt_bag = (TextView) findViewByName(view, "tv_lt_bag");

        // Starts on page 0 with the level tab selected; onClick repeats this same pairing of
        // resetHeight and selection for each tab.
        viewPager.resetHeight(0);
        tv_level_bag.setOnClickListener(this);
        tv_pay_bag.setOnClickListener(this);
        tv_lt_bag.setOnClickListener(this);
        tv_level_bag.setSelected(true);

        btn_act_rules = (Button) findViewByName(view, "btn_act_rules");
        btn_share_game = (Button) findViewByName(view, "btn_share_game");
        btn_act_rules.setOnClickListener(this);
        btn_share_game.setOnClickListener(this);
        // initView, run once the data is in, needs the tab TextViews found above, because it hides
        // or registers them.
        initData();

    }

    private void initData() {
        // Header text comes from the role data in baseInfo; for roleLV "45" and serverName "S1"
        // the level line reads 45级, then two spaces, then S1.
        String roleName = baseInfo.HG6KWUserExtraData.getRoleName();
        String roleLV = baseInfo.HG6KWUserExtraData.getRoleLV();
        String serverName = baseInfo.HG6KWUserExtraData.getServerName();
        tv_game_name.setText(roleName);
        tv_game_level.setText(roleLV + "级  " + serverName);

    }

    private void initView() {
        LogUtil.d("======> initView");
        // viewList and bagNameList grow in step, so page i of the pager belongs to the i-th tab
        // that is kept.
        List<View> viewList = new ArrayList<View>();
        List<TextView> bagNameList = new ArrayList<TextView>();
        // Every page inflates the same listview layout with no parent, so each page gets its own
        // CustomListView, found under the same id.
        View view1 = LayoutInflater.from(getActivity()).inflate(ResourceUtil.getLayoutId(getActivity(), "listview"), null);
        View view2 = LayoutInflater.from(getActivity()).inflate(ResourceUtil.getLayoutId(getActivity(), "listview"), null);
        LogUtil.d("======> view1 : " + view1);
        LogUtil.d("======> view2 : " + view2);
        listView = (CustomListView) view1.findViewById(ResourceUtil.getId(getActivity(), "lv_red_bag_list"));
        listView2 = (CustomListView) view2.findViewById(ResourceUtil.getId(getActivity(), "lv_red_bag_list"));
        // The level page is always the first page, whatever the pay and lt flags say.
        viewList.add(view1);
        bagNameList.add(tv_level_bag);
        View view3 = LayoutInflater.from(getActivity()).inflate(ResourceUtil.getLayoutId(getActivity(), "listview"), null);
        listView3 = (CustomListView) view3.findViewById(ResourceUtil.getId(getActivity(), "lv_red_bag_list"));
        LogUtil.d("3======> list size : " + list.size());
        // list is whatever loadDataStart assigned; because it assigns new lists before the
        // request, a response code other than 1 leaves list empty and list.size() reads 0.
        levelRedBagAdapter = new LevelRedBagAdapter(getActivity(), list);
        listView.setAdapter(levelRedBagAdapter);
        // The pay adapter is built even when the pay tab is hidden; it is attached only when
        // payBonusStatus is non-zero, the value loadDataStart copied from config, or the earlier
        // value if parsing stopped before that step.
        payRedBagAdapter = new PayRedBagAdapter(getActivity(), payList);
        if (baseInfo.loginResult.getPayBonusStatus() != 0) {
            viewList.add(view2);
            bagNameList.add(tv_pay_bag);
            listView2.setAdapter(payRedBagAdapter);
        } else {
            tv_pay_bag.setVisibility(View.GONE);
        }
        // Same rule for lt: only the exact string "1" adds the third page, and any other value
        // hides the tab. With pay off and lt on, the pager holds two pages, level at 0 and lt at
        // 1.
        ltRedBagAdapter = new LtRedBagAdapter(getActivity(), ltList);
        if (baseInfo.loginResult.getLtStatus().equals("1")) {
            viewList.add(view3);
            bagNameList.add(tv_lt_bag);
            listView3.setAdapter(ltRedBagAdapter);
        } else {
            tv_lt_bag.setVisibility(View.GONE);
        }


        // The pager receives only the pages added above, so it holds one to three pages.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getActivity(), viewList);
        viewPager.setAdapter(viewPagerAdapter);
    }


    /**
     * Only passes through to the base class; visibility changes trigger no reload.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void loadDataStart() {
        LogUtil.d("======> loadDataStart");
        // Fresh empty lists are assigned before the request, so a response that isn't parsed gives
        // initView empty lists rather than earlier contents.
        list = new ArrayList<RedBagListBean>();
        payList = new ArrayList<RedBagListBean>();
        ltList = new ArrayList<RedBagListBean>();
        RedBagService service = new RedBagService();
        HttpResultData userGain = service.getUserGain(baseInfo.HG6KWUserExtraData);
        try {
            // Only code 1 is parsed; any other code leaves all three lists empty and loginResult
            // unchanged.
            int code = userGain.state.getInt("code");
            String msg = userGain.state.getString("msg");
            if (code == 1) {
                JSONObject dataobj = new JSONObject(userGain.data.toString());
                JSONObject configobj = dataobj.getJSONObject("config");
                // Config values go into the shared loginResult, and rule has every double-quote
                // character removed. A missing key throws JSONException, which skips the rest of
                // the parsing and leaves the lists as far as they were filled.
                baseInfo.loginResult.setRule(configobj.getString("rule").replaceAll("\"", ""));
                baseInfo.loginResult.setShareLink(configobj.getString("shareLink"));
                baseInfo.loginResult.setCode(configobj.getString("code"));
                baseInfo.loginResult.setPayBonusStatus(configobj.getInt("payBonusStatus"));
                baseInfo.loginResult.setLtStatus(configobj.getString("ltStatus"));
                baseInfo.loginResult.setWithdraw(configobj.getInt("withdraw"));
                baseInfo.loginResult.setPayWithdraw(configobj.getInt("payWithdraw"));
                baseInfo.loginResult.setPayQuota(configobj.getString("payQuota"));
                baseInfo.loginResult.setLtPayBonus(configobj.getString("ltPayBonus"));
                baseInfo.loginResult.setLtLevelBonus(configobj.getString("ltLevelBonus"));
                baseInfo.loginResult.setLtWithdraw(configobj.getInt("ltWithdraw"));
                baseInfo.loginResult.setLtQuota(configobj.getString("ltQuota"));
                JSONArray lt = dataobj.getJSONArray("lt");
                JSONArray pay = dataobj.getJSONArray("pay");
                JSONArray level = dataobj.getJSONArray("level");
                LogUtil.e("levleArray:" + level);
                // Each level item becomes a row of reward type 3. Its text joins the day count,
                // required level and award; for example levelRoleDay 7, level 30 and levelAward
                // "5" give those three numbers in that order. A non-empty levelBackUp is appended
                // in parentheses.
                for (int i = 0; i < level.length(); i++) {
                    RedBagListBean levelBean = new RedBagListBean();
                    JSONObject item = level.getJSONObject(i);
                    int rewardId = item.getInt("rewardId");
                    int gainState = item.getInt("gainState");
                    int levelRoleDay = item.getInt("levelRoleDay");
                    int levelLevel = item.getInt("level");
                    String levelAward = item.getString("levelAward");
                    String levelBackUp =item.getString("levelBackUp");

                    if (levelBackUp.equals("")){
                        levelBean.setAwardContent("创角" + levelRoleDay + "天内等级达到" + levelLevel + "级，奖励" + levelAward + "元");
                    }else {
                        levelBean.setAwardContent("创角" + levelRoleDay + "天内等级达到" + levelLevel + "级，奖励" + levelAward + "元" + "("+ levelBackUp +")");
                    }

                    levelBean.setRewardId(rewardId);
                    levelBean.setLevelAward(levelAward);
                    levelBean.setGainState(gainState);
                    levelBean.setRewardType(3);
                    list.add(levelBean);
                    LogUtil.d("1======> list size : " + list.size());
                }
                // The new-player row has reward type 1 and takes its amount and text from
                // loginResult, not from this response. With state 1 it goes after the level rows,
                // otherwise before them: for three level rows and state 0 it sits at index 0 and
                // the list holds 4.
                int newState = dataobj.getInt("new");
                RedBagListBean bagListBean = new RedBagListBean();
                bagListBean.setRewardType(1);
                bagListBean.setGainState(newState);
                bagListBean.setLevelAward(baseInfo.loginResult.getNewBonus());
                bagListBean.setAwardContent(baseInfo.loginResult.getNewBounsContent());

                if (newState == 1) {
                    list.add(bagListBean);
                } else {
                    list.add(0, bagListBean);
                }
                LogUtil.d("2======> list size : " + list.size());

                // Each pay item becomes a row of reward type 2, with text built from payRoleDay,
                // the pay total and payAward, plus payBackUp in parentheses when that is
                // non-empty.
                for (int i = 0; i < pay.length(); i++) {
                    RedBagListBean payBean = new RedBagListBean();
                    JSONObject item = pay.getJSONObject(i);
                    int rewardId = item.getInt("rewardId");
                    int gainState = item.getInt("gainState");
                    String payAward = item.getString("payAward");
                    String payBackUp =item.getString("payBackUp");
                    int payRoleDay = item.getInt("payRoleDay");
                    int payLevel = item.getInt("pay");

                    if (payBackUp.equals("")){
                        payBean.setAwardContent("创角" + payRoleDay + "日内累充" + payLevel + "元，返还" + payAward + "元");
                    }else {
                        payBean.setAwardContent("创角" + payRoleDay + "日内累充" + payLevel + "元，返还" + payAward+ "元" + "("+ payBackUp +")" );
                    }


                    payBean.setRewardId(rewardId);
                    payBean.setPayAward(payAward);
                    payBean.setRewardType(2);
                    payBean.setGainState(gainState);
                    payList.add(payBean);

                }
                LogUtil.e("ltArray:" + lt);
                // lt rows keep the server's rewardType. Type 5 is level-based and type 4 is
                // pay-based; each builds its text from its own day and threshold keys plus the
                // shared award key, and stores its own award key as ltAward. Any other type still
                // adds a row with balance, id and state, but no text or ltAward.
                for (int i = 0; i < lt.length(); i++) {
                    RedBagListBean ltBean = new RedBagListBean();
                    JSONObject item = lt.getJSONObject(i);

                    int rewardId = item.getInt("rewardId");
                    int gainState = item.getInt("gainState");
                    int rewardType = item.getInt("rewardType");
                    String balance = item.getString("balance");
                    if (rewardType == 5) {
                        String ltLDay = item.getString("ltLDay");
                        String ltLevel = item.getString("ltLevel");
                        String ltLAward = item.getString("ltLAward");

                        ltBean.setAwardContent("开服" + ltLDay + "天内达到" + ltLevel + "级可领取" + item.getString("award") + "元红包;");
                        ltBean.setLtAward(ltLAward);
                    } else if (rewardType == 4) {
                        String ltPDay = item.getString("ltPDay");
                        String ltPay = item.getString("ltPay");
                        String ltPAward = item.getString("ltPAward");
                        ltBean.setAwardContent("开服" + ltPDay + "天内充值" + ltPay + "元可领取" + item.getString("award") + "元红包;");
                        ltBean.setLtAward(ltPAward);
                    }

                    ltBean.setBalance(balance);
                    ltBean.setRewardId(rewardId);
                    ltBean.setRewardType(rewardType);
                    ltBean.setGainState(gainState);
                    ltList.add(ltBean);

                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves a view by its resource name at runtime through ResourceUtil, using the fragment's
     * activity.
     */
    protected View findViewByName(View root, String shortName) {
        return root.findViewById(ResourceUtil.getId(getActivity(), shortName));
    }

    @Override
    public void onClick(View v) {
        // Dialogs are created on first use and then reused, so repeated clicks reopen the same
        // instance.
        if (v == btn_act_rules) {
            if (dialog == null) {
                dialog = new ActRulesDialog(getActivity());
            }
            dialog.beginDialog();

        } else if (v == btn_share_game) {
            if (shareDialog == null) {
                shareDialog = new ShareDialog(getActivity());
            }
            shareDialog.beginDialog();

        } else if (v == tv_level_bag) {
            // Each tab click passes its index to both resetHeight and setCurrentItem, and marks
            // only its own TextView as selected.
            viewPager.resetHeight(0);
            viewPager.setCurrentItem(0);
            tv_level_bag.setSelected(true);
            tv_pay_bag.setSelected(false);
            tv_lt_bag.setSelected(false);
        } else if (v == tv_pay_bag) {
            viewPager.resetHeight(1);
            viewPager.setCurrentItem(1);
            tv_level_bag.setSelected(false);
            tv_lt_bag.setSelected(false);
            tv_pay_bag.setSelected(true);
        } else if (v == tv_lt_bag) {
            viewPager.resetHeight(2);
            // Only the lt tab also stores its index as the pager's tag.
            viewPager.setTag(2);
            viewPager.setCurrentItem(2);
            tv_level_bag.setSelected(false);
            tv_pay_bag.setSelected(false);
            tv_lt_bag.setSelected(true);
        }
    }

    @Override
    public void onDestroyView() {
        // Only calls the base class; the loaded lists, adapters and dialogs remain in the fields.
        super.onDestroyView();


    }
}
