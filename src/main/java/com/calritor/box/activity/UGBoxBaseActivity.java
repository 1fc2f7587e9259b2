/*
 * Base screen for the box activities: on creation it locks the screen to portrait, drops the title
 * bar, installs a shared layout with a header and a content container, and looks up those views by
 * resource name. Subclasses call super.onCreate first and then pass their own inflated view to
 * replaceContent, which swaps it into the container. The back button gets its click listener here.
 */
package com.calritor.box.activity;

import app.download.BackClickListener;
import app.download.ResourceUtil;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 活动基类,加载标题栏及内容容器
 * 
 */
public class UGBoxBaseActivity extends Activity {
	/**
	 * 返回按钮
	 */
	protected LinearLayout backButton;
	/**
	 * 标题view
	 */
	protected TextView titleView;
	/**
	 * 标题栏布局
	 */
	protected RelativeLayout headLayout;
	/**
	 * 适配内容,加载显示内容view {@link #replaceContent(View)}
	 */
	protected LinearLayout contentLayout;
    /**
     * 加载提示
     */
	public TextView loadingText;

	/**
	 * 替换内容
	 * 
	 */
	public final void replaceContent(View view) {
		// Clears the container first so only the latest view is shown; contentLayout is set in
		// onCreate, so this must not be called before it.
		contentLayout.removeAllViews();
		contentLayout.addView(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Window features must be requested before any content view is set, so this call comes
		// before setContentView below.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		ResourceUtil.getInstance();
		super.setContentView(ResourceUtil.inflateLayout(this,
				"ug_box_layout_base"));
		ResourceUtil.getInstance();
		// These lookups search the decor view, so they work only after the base layout is
		// installed above.
		backButton = (LinearLayout) ResourceUtil.findView(this,
				"btn_head_back", getWindow().getDecorView());
		ResourceUtil.getInstance();
		titleView = (TextView) ResourceUtil.findView(this,
				"txt_head_title", getWindow().getDecorView());
		ResourceUtil.getInstance();
		headLayout = (RelativeLayout) ResourceUtil.findView(this,
				"layout_head", getWindow().getDecorView());
		ResourceUtil.getInstance();
		contentLayout = (LinearLayout) ResourceUtil.findView(this,
				"ug_box_content", getWindow().getDecorView());
		ResourceUtil.getInstance();
		loadingText = (TextView) ResourceUtil.findView(this,
				"ug_box_loading", getWindow().getDecorView());

		backButton.setOnClickListener(new BackClickListener(this));
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
