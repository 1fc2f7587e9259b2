/*
 * Detail screen for one app: it reads an app id and key from the Intent, inflates its detail
 * layout into the base class's content container, shows a loading prompt, finds its views and
 * starts a DataLoadThread. The static handleResult renders a load result. It either fills the
 * header, download button, intro text and screenshot grid from an AdDetailResponse, or it shows an
 * error prompt with a retry or network-settings action. The static accessors hand private fields
 * such as the id, key, handler, loader, grid and adapter to helper classes, which receive the
 * activity as an argument.
 */
package com.calritor.box.activity;

import app.download.AppExtra;
import app.download.DownloadButtonClickListener;
import app.download.TaskInfo;
import app.download.StringUtils;
import app.download.AppInfoManager;
import app.download.ImageLoaderHelper;
import app.download.BoxDataLoader;
import app.download.AdDetailResponse;
import app.download.DataLoadThread;
import app.download.NoNetworkClickListener;
import app.download.ReloadClickListener;
import app.download.LoadImageClickListener;
import app.download.NetworkSettingsClickListener;
import app.download.DetailImageListener;
import app.download.DetailHandler;
import app.download.DetailImageAdapter;
import app.download.ResourceUtil;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calritor.box.view.UGBoxDownButton;

import java.util.List;

/**
 * 应用详情页
 * 
 */
public class UGBoxDetailActivity extends UGBoxBaseActivity {

	/**
	 * 资源文件工具方法类
	 */
	private ResourceUtil resourceUtil;

	/**
	 * 应用id
	 */
	private String appId;

	/**
	 * 应用key
	 */
	private String appKey;
	/**
	 * 应用图标
	 */
	private ImageView iconView;
	/**
	 * 应用名称
	 */
	private TextView nameView;

	/**
	 * 使用人数
	 */
	private TextView userView;

	private TextView minuteView;

	private UGBoxDownButton downButton;

	/**
	 * 简介布局
	 */
	private LinearLayout introLayout;

	private LinearLayout introTextLayout;

	/**
	 * 图片区提示文字
	 */
	private TextView introText;

	private TextView introButton;
	
	private GridView imageGrid;
	private HorizontalScrollView imageScroll;
	
	private TextView introView;
	private BoxDataLoader downloader;// 数据加载
	private ScrollView scrollView;

	private DetailImageAdapter adapter;

	/**
	 * Stores the adapter on the activity and returns the same object, so the caller can use it in
	 * one expression.
	 */
	public static DetailImageAdapter setAdapter(
			UGBoxDetailActivity ugBoxDetailActivity,DetailImageAdapter adapter) {
		ugBoxDetailActivity.adapter = adapter;
		return adapter;
	}

	public static String getAppId(UGBoxDetailActivity ugBoxDetailActivity) {
		return ugBoxDetailActivity.appId;
	}

	/**
	 * The type code picks the branch: 11 fills the page from adDetailResponse, -11 shows an error
	 * prompt chosen by network state and result, and any other type does nothing. For type 11 with
	 * a null response, only the loading prompt is hidden.
	 */
	public static void handleResult(UGBoxDetailActivity detailActivity,
			AdDetailResponse adDetailResponse,int type,String result) {
		if (type==11) {
			detailActivity.loadingText.setVisibility(View.GONE);
			if (adDetailResponse != null)// 获取到应用信息
			{
				TaskInfo info = adDetailResponse.getTaskInfo();
				// 设置应用key
				info.setReportKey(detailActivity.appKey);
				AppInfoManager.getInstance();
				// The download button gets its state listener, task and click listener here only
				// when a task is found for this TaskInfo.
				AppExtra task = AppInfoManager
						.getTask(info);
				if (task != null) {
					detailActivity.downButton.setStateListener(info);
					if (task != null) {
						detailActivity.downButton.setDownloadTask(task);
					}
					detailActivity.downButton
							.setOnClickListener(new DownloadButtonClickListener(
									detailActivity, true));
				}
				if (StringUtils.isNotEmptyText(info.getTitle())) {
					detailActivity.nameView.setText(info.getTitle());
				}

				// The file path value is used as the icon URL; a default drawable is set first and
				// then the image loader displays the remote icon into the same view.
				String url = info.getFilePath();// 显示图标
				if (StringUtils.isNotEmptyText(url)) {
					ResourceUtil.getInstance();
					detailActivity.iconView.setImageResource(ResourceUtil
							.getDrawableId(detailActivity,
									"ux_game_icon"));
					ImageLoaderHelper.getImageLoader(detailActivity).displayImage(
							url, detailActivity.iconView,
							new DetailImageListener(detailActivity));
				}

				// The stat key value is shown as the player count, followed by a fixed suffix.
				detailActivity.userView.setText(info
						.getStatKey() + "人在玩");

				if (!TextUtils.isEmpty(info.getName())) {
					detailActivity.minuteView.setText(info
							.getName());
				} else {
					detailActivity.minuteView.setVisibility(View.GONE);
				}
				// 设置颜色
				detailActivity.minuteView.setTextColor(0xFF737373);// 默认设为0xFF737373
				if (!TextUtils.isEmpty(info.getPackageName())) {
					// 根据获取的颜色字符串设置颜色
					try {
						detailActivity.minuteView.setTextColor(Color
								.parseColor(info.getPackageName()));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				detailActivity.introView.setText(adDetailResponse.getIntro());// 显示简介
				ResourceUtil.getInstance();
				String netType = ResourceUtil.getNetworkType(detailActivity);// 获取网络信息
				// 判断是否是wifi或者是3g联网
				if (netType.equals("_WIFI_NETWORK")
						|| netType.equals("_3G_NETWORK")) {
					List<String> images = adDetailResponse.getImageUrls();// 获取图片集
					if (images != null && images.size() > 0) {
						detailActivity.introTextLayout.setVisibility(View.GONE);
						detailActivity.imageGrid.setVisibility(View.VISIBLE);
						// One column per image makes the grid a single row. Its width is the image
						// count times the pixel value of 212 dp, so if dipToPx returned 424, three
						// images would give a 1272-pixel row.
						detailActivity.imageGrid.setNumColumns(images.size());
						int size = images.size();
						ResourceUtil.getInstance();
						detailActivity.imageGrid
								.setLayoutParams(new LinearLayout.LayoutParams(
										size * ResourceUtil.dipToPx(detailActivity, 212.0F), LinearLayout.LayoutParams.WRAP_CONTENT));
						// The adapter is stored on the activity, so getAdapter returns the one
						// bound to the grid.
						detailActivity.adapter=new DetailImageAdapter(
								detailActivity, images);
						detailActivity.imageGrid.setAdapter(detailActivity.adapter);
					}
					// 判断是否是上网方式2g联网
				} else if (netType.equals("_2G_NETWORK")
						|| netType.equals("_CONN_NETWORK")) {
					// The grid stays hidden, and the click listener is given the response that
					// holds the image URLs.
					detailActivity.introTextLayout.setVisibility(View.VISIBLE);
					detailActivity.imageGrid.setVisibility(View.GONE);
					// 显示简介布局
					detailActivity.introText
							.setText("当前网络下载可能消耗大量流量费用，建议在WiFi/3G模式下下载。");
					detailActivity.introButton.setText("需要加载图片，请点击此处");
					detailActivity.introTextLayout
							.setOnClickListener(new LoadImageClickListener(
									detailActivity, adDetailResponse));
				} else {
					detailActivity.introTextLayout.setVisibility(View.VISIBLE);
					detailActivity.imageGrid.setVisibility(View.GONE);
					// 显示简介布局
					detailActivity.introText.setText("当前手机无网路，请开启网络后下载您喜好的软件。");
					detailActivity.introButton.setText("需要设置网络，请点击此处");
					detailActivity.introTextLayout
							.setOnClickListener(new NetworkSettingsClickListener(
									detailActivity));
				}
			}
		} else if (type==-11) {
			// The network state is read again here to tell a missing connection apart from a
			// server or load failure.
			ResourceUtil.getInstance();
			String netType = ResourceUtil.getNetworkType(detailActivity);// 获取网络信息
			if (netType.equals("_NO_NETWORK")) {// 没有连接网路
				detailActivity.loadingText.setVisibility(View.VISIBLE);
				detailActivity.loadingText
						.setText("\n\n网络未连接\n\n点击屏幕尝试设置网络连接");
				detailActivity.loadingText
						.setOnClickListener(new NoNetworkClickListener(
								detailActivity));
			} else {
				String text;
				// Both listed result codes yield the same busy message, and any other result gives
				// the generic one; the tap-to-retry line is appended in every case. result must be
				// non-null here because equals is called on it.
				if(result.equals("101001")){
					text="\n\n服务器网络繁忙,请稍后再试";
				}else if(result.equals("201001")){
					text="\n\n服务器网络繁忙,请稍后再试";
				}else{
					text="\n\n当前加载不给力,请稍后再试";
				}
				detailActivity.loadingText.setVisibility(View.VISIBLE);
				detailActivity.loadingText
						.setText(text+"\n\n点击屏幕尝试重新获取数据");
				detailActivity.loadingText
						.setOnClickListener(new ReloadClickListener(
								detailActivity));
			}
		}
	}

	public static String getAppKey(UGBoxDetailActivity ugBoxDetailActivity) {
		return ugBoxDetailActivity.appKey;
	}

	public static Handler getHandler(UGBoxDetailActivity ugBoxDetailActivity) {
		return ugBoxDetailActivity.handler;
	}

	public static BoxDataLoader getDownloader(
			UGBoxDetailActivity ugBoxDetailActivity) {
		return ugBoxDetailActivity.downloader;
	}

	public static LinearLayout getIntroTextLayout(
			UGBoxDetailActivity ugBoxDetailActivity) {
		return ugBoxDetailActivity.introTextLayout;
	}

	public static GridView getImageGrid(
			UGBoxDetailActivity ugBoxDetailActivity) {
		return ugBoxDetailActivity.imageGrid;
	}

	public static DetailImageAdapter getAdapter(
			UGBoxDetailActivity ugBoxDetailActivity) {
		return ugBoxDetailActivity.adapter;
	}

	public static ImageView getIconView(UGBoxDetailActivity ugBoxDetailActivity) {
		return ugBoxDetailActivity.iconView;
	}

	/**
	 * Created with the activity at construction, before onCreate runs, and exposed through
	 * getHandler to code that receives the activity.
	 */
	private Handler handler = new DetailHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate must run first, because it installs the base layout and sets
		// contentLayout, which replaceContent needs.
		super.onCreate(savedInstanceState);
		// 获取资源工具类
		resourceUtil = ResourceUtil.getInstance();
		// 替换内容
		replaceContent(ResourceUtil.inflateLayout(this,
				"ug_box_detail"));

		// 获取应用id
		appId = getIntent().getStringExtra(
				"appid");
		// 获取应用key值
		appKey = getIntent().getStringExtra(
				"appkey");
		// 创建数据下载器
		downloader = new BoxDataLoader(
				this);

		// 设置进入动画

		ResourceUtil.getInstance();
		// The entering screen uses the fade animation, while the hold animation applies to the
		// screen being left.
		int openAnimID = ResourceUtil.getAnimId(this,
				"ug_box_2_activity_fade");
		ResourceUtil.getInstance();
		overridePendingTransition(
				openAnimID,
				ResourceUtil.getAnimId(
						this, "ug_box_2_activity_hold"));

		// 设置标题
		titleView.setText("详情");
		// The loading prompt stays visible until handleResult hides it or replaces it with an
		// error message.
		loadingText.setVisibility(View.VISIBLE);
		loadingText.setText("\n\n最新数据加载中. . .");

		// 初始化view
		ResourceUtil.getInstance();
		// These lookups search the decor view, so they find views of the detail layout only
		// because replaceContent ran above; the scroll view is then reset to the top.
		scrollView = (ScrollView) ResourceUtil.findView(this,
				"scroll_content", getWindow().getDecorView());
		scrollView.scrollTo(0, 0);
		ResourceUtil.getInstance();
		iconView = (ImageView) ResourceUtil.findView(this,
				"ug_apk_icon", getWindow().getDecorView());

		ResourceUtil.getInstance();
		nameView = (TextView) ResourceUtil.findView(this,
				"ug_apk_name", getWindow().getDecorView());

		ResourceUtil.getInstance();
		userView = (TextView) ResourceUtil.findView(this,
				"ug_apk_user", getWindow().getDecorView());

		ResourceUtil.getInstance();
		minuteView = (TextView) ResourceUtil.findView(this,
				"ug_apk_minute", getWindow().getDecorView());

		ResourceUtil.getInstance();
		downButton = (UGBoxDownButton) ResourceUtil.findView(this,
				"ug_apk_down", getWindow().getDecorView());

		ResourceUtil.getInstance();
		introLayout = (LinearLayout) ResourceUtil.findView(this,
				"ug_img_intro_layout", getWindow().getDecorView());
		ResourceUtil.getInstance();
		introTextLayout = (LinearLayout) ResourceUtil.findView(
				this, "ug_img_intro_text_layout",
				getWindow().getDecorView());
		ResourceUtil.getInstance();
		introText = (TextView) ResourceUtil.findView(this,
				"ug_img_intro_imageUrls_text",
				getWindow().getDecorView());
		ResourceUtil.getInstance();
		introButton = (TextView) ResourceUtil.findView(this,
				"ug_img_intro_imageUrls_text_button",
				getWindow().getDecorView());
		ResourceUtil.getInstance();
		imageGrid = (GridView) ResourceUtil.findView(this,
				"ug_intro_imageUrls", getWindow().getDecorView());
		ResourceUtil.getInstance();
		imageScroll = (HorizontalScrollView) ResourceUtil.findView(this,
				"ug_intro_imgscroll", getWindow().getDecorView());
		
		ResourceUtil.getInstance();
		introView = (TextView) ResourceUtil.findView(this,
				"ug_apk_txt_intro", getWindow().getDecorView());

		// Started only after every view field is assigned, since handleResult writes to those
		// fields and they are null until this point.
		DataLoadThread downLoaderThread = new DataLoadThread(
				UGBoxDetailActivity.this);
		downLoaderThread.start();

	}

}
