package com.cyvatix.sdk.inner.ui.floatmenu;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvatix.sdk.inner.ui.uiUtils;
import com.cyvatix.sdk.inner.utils.ResourceUtil;

/**
 * 菜单图标的 view
 *
 */
public class MenuItemView extends ImageView {
	// icon 大小
	private static int mIconSize = 40;
	// 菜单 item
	private MenuItem mMenuItem;
	
	public MenuItem getMenuItem() {
		return mMenuItem;
	}

	public MenuItemView(Context context,MenuItem mMenuItem) {
		super(context);
		this.mMenuItem = mMenuItem;
		init(context);
	}

	/**
	 * Builds a square icon mIconSize dp per side (40 dp by default), converted to pixels and
	 * centred in a LinearLayout parent; mMenuItem must be non-null.
	 */
	private void init(Context context) {

		LinearLayout. LayoutParams params =
				new LinearLayout. LayoutParams(ResourceUtil.dp2Px(mIconSize, context) ,
						ResourceUtil.dp2Px(mIconSize, context)) ;
		params.gravity = Gravity.CENTER ;
		setVisibility(VISIBLE);
		setLayoutParams(params);
		setImageBitmap(uiUtils.getResBitmap(mMenuItem.getIcon()));
	}

}
