/*
 * Full-screen image viewer: it reads a start index, an array of image URLs and a loop flag from
 * the launching Intent, then builds a ViewPager over those URLs and a row of dot indicators with
 * one dot per image. The page adapter and page-change listener receive the activity, and the
 * static accessors give them the loop flag, the display options and the dot selection.
 * updatePoints enables the dot at a given index and disables the rest, and it runs once for the
 * start index during creation.
 */
package com.calritor.box.activity;

import app.download.PagePositionListener;
import app.download.BigImagePagerAdapter;
import app.download.ResourceUtil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class UGBoxBigImageActivity extends Activity{

	private int position;//图片坐标位置
	private RelativeLayout rootLayout;//根布局
	private ViewPager viewPager;//显示图片的viewPager
	private ImageView[] pointViews;//小点图片集
	private String[] imageUrls;//图片集
	private ViewGroup pointGroup;//点容器
	private boolean loopEnabled;//轮播
	private DisplayImageOptions displayOptions;//图片显示设置初始化

	/**
	 * Enables only the dot whose index matches; for example, with four images and index 2, dot 2
	 * is enabled and dots 0, 1 and 3 are disabled. An index outside the range leaves every dot
	 * disabled.
	 */
	private void updatePoints(int index) {
		for (int i = 0; i < pointViews.length; i++) {//设置点选则效果
			if (i == index) {
				pointViews[i].setEnabled(true);
			} else {
				pointViews[i].setEnabled(false);
			}
		}
	}
	public static void selectPoint(UGBoxBigImageActivity bigImageActivity,int index) {
		bigImageActivity.updatePoints(index);
	}
	public static boolean isLoopEnabled(UGBoxBigImageActivity bigImageActivity) {
		return bigImageActivity.loopEnabled;
	}
	public static DisplayImageOptions getDisplayOptions(UGBoxBigImageActivity bigImageActivity){
		return bigImageActivity.displayOptions;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent=getIntent();
		position=intent.getIntExtra("pos", 0);//获取要显示图片坐标位置
		imageUrls=getIntent().getStringArrayExtra("imgUrls");//获取要显示图片集
		loopEnabled=getIntent().getBooleanExtra("lunBo", false);//获取是否轮播

		// Images are cached on disk but not in memory and decoded as RGB_565, which uses two bytes
		// per pixel, keeping full-size pictures lighter; each fades in over 100 ms.
		displayOptions=new DisplayImageOptions.Builder()
		.cacheOnDisc(true)//缓存到磁盘
		.cacheInMemory(false)//不缓存到内存
		.bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
		.imageScaleType(ImageScaleType.EXACTLY)	
		.displayer(new FadeInBitmapDisplayer(100))//设置图片渐显的时间
		.build();
		
		ResourceUtil.getInstance();
		rootLayout=(RelativeLayout) ResourceUtil.inflateLayout(this,
				"ug_box_big_img");
		setContentView(rootLayout);//设置当前界面
		ResourceUtil.getInstance();
		this.viewPager = (ViewPager) ResourceUtil.findView(this,
				"pager", rootLayout);
		ResourceUtil.getInstance();
		this.pointGroup = (ViewGroup) ResourceUtil.findView(this,
				"point_group", rootLayout);
		// One dot per URL; imageUrls must be non-null, because its length sizes the array and the
		// loop.
		pointViews = new ImageView[imageUrls.length];//新建图片点数组
		int count = imageUrls.length;//图片URL数
		if (pointGroup != null) {
			pointGroup.removeAllViews();
		}
		ResourceUtil.getInstance();
		int imgRes = ResourceUtil.getDrawableId(
				this, "ug_box_big_img_point_selector");
		for (int i = 0; i < count; i++) {
			ImageView pointView = new ImageView(this);
			// Each dot is 15 by 15 pixels; this constructor takes raw pixels, not dp.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					15, 15);
			pointView.setLayoutParams(params);
			pointView.setPadding(2, 0, 0, 0);
			pointView.setImageResource(imgRes);
			pointViews[i] = pointView;
			pointGroup.addView(pointViews[i]);
		}
		viewPager.setAdapter(new BigImagePagerAdapter(this,imageUrls));
		// The pager is moved to the requested page and the dots are synced by hand to match,
		// before the page-change listener is attached.
		viewPager.setCurrentItem(position);
		updatePoints(position);
		viewPager.setOnPageChangeListener(new PagePositionListener(this));
		// With a single image the dots are hidden; INVISIBLE keeps their space in the layout.
		if(imageUrls.length==1){
			pointGroup.setVisibility(View.INVISIBLE);
		}else{
			pointGroup.setVisibility(View.VISIBLE);
		}
	}



}
