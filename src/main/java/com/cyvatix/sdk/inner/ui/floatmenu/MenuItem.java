package com.cyvatix.sdk.inner.ui.floatmenu;

import android.view.View;

/**
 * One entry of the float menu: its type, its icon and what a tap does.
 */
public class MenuItem {

	public enum TYPE {
		USER, PROMOTE, MALL, GAME, NEWS, GIFT, BBS, SERVICE, LOGOUT
	}

	private TYPE mType;
	private View.OnClickListener mOnClickListener;

	public MenuItem(TYPE type, View.OnClickListener onClickListener) {
		this.mType = type;
		this.mOnClickListener = onClickListener;
	}

	public TYPE getType() {
		return mType;
	}

	/**
	 * Name of the icon bitmap, e.g. qiqu_menu_user.
	 */
	public String getIcon() {
		return "qiqu_menu_" + mType.name().toLowerCase();
	}

	public View.OnClickListener getOnClickListener() {
		return mOnClickListener;
	}
}
