/*
 * Shows a 40dp draggable floating icon that docks to the left or right screen edge when released,
 * opens or closes a FloatPopupItem menu beside it on a tap, and shifts the icon partly off its
 * edge 5 seconds after the last release. The touch interceptor writes the shared position fields
 * (showLeft, showX, showY), and both the docking and showMenu read them. A single instance is kept
 * in a static field: getInstance must run before show, and release clears the field so the next
 * getInstance builds a fresh popup.
 */
package com.cyvatix.sdk.inner.ui.Float;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.cyvatix.sdk.inner.base.BaseInfo;
import com.cyvatix.sdk.inner.ui.floatmenu.MenuItem;
import com.cyvatix.sdk.inner.ui.uiUtils;
import com.cyvatix.sdk.inner.utils.CommonFunctionUtils;

import java.util.ArrayList;

public class FloatPopup extends PopupWindow implements View.OnClickListener {

	/**
	 * Used as both window width and height, and as the offset (size / 2) that centres the icon
	 * under the finger.
	 */
	private int size = Util.dp2px(40);

	/**
	 * Read once when the object is created, from the system display metrics.
	 */
	private int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
	private int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

	/**
	 * Movement below this on both axes, measured from the press point, counts as a tap rather than
	 * a drag.
	 */
	private int touchSlop;

	private static FloatPopup floatPopup;
	private Activity context;

	private FloatPopupItem item;

	/**
	 * Whether the menu is believed open; a drag sets it to false, and a tap re-reads it from the
	 * menu's real state.
	 */
	private boolean showMenu = false;

	/**
	 * Edge the icon is docked on; it picks the menu's side and the direction of the off-edge
	 * padding.
	 */
	private boolean showLeft = true;

	private float curX;
	private float curY;

	/**
	 * Raw press position from ACTION_DOWN; the slop checks measure from here, not from the
	 * previous move event.
	 */
	private float lastX;
	private float lastY;

	/**
	 * Docked position. A tap changes only showX and keeps the earlier showY, so a tap never moves
	 * the icon vertically.
	 */
	private float showX;
	private float showY;
	/**
	 * 切换小图标
	 */
	private Message message;
	private Handler handler;
	private ImageView iv;
	private String shopState;

	private ArrayList<MenuItem> mMenuItems = new ArrayList<MenuItem>();

	@SuppressLint("HandlerLeak")
	public FloatPopup(Context context) {
		shopState = BaseInfo.loginResult.getShopState();
		// The context must be an Activity, or this cast throws.
		this.context = (Activity) context;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		item = new FloatPopupItem(context);

		/**
		 * 加入Item条目
		 */
		mMenuItems.add(new MenuItem(MenuItem.TYPE.USER, this));

		// Uses the default Handler constructor, which binds to the looper of the thread that
		// builds the popup. On each delayed message it closes the menu if it is open, then shrinks
		// the icon.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (!showMenu) { // 判断是否展开机器人，没展开切换为小图标
					toSmallIcon(msg.arg1, msg.arg2);

				} else {
					// 展开机器人，关闭动画
					hideMenu();
					toSmallIcon(msg.arg1, msg.arg2);
				}
			}
		};
		message = handler.obtainMessage();
		message.what = 0;

		iv = new ImageView(context);
		iv.setMinimumWidth(size);
		iv.setMinimumHeight(size);
		iv.setImageBitmap(uiUtils.getResBitmap("qiqu_float_logo"));
		setContentView(iv);
		setWidth(size);
		setHeight(size);
		setFocusable(false);
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(false);
		// Returns true for every event, so all gesture handling happens here and the image view
		// itself never receives the touches.
		setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				curX = event.getRawX();
				curY = event.getRawY();
				// Any touch clears the padding, which restores the full icon after toSmallIcon has
				// shifted it.
				iv.setPadding(0, 0, 0, 0);
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					lastX = event.getRawX();
					lastY = event.getRawY();
					break;
				case MotionEvent.ACTION_MOVE:
					/**
					 * 当发生小部分滑动时不做处理
					 */
					float disX = lastX - curX;
					float disY = lastY - curY;
					if (Math.abs(disX) < touchSlop && Math.abs(disY) < touchSlop) {
						break;
					}
					// Only y is clamped. A finger within size / 2 of the top pins y to 0, and near
					// the bottom it pins y to screenHeight - size.
					if (curY < size / 2) {
						update((int) event.getRawX() - size / 2, 0);
					} else if (curY > screenHeight - size / 2) {
						update((int) event.getRawX() - size / 2, screenHeight - size);
					} else {
						update((int) event.getRawX() - size / 2, (int) event.getRawY() - size / 2);
					}
					if (item.isShowing()) {
						item.dismiss();
						showMenu = !showMenu;
					}
					break;

				case MotionEvent.ACTION_UP:
					float disX1 = lastX - curX;
					float disY1 = lastY - curY;
					// Example of a tap: with screenWidth 1080 and size 120, a tap at x 700 docks
					// right with showX 960 and the earlier showY.
					if (Math.abs(disX1) < touchSlop && Math.abs(disY1) < touchSlop) {
						if (curX < screenWidth / 2) {
							showLeft = true;
							showX = 0;
						} else {
							showLeft = false;
							showX = screenWidth - size;
						}
						update((int) showX, (int) showY);

						if (!showMenu) {
							showMenu();
						} else {
							hideMenu();
						}
						// Taken from the menu's actual showing state instead of being toggled.
						showMenu = item.isShowing();
					} else {
						// Example of a drag release: a release at y 500 with size 120 gives showY
						// 440 on the nearer edge.
						if (curX < screenWidth / 2) {
							showLeft = true;
							showX = 0;
							showY = event.getRawY() - size / 2;
						} else {
							showLeft = false;
							showX = screenWidth - size;
							showY = event.getRawY() - size / 2;
						}
						update((int) showX, (int) showY);
					}
					// Cancels any pending shrink, so the 5-second timer counts only from the
					// latest release. A new Message is obtained because a message that has already
					// been sent cannot be sent again.
					handler.removeMessages(0);
					message = handler.obtainMessage();
					message.what = 0;
					message.arg1 = (int) showX;
					message.arg2 = (int) showY;
					/**
					 * 切换至小图标
					 */
					handler.sendMessageDelayed(message, 5000);
					break;
				default:
					break;
				}

				return true;
			}
		});
	}

	/**
	 * Lazy creation that is not synchronized; it is built from Util.getContext().
	 */
	public static FloatPopup getInstance() {
		if (floatPopup == null) {
			floatPopup = new FloatPopup(Util.getContext());
		}
		return floatPopup;
	}

	public void show() {
		// Acts on the static instance rather than on this. It starts at the left edge and halfway
		// down the screen, and showY is set to the same height.
		if (!floatPopup.isShowing()) {
			floatPopup.showAtLocation(Util.getContext().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, uiUtils.getScreenHeight(context) / 2);
			showY = uiUtils.getScreenHeight(context) / 2;
		}
	}

	/**
	 * 切换机器人小图标
	 */

	private void toSmallIcon(int x, int y) {
		if (showLeft) {
			// A 50dp negative padding, larger than the 40dp icon, moves the image toward the
			// docked edge; the right-edge case mirrors it.
			iv.setPadding(-Util.dp2px(50), 0, 0, 0);
		} else {
			iv.setPadding(0, 0, -Util.dp2px(50), 0);
		}
	}

	@Override
	public void onClick(View v) {

	}

	public void hideMenu() {

		// Works even when the menu is already closed; the handler and FloatPopupItem's clicks both
		// call it.
		if (item != null) {
			item.dismiss();
		}
		showMenu = false;
	}

	private void showMenu() {
		// On the left edge the menu opens just right of the icon, 35dp further out on notched
		// screens. On the right edge it opens 280dp left of showX; at density 3 with showX 960,
		// that is x 120.
		if (showLeft) {
			if (CommonFunctionUtils.isNotch(context)) {
				item.showAtLocation(context.getWindow().getDecorView(), Gravity.NO_GRAVITY, (int) (showX + size + Util.dp2px(35)), (int) showY);
			} else {
				item.showAtLocation(context.getWindow().getDecorView(), Gravity.NO_GRAVITY, (int) (showX + size), (int) showY);
			}
		} else {
			item.showAtLocation(context.getWindow().getDecorView(), Gravity.NO_GRAVITY, (int) (showX - Util.dp2px(280)), (int) showY);
		}
	}

	@Override
	public void update(int currentX, int currentY) {
		// Keeps the window at size by size whenever only the position changes.
		update(currentX, currentY, size, size);
	}

	@Override
	public void update(int x, int y, int width, int height) {
		super.update(x, y, width, height);
	}

	public void release() {
		/**
		 * 释放资源
		 */
		handler.removeMessages(0);
		message = null;
		handler = null;
		dismiss();
		floatPopup = null;
	}

	public interface OnClickListener {
		void onClick(int position);
	}
}
