/*
 * Static helpers that find resources by name, convert dp to pixels and build plain views and
 * layouts in code. All resource and density lookups use the single static mContext, so setContext
 * must run before any of them, and the last context set is the one used by every caller.
 */
package com.cyvatix.sdk.inner.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 界面工具：按名字查资源、dp 换算、代码建布局。资源查找用 ControlCenter 初始化时设置的 Context。
 */
public class uiUtils {

	public enum LAYOUT {
		RELATIVELAYOUT, LINEARLAYOUT, FRAMELAYOUT
	}

	/**
	 * Resource names are looked up in this context's own package, so they must exist in the host
	 * app.
	 */
	private static Context mContext;

	public static void setContext(Context context) {
		mContext = context;
	}

	/**
	 * 按名字和类型（layout、id、drawable…）查资源ID，没有时为 0。
	 */
	public static int getResourceId(String name, String type) {
		// getIdentifier returns 0 for an unknown name, and callers pass that 0 on to findViewById
		// or to getResBitmap's check.
		return mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
	}

	/**
	 * dp 转 px
	 */
	public static int getDipSize(int dp) {
		return dp2px(dp);
	}

	public static int dp2px(int dp) {
		float density = mContext.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 15 dp at density 1.5 gives
		// 22.5 + 0.5 = 23.
		return (int) (dp * density + 0.5f);
	}

	/**
	 * 按名字取 drawable 的位图，没有时为 null。
	 */
	public static Bitmap getResBitmap(String name) {
		int id = getResourceId(name, "drawable");
		if (id == 0) {
			return null;
		}
		Drawable drawable = mContext.getResources().getDrawable(id);
		if (drawable instanceof BitmapDrawable) {
			// A bitmap drawable hands back its own bitmap; only other drawables are drawn into a
			// new one.
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Shapes and colors with no intrinsic size report -1, and the max with 1 gives a 1x1
		// bitmap, because createBitmap rejects sizes of zero or less.
		int width = Math.max(drawable.getIntrinsicWidth(), 1);
		int height = Math.max(drawable.getIntrinsicHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	public static ViewGroup createLayout(Context context, LAYOUT layout, ViewGroup.LayoutParams params) {
		ViewGroup group;
		switch (layout) {
			case LINEARLAYOUT:
				group = new LinearLayout(context);
				break;
			case FRAMELAYOUT:
				group = new FrameLayout(context);
				break;
			case RELATIVELAYOUT:
			// RELATIVELAYOUT shares this branch with the default. A null params leaves the layout
			// params for the parent to supply when the view is added.
			default:
				group = new RelativeLayout(context);
				break;
		}
		if (params != null) {
			group.setLayoutParams(params);
		}
		return group;
	}

	public static ImageView createImageView(Context context) {
		return new ImageView(context);
	}

	public static View createView(Context context) {
		return new View(context);
	}

	/**
	 * 屏幕高度（px）
	 */
	public static int getScreenHeight(Context context) {
		// Measured on the given context's default display at every call, unlike
		// uiState.screenHeight, which is fixed at init.
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}
}
