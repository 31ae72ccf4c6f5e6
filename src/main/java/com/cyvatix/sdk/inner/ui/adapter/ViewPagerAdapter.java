/*
 * Serves a fixed list of prebuilt views as pages. Each view itself is returned as the page key, so
 * isViewFromObject compares by identity.
 */
package com.cyvatix.sdk.inner.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {


	private List<View> views = new ArrayList<View>();
	private Context context;

	public ViewPagerAdapter(Context context,List<View> views) {
		this.views = views;
		this.context = context;
	}

	public Object instantiateItem(ViewGroup container, int position) {
		// destroyItem leaves pages attached, so the view is first removed from this container,
		// because addView throws for a child that already has a parent.
		container.removeView(views.get(position));
		container.addView(views.get(position), 0);
		return views.get(position);
	}
	
	public int getCount() {
		return views.size();
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		// pages are kept in the list and re-added in instantiateItem
	}
	
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	
	

}
