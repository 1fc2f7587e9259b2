/*
 * Shows the rating comments for one AppInfo: a header with the total count and an average star
 * bar, a list, and a load-more footer. The constructor builds the views and loads cached comments
 * from CommentStore at once. When the item's id is not yet in AdRegistry.loadedCommentIds, it also
 * posts a DelayedLoadTask 200 ms later, and then records the id. Each loader sends a Message code
 * to CommentViewHandler: 22/-22 for the cache, 11/-11 for the first server page, and 33/-33 for
 * later pages. Handlers, listeners and threads reach the private state and methods only through
 * the static run/get/set accessors at the bottom.
 */
package com.jalmetix.webshop.component;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalmetix.v200.AdRegistry;
import com.jalmetix.v200.AppInfo;
import com.jalmetix.v200.CommentAdapter;
import com.jalmetix.v200.CommentApi;
import com.jalmetix.v200.CommentApiFactory;
import com.jalmetix.v200.CommentResponse;
import com.jalmetix.v200.CommentScrollListener;
import com.jalmetix.v200.CommentStore;
import com.jalmetix.v200.CommentViewHandler;
import com.jalmetix.v200.DebugLogger;
import com.jalmetix.v200.DelayedLoadTask;
import com.jalmetix.v200.EmptyCommentClickListener;
import com.jalmetix.v200.HeaderClickListener;
import com.jalmetix.v200.LoadMoreClickListener;
import com.jalmetix.v200.NextPageThread;
import com.jalmetix.v200.RatingCalculator;
import com.jalmetix.v200.RetryClickListener;
import com.jalmetix.v200.StringUtils;
import com.jalmetix.webshop.views.JZADReCommentActivity;

import java.util.ArrayList;
import java.util.List;

public class JZADComment extends LinearLayout {

	private LinearLayout headerLayout;
	private Button headerButton;
	private TextView dataSizeView;
	private LinearLayout averageStarLayout;
	private RatingBar averageRating;
	private ListView commentList;
	private CommentAdapter adapter;
	private LinearLayout loadMoreLayout;
	private Button loadMoreButton;
	private ProgressBar loadMoreBar;

	private DebugLogger logger = new DebugLogger();
	private CommentStore commentStore;

	/**
	 * First-page data, either built from the cache or fetched from the server; buildView renders
	 * from it.
	 */
	private CommentResponse response;
	/**
	 * Result of the latest loadNextPage call, which onNextPageResult reads afterwards.
	 */
	private CommentResponse nextResponse;
	/**
	 * Defaults to 1000 until a total count is parsed; the load-more footer stays only while
	 * loadedCount is below it.
	 */
	private int maxCount = 1000;
	/**
	 * Page numbers start at 1; loadNextPage raises this before fetching and lowers it again on
	 * failure.
	 */
	private int page = 1;
	private int loadedCount = 0;
	private int requestCount = 0;

	/**
	 * Set from outside through setState; buildView renders the current response whenever it is 1,
	 * not only for "service".
	 */
	private int state = 0;
	private ProgressDialog progressDialog = null;

	private Activity activity;
	private AppInfo item;
	private RatingCalculator ratingCalculator;
	private Handler dataHandler = new CommentViewHandler(this);

	public JZADComment(Context context) {
		super(context);
	}

	public JZADComment(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public JZADComment(Activity activity, AppInfo item) {
		super(activity);
		this.activity = activity;
		this.commentStore = new CommentStore(activity);
		this.ratingCalculator = new RatingCalculator();
		this.item = item;

		buildView("start");
		// Both branches load the cache; only an id not seen before also gets the delayed load.
		if (AdRegistry.loadedCommentIds != null && AdRegistry.loadedCommentIds.containsKey(item.getId())) {
			loadCachedComments();
		} else {
			loadCachedComments();
			dataHandler.postDelayed(new DelayedLoadTask(this), 200);
		}
		AdRegistry.loadedCommentIds.put(item.getId(), 1);
	}

	/**
	 * "db" and "start" rebuild the whole view tree. "service", or state 1, renders response into
	 * it; "service" also takes the total count, saves the comments and adds them to loadedCount.
	 */
	private void buildView(String msg) {
		if (msg.equals("db") || msg.equals("start")) {

			removeAllViews();
			headerLayout = (LinearLayout) logger.inflateLayout(activity,"jzad_30_comment");
			addView(headerLayout);

			headerButton = (Button) logger.findView(activity, "jzad_30_comment_button", headerLayout);
			headerButton.setOnClickListener(new HeaderClickListener(this));
			dataSizeView = (TextView) logger.findView(activity, "jzad_30_comment_datasize", headerLayout);
			dataSizeView.setGravity(Gravity.CENTER);
			String loadDataString = logger.getString(activity,"jzad_30_loadData");
			dataSizeView.setText(loadDataString);
			averageStarLayout = (LinearLayout) logger.findView(activity, "jzad_30_comment_averstar_layout",headerLayout);
			averageStarLayout.setVisibility(View.GONE);
			averageRating = (RatingBar) logger.findView(activity, "jzad_30_comment_averstar",headerLayout);
			averageRating.setNumStars(5);
			averageRating.setStepSize((float) 0.5);
			averageRating.setIsIndicator(true);
			commentList = (ListView) logger.findView(activity, "jzad_30_comment_list",headerLayout);
			CommentScrollListener scrollListener = new CommentScrollListener(this);
			commentList.setOnScrollListener(scrollListener);

			loadMoreLayout = (LinearLayout) logger.inflateLayout(activity,"jzad_30_loadmore_button_layout");
			loadMoreBar = (ProgressBar) logger.findView(activity, "jzad_30_loadmore_button_bar", loadMoreLayout);
			loadMoreButton = (Button) logger.findView(activity, "jzad_30_loadmore_button", loadMoreLayout);

			String nextDataString = logger.getString(activity,"jzad_30_nextData");
			loadMoreButton.setText(nextDataString);
			loadMoreButton.setOnClickListener(new LoadMoreClickListener(this));
		}

		if (state == 1 || msg.equals("service")) {
			if (msg.equals("service")) {
				if(StringUtils.isNotEmpty(response.getTotalCount())) {
					// The total count arrives as a string and is parsed here, so it must be
					// numeric.
					maxCount = Integer.parseInt(response.getTotalCount());
				}
				if (response.getComments() != null) {
					commentStore.saveComments(item.getId(), response.getComments());
					loadedCount = loadedCount + response.getComments().size();
				}
			}

			if (response.getComments() != null && response.getComments().size() > 0) {

				dataSizeView.setText("总共有"+response.getTotalCount()+"人参加了评分");
				dataSizeView.setGravity(Gravity.LEFT);
				averageStarLayout.setVisibility(View.VISIBLE);
				float ranking = ratingCalculator.parseRating(response.getAverageScore());
				averageRating.setRating(ranking);

				// Example: total "25" with 10 comments gives 10 < 25, so the footer is removed and
				// added again if loadedCount (10) is below maxCount (25). Removing it first keeps
				// the list from gaining a second footer.
				int itemCount = StringUtils.isNotEmpty(response.getTotalCount())?Integer.parseInt(response.getTotalCount()):0;
				if(response.getComments() == null || response.getComments().size() < itemCount){
					commentList.removeFooterView(loadMoreLayout);
					if(loadedCount < maxCount) {
						commentList.addFooterView(loadMoreLayout);
					}
				}

				// A new adapter is built on each render, so the list shows exactly response's
				// comments.
				adapter = new CommentAdapter(this.activity, response.getComments(), commentList);
				commentList.setAdapter(adapter);

			}
		}
	}

	/**
	 * msg is "succ" or "fail". Both branches end with notifyDataSetChanged on the current adapter.
	 */
	private void onNextPageResult(String msg) {
		if (msg.equals("succ")) {
			String nextDataString = logger.getString(activity, "jzad_30_nextData");
			loadMoreButton.setText(nextDataString);
			loadMoreBar.setVisibility(View.GONE);
			// A null comment list counts as 0. Example: 20 loaded plus 5 with maxCount 25 reaches
			// 25, so the footer is removed.
			loadedCount = loadedCount + (nextResponse.getComments() == null ? 0 : nextResponse.getComments().size());
			if (loadedCount >= maxCount) {
				commentList.removeFooterView(loadMoreLayout);
			}
			if (nextResponse.getComments() != null && nextResponse.getComments().size() > 0) {
				// loadNextPage raises page before fetching, so page is 1 here only if setPage set
				// it to 0 first. That case replaces the stored and shown comments instead of
				// appending to them.
				if (page == 1) {
					if (StringUtils.isNotEmpty(nextResponse.getTotalCount())) {
						maxCount = Integer.parseInt(nextResponse.getTotalCount());
					}
					commentStore.saveComments(item.getId(), nextResponse.getComments());
					adapter.clearComments();
					adapter.notifyDataSetChanged();
				} else {
					// Later pages are appended to the store rather than replacing the item's saved
					// comments.
					commentStore.insertComments(nextResponse.getComments());
				}
				adapter.addComments(nextResponse.getComments());
			} else {
				commentList.removeFooterView(loadMoreLayout);
			}
		} else if (msg.equals("fail")) {
			// The network type is checked first. With no network, a retry listener is placed on
			// the whole footer layout.
			if (logger.getNetworkType(activity).equals("_NO_NETWORK")) {
				String noNetworkString = logger.getString(activity, "jzad_30_nextTabNoNetworkTwo");
				loadMoreButton.setText(noNetworkString);
				loadMoreBar.setVisibility(View.GONE);
				loadMoreLayout.setOnClickListener(new RetryClickListener(this));
			} else if (nextResponse == null || (!nextResponse.getCode().equals("101001") && !nextResponse.getCode().equals("201001"))) {
				String noDataString = logger.getString(activity, "jzad_30_nextNodata");
				loadMoreButton.setText(noDataString);
				loadMoreBar.setVisibility(View.GONE);
			} else {
				String serviceNoDataString = logger.getString(activity, "jzad_30_2_ServiceNoDataTwo");
				loadMoreButton.setText(serviceNoDataString);
				loadMoreBar.setVisibility(View.GONE);
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Mirrors the "start" layout of buildView, but shows the no-data text, uses
	 * EmptyCommentClickListener on the header button, binds an empty adapter and adds no footer.
	 */
	private void showEmptyView() {
		removeAllViews();
		headerLayout = (LinearLayout) logger.inflateLayout(activity, "jzad_30_comment");
		addView(headerLayout);
		headerButton = (Button) logger.findView(activity, "jzad_30_comment_button", headerLayout);
		headerButton.setOnClickListener(new EmptyCommentClickListener(this));
		dataSizeView = (TextView) logger.findView(activity, "jzad_30_comment_datasize", headerLayout);
		dataSizeView.setGravity(Gravity.CENTER);
		String noDataString = logger.getString(activity, "jzad_30_commentNoData");
		dataSizeView.setText(noDataString);
		averageStarLayout = (LinearLayout) logger.findView(activity, "jzad_30_comment_averstar_layout", headerLayout);
		averageStarLayout.setVisibility(View.GONE);
		averageRating = (RatingBar) logger.findView(activity, "jzad_30_comment_averstar", headerLayout);
		averageRating.setNumStars(5);
		averageRating.setStepSize((float) 0.5);
		averageRating.setIsIndicator(true);
		commentList = (ListView) logger.findView(activity, "jzad_30_comment_list", headerLayout);
		CommentScrollListener scrollListener = new CommentScrollListener(this);
		commentList.setOnScrollListener(scrollListener);
		List<AppInfo> emptyComments = new ArrayList<AppInfo>();
		adapter = new CommentAdapter(activity, emptyComments, commentList);
		commentList.setAdapter(adapter);
	}

	private void openReComment() {
		Intent intent = new Intent();
		intent.setClass(activity, JZADReCommentActivity.class);
		// Request code 1000 identifies this result in the hosting activity's onActivityResult.
		activity.startActivityForResult(intent, 1000);
	}

	private void startNextPageThread() {
		// Runs on its own thread, so it must not touch views directly; results come back through
		// dataHandler.
		new NextPageThread(this).start();
	}

	/**
	 * what 33 on code "100". Otherwise it is -33 and page is rolled back. If the fetch throws, -33
	 * is sent as well and page is rolled back.
	 */
	private void loadNextPage() {
		// Raising page first makes the request ask for the following page. Example: page 1 asks
		// for "2"; on any failure page returns to 1, so a retry asks for "2" again.
		page++;
		Message message = new Message();
		CommentApi api = CommentApiFactory.create(activity);
		try {
			nextResponse = api.fetchComments(activity, item, "" + page);
			if (nextResponse != null) {
				if (nextResponse.getCode().equals("100")) {
					message.what = 33;
				} else {
					message.what = -33;
					page--;
				}
			} else {
				message.what = -33;
				page--;
			}
			dataHandler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			message.what = -33;
			page--;
			dataHandler.sendMessage(message);
		}
	}

	/**
	 * Builds a response from stored rows. The first row's score count and average stand in for the
	 * totals, and the code is set to "100" up front. An empty result sets "101003" and an
	 * exception sets "101001"; only "100" sends 22, and everything else sends -22.
	 */
	private void loadCachedComments() {
		Message message = new Message();
		response = new CommentResponse();
		response.setCode("100");
		response.setMessage("成功");
		try {
			List<AppInfo> cachedComments = commentStore.queryComments(item.getId());
			if (cachedComments != null && cachedComments.size() > 0) {
				response.setComments(cachedComments);
				response.setTotalCount(cachedComments.get(0).getScoreCount());
				response.setAverageScore(cachedComments.get(0).getAverageScore());
			} else {
				response.setCode("101003");
				response.setMessage("无评论列表数据记录");
			}
		} catch (Exception e) {
			response.setCode("101001");
			response.setMessage("广告评论数据-读取失败");
		}
		if (response.getCode().equals("100")) {
			message.what = 22;
		} else {
			message.what = -22;
		}
		dataHandler.sendMessage(message);
	}

	/**
	 * Fetches the current page into response and sends 11 only when the code is "100", otherwise
	 * -11. If the fetch throws, the stack trace is printed and no message is sent.
	 */
	private void loadFromServer() {
		Message message = new Message();
		CommentApi api = CommentApiFactory.create(activity);
		try {
			response = api.fetchComments(activity, item, "" + page);
			if (response != null) {
				if (response.getCode().equals("100")) {
					message.what = 11;
				} else {
					message.what = -11;
				}
			} else {
				message.what = -11;
			}
			dataHandler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public CommentAdapter getAdapter() {
		return adapter;
	}

	public TextView getDataSizeView() {
		return dataSizeView;
	}

	public RatingBar getAverageRating() {
		return averageRating;
	}

	public ListView getCommentList() {
		return commentList;
	}

	public LinearLayout getAverageStarLayout() {
		return averageStarLayout;
	}

	/**
	 * These static helpers expose private state and methods to the listener, thread and handler
	 * classes; each setter returns the value it assigned.
	 */
	public static int setState(JZADComment instance, int state) {
		instance.state = state;
		return state;
	}

	public static ProgressDialog getProgressDialog(JZADComment instance) {
		return instance.progressDialog;
	}

	public static void runBuildView(JZADComment instance, String msg) {
		instance.buildView(msg);
	}

	public static int setPage(JZADComment instance, int page) {
		instance.page = page;
		return page;
	}

	public static Handler getDataHandler(JZADComment instance) {
		return instance.dataHandler;
	}

	public static void runNextPageResult(JZADComment instance, String msg) {
		instance.onNextPageResult(msg);
	}

	public static int setRequestCount(JZADComment instance, int requestCount) {
		instance.requestCount = requestCount;
		return requestCount;
	}

	public static void runShowEmpty(JZADComment instance) {
		instance.showEmptyView();
	}

	public static int getState(JZADComment instance) {
		return instance.state;
	}

	public static void runLoadFromServer(JZADComment instance) {
		instance.loadFromServer();
	}

	public static void runOpenReComment(JZADComment instance) {
		instance.openReComment();
	}

	public static Activity getActivity(JZADComment instance) {
		return instance.activity;
	}

	public static DebugLogger getLogger(JZADComment instance) {
		return instance.logger;
	}

	public static Button getLoadMoreButton(JZADComment instance) {
		return instance.loadMoreButton;
	}

	public static ProgressBar getLoadMoreBar(JZADComment instance) {
		return instance.loadMoreBar;
	}

	public static void runStartNextPage(JZADComment instance) {
		instance.startNextPageThread();
	}

	public static void runLoadNextPage(JZADComment instance) {
		instance.loadNextPage();
	}

	public static CommentAdapter getCommentAdapter(JZADComment instance) {
		return instance.adapter;
	}

	public static int getRequestCount(JZADComment instance) {
		return instance.requestCount;
	}
}
