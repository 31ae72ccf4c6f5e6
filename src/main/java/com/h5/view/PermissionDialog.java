/*
 * Builds in code a dialog that asks the user to enable phone and storage permissions and cannot be
 * cancelled. It offers two buttons: the left one ends the process and the right one reports
 * onSuccess("") to the listener. createView assembles the layout and assigns textView. onCreate
 * must call it before filling in the message, because textView is null until then. Each click is
 * routed through the Integer tag of its button.
 */
package com.h5.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.changfei.common.ApiListenerInfo;
import com.h5.utils.DeviceInfo;
import com.h5.utils.RHUtils;

public class PermissionDialog extends Dialog implements
		android.view.View.OnClickListener {
	private TextView textView;
	private Button button1;
	private Button button2;
	private ApiListenerInfo mListener;
	/**
	 * These tags are only compared with each other in onClick. They have no other use.
	 */
	private static final int BUTTON_1 = 1000000003;
	private static final int BUTTON_2 = 1000000004;

	public PermissionDialog(Context context, ApiListenerInfo listener) {
		// The Holo light dialog theme supplies the window styling. No title is shown, because
		// onCreate removes it.
		super(context, android.R.style.Theme_Holo_Light_Dialog);
		this.mListener = listener;
	}

	private View createView() {
		LinearLayout mainLayout = new LinearLayout(getContext());
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		mainLayout.setOrientation(LinearLayout.VERTICAL);

		// 文本
		LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
				RHUtils.dip2px(getContext(), 320),
				RHUtils.dip2px(getContext(), 170));
		// The message area is fixed at 320 by 170 dp, about the width of the dialog window set in
		// onCreate.
		textViewParams.gravity = Gravity.CENTER_HORIZONTAL;
		textViewParams.setMargins(0, 0, 0, 0);
		textView = new TextView(getContext());
		textView.setLayoutParams(textViewParams);
		mainLayout.addView(textView);

		// 间隙
		View view = new View(getContext());
		view.setBackgroundColor(Color.parseColor("#a6a6a6"));
		LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, RHUtils.dip2px(getContext(), 0.5f));
		mainLayout.addView(view, viewParams);

		// 按钮
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, RHUtils.dip2px(getContext(), 50));
		LinearLayout buttonLayout = new LinearLayout(getContext());
		buttonLayout.setLayoutParams(buttonParams);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

		button1 = new Button(getContext());
		button1.setText("退出游戏");
		button1.setTag(BUTTON_1);
		button1.setOnClickListener(this);
		button1.setGravity(Gravity.CENTER);
		button1.setTextSize(18);
		// Removing the default background makes the buttons appear as flat colored text.
		button1.setBackgroundDrawable(null);
		button1.setTextColor(Color.parseColor("#757575"));
		// Both buttons use width WRAP_CONTENT with weight 1, so they share the row's spare width
		// equally on either side of the divider.
		LinearLayout.LayoutParams buttonParams1 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f);
		buttonParams1.gravity = Gravity.CENTER;
		buttonLayout.addView(button1, buttonParams1);

		View view1 = new View(getContext());
		view1.setBackgroundColor(Color.parseColor("#a6a6a6"));
		LinearLayout.LayoutParams viewParams1 = new LinearLayout.LayoutParams(
				RHUtils.dip2px(getContext(), 0.5f), LayoutParams.MATCH_PARENT);
		// The 8 dp top and bottom margins keep the 0.5 dp vertical divider from touching the edges
		// of the row.
		viewParams1.setMargins(0, RHUtils.dip2px(getContext(), 8), 0,
				RHUtils.dip2px(getContext(), 8));
		buttonLayout.addView(view1, viewParams1);

		button2 = new Button(getContext());
		button2.setText("立即设置");
		button2.setTag(BUTTON_2);
		button2.setOnClickListener(this);
		button2.setGravity(Gravity.CENTER);
		button2.setTextSize(18);
		button2.setBackgroundDrawable(null);
		button2.setTextColor(Color.parseColor("#efae0b"));
		LinearLayout.LayoutParams buttonParams2 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f);
		buttonParams2.gravity = Gravity.CENTER;
		buttonLayout.addView(button2, buttonParams2);
		mainLayout.addView(buttonLayout);
		return mainLayout;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		// With no listener, both buttons do nothing, including the exit button. onClick never
		// dismisses the dialog itself.
		if (mListener == null)
			return;
		if (tag instanceof Integer) {
			switch ((Integer) tag) {
			case BUTTON_1:
				// The process ends at once, without going through any Activity finish or the
				// listener.
				System.exit(0);
				break;
			case BUTTON_2: {
				mListener.onSuccess("");
				break;
			}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this line has
		// to stay above it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				RHUtils.dip2px(getContext(), 320),
				RHUtils.dip2px(getContext(), 220));
		View view = createView();
		this.setContentView(view, params);
		textView.setBackgroundColor(Color.TRANSPARENT);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		// Only this second sentence is drawn in red. The first sentence and the settings path use
		// the plain text color set below.
		SpannableString span = new SpannableString("否则将无法进入游戏。");
		span.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), 0,
				span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.append("请开启电话、存储空间权限，");
		textView.append(span);
		// The app name from DeviceInfo is inserted into the settings path shown to the user.
		textView.append("\n\n" + "设置路径：" + " 设置->应用->"
				+ DeviceInfo.getDeviceInfo(getContext()).getAppName(getContext())
				+ "->权限->电话、存储空间。");
		textView.setTextColor(Color.parseColor("#313030"));
		textView.setTextSize(16);
		textView.setPadding(RHUtils.dip2px(getContext(), 15),
				RHUtils.dip2px(getContext(), 10),
				RHUtils.dip2px(getContext(), 15),
				RHUtils.dip2px(getContext(), 10));
		// Back presses and taps outside the dialog do not close it, so the two buttons are the
		// only way out.
		setCancelable(false);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}


}
