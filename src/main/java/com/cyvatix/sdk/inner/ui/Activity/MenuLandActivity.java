/*
 * Shows a slide-in menu panel that covers the left three quarters of the screen and holds three
 * tabs, each backed by a fragment in one shared container. onCreate sizes and dims the window,
 * reads the theme's close animations for use in finish, then calls initView. initView finds the
 * views, wires clicks and fills the parallel icon and label lists before opening tab 1. Every tab
 * switch goes through changeButtom. That method hides each fragment already created, then adds the
 * chosen one the first time or shows it again later, so tab fragments are kept and reused rather
 * than rebuilt.
 */
package com.cyvatix.sdk.inner.ui.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvatix.sdk.inner.base.BaseInfo;
import com.cyvatix.sdk.inner.log.LogUtil;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.ui.fragment.GiftFragment;
import com.cyvatix.sdk.inner.ui.fragment.MyFragment;
import com.cyvatix.sdk.inner.ui.fragment.RedBagFragment;
import com.cyvatix.sdk.inner.ui.fragment.RedBagNoFragment;
import com.cyvatix.sdk.inner.utils.ResourceUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class MenuLandActivity extends FragmentActivity implements View.OnClickListener,Handler.Callback {
	private RelativeLayout rlt_container;

	private BaseInfo baseInfo;
	/**
	 * Index of the selected tab: 0 for rlt_my, 1 for rlt_money, 2 for rlt_gift; it starts at 1 to
	 * match the first changeButtom call.
	 */
	int currentIndex = 1;

	private ImageView iv_close;
	private RelativeLayout rlt_my;
	private RelativeLayout rlt_money;
	private RelativeLayout rlt_gift;

	private ImageView iv_tab_1;
	private ImageView iv_tab_2;
	private ImageView iv_tab_3;

	private TextView tv_tab_1;
	private TextView tv_tab_2;
	private TextView tv_tab_3;

	/**
	 * Filled by initView in tab order, so position i holds tab i's icon and textViews position i
	 * holds its label; changeButtom relies on that pairing and on both lists having the same size.
	 */
	private ArrayList<ImageView> imageViews = new ArrayList<>();
	private ArrayList<TextView> textViews = new ArrayList<>();

	private FragmentManager mFragmentManager;

	/**
	 * Each fragment field stays null until its tab is first opened and is then reused;
	 * hideFragments hides only the non-null ones.
	 */
	private MyFragment myFragment;
	private RedBagFragment redBagFragment;
	private GiftFragment giftFragment;
	/**
	 * Serves both the not-entered-game case and the not-in-activity-server case, so whichever
	 * newInstance call runs first creates the one instance later shown for both.
	 */
	private RedBagNoFragment redBagNoFragment ;




	/**
	 * Close animations read from the theme in onCreate and applied in finish; each is 0 if the
	 * theme does not supply it.
	 */
	protected int activityCloseEnterAnimation;
	protected int activityCloseExitAnimation;
	/**
	 * Runs ActivityHook.hookOrientation before super.onCreate, then does window setup, and calls
	 * initView last, once the content view exists.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		ActivityHook.hookOrientation(this);
		super.onCreate(savedInstanceState);

		baseInfo = ControlCenter.getInstance().getBaseInfo();
		/**
		 * 获取activityCloseEnterAnimation和activityCloseExitAnimation属性
		 * 用于自定义Activity切换动画
		 */
		// 获取当前主题的android:windowAnimationStyle属性
		TypedArray windowAnimationStyleArray = getTheme().obtainStyledAttributes(
				new int[] { android.R.attr.windowAnimationStyle });
		// The theme's windowAnimationStyle resource is looked up first, because the close
		// animation attributes are read from that style rather than from the theme directly.
		int windowAnimationStyleResId = windowAnimationStyleArray.getResourceId(0, 0);
		windowAnimationStyleArray.recycle();
		// 获取windowAnimationStyle
		TypedArray windowAnimationStyle = getTheme().obtainStyledAttributes(
				windowAnimationStyleResId, new int[] {
						android.R.attr.activityCloseEnterAnimation,
						android.R.attr.activityCloseExitAnimation });
		// 获取ActivityCloseEnterAnimation
		activityCloseEnterAnimation = windowAnimationStyle.getResourceId(0, 0);
		// 获取ActivityCloseExitAnimation
		activityCloseExitAnimation = windowAnimationStyle.getResourceId(1, 0);
		// Both TypedArrays are recycled once their values are copied into fields.
		windowAnimationStyle.recycle();


		// The layout is found by name at runtime and not through a generated R constant.
		View rootView = View.inflate(this,ResourceUtil.getLayoutId(this,"activity_menu_land"),null);
		setContentView(rootView);

		// The panel slides in from the left, matching the left gravity set below.
		overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);

		Window window = this.getWindow();
		window.setGravity(Gravity.LEFT);
		// A transparent window background keeps the uncovered quarter of the screen from being
		// painted.
		window.setBackgroundDrawable(new ColorDrawable(0x00000000));
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// Integer division happens before the multiply, for example 1080 / 4 = 270, then 270 * 3 =
		// 810 pixels wide; the height fills the screen.
		window.setLayout(width / 4 * 3, WindowManager.LayoutParams.MATCH_PARENT);
		WindowManager.LayoutParams lp = window.getAttributes();
		// Dims whatever lies behind the panel to half brightness.
		lp.dimAmount = 0.5f;
		window.setAttributes(lp);
		initView(rootView);
	}
	private void initView(View rootView) {
		iv_close = (ImageView) findViewByName(rootView, "iv_close");
		rlt_my = (RelativeLayout) findViewByName(rootView, "rlt_my");
		rlt_money = (RelativeLayout) findViewByName(rootView, "rlt_money");
		rlt_gift = (RelativeLayout) findViewByName(rootView, "rlt_gift");


		rlt_container = (RelativeLayout) findViewByName(rootView, "rlt_container");

		iv_close.setOnClickListener(this);
		rlt_my.setOnClickListener(this);
		rlt_money.setOnClickListener(this);
		rlt_gift.setOnClickListener(this);

		iv_tab_1 = (ImageView) findViewByName(rootView, "iv_tab_1");
		iv_tab_2 = (ImageView)  findViewByName(rootView, "iv_tab_2");
		iv_tab_3 = (ImageView)  findViewByName(rootView, "iv_tab_3");
		imageViews.add(iv_tab_1);
		imageViews.add(iv_tab_2);
		imageViews.add(iv_tab_3);


		tv_tab_1 = (TextView)  findViewByName(rootView, "tv_tab_1");
		tv_tab_2 = (TextView)  findViewByName(rootView, "tv_tab_2");
		tv_tab_3 = (TextView)  findViewByName(rootView, "tv_tab_3");
		textViews.add(tv_tab_1);
		textViews.add(tv_tab_2);
		textViews.add(tv_tab_3);
		// Must come after the lists are filled, because changeButtom indexes into them.
		changeButtom(1);

	}

	/**
	 * Resolves the id from its resource name and searches only below the given view.
	 */
	protected View findViewByName(View v, String name) {
		return v.findViewById(ResourceUtil.getId(this,name));
	}

	/**
	 * Tab rows set currentIndex and close calls finish; every click, close included, then
	 * re-applies changeButtom with the current index.
	 */
	@Override
	public void onClick(View v) {
		if (v == rlt_my) {
			currentIndex = 0;
		} else if (v == rlt_money) {
			currentIndex = 1;
		} else if (v == rlt_gift) {
			currentIndex = 2;
		} else if (v == iv_close) {
			this.finish();
		}
		changeButtom(currentIndex);
	}

	//切换底部导航按钮
	private void changeButtom(int current) {
		// Deselects all tabs, selects the given one and builds a single transaction that hides
		// every fragment and then shows the chosen one; current must be 0, 1 or 2, or the list
		// lookups throw IndexOutOfBoundsException.
		mFragmentManager = getSupportFragmentManager();
		// Pops the top back-stack entry before switching, if there is one; the call runs
		// asynchronously and does nothing on an empty stack.
		mFragmentManager.popBackStack();
		for (int i = 0; i < imageViews.size(); i++) {
			imageViews.get(i).setSelected(false);
			textViews.get(i).setSelected(false);
		}

		imageViews.get(current).setSelected(true);
		textViews.get(current).setSelected(true);


		FragmentTransaction currentTransaction = mFragmentManager.beginTransaction();
		// Hiding first ensures only the fragment chosen below remains visible in the container.
		hideFragments(currentTransaction);

		switch (current) {
			case 0:
				if (myFragment == null) {//如果fragment为空
					myFragment = new MyFragment();//初始化
					currentTransaction.add(ResourceUtil.getId(this,"rlt_container"), myFragment);//添加
				} else {//如果fragment已经存在，将它显示出来
					currentTransaction.show(myFragment);
				}
				break;
			case 1:
				//如果进入游戏并且是活动服则显示红包，否则显示无红包提示
				LogUtil.d("是否进入游戏："+ControlCenter.getInstance().getBaseInfo().isEnterGame);
					// The red-bag fragment is shown only if the player has entered the game and
					// the current server ID appears in the login result's activity server list;
					// every other outcome shows redBagNoFragment.
					boolean inServerId = false;
				if (ControlCenter.getInstance().getBaseInfo().isEnterGame) {
					final String s = ControlCenter.getInstance().getBaseInfo().HG6KWUserExtraData.getServerID();
					String activityServer = BaseInfo.loginResult.getActivityServer();
					try {
						// activityServer is parsed as a JSON array of strings, for example
						// ["101","102"] with server ID "102" sets inServerId to true.
						JSONArray jsonArray = new JSONArray(activityServer);
						for (int i = 0; i < jsonArray.length(); i++) {
							if(jsonArray.getString(i).equals(s)) {
								inServerId=true;
							}
						}

					} catch (JSONException e) {
						// Bad JSON leaves inServerId false, so the not-in-server branch runs.
						e.printStackTrace();
					}
					LogUtil.d("inServerId："+inServerId);
					if (inServerId) {
						if (redBagFragment == null) {//如果fragment为空
							redBagFragment = new RedBagFragment();//初始化
							currentTransaction.add(ResourceUtil.getId(this,"rlt_container"), redBagFragment);//添加
						} else {//如果fragment已经存在，将它显示出来
							currentTransaction.show(redBagFragment);
						}
					} else {
                        //没有在活动服
                        if (redBagNoFragment == null) {
                            // Argument 1 marks the not-in-activity-server case, and 0 below marks
                            // the not-entered-game case.
                            redBagNoFragment = RedBagNoFragment.newInstance(1);
                            currentTransaction.add(ResourceUtil.getId(this,"rlt_container"), redBagNoFragment);
                        } else {
                            currentTransaction.show(redBagNoFragment);
                        }
                    }
				} else {
                    //没有进入游戏
						if (redBagNoFragment == null) {//如果fragment为空
							redBagNoFragment = RedBagNoFragment.newInstance(0);
							currentTransaction.add(ResourceUtil.getId(this,"rlt_container"), redBagNoFragment);//添加
						} else {//如果fragment已经存在，将它显示出来
							currentTransaction.show(redBagNoFragment);
                        }
                    }



				break;
			case 2:
				if (giftFragment == null) {//如果fragment为空
					giftFragment = new GiftFragment();//初始化
					currentTransaction.add(ResourceUtil.getId(this,"rlt_container"), giftFragment);//添加
				} else {//如果fragment已经存在，将它显示出来
					currentTransaction.show(giftFragment);
				}
				break;
		}
		//提交
		currentTransaction.commitAllowingStateLoss();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Hides each fragment field that is not null, leaving the add or show step to the caller's
	 * transaction.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (myFragment != null) {
			transaction.hide(myFragment);
		}
		if (redBagFragment != null) {
			transaction.hide(redBagFragment);

		}
		if (redBagNoFragment != null) {
			transaction.hide(redBagNoFragment);
		}

		if (giftFragment != null) {
			transaction.hide(giftFragment);
		}
	}
	/**
	 * Returns false, so messages passed to this callback are reported as not handled.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
	/**
	 * overridePendingTransition has to run after super.finish to replace the close transition with
	 * the theme's animations read in onCreate.
	 */
	@Override
	public void finish() {
		super.finish();
		// 控制Activity切换效果
		overridePendingTransition(activityCloseEnterAnimation,
				activityCloseExitAnimation);
	}

}
