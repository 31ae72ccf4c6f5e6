/*
 * Shows a draggable floating ball in a panel window over an activity and opens a menu activity
 * when it is tapped. initFloatBall must run first: it reads the display size, builds the ball from
 * two stacked images, adds it as a window and schedules a collapse. Touches drag the ball, snap it
 * to the left or right edge on release, and schedule the collapse again. handleMessage then shifts
 * the images so only part of the ball stays on screen, unless a touch is under way. One instance
 * is shared through getInstance until removeFloatball clears it.
 */
package com.cyvatix.sdk.inner.ui.Float;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyvatix.sdk.inner.log.LogUtil;
import com.cyvatix.sdk.inner.ui.Activity.MenuLandActivity;
import com.cyvatix.sdk.inner.ui.Activity.MenuPortActivity;
import com.cyvatix.sdk.inner.ui.uiState;
import com.cyvatix.sdk.inner.utils.CommonFunctionUtils;
import com.cyvatix.sdk.inner.utils.ResourceUtil;

public class RedFloatBallMgr implements View.OnTouchListener, View.OnClickListener, Handler.Callback {

	private static final String TAG = "FloatBallMgr";
	/**
	 * Message code for collapsing the ball to the screen edge; handleMessage acts on no other
	 * value.
	 */
	private final int HANDLER_TYPE_HIDE_LOGO = 100;

	Activity mActivity;

	static RedFloatBallMgr sInstance;

	WindowManager.LayoutParams mWMParams;
	WindowManager mWM;

	private ImageView retImage;
	private FrameLayout cirLayout;
	private ImageView cirImage;
	private RelativeLayout.LayoutParams rootParams;

	private RelativeLayout rootFloatView;

	/**
	 * Display size in pixels, read once in initFloatBall; the edge snap and the starting height
	 * use these values, and nothing in this class refreshes them later.
	 */
	int mWidthPixels;
	int mHeightPixels;

	private Handler mHander;
	/**
	 * 记录按下的坐标
	 */
	private float mTouchStartX;
	private float mTouchStartY;
	/**
	 * 记录是否停靠在右方
	 */
	private boolean mIsRight = false;
	private boolean isTop = true;

	/**
	 * True from a press until its release or cancel; while it is set, handleMessage returns
	 * without collapsing, so a hide scheduled earlier does not fire mid-drag.
	 */
	private boolean isMove = false;

	/**
	 * Creates the shared instance on the first call; later calls return that same object until
	 * removeFloatball releases it.
	 */
	public static RedFloatBallMgr getInstance() {
		if (sInstance == null)
			sInstance = new RedFloatBallMgr();
		return sInstance;

	}

	/**
	 * Must run before any other instance method, since it creates the window manager, handler,
	 * params and views they use. Builds a 50 dp high row with the return image added after the
	 * circle, so it is drawn on top. The row gets the one click and touch listener, is added as a
	 * window and collapses after 2 s.
	 */
	public void initFloatBall(Activity activity) {
		mActivity = activity;
		mWM = (WindowManager) activity.getSystemService(
				Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		mWM.getDefaultDisplay().getMetrics(dm);
		mWidthPixels = dm.widthPixels;
		mHeightPixels = dm.heightPixels;
		mHander = new Handler(this);
		// The display size is read first; from here on, the activity's own window manager adds,
		// updates and removes the ball.
		mWM = activity.getWindowManager();
		initParams();

		rootFloatView = new RelativeLayout(mActivity);
		rootParams = ResourceUtil.createRelativeParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ResourceUtil.dp2Px(50, activity));
		rootFloatView.setLayoutParams(rootParams);
		retImage = new ImageView(mActivity);
		FrameLayout.LayoutParams retParams = ResourceUtil.createLayoutParams(ResourceUtil.dp2Px(50, activity),
				ResourceUtil.dp2Px(50, activity));
		retParams.gravity = Gravity.CENTER;
		retImage.setImageResource(ResourceUtil.getDrawableId(mActivity,"ret_red_float"));
		retImage.setLayoutParams(retParams);
		cirLayout = new FrameLayout(mActivity);
		cirImage = new ImageView(mActivity);
		FrameLayout.LayoutParams cirParams = ResourceUtil.createLayoutParams(ResourceUtil.dp2Px(50, mActivity),
				ResourceUtil.dp2Px(50, mActivity));
		cirParams.gravity = Gravity.LEFT;
		cirImage.setImageResource(ResourceUtil.getDrawableId(mActivity,"cir_red_float"));
		cirImage.setLayoutParams(cirParams);

		rootFloatView.addView(cirImage);
		rootFloatView.addView(retImage);
		rootFloatView.setOnClickListener(this);
		rootFloatView.setOnTouchListener(this);

		mWM.addView(rootFloatView, mWMParams);
		// The runnable calls handleMessage directly with an obtained message instead of sending
		// it, so the collapse runs on this handler's thread 2000 ms later.
		mHander.postDelayed(new Runnable() {

			@Override
			public void run() {
				Message msg = mHander.obtainMessage();
				msg.what = HANDLER_TYPE_HIDE_LOGO;
				handleMessage(msg);

			}
		}, 2000);

	}

	/**
	 * Must follow the display-size read in initFloatBall, because y is computed from
	 * mHeightPixels.
	 */
	private void initParams() {
		mWMParams = new WindowManager.LayoutParams();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			mWMParams.layoutInDisplayCutoutMode =
					WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
		}
		// 设置window type
		mWMParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;

		// 设置图片格式，效果为背景透明
		mWMParams.format = PixelFormat.TRANSLUCENT;

		// 设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
		mWMParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

		// 调整悬浮窗显示的停靠位置为左侧置顶
		mWMParams.gravity = Gravity.LEFT | Gravity.TOP;

		mWMParams.x = 0;
		// The starting top edge sits at 3/7 of the screen height with integer division, e.g. 1080
		// px gives 3240 / 7 = 462.
		mWMParams.y = mHeightPixels * 3 / 7;

		// 设置悬浮窗口长宽数据
		mWMParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		mWMParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Raw coordinates are screen-based and become the window position on a drag, while getX
		// and getY below are relative to the view.
		int x = (int) event.getRawX();
		int y = (int) event.getRawY();

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				isMove = true;
				LogUtil.d("==============" + "ACTION_DOWN");
				mTouchStartX = event.getX();
				mTouchStartY = event.getY();


				// A press first restores the full-size images and full opacity, so a collapsed
				// ball is fully visible while touched.
				resetLogoSize();
				mWMParams.alpha = 1.0f;
				mWM.updateViewLayout(v, mWMParams);
				break;
			case MotionEvent.ACTION_MOVE:
				float mMoveStartX = event.getX();
				float mMoveStartY = event.getY();
				// 如果移动量大于3才移动
				if (Math.abs(mTouchStartX - mMoveStartX) > 3
						|| Math.abs(mTouchStartY - mMoveStartY) > 3) {

					// Reached when either axis has moved more than 3 px from the press point. A
					// dragged view is no longer pressed, so its release is not taken as a click.
					v.setPressed(false);
					// The window's top-left corner follows the finger's raw position, with no
					// offset for the point where the press started.
					mWMParams.x = x;
					mWMParams.y = y;
					// 更新浮动窗口位置参数
					mWM.updateViewLayout(v, mWMParams);
					return false;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				LogUtil.d("==============" + "ACTION_UP+");
				// On release the ball snaps to the nearer side: with a 1080 px width the cutoff is
				// 540, so x = 600 moves to 1080 and is marked right, while x = 300 moves to 0 and
				// is marked left.
				if (mWMParams.x >= mWidthPixels / 2) {
					mWMParams.x = mWidthPixels;
					mIsRight = true;
				} else if (mWMParams.x < mWidthPixels / 2) {
					mIsRight = false;
					mWMParams.x = 0;
				}
				int height = CommonFunctionUtils
						.getHeight(mActivity);
				LogUtil.e("height:" + height);
				// isTop is recomputed only in landscape: it becomes false once y reaches half the
				// screen height plus half of the value from CommonFunctionUtils.getHeight.
				if (uiState.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					if (mWMParams.y >= mHeightPixels / 2 + height / 2) {
						isTop = false;
					} else {
						isTop = true;
					}
				}

				LogUtil.e("mWMParams.x:" + mWMParams.x);
				LogUtil.e("mWMParams.y:" + mWMParams.y);
				mWM.updateViewLayout(v, mWMParams);
				isMove = false;
				// Each release schedules a new collapse 2 s later; isMove, cleared just above,
				// lets it proceed.
				mHander.postDelayed(new Runnable() {

					@Override
					public void run() {
						Message msg = mHander.obtainMessage();
						msg.what = HANDLER_TYPE_HIDE_LOGO;
						handleMessage(msg);

					}
				}, 2000);
				break;

		}
		// Returning false leaves the event to the view itself, so onClick still fires on the release
		// of a tap.
		return false;
	}
	@SuppressLint("SourceLockedOrientationActivity")
	@Override
	public void onClick(View v) {
		// A tap on the ball opens the menu activity matching uiState.screenOrientation, after
		// locking the host activity to that same orientation.
		if (v == rootFloatView) {
			//更改横竖屏
			Intent intent = new Intent();
			if (uiState.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				intent.setClass(mActivity, MenuLandActivity.class);
				mActivity.startActivity(intent);
			} else {
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				intent.setClass(mActivity, MenuPortActivity.class);
				mActivity.startActivity(intent);
			}
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returning here while a touch is under way leaves the ball expanded; the next release
		// schedules another try.
		if (isMove) {
			return false;
		}
		switch (msg.what) {
			case HANDLER_TYPE_HIDE_LOGO:
				// cirParams is built anew here rather than read from cirImage, so the margin
				// checks below test these fresh params.
				RelativeLayout.LayoutParams cirParams = ResourceUtil.createRelativeParams(ResourceUtil.dp2Px(50, mActivity),
						ResourceUtil.dp2Px(50, mActivity));
				// The width pushed off-screen is two fifths of 50 dp in pixels, e.g. 150 px at
				// density 3 gives 60.
				final int HIDE_WIDTH = (int) (cirParams.width * 2.0 / 5.0);
				RelativeLayout.LayoutParams retImageParams = (RelativeLayout.LayoutParams) retImage.getLayoutParams();
				int retImageWidth = retImageParams.width;
				// Right side: both images get a negative right margin of HIDE_WIDTH, and the
				// return image is padded on the left so only its remaining width shows.
				if (mIsRight) {
					LogUtil.e("mIsRight:" + mIsRight);
					if (cirParams.rightMargin <= 0) {
						cirParams.setMargins(0, 0, -HIDE_WIDTH, 0);
						retImageParams.setMargins(0, 0, -HIDE_WIDTH, 0);
						rootFloatView.setLayoutParams(rootParams);
						cirImage.setLayoutParams(cirParams);
						retImage.setPadding(retImageWidth - HIDE_WIDTH, 0, 0, 0);
					}

				} else {
					CommonFunctionUtils
							.getHeight(mActivity);
					// Left side: the circle shifts left by HIDE_WIDTH, while the return image
					// shifts left by its full width.
					if (cirParams.leftMargin >= 0) {
						//重置位置
						cirParams.setMargins(-HIDE_WIDTH, 0, 0, 0);
						cirImage.setLayoutParams(cirParams);
						retImageParams.setMargins(-retImageWidth, 0, 0, 0);
						retImage.setLayoutParams(retImageParams);
					}
					LogUtil.e("cirParams.leftMargin:" + cirParams.leftMargin);
				}
				mWM.updateViewLayout(rootFloatView, mWMParams);

				break;

		}
		return true;
	}


	/**
	 * 游戏界面回到前台时显示、进入后台时隐藏悬浮球；initFloatBall 之前不做什么。
	 */
	public void setFloatballVisibility(int visibility) {
		if (rootFloatView != null) {
			rootFloatView.setVisibility(visibility);
		}
	}

	/**
	 * 移除浮动窗口
	 */
	public void removeFloatball(Activity activity) {
		if (mHander.hasMessages(0)) {
			mHander.removeMessages(0);
		}
		// Removes the window at once and drops the shared instance, so the next getInstance builds
		// a new manager that needs initFloatBall again.
		mWM.removeViewImmediate(rootFloatView);
		sInstance = null;
	}

	//重置窗口大小
	private void resetLogoSize() {
		RelativeLayout.LayoutParams retParams = ResourceUtil.createRelativeParams(ResourceUtil.dp2Px(50, mActivity),
				ResourceUtil.dp2Px(50, mActivity));
		retImage.setLayoutParams(retParams);
		retImage.setPadding(0, 0, 0, 0);

		cirImage.setLayoutParams(retParams);
		cirImage.setPadding(0, 0, 0, 0);
	}


}
