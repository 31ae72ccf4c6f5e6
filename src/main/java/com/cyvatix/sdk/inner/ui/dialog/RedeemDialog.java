/*
 * Shows a dialog for redeeming red-bag balance in up to three tabs (level bag, pay bag and
 * limited-time bag), each a pager page holding a grid of quota amounts. setLayout inflates the
 * frame and decides from the login result which tab labels show; initDate then parses the three
 * quota JSON arrays and builds one page per visible tab, so setLayout must have run first for
 * viewPager to exist. Tapping a grid cell stores that tab's chosen amount in its own field, and
 * the page's button checks amount, balance and role entry before calling redeem or showing a
 * ConfirmDialog. A successful redeem stores the new balance, messages MyFragment's handler and
 * closes; dismissing clears all three selections.
 */
package com.cyvatix.sdk.inner.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvatix.sdk.inner.base.BaseInfo;
import com.cyvatix.sdk.inner.bean.RedMyBean;
import com.cyvatix.sdk.inner.log.LogUtil;
import com.cyvatix.sdk.inner.net.HttpResultData;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.service.RedBagService;
import com.cyvatix.sdk.inner.ui.adapter.RedeemAdapter;
import com.cyvatix.sdk.inner.ui.adapter.ViewPagerAdapter;
import com.cyvatix.sdk.inner.ui.fragment.MyFragment;
import com.cyvatix.sdk.inner.ui.widget.CustomGridView;
import com.cyvatix.sdk.inner.ui.widget.NoScrollViewPager;
import com.cyvatix.sdk.inner.utils.ResourceUtil;
import com.cyvatix.sdk.inner.utils.SPUtil;
import com.cyvatix.sdk.inner.utils.task.TaskCallback;
import com.cyvatix.sdk.inner.utils.task.TaskUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedeemDialog extends MenuBaseDialog implements View.OnClickListener {
	
	/**
	 * Sent as the message what to MyFragment.myHandler after the server accepts a redeem.
	 */
	public static final int REDEEM_SUCCESS = 3;//兑换成功
	
	private ImageView iv_close;
	private Activity context;
	private TextView tv_level_bag_redeem,tv_pay_bag_redeem,tv_lt_bag_redeem; 

	private List<RedMyBean> list;
	private List<RedMyBean> payList;
	private List<RedMyBean> ltList;
	private BaseInfo baseInfo;
	private NoScrollViewPager viewPager;
	private RedeemAdapter adapter;
	private int selectAmount = 0;//选中的金额对应的值
	/**
	 * Chosen amount on the pay page (type 2); 0 means nothing picked.
	 */
	private int selectAmount1 = 0;
	/**
	 * Chosen amount on the limited-time page (type 4); 0 means nothing picked.
	 */
	private int selectAmount2 = 0;
	private ConfirmDialog confirmDialog;
	public RedeemDialog(Activity context) {
		super(context);
		this.context = context;
		// Captured once here and read by setLayout and initView, while initData and the button
		// handlers fetch the BaseInfo from ControlCenter again on each use.
		baseInfo = ControlCenter.getInstance().getBaseInfo();
	}

	@Override
	public View setLayout() {
		View view = View.inflate(context, ResourceUtil.getLayoutId(context, "dialog_red_bag_redeem"), null);
		
		iv_close = (ImageView) view.findViewById(ResourceUtil.getId(context, "iv_close"));
		tv_level_bag_redeem = (TextView) findViewByName(view, "tv_level_bag_redeem");
		tv_pay_bag_redeem = (TextView) findViewByName(view, "tv_pay_bag_redeem");
		tv_lt_bag_redeem = (TextView) findViewByName(view, "tv_lt_bag_redeem");
		viewPager = (NoScrollViewPager) findViewByName(view, "viewPager");
		tv_level_bag_redeem.setSelected(true);
	
		//绑定
		tv_level_bag_redeem.setOnClickListener(this);
		tv_pay_bag_redeem.setOnClickListener(this);
		tv_lt_bag_redeem.setOnClickListener(this);
		
		//设置pager高度
		viewPager.resetHeight(1);
		
		//特殊逻辑处理
		if(baseInfo.loginResult.getPayBonusStatus()!=0){
			tv_pay_bag_redeem.setVisibility(View.VISIBLE);	
		}else{
			tv_pay_bag_redeem.setVisibility(View.GONE);
		}
		
		if(baseInfo.loginResult.getLtStatus().equals("1")){
			LogUtil.e("baseInfo.loginResult.getLtStatus():"+baseInfo.loginResult.getLtStatus());
			tv_lt_bag_redeem.setVisibility(View.VISIBLE);
		}else{
			LogUtil.e("baseInfo.loginResult.getLtStatus():"+baseInfo.loginResult.getLtStatus());
			tv_lt_bag_redeem.setVisibility(View.GONE);
		}
		
		// The level tab hides only when both other bags are off, e.g. ltStatus "0" with
		// payBonusStatus 0; an ltStatus such as "2" hides the limited-time tab but keeps this one.
		if(baseInfo.loginResult.getLtStatus().equals("0")&&baseInfo.loginResult.getPayBonusStatus()==0){
			tv_level_bag_redeem.setVisibility(View.GONE);
		}else{
			tv_level_bag_redeem.setVisibility(View.VISIBLE);
		}
		
		
		return view;
	}
	
	private void initData(){
		list = new ArrayList<RedMyBean>();
		payList = new ArrayList<RedMyBean>();
		ltList = new ArrayList<RedMyBean>();
		String quota = ControlCenter.getInstance().getBaseInfo().loginResult.getQuota();
		String ltQuota = ControlCenter.getInstance().getBaseInfo().loginResult.getLtQuota();
		String payQuota = ControlCenter.getInstance().getBaseInfo().loginResult.getPayQuota();
		LogUtil.d("quota:"+quota);
		LogUtil.d("ltQuota:"+ltQuota);
		LogUtil.d("payQuota:"+payQuota);
		try {
			JSONArray jsonArray = new JSONArray(quota);
			for(int i=0;i<jsonArray.length();i++){
				RedMyBean redMyBean = new RedMyBean();
				// optInt turns a non-numeric entry into 0; such a cell, when picked, leaves the
				// selection at 0 and the button asks to choose an amount.
				redMyBean.setAmount(jsonArray.optInt(i));
				redMyBean.setSelect(false);
				list.add(redMyBean);
			}
		} catch (JSONException e) {
			// A malformed quota leaves list with the entries parsed so far, possibly none, and
			// initialisation carries on.
			e.printStackTrace();
		}
		// Returning here skips initView, so the pager gets no adapter and no pages; the level list
		// parsed above is kept but never shown.
		if(ltQuota==null){
			//可提现数据为空
			Toast.makeText(context, "无可提现金额，请进入游戏后重试", Toast.LENGTH_LONG).show();
			return;
		}else if(payQuota==null){
			Toast.makeText(context, "无可提现金额，请进入游戏后重试", Toast.LENGTH_LONG).show();
			return;
		}
		
		try {
			JSONArray jsonArray = new JSONArray(payQuota);
			for(int i=0;i<jsonArray.length();i++){
				RedMyBean redMyBean = new RedMyBean();
				redMyBean.setAmount(jsonArray.optInt(i));
				redMyBean.setSelect(false);
				payList.add(redMyBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			JSONArray jsonArray = new JSONArray(ltQuota);
			for(int i=0;i<jsonArray.length();i++){
				RedMyBean redMyBean = new RedMyBean();
				redMyBean.setAmount(jsonArray.optInt(i));
				redMyBean.setSelect(false);
				ltList.add(redMyBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		initView();
	}

	private void initView() {
		List<View> viewList = new ArrayList<View>();
		// Each page needs its own inflated copy of the item layout, since the same view cannot be
		// added to the pager twice.
		View  view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "red_bag_redeem_item"), null);
		View  viewSw = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "red_bag_redeem_item"), null);
		View  viewLt = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "red_bag_redeem_item"), null);
		
		// Pages are added in the fixed order level, pay, limited-time, skipping hidden ones, so
		// with pay hidden the limited-time page sits at index 1 rather than 2.
		viewList.add(view);
		// The type codes 3, 2 and 4 pick the branch in setView and are also the redeemType passed
		// to redeem.
		setView(view,list,3);
		if(baseInfo.loginResult.getPayBonusStatus() != 0){
			viewList.add(viewSw);
			setView(viewSw, payList,2);
		}
		
		if(baseInfo.loginResult.getLtStatus().equals("1")){
			viewList.add(viewLt);
			setView(viewLt, ltList,4);
		}

		ViewPagerAdapter adapter = new ViewPagerAdapter(context, viewList);
		viewPager.setAdapter(adapter);
		
	}
	
	private void setView(View v, final List<RedMyBean> list,final int type){
		final TextView tvAccount = (TextView) v.findViewById(ResourceUtil.getId(context, "tv_account_redeem"));
		CustomGridView gvMyCenter = (CustomGridView) v.findViewById(ResourceUtil.getId(context, "gv_red_bag_redeem"));
		Button btnRedeem = (Button) v.findViewById(ResourceUtil.getId(context, "btn_redeem"));
		TextView tvTips = (TextView) v.findViewById(ResourceUtil.getId(context, "tv_tips"));
		
		// amount becomes the largest quota entry and is shown in the tips as the per-redeem cap,
		// e.g. 10 for [1,5,10]; an empty quota gives 0.
		int amount = list.isEmpty() ? 0 : list.get(0).getAmount();
		for (int i=0;i<list.size();i++) {
			if(amount<list.get(i).getAmount()){
				amount = list.get(i).getAmount();
			}
		}
		// Each page gets its own adapter over its own list, so selections on one tab never affect
		// another.
		final RedeemAdapter adapter = new RedeemAdapter(list, context);
		gvMyCenter.setAdapter(adapter);
		gvMyCenter.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		if(type == 3){
			
			gvMyCenter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View itemView, int position,
						long id) {
					// Marks only the tapped cell selected and clears the rest; tapping position 1
					// of [1,5,10] sets selectAmount to 5 and redraws the grid.
					LogUtil.e("点击");
					for(int i=0; i<list.size(); i++){
						if(position == i){
							list.get(i).setSelect(true);
							selectAmount = list.get(position).getAmount();
						}else{
							list.get(i).setSelect(false);
						}
					}
					adapter.notifyDataSetChanged();
				}
			});
			// The daily count shown in the tips comes from the login result; the button handler
			// itself never checks it.
			int mWithdraw = baseInfo.loginResult.getWithdraw();
			float lvBonus  = RedMyBean.getInstance().getLvBonus();
			LogUtil.e("    3 "+lvBonus+mWithdraw);
	        // With quota [1,5,10] and withdraw 2 the tip reads a cap of 10 yuan per redeem and 2
	        // times per day.
	        String tips = "我们将在3个工作日内将您兑换的红包发放到您绑定的微信中，没有实名开通微信支付的用户将无法领取。每次兑换金额不能超过" +amount+"元，每天不能超过"+mWithdraw+"次。";
			// Html.fromHtml renders the two font tags so the prefix and the body get different
			// colours.
			tvTips.setText(Html.fromHtml("<font color=\""+"#FE5722"+"\">"+"温馨提示："+"</font>"+"<font color=\""+"#666666"+"\">"+tips+"</font>"));

			tvAccount.setText(lvBonus+"元");
			
			btnRedeem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					LogUtil.e("selectAmount:"+selectAmount);
					if(selectAmount == 0){
						ResourceUtil.ToastShow(context,"请选择兑换金额");
						return;
					}
					// The level page compares against the live lvBonus on each click, whereas the
					// pay and limited-time pages compare against the bonus read when the page was
					// built.
					if(RedMyBean.getInstance().getLvBonus()<selectAmount){
						ResourceUtil.ToastShow(context,"未达到提现要求");
					}else if(!ControlCenter.getInstance().getBaseInfo().isEnterGame){
						ResourceUtil.ToastShow(context,"请选择角色后进行兑换操作");
					}else{
						SPUtil spUtil = new SPUtil(context, "isRedeem");
						// The flag is stored per username in the "isRedeem" preferences file; only
						// the exact string "true" goes straight to redeem, and a missing key
						// yields "" and opens the confirm dialog instead.
						String isRedeem = spUtil.getString("isRedeem"+ControlCenter.getInstance().getBaseInfo().loginResult.getUsername(),"");
						LogUtil.e("isRedeem:"+isRedeem);
						if(isRedeem.equals("true")){
							redeem(3, selectAmount);
						}else{
							// One ConfirmDialog is created lazily and shared by all three pages.
							if(confirmDialog==null){
								confirmDialog = new ConfirmDialog(context);
							}
							confirmDialog.beginDialog();
						}
					}
				}
			});
			
		}else if(type == 2){

			gvMyCenter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View itemView, int position,
						long id) {
					LogUtil.e("点击");
					for(int i=0; i<list.size(); i++){
						if(position == i){
							list.get(i).setSelect(true);
							selectAmount1 = list.get(position).getAmount();
						}else{
							list.get(i).setSelect(false);
						}
					}
					adapter.notifyDataSetChanged();
				}
			});

			int payWithdraw = baseInfo.loginResult.getPayWithdraw();
			final float  bonus  = RedMyBean.getInstance().getPayBonus();
			LogUtil.e("    2 "+bonus+payWithdraw);
	        String tips = "我们将在3个工作日内将您兑换的红包发放到您绑定的微信中，没有实名开通微信支付的用户将无法领取。每次兑换金额不能超过" +amount+"元，每天不能超过"+payWithdraw+"次。";
			tvTips.setText(Html.fromHtml("<font color=\""+"#FE5722"+"\">"+"温馨提示："+"</font>"+"<font color=\""+"#666666"+"\">"+tips+"</font>"));

			tvAccount.setText(bonus+"元");
			
			btnRedeem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					LogUtil.e("selectAmount1:"+selectAmount1);
					if(selectAmount1 == 0){
						ResourceUtil.ToastShow(context,"请选择兑换金额");
						return;
					}
					// bonus is the pay balance captured when this page was set up, e.g. 3.5
					// against a chosen 5 shows the not-reached toast.
					if(bonus<selectAmount1){
						ResourceUtil.ToastShow(context,"未达到提现要求");
					}else if(!ControlCenter.getInstance().getBaseInfo().isEnterGame){
						ResourceUtil.ToastShow(context,"请选择角色后进行兑换操作");
					}else{
						SPUtil spUtil = new SPUtil(context, "isRedeem");
						String isRedeem = spUtil.getString("isRedeem"+ControlCenter.getInstance().getBaseInfo().loginResult.getUsername(),"");
						LogUtil.e("isRedeem:"+isRedeem);
						if(isRedeem.equals("true")){
							redeem(2, selectAmount1);
						}else{
							if(confirmDialog==null){
								confirmDialog = new ConfirmDialog(context);
							}
							confirmDialog.beginDialog();
						}
					}
				}
			});
		}else if(type == 4){

			gvMyCenter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View itemView, int position,
						long id) {
					LogUtil.e("点击");
					for(int i=0; i<list.size(); i++){
						if(position == i){
							list.get(i).setSelect(true);
							selectAmount2 = list.get(position).getAmount();
						}else{
							list.get(i).setSelect(false);
						}
					}
					adapter.notifyDataSetChanged();
				}
			});

			// Same flow as the other pages, but reading the limited-time withdraw count and
			// balance.
			int ltWithdraw = baseInfo.loginResult.getLtWithdraw();
			final float  bonus  = RedMyBean.getInstance().getLtBonus();
			LogUtil.e("    4 "+bonus+ltWithdraw);
	        String tips = "我们将在3个工作日内将您兑换的红包发放到您绑定的微信中，没有实名开通微信支付的用户将无法领取。每次兑换金额不能超过" +amount+"元，每天不能超过"+ltWithdraw+"次。";
			tvTips.setText(Html.fromHtml("<font color=\""+"#FE5722"+"\">"+"温馨提示："+"</font>"+"<font color=\""+"#666666"+"\">"+tips+"</font>"));

			tvAccount.setText(bonus+"元");
			
			btnRedeem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					LogUtil.e("selectAmount2:"+selectAmount2);
					if(selectAmount2 == 0){
						ResourceUtil.ToastShow(context,"请选择兑换金额");
						return;
					}
					if(bonus<selectAmount2){
						ResourceUtil.ToastShow(context,"未达到提现要求");
					}else if(!ControlCenter.getInstance().getBaseInfo().isEnterGame){
						ResourceUtil.ToastShow(context,"请选择角色后进行兑换操作");
					}else{
						SPUtil spUtil = new SPUtil(context, "isRedeem");
						String isRedeem = spUtil.getString("isRedeem"+ControlCenter.getInstance().getBaseInfo().loginResult.getUsername(),"");
						LogUtil.e("isRedeem:"+isRedeem);
						if(isRedeem.equals("true")){
							redeem(4, selectAmount2);
						}else{
							if(confirmDialog==null){
								confirmDialog = new ConfirmDialog(context);
							}
							confirmDialog.beginDialog();
						}
					}
				}
			});
		}
	}
	
	/**
	 * Redeems amount from the bag of redeemType (3 level, 2 pay, 4 limited-time) off the main thread.
	 */
	private void redeem(final int redeemType, final int amount) {
		new TaskUtils(new TaskCallback() {
			@Override
			public HttpResultData onBackGroudTask() {
				RedBagService redBagService = new RedBagService();
				// Sends the user extra data held in BaseInfo together with the bag type and the
				// chosen whole amount.
				return redBagService.getRedeemRedGag(ControlCenter.getInstance().getBaseInfo().HG6KWUserExtraData, redeemType, amount);
			}

			@Override
			public void onPreTask() {
			}

			@Override
			public void OnUpdateProgress(int progress) {
			}

			@Override
			public void OnPostTask(HttpResultData httpResultData) {
				// Any exception in parsing the response, including a missing msg or redBagOver key
				// or a null result, is caught below and printed, so the dialog stays open with no
				// toast.
				LogUtil.d("what:"+0);
				int code = 0;
				String msg = null;
				try {
					code = httpResultData.state.getInt("code");
					msg = httpResultData.state.getString("msg");
					// Only code 1 counts as success; any other code shows the server's msg text.
					if(code == 1 ){
						JSONObject jsonObject = new JSONObject(httpResultData.data.toString());
						// redBagOver is the balance left after redeeming and replaces the stored
						// bonus, so a reopened dialog shows the new figure.
						float redBagOver = (float) jsonObject.getDouble("redBagOver");
						RedMyBean.getInstance().setBonus(redBagOver);
						ResourceUtil.ToastShow(context, "兑换成功");
						MyFragment.myHandler.sendEmptyMessage(REDEEM_SUCCESS);
						closeDialog();
					}else{
						ResourceUtil.ToastShow(context,msg);
					}
				} catch (Exception e) { e.printStackTrace();}
			}
		}).execute();
	}
	
	/** 找到View的指定子view  
	 * @param view
	 * @param id
	 * @return View
	 */
	protected View findViewByName(View view, String id) {
		// Resolves the id by its resource name at runtime through ResourceUtil rather than a
		// compiled R constant.
		return view.findViewById(ResourceUtil.getId(context, id));
	}

	@Override
	public View closeView() {
		return 	iv_close;
	}

	@Override
	public Object initDate() {
		// Always reports true; a missing quota only shows a toast inside initData.
		initData();
		return true;
	}

	@Override
	public void onClick(View v) {
		if(v == iv_close){
			closeDialog();
		}else if(v==tv_lt_bag_redeem){
			viewPager.resetHeight(1);
			tv_level_bag_redeem.setSelected(false);
			tv_pay_bag_redeem.setSelected(false);
			tv_lt_bag_redeem.setSelected(true);
			// With the pay tab hidden the limited-time page is the second page, so index 1 is used
			// instead of 2.
			if(tv_pay_bag_redeem.getVisibility()==View.GONE){
				viewPager.resetHeight(0);
				viewPager.setCurrentItem(1);
			}else{
				viewPager.setCurrentItem(2);
			}
		}else if(v==tv_pay_bag_redeem){
			viewPager.resetHeight(0);
			tv_pay_bag_redeem.setSelected(true);
			tv_lt_bag_redeem.setSelected(false);
			tv_level_bag_redeem.setSelected(false);
			viewPager.setCurrentItem(1);
		}else if(v==tv_level_bag_redeem){
			viewPager.resetHeight(0);
			tv_level_bag_redeem.setSelected(true);
			tv_lt_bag_redeem.setSelected(false);
			tv_pay_bag_redeem.setSelected(false);
			viewPager.setCurrentItem(0);
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Clearing the amounts makes a reopened dialog require a fresh pick; the select flags in
		// the lists are left as they were.
		selectAmount = 0;
		selectAmount1 = 0;
		selectAmount2 = 0;
	}
}
