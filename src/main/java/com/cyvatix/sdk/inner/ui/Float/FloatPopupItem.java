/*
 * Builds a horizontal strip of menu icons for the floating icon. Each icon opens a ControlUI page
 * type, except logout, which asks for confirmation before logging out and releasing the floating
 * popup. FloatPopup creates, shows and dismisses this strip, and each click calls back into
 * FloatPopup.getInstance().hideMenu. Whether the promote or the mall icon appears is decided once,
 * in the constructor, from publicityState.
 */
package com.cyvatix.sdk.inner.ui.Float;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.cyvatix.sdk.inner.platform.ControlCenter;
import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.ui.uiUtils;

public class FloatPopupItem extends PopupWindow implements View.OnClickListener {

	/**
	 * Gains height (50dp) for each of the eight icons built, including whichever of mall or
	 * promote is not added, so it ends at 400dp. The window itself is sized by WRAP_CONTENT.
	 */
	public int width;
	public int height = Util.dp2px(50);
	private ImageView user,mall,bbs,logout, news, game, gift, promote;
	/**
	 * Kept in a field so onClick can ignore clicks while the dialog is open, and so the cancel
	 * listener can dismiss it.
	 */
	AlertDialog logoutDialog = null;

	public FloatPopupItem(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setBackgroundResource(uiUtils.getResourceId("qiqu_menu_line_bg", "mipmap"));
		/// 用户按钮
		user = new ImageView(context);
		user.setImageResource(uiUtils.getResourceId("qiqu_menu_user", "mipmap"));
		width += height;
		user.setPadding(3, 0, 3, 0);
		user.setOnClickListener(this);

		mall = new ImageView(context);
		mall.setImageResource(uiUtils.getResourceId("qiqu_menu_mall", "mipmap"));
		width += height;
		mall.setPadding(3, 0, 3, 0);
		mall.setOnClickListener(this);

		game = new ImageView(context);
		game.setImageResource(uiUtils.getResourceId("qiqu_menu_game", "mipmap"));
		width += height;
		game.setPadding(3, 0, 3, 0);
		game.setOnClickListener(this);

		news = new ImageView(context);
		news.setImageResource(uiUtils.getResourceId("qiqu_menu_news", "mipmap"));
		width += height;
		news.setPadding(3, 0, 3, 0);
		news.setOnClickListener(this);

		gift = new ImageView(context);
		gift.setImageResource(uiUtils.getResourceId("qiqu_menu_gift", "mipmap"));
		width += height;
		gift.setPadding(3, 0, 3, 0);
		gift.setOnClickListener(this);
		/// 注销按钮
		logout = new ImageView(context);
		logout.setImageResource(uiUtils.getResourceId("qiqu_menu_logout", "mipmap"));
		logout.setPadding(3, 0, 3, 0);
		width += height;
		logout.setOnClickListener(this);
		///bbs按钮
		bbs = new ImageView(context);
		bbs.setMinimumWidth(height);
		bbs.setMinimumHeight(height);
		bbs.setImageResource(uiUtils.getResourceId("qiqu_menu_bbs", "mipmap"));
		width += height;
		bbs.setPadding(3, 0, 3, 0);
		bbs.setOnClickListener(this);
		///推广按钮
		promote = new ImageView(context);
		promote.setMinimumWidth(height);
		promote.setMinimumHeight(height);
		promote.setImageResource(uiUtils.getResourceId("qiqu_menu_promote", "mipmap"));
		width += height;
		promote.setPadding(3, 0, 3, 0);
		promote.setOnClickListener(this);

		// The strip's order differs from the build order: user, bbs, game, news, gift, then
		// promote or mall, then logout.
		layout.addView(user);
		layout.addView(bbs);
		layout.addView(game);
		layout.addView(news);
		layout.addView(gift);
		// A value of 1 adds promote; any other value adds mall. Both views are built either way,
		// so the identity checks in onClick keep working.
		if (1 == ControlCenter.getInstance().getBaseInfo().publicityState) {
			//展示推广
			layout.addView(promote);
		} else {
			layout.addView(mall);
		}
		layout.addView(logout);

		/**获取条目对象的布局参数*/
		LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) user.getLayoutParams();
		layoutParams1.height = Util.dp2px(40);
		layoutParams1.width = Util.dp2px(40);
		/**获取到布局参数设置给条目中设置进去*/
		user.setLayoutParams(layoutParams1);
		mall.setLayoutParams(layoutParams1);
		news.setLayoutParams(layoutParams1);
		game.setLayoutParams(layoutParams1);
		gift.setLayoutParams(layoutParams1);
		bbs.setLayoutParams(layoutParams1);
		logout.setLayoutParams(layoutParams1);
		promote.setLayoutParams(layoutParams1);
		setContentView(layout);
		setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(false);

	}

	@Override
	public void onClick(View v) {
		// While the logout dialog is showing, menu clicks do nothing.
		if (logoutDialog != null) {
			if (logoutDialog.isShowing()) {
				return;
			}
		}

		// Views are matched by identity against the fields set in the constructor.
		if (v == game) {
			ControlUI.getInstance().startUI(ControlUI.WEB_TYPE.GAME);
		} else if (v == gift) {
			ControlUI.getInstance().startUI(ControlUI.WEB_TYPE.GIFT);
		} else if (v == news) {
			ControlUI.getInstance().startUI(ControlUI.WEB_TYPE.NEWS);
		} else if (v == mall) {
			ControlUI.getInstance().startUI(ControlUI.WEB_TYPE.MALL);
		} else if (v == user) {
			ControlUI.getInstance().startUI(ControlUI.WEB_TYPE.USER);
		} else if (v == logout) {
			creatLogoutAsk();
		} else if (v == bbs) {
			ControlUI.getInstance().startUI(ControlUI.WEB_TYPE.BBS);
		} else if (v == promote) {
			//推广
			ControlUI.getInstance().startUI(ControlUI.WEB_TYPE.PROMOTE);
		}
		// Closes the menu after every click; for logout, creatLogoutAsk has already closed it.
		FloatPopup.getInstance().hideMenu();
	}

	/**
	 * 注销登陆的对话框
	 */
	public void creatLogoutAsk() {
		FloatPopup.getInstance().hideMenu();
		// The dialog is built from ControlCenter's context, not from the context passed to this
		// popup.
		Context context = ControlCenter.getInstance().getmContext();
		logoutDialog = new AlertDialog.Builder(context).create();
		logoutDialog.setTitle("提示");
		logoutDialog.setMessage("你确定要注销本账号吗？");
		// The neutral button is labelled confirm. It logs out and then releases the floating icon,
		// which dismisses it and clears its singleton.
		logoutDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ControlCenter.getInstance().logout();
				FloatPopup.getInstance().release();
			}
		});
		// The positive slot holds the cancel action, which only dismisses the dialog.
		logoutDialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消", new DialogListener());
		logoutDialog.show();
	}

	/**
	 * 取消按钮
	 */
	class DialogListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Dismisses through the logoutDialog field, not through the dialog argument.
			logoutDialog.dismiss();

		}
	}
}
