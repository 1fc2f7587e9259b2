/*
 * Home screen of the box: it shows a game list that loads page by page, with an optional
 * auto-playing banner as its list header. initViews sets up the loading text, the "load more"
 * footer and its controller, then starts a BoxInfoThread. The public static methods are how other
 * classes drive the screen: they store results with setHomeData/setPageData, then call
 * showHomeData, showLoadError or handleLoadResult. loadState, pageIndex, loadedCount and
 * totalCount hold the paging state shared by the first page and each later page. A page request
 * sets loadState to 0 and disables the button; handleLoadResult sets it back to 1 and re-enables
 * the button.
 */
package com.calritor.box.activity;

import app.download.AppDownloadManager;
import app.download.ProgressButtonListener;
import app.download.EndlessScrollListener;
import app.download.LoadMoreCallback;
import app.download.AppInfoManager;
import app.download.ImageLoaderHelper;
import app.download.BoxDataLoader;
import app.download.AdListResponse;
import app.download.BoxInfoThread;
import app.download.MainProgressTask;
import app.download.BoxSubmitThread;
import app.download.SettingsClickListener;
import app.download.RefreshClickListener;
import app.download.MainHandler;
import app.download.AppListAdapter;
import app.download.BannerAdapter;
import app.download.ResourceUtil;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.calritor.box.view.UGBoxCircleFlowIndicator;
import com.calritor.box.view.UGMyViewFlow;

import java.util.List;

/**
 * 盒子的首页activity
 * 包含一个下载任务列表(部分加载,滚动加载更多),一个广告列表(自动播放)
 */
public class UGBoxMainActivity extends UGBoxBaseActivity implements
		LoadMoreCallback {

	// 1: 空闲, 0: 正在加载下一页
	private int loadState = 1;

	// 广告列表
	private UGMyViewFlow bannerFlow;
	private FrameLayout bannerContainer;
	/**
	 * Reset to 1 each time showHomeData runs; it is not read anywhere else in this class.
	 */
	private int bannerIndex = 1;

	// 数量
	private int totalCount = 1000;

	private int pageIndex = 1;
	private int loadedCount = 0;

	// handler
	public Handler handler;

	// resources
	private ResourceUtil resources; // 资源工具
	private ListView listView; // 游戏列表和头部广告条
	private View loadMoreView;
    private Button loadMoreButton; // "更多游戏"按钮,点击加载下一页数据
	private ProgressBar loadMoreProgressBar; // "更多游戏"按钮处于加载状态 

	// adapters
	private AppListAdapter adapter; // 游戏列表适配器

	// load controllers
	private EndlessScrollListener scrollController;
	private ProgressButtonListener loadMoreController; // 更多游戏按钮的点击监听事件处理,加载下一页
	
	// data
	private BoxDataLoader dataLoader;

	private AdListResponse homeData; // 首页数据
	private AdListResponse pageData; // 分页一次加载的数据

	/**
	 * The handler is created with this instance, so it exists before onCreate and before any
	 * worker thread is started.
	 */
	public UGBoxMainActivity() {
		handler = new MainHandler(this);
	}

	// ----------------------------------------- 初始化,分页逻辑控制(相邻类调用)
	/**
	 * 初始化操作,加载首页数据
	 */
	private void initViews() {
		resources = ResourceUtil.getInstance();
		dataLoader = new BoxDataLoader(this);
		
		loadingText.setVisibility(View.VISIBLE);
        loadingText.setEnabled(false);
		
        // Views are looked up by resource name through ResourceUtil rather than by generated ids;
        // a wrong name fails only at runtime.
        listView = (ListView) ResourceUtil.getInstance().findView(this, "ug_box_listview", getWindow().getDecorView());

		loadingText.setText("最新数据加载中...");
		
		titleView.setText("游戏");
		
		loadMoreView = ResourceUtil.getInstance().findLayout(this, "ug_box_loadmore_button_layout");
        loadMoreView.setBackgroundColor(Color.WHITE);
        loadMoreProgressBar = (ProgressBar) ResourceUtil.getInstance().findView(this, "ux_game_loadmore_button_bar", loadMoreView);
        loadMoreButton = (Button) ResourceUtil.getInstance().findView(this, "ux_game_loadmore_button", loadMoreView);
        loadMoreButton.setText("点击此处查看更多");
        loadMoreProgressBar.setVisibility(View.GONE);
		
		// Start idle so that scrolling or a button click can trigger the first next-page request.
		loadState = 1;
        loadMoreButton.setEnabled(true);
        loadMoreController = new MainProgressTask(this, loadMoreProgressBar, loadMoreButton);
        // State 0 here; handleLoadResult switches it to 1 when a page fails with no network.
        loadMoreController.setState(0);
        loadMoreButton.setOnClickListener(loadMoreController);

		// 加载首页数据
		BoxInfoThread srh = new BoxInfoThread(this);
		// The thread gets this activity; results come back through the static setters and display
		// methods below.
		srh.start();
	}

	/**
	 * 请求下一页数据
	 */
	private synchronized void loadNextPage() {
		// pageIndex is advanced before the thread starts, so getPageIndex returns the page being
		// requested; decrementPageIndex moves it back by one.
		pageIndex++;
		loadState = 0;
		// Pushing state 0 to the scroll listener and disabling the button stops scroll and click
		// from starting a second request. synchronized also serialises concurrent callers on this
		// instance.
		scrollController.setLoadState(loadState);
        loadMoreButton.setEnabled(false);
		BoxSubmitThread ssd = new BoxSubmitThread(this);
		ssd.start();
	}

	/**
	 * 首页加载完毕后,根据获取的数据结果显示首页界面
	 */
	private void showHomeData() {
	    List list =  homeData.getAppList();
	    // Converts the raw app list into the parallel info list that the adapter needs together
	    // with it.
	    List datalist = AppInfoManager.getInstance().buildInfoList(list);
	    
	    // With an empty or null first page, only the loading text is hidden: no adapter, footer or
	    // scroll listener is installed.
	    if(null == list || list.size() <= 0) {
	        loadingText.setVisibility(View.GONE);
	        return;
	    }
	    
	    loadedCount = list.size();
        // The total arrives as a string; Integer.parseInt throws NumberFormatException unless it
        // is a decimal integer.
        totalCount = Integer.parseInt(homeData.getTotalCount());
        loadMoreController.setProgress(loadedCount, totalCount);
		View bannerView = ResourceUtil.findLayout(this, "ug_box_homepage_lunbo");
		List list1 = homeData.getBannerList();
		boolean hasHeader = false;
		boolean hasFooter = false;
		
		bannerIndex = 1;
		bannerContainer = (FrameLayout) ResourceUtil.findView(this, "ug_box_lunbo", bannerView);
		if(list1 != null && list1.size() > 0){
		    bannerContainer.setVisibility(View.VISIBLE);
		    bannerFlow = (UGMyViewFlow) ResourceUtil.findView(this, "ug_box_tab_content_recom_page_flow", bannerContainer);
		    LinearLayout group = (LinearLayout) ResourceUtil.findView(this, "ug_box_tab_content_recom_group_lay", bannerContainer);
		    UGBoxCircleFlowIndicator indicatorView = (UGBoxCircleFlowIndicator) ResourceUtil.findView(this, "ug_box_tab_content_recom_group_view", bannerContainer);

			bannerIndex = 1;
			
			// Example: three banners give a page count of 3, and auto flow starts. A single banner
			// hides the indicator group and never starts flowing.
			int bannerCount = list1.size();
			BannerAdapter bannerAdapter = new BannerAdapter(this, list1);
            bannerFlow.setAdapter(bannerAdapter);
            bannerFlow.setListView(listView);
            bannerFlow.setPageCount(bannerCount);
			bannerFlow.setFlowIndicator(indicatorView);
			bannerFlow.setSelection(0);
            // 如果图片只有一张则隐藏指示条，轮播时取消下一张的显示
            if(bannerCount == 1){
                group.setVisibility(View.GONE);
            }else{
                group.setVisibility(View.VISIBLE);
                bannerFlow.startAutoFlow();
                bannerFlow.startFlow();
            }
            
            hasHeader = true;
        }else{
            bannerContainer.setVisibility(View.GONE);
        }
        // 将banner放在游戏列表的头部
        listView.removeHeaderView(bannerView);
        listView.addHeaderView(bannerView);
        // 全部加载完成后取消更多游戏
		adapter = new AppListAdapter(this, list, datalist, "1");

		listView.removeFooterView(loadMoreView);
		// Example: 20 items loaded of 45 adds the footer. handleLoadResult removes it once the
		// running count reaches 45.
		if (loadedCount < totalCount) {
		    listView.addFooterView(loadMoreView);
	        hasFooter = true;
		}

		listView.setAdapter(adapter);

		// for remove the line between cell
		listView.setDividerHeight(0);

		// for load more tips
		loadState = 1;
		// hasHeader and hasFooter tell the listener whether a banner header and a load-more footer
		// were added to the list.
		scrollController = new EndlessScrollListener(listView, adapter, hasHeader, hasFooter);
		scrollController.setLoadState(loadState);
		scrollController.setLoadMoreCallback(this);
		
		// Universal Image Loader's PauseOnScrollListener pauses image loading during touch
		// scrolling but not during flings, and forwards every scroll event to scrollController.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoaderHelper.getImageLoader(this), true, false, scrollController));
		
		loadingText.setVisibility(View.GONE);
	}



	/**
	 * 请求首页数据错误的处理,显示错误提示
	 */
	private void showLoadError() {
	    loadingText.setEnabled(true);
	    loadingText.setVisibility(View.VISIBLE);
        // With no network, a tap opens network settings. Otherwise a tap retries through
        // RefreshClickListener.
        if (ResourceUtil.getInstance().getNetworkState(this).equals("_NO_NETWORK")) {
            loadingText.setText("\n\n网络未连接\n\n点击屏幕尝试设置网络连接");
            loadingText.setOnClickListener(new SettingsClickListener(this));
        } else {
            String msg = "";
            // Reads homeData, so setHomeData must have stored a non-null response before this
            // runs.
            if (homeData.getCode().equals("101001") 
                    || homeData.getCode().equals("201001")) {
                msg += "\n\n服务器网络繁忙,请稍后再试";
            } else {
                msg += "\n\n当前加载不给力,请稍后再试";
            }
            
            loadingText.setText(msg + "\n\n点击屏幕尝试重新获取数据");
            loadingText.setOnClickListener(new RefreshClickListener(this));
        }
	}
	
	// ----------------------------------------- 当前activity的系统方法, 初始化数据管理类
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The download manager is initialised with the application context before initViews
		// creates anything that uses it.
		AppDownloadManager.getInstance().init(getApplicationContext());
		initViews();
		// Broadcasts the scan-task action with an id extra each time the activity is created.
		Intent intent = new Intent("com.calritor.box.action.SCAN_TASK");
		intent.putExtra("id", 10001);
		sendBroadcast(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the shared image loader tied to the application context, then requests garbage
		// collection.
		ImageLoaderHelper.release(getApplicationContext());
		System.gc();
	}

	// ----------------------------------------- implements
	/**
	 * 游戏加载更多功能
	 */
    @Override
    public final void onLoadMore() {
        // Shows the busy label and spinner before loadNextPage disables the button.
        loadMoreButton.setText("正在加载中. . .");
        loadMoreProgressBar.setVisibility(View.VISIBLE);
        loadNextPage();
    }
  
    /**
     * 首页和游戏列表的data加载完毕后
     * 显示游戏列表的数据
     */
    public static void showHomeData(UGBoxMainActivity ugBoxMainActivity){
        ugBoxMainActivity.showHomeData();
    }
    
    public static BoxDataLoader getDataLoader(UGBoxMainActivity ugBoxMainActivity) {
        return ugBoxMainActivity.dataLoader;
    }
    
    public static int decrementPageIndex(UGBoxMainActivity ugBoxMainActivity){
        // Post-decrement: with pageIndex 3, this returns 3 and leaves pageIndex at 2.
        return ugBoxMainActivity.pageIndex--;
    }
    
    /**
     * 请求首页数据错误
     */
    public static void showLoadError(UGBoxMainActivity ugBoxMainActivity) {
        ugBoxMainActivity.showLoadError();
    }
    
    /**
     * 启动初始化首页数据
     * @param ugBoxMainActivity
     */
    public static void startInit(UGBoxMainActivity ugBoxMainActivity) {
        // Re-runs initViews, which rebuilds the footer views and controller and starts a new
        // home-data thread.
        ugBoxMainActivity.initViews();
    }
    
    /**
     * 请求首页的下一页
     * @param ugBoxMainActivity
     */
    public static void requestNextPage(UGBoxMainActivity ugBoxMainActivity) {
        ugBoxMainActivity.loadNextPage();
    }
    
    /**
     * 设置游戏列表分页加载的数据
     * @param ugBoxMainActivity
     * @param p
     */
    public static AdListResponse setPageData(UGBoxMainActivity ugBoxMainActivity, AdListResponse p) {
        ugBoxMainActivity.pageData = p;
        return p;
    }
    
    /**
     * 设置首页数据
     * @param ugBoxMainActivity
     * @param p
     */
    public static AdListResponse setHomeData(UGBoxMainActivity ugBoxMainActivity, AdListResponse p) {
        ugBoxMainActivity.homeData = p;
        return p;
    }
    
    public static int getPageIndex(UGBoxMainActivity ugBoxMainActivity) {
        return ugBoxMainActivity.pageIndex;
    }
    
    /**
     * 分页数据加载完成，重置页面状态
     * @param temp 网络请求结果串
     */
    public static void handleLoadResult(UGBoxMainActivity ugBoxMainActivity, String temp){
        // Only "succ" and "fail" change the UI. Any other string skips both branches but still
        // resets the load state below.
        if (temp.equals("succ")) { // 显示最新渲染的内容
            ugBoxMainActivity.loadMoreButton.setText("点击此处查看更多");
            ugBoxMainActivity.loadMoreProgressBar.setVisibility(View.GONE);
            AdListResponse pageResp = ugBoxMainActivity.pageData;
            // An empty page still refreshes the adapter and progress, but it neither adds items
            // nor changes loadedCount.
            if (pageResp.getAppList() != null && pageResp.getAppList().size() > 0) {
                // 将刚加载的内容放置到原有list后,并加载刚加载内容
                ugBoxMainActivity.loadedCount += pageResp.getAppList().size();
                if (ugBoxMainActivity.loadedCount >= ugBoxMainActivity.totalCount) {
                    ugBoxMainActivity.listView.removeFooterView(ugBoxMainActivity.loadMoreView);
                }

                List dataList = AppInfoManager.getInstance().buildInfoList(pageResp.getAppList());
                ugBoxMainActivity.adapter.addItems(pageResp.getAppList(), dataList);
            }
            
            ugBoxMainActivity.adapter.notifyDataSetChanged();
            ugBoxMainActivity.loadMoreController.setProgress(ugBoxMainActivity.loadedCount, ugBoxMainActivity.totalCount);
        } else if (temp.equals("fail")) {
            // 当前无网络
            if (ugBoxMainActivity.resources.getNetworkState(ugBoxMainActivity).equals("_NO_NETWORK")) {
                ugBoxMainActivity.loadMoreButton.setText("网络未连接,点击此处设置网络连接");
                ugBoxMainActivity.loadMoreProgressBar.setVisibility(View.GONE);
                ugBoxMainActivity.loadMoreController.setState(1);
            }
            // 当前有网络
            else {
                // pageData may be null here when no page response was stored, so the generic
                // message is used.
                if(ugBoxMainActivity.pageData != null){
                    if (ugBoxMainActivity.pageData.getCode().equals("101001") 
                            || ugBoxMainActivity.pageData.getCode().equals("201001")) {
                        ugBoxMainActivity.loadMoreButton.setText("服务器网络繁忙,请稍后再试");
                    } else {
                        ugBoxMainActivity.loadMoreButton.setText("当前加载不给力,请稍后再试");
                    }
                }else{
                    ugBoxMainActivity.loadMoreButton.setText("当前加载不给力,请稍后再试");
                }
                ugBoxMainActivity.loadMoreProgressBar.setVisibility(View.GONE);
            }
        }

        // Runs for every outcome, so the list becomes idle again and the button is re-enabled even
        // after a failure.
        ugBoxMainActivity.loadState = 1;
        ugBoxMainActivity.scrollController.setLoadState(ugBoxMainActivity.loadState);
        ugBoxMainActivity.loadMoreButton.setEnabled(true);
    }

}
