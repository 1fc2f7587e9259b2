/*
 * Settings screen with three click targets (call display, dial settings, keypad-tone toggle) above
 * a three-image slideshow that advances on its own. A scheduled task on a background thread bumps
 * currentPage every ten seconds and posts an empty message. The handler, running on the thread
 * that built the activity, moves the ViewPager to that page. MyPageChangeListener then updates the
 * dot indicators and writes currentPage back, so manual swipes and the timer share one counter
 * guarded by the activity lock. The scheduler lives from onStart to onStop.
 */
package com.quadalor.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelvivex.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.base.KcUserConfig;
import com.sangdh.R;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class KcHelpActivity extends KcBaseActivity  implements View.OnClickListener {
	
	private LinearLayout callDisplayLayout;
	private LinearLayout dialSettingLayout;
	private ImageView keypadToneImage;
	/**
	 * Mirrors the stored JKEY_SETTING_KEYPAD_TONE value; onClick keeps the two in step.
	 */
	private boolean keypadToneEnabled = false;
	
	ViewPager viewPager;
	// image resources for the slides
	int[] imageResIds;
	/**
	 * Holds one ImageView per entry in imageResIds, in the same order, and serves as the adapter's
	 * page list.
	 */
	ArrayList pageViews;
	ArrayList dotViews;
	private ScheduledExecutorService scheduler;
	/**
	 * volatile because the scheduler thread and the main thread both read and write it; its
	 * read-modify-write steps are also synchronized on the activity.
	 */
	volatile int currentPage = 0;
	/**
	 * Created in a field initializer, so the handler uses the looper of the thread constructing
	 * the activity, where view calls are allowed. Returning false lets the Handler's own
	 * handleMessage run as well.
	 */
	Handler handler = new Handler(new Callback(){
		@Override
		public boolean handleMessage(Message msg) {
			viewPager.setCurrentItem(currentPage);	
			return false;
		}
	});

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_layout_helper);
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);
		mTitleTextView.setText(getResources().getString(R.string.setting_top_title));
		callDisplayLayout=(LinearLayout)findViewById(R.id.set_call_disp_id);
		callDisplayLayout.setOnClickListener(this);
		dialSettingLayout=(LinearLayout)findViewById(R.id.set_dial_setting);
		dialSettingLayout.setOnClickListener(this);
		keypadToneImage=(ImageView)findViewById(R.id.set_keypad_tone_id);
		keypadToneEnabled = KcUserConfig.getDataBoolean(mContext,KcUserConfig.JKEY_SETTING_KEYPAD_TONE,false);
		keypadToneImage.setImageResource(keypadToneEnabled?R.drawable.choose_yes:R.drawable.choose_no);
		keypadToneImage.setOnClickListener(this);
		
		
		imageResIds = new int[] { 
				R.drawable.sliding_first, 
				R.drawable.sliding_second, 
				R.drawable.sliding_third };

		pageViews = new ArrayList();

		for (int i = 0; i < imageResIds.length; i++) {
			ImageView imageView = new ImageView(this);

			imageView.setBackgroundDrawable(getResources().getDrawable(
				imageResIds[i]));

			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

			pageViews.add(imageView);
		}
		
		
		
		dotViews =  new ArrayList();
		
		// Exactly three dots for three images. onPageSelected highlights by index, so a page
		// without a matching dot would leave every dot unhighlighted.
		dotViews.add(findViewById(R.id.v_dot0));
		dotViews.add(findViewById(R.id.v_dot1));
		dotViews.add(findViewById(R.id.v_dot2));

		viewPager = (ViewPager) findViewById(R.id.vp);

		// set adapter for viewPager
		viewPager.setAdapter(new MyPagerAdapter());
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
		
		KcApplication.getInstance().addActivity(this); 
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		int vid = v.getId();
		switch (vid) {
			case R.id.set_call_disp_id:
				// Call display opens only when the network is up and isLogin(...) returns true;
				// without a network a toast is shown instead.
				if (KcNetWorkTools.isNetworkAvailable(mContext)) {
					if(isLogin(R.string.call_display_login_prompt)){
						intent = new Intent(mContext,KcCallDisplayActivity.class);
						startActivity(intent);
					}
				} else {
					mToast.show(
						getResources().getString(R.string.not_network_connon_msg),
						Toast.LENGTH_SHORT);
				}
				break;
			case R.id.set_dial_setting:
				intent = new Intent(mContext,KcDialSettingActivity.class);
				startActivity(intent);
				break;
			case R.id.set_keypad_tone_id:
				// Flips the flag, saves it and updates the tick image, so the stored value and the
				// screen agree.
				keypadToneEnabled = keypadToneEnabled?false:true;
				KcUserConfig.setData(mContext, KcUserConfig.JKEY_SETTING_KEYPAD_TONE,keypadToneEnabled);
				keypadToneImage.setImageResource(keypadToneEnabled?R.drawable.choose_yes:R.drawable.choose_no);
				break;
		}
	}		
	
	//实现自动轮转图片
	@Override
	protected void onStart() {
		// A new executor is made on each start because an ExecutorService cannot run tasks again
		// after shutdown.
		scheduler = Executors.newSingleThreadScheduledExecutor();

		//执行线程
		scheduler.scheduleAtFixedRate(new MainTask(), 1, 10,TimeUnit.SECONDS);

		super.onStart();
	}

	@Override
	protected void onStop() {
		// Stops further timer runs while the screen is not visible; the next onStart builds a
		// fresh scheduler.
		scheduler.shutdown();
		super.onStop();
	}

	private class MainTask implements Runnable {
		@Override
		public void run(){
			synchronized (KcHelpActivity.this) {
				// Wraps past the last page: with three pages, 2 becomes 3, which exceeds 2, so it
				// resets to 0.
				currentPage++;
				if(currentPage > pageViews.size() -1 ){
					currentPage = 0;
				}
			}
			// The scheduler thread must not touch views, so it only signals the handler.
			handler.sendEmptyMessage(0);
		}
	}

	/** Pager adapter over the slide images. */
	private class MyPagerAdapter extends PagerAdapter {
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages are their own keys, because instantiateItem returns the view it added.
			return arg0 == arg1;
		}

		/** remove Unused view object */
		@Override
		public void destroyItem( View arg0, int arg1, Object arg2){
			ViewPager pViewPager = ((ViewPager)arg0);
			// Removing the view lets instantiateItem add the same ImageView again later; a view
			// still attached to a parent cannot be added a second time.
			pViewPager.removeView((View) arg2);
		}

		/** Adds the page view for the given position */
		@Override
		public Object instantiateItem(View arg0, int arg1){
			ViewPager pViewPager = ((ViewPager) arg0);
			pViewPager.addView((View) pageViews.get(arg1));
			return pageViews.get(arg1);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1){

		}

		@Override
		public Parcelable saveState(){
			// Nothing is saved, and restoreState does nothing in return.
			return null;
		}

		@Override
		public void startUpdate(View arg0){

		}

		@Override
		public void finishUpdate(View arg0){

		}
	}
	
	/**
	 * 监听viewPager事件，实现图片轮转
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener{
		@Override
		public void onPageScrollStateChanged(int arg0){
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0){
			// Sets the focused drawable on the dot whose index equals the selected page and the
			// plain drawable on every other dot.
			for( int i =0 ;i < dotViews.size() ; i++ ){
				if( i == arg0 ){
					((View) dotViews.get(arg0)).setBackgroundResource(R.drawable.page_indicator_focused);
				} else {
					((View) dotViews.get(i)).setBackgroundResource(R.drawable.page_indicator);
				}
			}
			synchronized (KcHelpActivity.this) {
				// Lets the timer continue from a page the user swiped to.
				currentPage = arg0;
			}
		}
	}
	
}
