/*
 * Shows a draggable logo in a floating window over an activity, with a horizontal menu bar that a
 * tap opens or closes and whose entries open screens through ControlUI. One shared instance comes
 * from getInstance, whose constructor picks the menu entries from login data. initFloatBall must
 * run before the touch, hide and remove paths, because they use the window manager, views and
 * timer it creates. Releasing a drag snaps the window to the nearer side edge, and five seconds
 * later the handler tucks the logo partly off that edge and dims the window. Timer tasks reach the
 * views only through that handler. removeFloatball detaches the window and clears the instance.
 */
package com.cyvatix.sdk.inner.ui.Float;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvatix.sdk.inner.base.BaseInfo;
import com.cyvatix.sdk.inner.log.LogUtil;
import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.ui.floatmenu.MenuItem;
import com.cyvatix.sdk.inner.ui.floatmenu.MenuItemView;
import com.cyvatix.sdk.inner.utils.ResourceUtil;
import com.cyvatix.sdk.inner.ui.uiUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the touch listener of the floating window, as the click target of the menu entries, and
 * as the handler callback for the delayed hide and stop-spinning messages.
 */
public class FloatBallMgr
        implements View.OnTouchListener,View.OnClickListener,Handler.Callback {

    /**
     * Set by getInstance, and set back to null by removeFloatball so that the next getInstance
     * builds a new manager.
     */
    static FloatBallMgr sInstance;
    private static final String TAG = "FloatBallMgr";
    /**
     * Message codes read by handleMessage: 100 tucks the logo against its edge and 101 stops the
     * spinning loader image.
     */
    private final int HANDLER_TYPE_HIDE_LOGO = 100;
    private final int HANDLER_TYPE_CANCEL_ANIM = 101;

    private LinearLayout mFloatMenuLine;
    private ImageView mFloatball;
    private ArrayList<MenuItemView> mMenuItemViews;
    private FrameLayout mFloatLogoFra;


    //animation

    private ImageView mFloatLoaderImv;

    /**
     * Window position and alpha. onTouch and handleMessage change x, y and alpha and push them to
     * the window with updateViewLayout.
     */
    WindowManager.LayoutParams mWMParams;
    WindowManager mWM;
    /**
     * Screen size in pixels, captured once in initFloatBall; used for the starting height and the
     * edge-snap threshold.
     */
    int mHeightPixels;
    int mWidthPixels;

    /**
     * Side the ball is docked on (true means right). Drives the gravity and margins chosen in
     * refreshFloatMenu, resetLogoSize and handleMessage.
     */
    private boolean mIsRight;
    Activity mActivity;

    private FrameLayout rootFloatView;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private Handler mHander;
    /**
     * Only timerForHide writes this, setting it to true just before it checks it.
     */
    private boolean isInitingLoader;

    /**
     * Touch position inside the view at ACTION_DOWN, so that ACTION_MOVE can measure how far the
     * finger has travelled.
     */
    private float mTouchStartX;
    private float mTouchStartY;


    public FloatBallMgr() {

        //获得BaseInfo的实例，因为其中拥有登录信息，shopState的值也从loginResult中获得
        // BaseInfo.loginResult must be set before the first getInstance call, and shopState must
        // not be null when createView compares it.
        shopState = BaseInfo.loginResult.getShopState();

        // A publicity state of 1 swaps the MALL entry for PROMOTE. Either way six entries are
        // added, in a fixed order.
        promoteState = ControlCenter.getInstance().getBaseInfo().publicityState;

        mIsRight = false;
        //左boolean为false，右boolean为true
        mMenuItems.add(new MenuItem(MenuItem.TYPE.USER, this));
        if (promoteState == 1)
            mMenuItems.add(new MenuItem(MenuItem.TYPE.PROMOTE, this));
        else
            mMenuItems.add(new MenuItem(MenuItem.TYPE.MALL, this));
        mMenuItems.add(new MenuItem(MenuItem.TYPE.GAME, this));
        mMenuItems.add(new MenuItem(MenuItem.TYPE.NEWS, this));
        mMenuItems.add(new MenuItem(MenuItem.TYPE.GIFT, this));   //礼包
        mMenuItems.add(new MenuItem(MenuItem.TYPE.BBS, this));

    }

    /**
     * Created once per float ball, until removeFloatball releases it. The menu entries and shop
     * state read by the constructor are not read again by this class.
     */
    public static FloatBallMgr getInstance() {
        // Not synchronized, so it assumes that all callers use one thread.
        if (sInstance == null) {
            sInstance = new FloatBallMgr();
        }

        return sInstance;
    }

    public void initFloatBall(Activity activity) {
        mActivity = activity;
        // This service is used only to read the screen metrics; it is replaced a few lines below.
        mWM = (WindowManager) mActivity
                .getSystemService(Context.WINDOW_SERVICE);

        //屏幕分辨率
        final DisplayMetrics dm = new DisplayMetrics();
        mWM.getDefaultDisplay().getMetrics(dm);
        mWidthPixels = dm.widthPixels;
        mHeightPixels = dm.heightPixels;

        // The handler runs its messages on the looper of the calling thread, so initFloatBall must
        // be called on a thread that has one, normally the UI thread.
        mHander = new Handler(FloatBallMgr.this);
        // Attaches the window through the activity's own window manager, which is also the one
        // onTouch and removeFloatball later use.
        mWM = mActivity.getWindowManager();
        //创建参数
        initParams();
        createView();
        // The views must exist before the window is added, and refreshFloatMenu below needs the
        // item views that createView generated.
        mWM.addView(rootFloatView, mWMParams);
        // Created after the intro animation has started. The animation's end calls cancleAnim,
        // which schedules on this timer, and that end comes after this method has returned.
        mTimer = new Timer();
        refreshFloatMenu(mIsRight);
        // The window starts with the menu bar closed, showing the logo only.
        hideLiner();
    }

    /**
     * Builds the window's content: the menu bar, and a 40 dp logo frame stacked on top of it that
     * holds the logo and the spinning loader image. It also starts the intro animation, which
     * chains into the spinner and the first delayed hide.
     */
    private View createView() {


        rootFloatView = new FrameLayout(mActivity);
        FrameLayout.LayoutParams rootParams = ResourceUtil.createLayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, ResourceUtil.dp2Px(40, mActivity));
        rootParams.gravity = Gravity.CENTER;
        rootFloatView.setLayoutParams(rootParams);

        //菜单栏
        mFloatMenuLine = new LinearLayout(mActivity);

        // The bar is 360 dp wide when the shop state is "1", otherwise 310 dp. Both are 40 dp
        // high, the same height as the logo.
        if (shopState.equals("1"))
        {
            LinearLayout.LayoutParams menuItemRootParams = new LinearLayout.LayoutParams(
                    ResourceUtil.dp2Px(360, mActivity), ResourceUtil.dp2Px(40, mActivity));
            mFloatMenuLine.setLayoutParams(menuItemRootParams);
        }else
        {
            LinearLayout.LayoutParams menuItemRootParams = new LinearLayout.LayoutParams(
                    ResourceUtil.dp2Px(310, mActivity), ResourceUtil.dp2Px(40, mActivity));
            mFloatMenuLine.setLayoutParams(menuItemRootParams);
        }
        mFloatMenuLine.setOrientation(LinearLayout.HORIZONTAL);
        mFloatMenuLine.setBackground(new BitmapDrawable(uiUtils.getResBitmap("qiqu_menu_line_bg")));
        mMenuItemViews = generateMenuItemViews();

        //添加view
        addMenuItemViews();
        // Adding the bar to a FrameLayout converts its LinearLayout params into FrameLayout
        // params, which is the type refreshFloatMenu casts them to.
        rootFloatView.addView(mFloatMenuLine);

        //添加logo
        mFloatLogoFra = new FrameLayout(mActivity);
        FrameLayout.LayoutParams mFloatLogoFraParams = ResourceUtil.createLayoutParams(ResourceUtil.dp2Px(40, mActivity),
                ResourceUtil.dp2Px(40, mActivity));
        mFloatLogoFra.setLayoutParams(mFloatLogoFraParams);
        // The params object is already attached to the frame, so setting its gravity here still
        // takes effect.
        mFloatLogoFraParams.gravity = Gravity.CENTER;

        mFloatball = new ImageView(mActivity);
        // Each image gets its own params object, so that refreshFloatMenu can set their gravities
        // separately.
        FrameLayout.LayoutParams logoImgParams = getImageViewLayoutParams();
        mFloatball.setLayoutParams(logoImgParams);
        mFloatball.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mFloatball.setImageBitmap(uiUtils.getResBitmap("qiqu_float_logo"));


        //添加动画
        FrameLayout.LayoutParams logoImgParams1 = getImageViewLayoutParams();
        mFloatLoaderImv = new ImageView(mActivity);
        mFloatLoaderImv.setLayoutParams(logoImgParams1);
        mFloatLoaderImv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mFloatLoaderImv.setImageBitmap(uiUtils.getResBitmap("qiqu_menu_logo_anim"));
        mFloatLoaderImv.setVisibility(View.INVISIBLE);

        //动画效果
        AnimationSet animationSet = new AnimationSet(true);

        // The logo grows from half size to full size, pivoting on its bottom-left corner, while it
        // fades from half to full opacity over 500 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1f, 0.5f,
                1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1f);

        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(500);
        animationSet.setInterpolator(new AccelerateInterpolator());
        animationSet.setFillAfter(false);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the entry animation ends, the loader image spins one full turn every 800 ms
                // around the centre of its parent until it is cleared. cancleAnim clears it after
                // about 3 s.
                mFloatLoaderImv.setVisibility(View.VISIBLE);
                //没有旋转的view旋转动画
                RotateAnimation rotateAnim = new RotateAnimation(
                        0.0f, 360.0f, Animation.RELATIVE_TO_PARENT,
                        0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
                LinearInterpolator lir = new LinearInterpolator();
                rotateAnim.setInterpolator(lir);
                rotateAnim.setRepeatCount(-1);
                rotateAnim.setDuration(800);
                rotateAnim.setRepeatMode(Animation.RESTART);
                mFloatLoaderImv.startAnimation(rotateAnim);
                cancleAnim();

                // Asks for the first tuck 5 s after the intro ends. handleMessage is called
                // directly on the handler's thread, and it does nothing while a finger is down.
                mHander.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Message msg = mHander.obtainMessage();
                        msg.what = HANDLER_TYPE_HIDE_LOGO;
                        handleMessage(msg);
                    }
                }, 5000);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mFloatLogoFra.startAnimation(animationSet);

        //除掉这个才能显示
        mFloatLogoFra.setClipChildren(false);
        // Parents do not clip their children, so the scaled and spinning images, and a logo pushed
        // outward by negative margins, can draw past their parents' bounds.
        mFloatLogoFra.setClipToPadding(false);

        rootFloatView.setClipChildren(false);
        rootFloatView.setClipToPadding(false);

        mFloatMenuLine.setClipChildren(false);
        mFloatMenuLine.setClipToPadding(false);

        mFloatLogoFra.addView(mFloatball);
        mFloatLogoFra.addView(mFloatLoaderImv);
        //添加logo图片
        rootFloatView.addView(mFloatLogoFra);

        rootFloatView.setOnTouchListener(this);
        //添加点击事件
        rootFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the window toggles the menu bar. onTouch returns false, so the tap
                // still reaches this listener.
                if (mFloatMenuLine.getVisibility() == View.GONE) {
                    showLinear();
                } else {
                    hideLiner();
                }

            }
        });
        // Measures the whole tree with no size limits, letting it take its natural size before it
        // is attached.
        rootFloatView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        return rootFloatView;
    }

    /**
     * WindowManager params setting
     */
    private void initParams() {

        // Fresh params on each call; the window starts docked at the left edge.
        mWMParams = new WindowManager.LayoutParams();
        int sysVer = Build.VERSION.SDK_INT;
//        设置图片格式，效果为背景透明
        mWMParams.format = PixelFormat.TRANSLUCENT;
//        设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
        mWMParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
//        调整悬浮窗显示的停靠位置为左侧置顶

        mWMParams.gravity = Gravity.LEFT | Gravity.TOP;

//         以屏幕左上角为原点，设置x、y初始值，相对于gravity
        mWMParams.x = 0;
        // Starts three-sevenths of the way down the screen. For example, a height of 1920 gives
        // 5760 / 7 = 822 px.
        mWMParams.y = mHeightPixels * 3 / 7;

//        设置悬浮窗口长宽数据
        mWMParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWMParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    private void addMenuItemViews() {
        // Items are added in mMenuItems order, so the first and last entries are the ones
        // refreshFloatMenu gives the wide end margins.
        for (MenuItemView v : mMenuItemViews) {
            v.setVisibility(View.VISIBLE);
            mFloatMenuLine.addView(v);
        }
    }

    /**
     * True while a finger is down. handleMessage skips the tuck while it is set, so a delayed hide
     * cannot fire during a drag.
     */
    private boolean isMove = false;
    /**
     * The last hide task scheduled by ACTION_UP, kept so that the next ACTION_DOWN can cancel it.
     */
    private Runnable runnable;

    /**
     * 触摸需要做的事情
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        // 获取相对屏幕的坐标，即以屏幕左上角为原点
        int x = (int) event.getRawX();
        // Raw coordinates are relative to the screen, and they become the window's new top-left
        // corner during a drag.
        int y = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isMove = true;
                LogUtil.i("----down---");
                if (runnable != null) {
                    // Cancels only the hide posted by the last release. The intro's delayed hide
                    // has no reference kept, and isMove is what holds that one off.
                    mHander.removeCallbacks(runnable);
                }

                // 获取相对View的坐标，即以此View左上角为原点
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                // Undoes any tuck, bringing the full logo back into view at full opacity as soon
                // as it is touched.
                resetLogoSize();
                mWMParams.alpha = 1.0f;
                mWM.updateViewLayout(v, mWMParams);

                break;
            case MotionEvent.ACTION_MOVE:
                // View-relative coordinates are compared with those saved at ACTION_DOWN to tell a
                // drag from a tap.
                float mTempX = event.getX();
                float mTempY = event.getY();
                // Either offset above 3 px moves the ball.
                if (Math.abs(mTouchStartX - mTempX) > 3
                        || Math.abs(mTouchStartY - mTempY) > 3) {
                    // The ball cannot be dragged while the menu bar is open.
                    if (mFloatMenuLine.getVisibility() == View.VISIBLE) {
                        return false;//不能拖动
                    }

                    // Places the window's corner at the finger's screen position, without
                    // subtracting the offset saved at ACTION_DOWN.
                    mWMParams.x = x;
                    mWMParams.y = y;

                    // A dragged view is no longer pressed, so its release does not toggle the menu.
                    v.setPressed(false);
                    hideLiner();
                    // 刷新
                    mWM.updateViewLayout(v, mWMParams);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Snaps to the nearer edge. For example, with a 1080 px wide screen, an x of 540
                // or more docks at 1080 (right) and anything less docks at 0 (left).
                if (mWMParams.x >= mWidthPixels / 2) {
                    mWMParams.x = mWidthPixels;
                    mIsRight = true;
                } else if (mWMParams.x < mWidthPixels / 2) {
                    mIsRight = false;
                    mWMParams.x = 0;
                }

                // Moves the logo and the wide menu margin to the chosen side before the window is
                // redrawn.
                refreshFloatMenu(mIsRight);
                mWM.updateViewLayout(v, mWMParams);
                isMove = false;


                // Schedules the tuck 5 s after release. It is stored in runnable so that a new
                // touch can cancel it.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        Message hideLogoMsg = mHander.obtainMessage();
                        hideLogoMsg.what = HANDLER_TYPE_HIDE_LOGO;
                        handleMessage(hideLogoMsg);
                    }
                };
                mHander.postDelayed(runnable, 5000);
                break;
            default:
                break;
        }

        // Always returns false, so the click listener on rootFloatView still receives the tap that
        // toggles the menu; a drag has unpressed the view, so its release is no tap.
        return false;
    }


    @Override
    public void onClick(View v) {
        // Only menu item views are handled here. Taps are ignored while the logout confirmation is
        // on screen.
        if (v instanceof MenuItemView) {
            if(logoutDialog!=null&&logoutDialog.isShowing())
                return;
            MenuItemView mItemView = (MenuItemView) v;
            MenuItem mItemData = mItemView.getMenuItem();
            MenuItem.TYPE type = mItemData.getType();

            switch (type) {
                case MALL://商城
                    // Each entry type opens the matching ControlUI screen. LOGOUT asks for
                    // confirmation first.
                    ControlUI.getInstance().startUI(ControlUI.WEB_TYPE.MALL);
                    break;
                case BBS://论坛
                    ControlUI.getInstance().startUI(ControlUI.WEB_TYPE.BBS);
                    break;
                case USER://用户
                    ControlUI.getInstance().startUI(ControlUI.WEB_TYPE.USER);
                    break;
                case PROMOTE:{
                    ControlUI.getInstance().startUI(ControlUI.WEB_TYPE.PROMOTE);
                    break;
                }
                case GIFT: {
                    //礼包
                    ControlUI.getInstance().startUI(ControlUI.WEB_TYPE.GIFT);
                    break;
                }
                case NEWS: {
                    ControlUI.getInstance().startUI(ControlUI.WEB_TYPE.NEWS);
                    break;
                }
                case GAME://游戏
                {
                    ControlUI.getInstance().startUI(ControlUI.WEB_TYPE.GAME);
                    break;
                }
                case SERVICE: {
                    ControlUI.getInstance().startUI(ControlUI.WEB_TYPE.SERVICE);
                    break;
                }
                case LOGOUT:

                    creatLogoutAsk();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Kept so that onClick can tell whether the confirmation is still showing.
     */
    private AlertDialog logoutDialog = null;

    /**
     * Builds and shows a new confirmation dialog on each call, using ControlCenter's context
     * rather than mActivity.
     */
    public void creatLogoutAsk()
    {

        Context context = ControlCenter.getInstance().getmContext();
        logoutDialog = new AlertDialog.Builder(context).create();
        logoutDialog.setTitle("提示");
        logoutDialog.setMessage("你确定要注销本账号吗？");
        // The neutral button removes the floating window before logging out. removeFloatball
        // clears the instance, so the next getInstance reads the new login state.
        logoutDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //移除Floatball
                removeFloatball(mActivity);
                //退出登录
                ControlCenter.getInstance().logout();

            }
        });
        // The positive button only closes the dialog.
        logoutDialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logoutDialog.dismiss();
            }
        });

        logoutDialog.show();
    }

    @Override
    public boolean handleMessage(Message message) {
        // Reached both through the message queue and by direct calls from posted runnables, all on
        // the handler's thread.
        if (message.what == HANDLER_TYPE_HIDE_LOGO) {
            //延迟隐藏logo
            if (isMove) {
                return false;
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFloatLogoFra.getLayoutParams();
            // Tucks two-fifths of the logo frame past the edge. For example, a 40 dp frame at 3x
            // density is 120 px wide, so it is shifted by 48 px.
            int floatballHideWidth = layoutParams.width * 2 / 5;
            if (mIsRight) {
                // On the right, the negative right margin and the padding on the left, top and
                // bottom are set again whenever the right margin is not positive.
                if (layoutParams.rightMargin <= 0) {
                    mFloatLogoFra.setPadding(7, 7, 0, 7);
                    layoutParams.setMargins(0, 0, -floatballHideWidth, 0);
                    mFloatLogoFra.setLayoutParams(layoutParams);
                }
            } else {
                // On the left, the tuck is applied only while the left margin is not already
                // negative, so an already tucked logo is left as it is.
                if (layoutParams.leftMargin >= 0) {
                    layoutParams.setMargins(-floatballHideWidth, 0, 0, 0);
                    mFloatLogoFra.setLayoutParams(layoutParams);
                    mFloatLogoFra.setPadding(0, 7, 7, 7);
                }

            }
            // Dims the whole window to 60 % opacity and closes the menu bar. A later ACTION_DOWN
            // restores full opacity.
            mWMParams.alpha = 0.6f;
            mWM.updateViewLayout(rootFloatView, mWMParams);
            refreshFloatMenu(mIsRight);
            hideLiner();
        } else if (message.what == HANDLER_TYPE_CANCEL_ANIM) {
            //取消动画
            mFloatLoaderImv.clearAnimation();
            // GONE also frees the space the loader image took up in its frame.
            mFloatLoaderImv.setVisibility(View.GONE);

        }
        // Returns true for any message, including one with an unknown code.
        return true;
    }

    private FrameLayout.LayoutParams getImageViewLayoutParams() {
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }

    /**
     * Filled by the constructor, which runs after this field's initializer, so the list exists
     * before the constructor adds to it.
     */
    private ArrayList<MenuItem> mMenuItems = new ArrayList<>();
    private String shopState;
    private int promoteState;

    /**
     * Builds one item view per entry, in the same order as mMenuItems.
     */
    private ArrayList<MenuItemView> generateMenuItemViews() {
        ArrayList<MenuItemView> views = new ArrayList<MenuItemView>(mMenuItems.size());
        for (MenuItem item : mMenuItems) {
            MenuItemView v = generateMenuItemView(item);
            views.add(v);
        }
        return views;
    }

    private MenuItemView generateMenuItemView(MenuItem item) {
        MenuItemView menuItemView = new MenuItemView(mActivity, item);

        // The item's own listener is wrapped so that the menu bar closes before the entry's action
        // runs.
        setMenuItemOnClickListener(menuItemView, item.getOnClickListener());
        return menuItemView;
    }

    private void setMenuItemOnClickListener(final MenuItemView menuItemView,
                                            final View.OnClickListener onClickListener) {
        menuItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 如果处于MENU悬浮态，先退出
                if (mFloatMenuLine.getVisibility() == View.VISIBLE) {
                    hideLiner();
                }

                onClickListener.onClick(menuItemView);
            }
        });
    }

    private void showLinear() {
        if (mFloatMenuLine.getVisibility() == View.GONE) {
            mFloatMenuLine.setVisibility(View.VISIBLE);
        }
    }

    private void hideLiner() {
        if (mFloatMenuLine.getVisibility() == View.VISIBLE) {
            mFloatMenuLine.setVisibility(View.GONE);
        }
    }

    /**
     * Aligns the logo, the loader image and their frame with the docked side, and gives the menu
     * bar's end item nearest the logo a 45 dp margin so that the 40 dp logo does not cover it.
     * Every other item gets 2 dp on each side. For example, docked left with six items, the first
     * item gets a 45 dp left margin and the other five get 2 dp. With no items, only the gravities
     * change.
     */
    private void refreshFloatMenu(boolean isRight) {
        LogUtil.e("======right:" + isRight);
        int smallSpace = ResourceUtil.dp2Px(2, mActivity);
        int bigSpace = ResourceUtil.dp2Px(45, mActivity);
        int cnt = mMenuItemViews.size();
        FrameLayout.LayoutParams pl = (FrameLayout.LayoutParams) mFloatMenuLine.getLayoutParams();
        // Relies on the bar's params having become FrameLayout params when it was added to the
        // root.
        pl.gravity = Gravity.CENTER_VERTICAL;
        mFloatMenuLine.setLayoutParams(pl);
        LinearLayout.LayoutParams lp = null;
        if (isRight) {
            FrameLayout.LayoutParams logoLayoutParams = (FrameLayout.LayoutParams) mFloatball.getLayoutParams();
            logoLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            mFloatball.setLayoutParams(logoLayoutParams);
            FrameLayout.LayoutParams loadingParams = (FrameLayout.LayoutParams) mFloatLoaderImv.getLayoutParams();
            loadingParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            mFloatLoaderImv.setLayoutParams(loadingParams);
            FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) mFloatLogoFra.getLayoutParams();
            containerParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            mFloatLogoFra.setLayoutParams(containerParams);
            for (int i = 0; i < cnt; i++) {
                MenuItemView v = mMenuItemViews.get(i);
                if (i == cnt - 1) {
                    lp = (LinearLayout.LayoutParams) v.getLayoutParams();
                    lp.rightMargin = bigSpace;
                    lp.leftMargin = smallSpace;
                    v.setLayoutParams(lp);
                } else {
                    lp = (LinearLayout.LayoutParams) v.getLayoutParams();
                    lp.rightMargin = smallSpace;
                    lp.leftMargin = smallSpace;
                    v.setLayoutParams(lp);
                }
            }
        } else {
            FrameLayout.LayoutParams logoLayoutParams = (FrameLayout.LayoutParams) mFloatball.getLayoutParams();
            logoLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            mFloatball.setLayoutParams(logoLayoutParams);
            FrameLayout.LayoutParams loadingParams = (FrameLayout.LayoutParams) mFloatLoaderImv.getLayoutParams();
            loadingParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            mFloatLoaderImv.setLayoutParams(loadingParams);
            FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) mFloatLogoFra.getLayoutParams();
            containerParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            mFloatLogoFra.setLayoutParams(containerParams);
            for (int i = 0; i < cnt; i++) {
                MenuItemView v = mMenuItemViews.get(i);
                if (i == 0) {
                    lp = (LinearLayout.LayoutParams) v.getLayoutParams();
                    lp.rightMargin = smallSpace;
                    lp.leftMargin = bigSpace;
                    v.setLayoutParams(lp);
                } else {
                    lp = (LinearLayout.LayoutParams) v.getLayoutParams();
                    lp.rightMargin = smallSpace;
                    lp.leftMargin = smallSpace;
                    v.setLayoutParams(lp);
                }
            }


        }
    }

    /**
     * Clears the spinning image 3 s after scheduling. The timer task runs on the Timer's own
     * thread, so it posts a message and leaves the view change to the handler. The Timer must not
     * have been cancelled by removeFloatball yet, because schedule on a cancelled Timer throws
     * IllegalStateException.
     */
    public void cancleAnim() {
        mTimer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        mHander.sendEmptyMessage(HANDLER_TYPE_CANCEL_ANIM);
                    }
                }, 3000);

    }

    /**
     * Replaces any earlier task with a repeating hide that starts after 6 s and repeats every 3 s.
     */
    private void timerForHide() {
        isInitingLoader = true;
        if (mTimerTask != null) {
            try {
                mTimerTask.cancel();
                mTimerTask = null;
            } catch (Exception e) {
            }
        }

        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                Message hideLoaderMsg = mHander.obtainMessage();
                hideLoaderMsg.what = HANDLER_TYPE_HIDE_LOGO;
                // Sent through the queue rather than calling handleMessage directly, because this
                // runs on the Timer thread.
                mHander.sendMessage(hideLoaderMsg);

            }
        };
        if (isInitingLoader && mTimer != null) {
            // Repeats every 3 s after a 6 s delay.
            mTimer.schedule(mTimerTask, 6000,
                    3000);
        }
    }

    /**
     * 游戏界面回到前台时显示、进入后台时隐藏悬浮球；initFloatBall 之前不做什么。
     */
    public void setFloatballVisibility(int visibility) {
        if (rootFloatView != null) {
            // Only the view's visibility changes; the window stays attached.
            rootFloatView.setVisibility(visibility);
        }
    }

    /**
     * initFloatBall must have run first, since mWM and mTimer are used here without null checks.
     */
    public void removeFloatball(Activity activity) {
        if (mHander != null && mHander.hasMessages(0)) {
            mHander.removeMessages(0);
        }
        mWM.removeView(rootFloatView);
        // Cancelling the Timer also discards any pending task, such as a scheduled stop of the
        // spinner.
        mTimer.cancel();
        sInstance = null;
    }

    /**
     * Restores the logo frame to 40 x 40 dp with no margins or padding, on the docked side. This
     * undoes a tuck made by handleMessage.
     */
    private void resetLogoSize() {
        FrameLayout.LayoutParams mFloatLogoFraParams = ResourceUtil.createLayoutParams(ResourceUtil.dp2Px(40, mActivity),
                ResourceUtil.dp2Px(40, mActivity));
        if (mIsRight) {
            mFloatLogoFraParams.gravity = Gravity.RIGHT;
        } else {
            mFloatLogoFraParams.gravity = Gravity.LEFT;
        }
        mFloatLogoFra.setLayoutParams(mFloatLogoFraParams);
        mFloatLogoFra.setPadding(0, 0, 0, 0);
    }


}
