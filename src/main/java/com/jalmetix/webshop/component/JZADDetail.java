/*
 * Shows one app's detail as a LinearLayout: app info, screenshots, description, comments, a
 * concern grid and a recommend grid, plus download, share, cancel and store controls. Work moves
 * through codes posted to a DetailHandler. loadLocalDetail posts 11 or -11. handleResultCode then
 * either reuses the stored detail through showResult(33) or starts a fetch thread. fetchDetail
 * posts 22 or -22, and showResult formats the detail, reports the two lists and posts 99 with
 * detailResult as the message object. detailResult is the state these steps share, and initViews
 * must bind the view fields before showResult or bindDetail touch them.
 */
package com.jalmetix.webshop.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmetix.common.CApplication;
import com.jalmetix.common.component.JZADProgressBar;
import com.jalmetix.v200.AdRegistry;
import com.jalmetix.v200.DebugLogger;
import com.jalmetix.v200.RatingCalculator;
import com.jalmetix.v200.CommentResponse;
import com.jalmetix.v200.AppSettings;
import com.jalmetix.v200.AppInfo;
import com.jalmetix.v200.IndicatorSelectionListener;
import com.jalmetix.v200.DownloadClickListener;
import com.jalmetix.v200.StringUtils;
import com.jalmetix.v200.DateFormatter;
import com.jalmetix.v200.DelayedPackageTask;
import com.jalmetix.v200.CommentStore;
import com.jalmetix.v200.AsyncImageLoader;
import com.jalmetix.v200.CommentApiFactory;
import com.jalmetix.v200.CommentApi;
import com.jalmetix.v200.ImageUrlAdapter;
import com.jalmetix.v200.ImageUrlItemClickListener;
import com.jalmetix.v200.CommentItemView;
import com.jalmetix.v200.DetailHandler;
import com.jalmetix.v200.MoreButtonClickListener;
import com.jalmetix.v200.IconLoadedCallback;
import com.jalmetix.v200.LoadImagesClickListener;
import com.jalmetix.v200.NoNetworkImagesClickListener;
import com.jalmetix.v200.ContentClickListener;
import com.jalmetix.v200.ContentControlClickListener;
import com.jalmetix.v200.CommentDateClickListener;
import com.jalmetix.v200.MoreCommentsClickListener;
import com.jalmetix.v200.WriteCommentClickListener;
import com.jalmetix.v200.CancelButtonClickListener;
import com.jalmetix.v200.LoadLocalDetailThread;
import com.jalmetix.v200.ShareButtonClickListener;
import com.jalmetix.v200.StoreButtonClickListener;
import com.jalmetix.v200.ConfirmFavoriteListener;
import com.jalmetix.v200.DismissFavoriteListener;
import com.jalmetix.v200.ConfirmCancelDownloadListener;
import com.jalmetix.v200.DismissCancelDownloadListener;
import com.jalmetix.v200.StaleDetailFetchThread;
import com.jalmetix.v200.UndatedDetailFetchThread;
import com.jalmetix.v200.MissingDetailFetchThread;
import com.jalmetix.v200.CallbackReportThread;
import com.jalmetix.v200.RetryOnNoNetworkListener;
import com.jalmetix.v200.RetryOnNoDataListener;
import com.jalmetix.v200.TitleButtonClickListener;
import com.jalmetix.v200.RecommendAdapter;
import com.jalmetix.v200.RecommendItemClickListener;
import com.jalmetix.v200.ConcernItemClickListener;
import com.jalmetix.webshop.views.JZADCommentActivity;
import com.jalmetix.webshop.views.JZADReCommentActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Has three constructors; only the Activity one sets the ad, the source and the data helpers.
 */
public class JZADDetail extends LinearLayout {

	/**
	 * Used as the Context for every resource lookup, dialog and started activity; it stays null
	 * when built by the framework constructors.
	 */
	private Activity activity;
	/**
	 * Loads and saves the stored detail, and supplies the download and store records, each keyed
	 * by the ad identifier.
	 */
	private CommentStore dataLoader;
	private AsyncImageLoader imageLoader;
	private RatingCalculator formatter;
	/**
	 * Stays null until bindDetail copies the config out of the DownloadClickListener it attaches
	 * to the progress bar.
	 */
	private DelayedPackageTask adConfig;

	private LinearLayout rootLayout;
	private LinearLayout titleButtonLayout;
	private Button titleButton;
	private LinearLayout moreButtonLayout;
	private Button moreButton;
	private RelativeLayout bodyLayout;
	private RelativeLayout noDataLayout;
	private TextView noDataText;
	
	/**
	 * Despite its type, serves as the resource helper: it inflates layouts, finds views and
	 * strings by name, gives drawable ids, network type and scaled sizes, and holds the image
	 * URLs.
	 */
	private DebugLogger resources = new DebugLogger();

	private TextView appName;
	private ImageView appIcon;
	private TextView appSize;
	private RatingBar appRating;
	private TextView appDownloadNum;
	private TextView appDownloadNumText;
	private TextView appVersion;
	private TextView appVersionText;

	private LinearLayout imageUrlsTextLayout;

	private LinearLayout imageUrlsLayout;
	private TextView imageUrlsText;
	private TextView imageUrlsTextButton;
	private GridView imageUrls;

	private TextView appDevelopText;
	private TextView appDevelop;

	private TextView content;
	private View contentLine;

	private LinearLayout contentControlLayout;
	private TextView contentControlText;
	private ImageView contentControlImage;
	private View commentLine;
	private TextView commentText;
	private LinearLayout commentBottom;

	private View concernLine;
	private LinearLayout concernLayout;
	private TextView concernText;
	private GridView concernGuidePages;
	private ViewGroup concernViewGroup;

	private View recomLine;
	private TextView recomText;
	private GridView recomGuidePages;
	private ViewGroup recomViewGroup;

	private JZADProgressBar progressBar;
	/**
	 * The current response. loadLocalDetail and fetchDetail replace it, and handleResultCode,
	 * showResult and the static accessors read it; after a fetch that returns null it is null.
	 */
	private CommentResponse detailResult;
	private LinearLayout shareButtonLayout;
	private Button shareButton;
	private LinearLayout cancelButtonLayout;
	private Button cancelButton;
	private LinearLayout storeButtonLayout;
	private Button storeButton;

	/**
	 * showResult cancels and dismisses it after every result code whenever it is non-null.
	 */
	private ProgressDialog progressDialog = null;
	/**
	 * Compared with fixed strings to choose the record lookup in showResult and whether bindDetail
	 * shows the banner buttons.
	 */
	private String source;
	private AppInfo adItem;
	
	/**
	 * Created during field initialisation, so it already exists when the constructor body posts
	 * message 88.
	 */
	private Handler handler = new DetailHandler(this);
	/**
	 * True selects the 100-line branch of toggleContent, and each call flips it; bindDetail resets
	 * it to true together with the open icon.
	 */
	private boolean expanded=true;

	/**
	 * Sets up the loaders and formatter, stores the ad and source, then posts message 88 to the
	 * handler.
	 */
	public JZADDetail(Activity activity, AppInfo adItem, String source) {
		super(activity);
		this.activity = activity;
		this.dataLoader = new CommentStore(activity);
		this.imageLoader = new AsyncImageLoader();
		this.formatter = new RatingCalculator();
		this.adItem = adItem;
		this.source = source;
		
		// sendMessage only queues the message, so it is handled on a later pass of the handler's
		// looper, after the constructor has returned.
		Message msg = new Message();
		msg.what = 88;
		handler.sendMessage(msg);
	}

	/**
	 * Framework constructors: activity, adItem, source and the helpers stay null and no message is
	 * posted.
	 */
	public JZADDetail(Context context) {
		super(context);
	}

	public JZADDetail(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 11: local detail loaded, -11: local detail missing
	private void handleResultCode(int resultCode)
	{
		// Both update times are parsed by the same rule: 10 characters as a date, 19 as a date and
		// time, and a longer value cut to its first 19 characters. An empty value, or any other
		// length such as 16, leaves the date null.
		if (resultCode == 11) {
			Date adDate = null;
			String adauDate = adItem.getUpdateTime();
			if (StringUtils.isNotEmpty(adauDate) && adauDate.length() == 10) {
				adDate = DateFormatter.parse(adauDate, "yyyy-MM-dd");
			}
			else if (StringUtils.isNotEmpty(adauDate) && adauDate.length() == 19) {
				adDate = DateFormatter.parse(adauDate, "yyyy-MM-dd HH:mm:ss");
			}
			else if (StringUtils.isNotEmpty(adauDate) && adauDate.length() > 19) {
				adDate = DateFormatter.parse(adauDate.substring(0, 19), "yyyy-MM-dd HH:mm:ss");
			}
			Date recordDate = null;
			String recordau = detailResult.getDetail().getUpdateTime();
			if (StringUtils.isNotEmpty(recordau) && recordau.length() == 10) {
				recordDate = DateFormatter.parse(recordau, "yyyy-MM-dd");
			}
			else if (StringUtils.isNotEmpty(recordau) && recordau.length() == 19) {
				recordDate = DateFormatter.parse(recordau, "yyyy-MM-dd HH:mm:ss");
			}
			else if (StringUtils.isNotEmpty(recordau) && recordau.length() > 19) {
				recordDate = DateFormatter.parse(recordau.substring(0, 19), "yyyy-MM-dd HH:mm:ss");
			}
			// When either date is missing, the stored copy can't be compared, so a fetch starts.
			// Equal dates make before() false, so they count as current and the stored detail is
			// shown.
			if (adDate != null && recordDate != null) {
				// the stored detail is older than the ad
				if (recordDate.before(adDate)) {
					Thread thread = new StaleDetailFetchThread(this);
					thread.start();
				}
				else {
					// The stored detail is shown as it is; the code "0" is read only on the -22
					// path.
					showResult(33, "0");
				}
			}
			else {
				Thread thread = new UndatedDetailFetchThread(this);
				thread.start();
			}
		} else if (resultCode == -11) {
			Thread thread = new MissingDetailFetchThread(this);
			thread.start();
		}
	} 
	
	/**
	 * The static helpers below take the instance as _this, so classes outside this one can reach
	 * its private fields and steps.
	 */
	public static Activity getActivity(JZADDetail _this)
	{
		return _this.activity;
	}
	
	// 22: fetched detail, 33: stored detail still current, -22: fetch failed
	private void showResult(int index, String code) {

		// Codes 22 and 33 share the display path. Only 22 saves, because 33 means the stored copy
		// already matches the ad's update time.
		if (index == 22 || index == 33) {		
			bodyLayout.setVisibility(VISIBLE);
			noDataLayout.setVisibility(GONE);
			
			if(index==22){
				// Stores the fetched response under the ad identifier, so the next loadLocalDetail
				// can reuse it instead of fetching.
				dataLoader.saveDetail(adItem.getIdentifier(), detailResult);
			}
			
			if (detailResult.getDetail() != null) {
				// The raw detail becomes display info with reformatted stars; the download count
				// and size are then taken from another record.
				AppInfo adInfo = formatter.toDisplayInfo(activity, detailResult.getDetail());
				String stars = formatter.formatStars(adInfo.getStars());
				adInfo.setStars(stars);
				// For sources other than list, banner, recom and search, the first download record
				// supplies the count and file length. When there are no download records and the
				// source is store, the first store record supplies them. For example, source store
				// with null download records and one store record uses that record; an empty list
				// falls back to adItem.
				if(!(source.equals("list")||(source.equals("banner"))||(source.equals("recom"))||(source.equals("search")))){
					List<AppInfo> localsimple=dataLoader.getDownloadRecords(adItem.getIdentifier());
					// Only a null list leads to the store lookup; an empty download list skips it
					// and uses adItem.
					if(localsimple==null){
						if(source.equals("store")){
							localsimple=dataLoader.getStoreRecords(adItem.getIdentifier());
						}
					}
					if(localsimple!=null){
						if(localsimple.size()>0){
							AppInfo simpleRecord= localsimple.get(0);
							String downloadnums=formatter.formatDownloadCount(simpleRecord.getDownloads());
							adInfo.setDownloadCount(downloadnums);
							// The file length is a long and goes through formatSize; prefixing ""
							// turns the result into a String whatever its type.
							long adlen=0;
							adlen=simpleRecord.getFileLength();
							String adsize=""+formatter.formatSize(adlen);
							adInfo.setSize(adsize);
						}
						else{
							String downloadnums=formatter.formatDownloadCount(adItem.getDownloads());
							adInfo.setDownloadCount(downloadnums);
							long adlen=0;
							adlen=adItem.getFileLength();
							String adsize=""+formatter.formatSize(adlen);
							adInfo.setSize(adsize);
						}
					}
					else{
						String downloadnums=formatter.formatDownloadCount(adItem.getDownloads());
						adInfo.setDownloadCount(downloadnums);
						long adlen=0;
						adlen=adItem.getFileLength();
						String adsize=""+formatter.formatSize(adlen);
						adInfo.setSize(adsize);
					}
				}
				else{
					String downloadnums=formatter.formatDownloadCount(adItem.getDownloads());
					adInfo.setDownloadCount(downloadnums);
					long adlen=0;
					adlen=adItem.getFileLength();
					String adsize=""+formatter.formatSize(adlen);
					adInfo.setSize(adsize);
				}

				// The formatted info replaces the raw detail, so both the save on a later load and
				// message 99 carry display-ready values.
				detailResult.setDetail(adInfo);
			}
			
			// Adds one callback for each non-empty list: type "7" for the recommend list and "8"
			// for the concern list. Each carries the ad id, the position and the identifiers
			// joined by ";", so items A, B, C give "A;B;C".
			List<AppSettings> callbackList = new ArrayList<AppSettings>();
			if (detailResult.getRecommendList() != null
					&& detailResult.getRecommendList().size() > 0) {
				StringBuffer sbListAppIdentifier=new StringBuffer("");
				int tmpIndex=0;
				for (AppInfo listAdInfo : (List<AppInfo>) detailResult.getRecommendList()) {
					// The first identifier goes in without a separator, so the joined string has
					// no leading ";".
					if(tmpIndex==0){
						sbListAppIdentifier.append(listAdInfo.getIdentifier());
					}
					else{
						sbListAppIdentifier.append(";"+listAdInfo.getIdentifier());
					}
					tmpIndex++;
				}

				AppSettings adCallbackInfo = new AppSettings();
				adCallbackInfo.setCallbackType("7");
				adCallbackInfo.setCallbackFlag("1");
				adCallbackInfo.setAdId(adItem.getAdId());
				adCallbackInfo.setAppIdentifiers(String.valueOf(sbListAppIdentifier));
				adCallbackInfo.setPosition(adItem.getPosition());
				callbackList.add(adCallbackInfo);
			}
			if (detailResult.getConcernList() != null
					&& detailResult.getConcernList().size() > 0) {
				StringBuffer sbConcernAppIdentifier=new StringBuffer("");
				int tmpIndex=0;
				for (AppInfo concernAdInfo : (List<AppInfo>) detailResult.getConcernList()) {
					if(tmpIndex==0){
						sbConcernAppIdentifier.append(concernAdInfo.getIdentifier());
					}
					else{
						sbConcernAppIdentifier.append(";"+concernAdInfo.getIdentifier());
					}
					tmpIndex++;
				}

				AppSettings adCallbackInfo = new AppSettings();
				adCallbackInfo.setCallbackType("8");
				adCallbackInfo.setCallbackFlag("1");
				adCallbackInfo.setAdId(adItem.getAdId());
				adCallbackInfo.setAppIdentifiers(String.valueOf(sbConcernAppIdentifier));
				adCallbackInfo.setPosition(adItem.getPosition());
		  		 callbackList.add(adCallbackInfo);
			}
			
		   	// The report thread starts even when both lists were empty and callbackList has no
		   	// entries.
		   	Thread thread = new CallbackReportThread(this, callbackList);
		    thread.start();

			// Message 99 carries the whole detailResult, with its recommend, concern and comment
			// lists, as obj.
			Message msg = new Message();
			msg.what = 99;
			msg.obj = detailResult;
			handler.sendMessage(msg);
		}
		else if (index == -22) {
			// With no network, the no-network text and its retry listener are shown. Otherwise
			// server codes 101001 and 201001 get the service-no-data text and every other code
			// gets the generic one.
			if(resources.getNetworkType((Context)activity).equals("_NO_NETWORK")){
				String nodatastr=resources.getString(activity, "jzad_30_nextTabNoNetwork");
				bodyLayout.setVisibility(GONE);
				noDataLayout.setVisibility(VISIBLE);
				noDataText.setText(nodatastr);
				noDataLayout.setOnClickListener(new RetryOnNoNetworkListener(this));	
			}
			else{
				String nodatastr2="";
				if (code.equals("101001") || code.equals("201001")) {
				     nodatastr2=resources.getString(activity,"jzad_30_2_ServiceNoData");
				} else {
					nodatastr2=resources.getString(activity,"jzad_30_nextNodata2");
				}
				String nodatastr=resources.getString(activity, "jzad_30_nextTabNodata");
				bodyLayout.setVisibility(GONE);
				noDataLayout.setVisibility(VISIBLE);
				// The code-dependent text is placed in front of the shared no-data text in one
				// label.
				noDataText.setText(nodatastr2+nodatastr);
				noDataLayout.setOnClickListener(new RetryOnNoDataListener(this));				
			}
		}
		// Runs after every index, including codes other than 22, 33 and -22, which change nothing
		// else.
		if(progressDialog!=null){
        	progressDialog.cancel();
        	progressDialog.dismiss();
        }
	}
	
	/**
	 * Shows a yes/no dialog naming the app. The positive listener receives progressBar, activity
	 * and key, and the neutral one receives only this view.
	 */
	private void showCancelDownloadDialog(Activity activity, JZADProgressBar progressBar, String key, AppInfo adInfo, String multiple) {
		AlertDialog.Builder cancelDg = new AlertDialog.Builder(activity);
		cancelDg.setTitle("下载任务将被取消");
		cancelDg.setMessage("是否取消下载" + "\"" + adInfo.getName() + "\"?");
		cancelDg.setPositiveButton("是",
				new ConfirmCancelDownloadListener(this, progressBar, activity, key));
		cancelDg.setNeutralButton("否", new DismissCancelDownloadListener(this));
		cancelDg.create().show();
	} 
	
	/**
	 * The outcome is posted to the handler: 22 for codes "100" or "200", otherwise -22. arg1
	 * carries the numeric code only when one is present. A code that is not all digits makes
	 * parseInt throw. The catch then takes it and posts -22 with no code. The same happens
	 * if getDetail throws.
	 */
	private void fetchDetail(Activity activity, AppInfo adInfo)
	{
		Message msg = new Message();
		// A new client is created on each call.
		CommentApi mAdClient = CommentApiFactory.create(activity);
		try {
	    	// detailResult is replaced before its code is checked, so a null response overwrites
	    	// the previous value. If getDetail throws, the old value stays.
	    	detailResult = mAdClient.getDetail(activity, adInfo, source);	
	    	if (detailResult != null) {
				if (detailResult.getCode().equals("100") || detailResult.getCode().equals("200")) {
					msg.what = 22;
				} else {
					msg.what = -22;
					if (StringUtils.isNotEmpty(detailResult.getCode())) {
						msg.arg1 = Integer.parseInt(detailResult.getCode());
					}
				}
			} else {
				msg.what = -22;
			}
			handler.sendMessage(msg); 
		} catch (Exception ex) {
			ex.printStackTrace();
			Message errMsg = new Message();
			errMsg.what = -22;
			handler.sendMessage(errMsg);
		}
	}
	
	/**
	 * Reduces the stored detail to code 11 or -11. The code starts at "100", becomes "200" when
	 * there are no recommends, and becomes "101003" when the detail is missing, so the outcome
	 * depends only on the detail being present. A detail with no recommends gives "200", then 11;
	 * a null detail gives "101003", then -11.
	 */
	private void loadLocalDetail(AppInfo adInfo)
	{
		Message msg = new Message();
		detailResult = dataLoader.loadDetail(adInfo);
		// A missing record becomes an empty response, so the code checks below always have an
		// object to set.
		if (detailResult == null) detailResult = new CommentResponse();
		detailResult.setCode("100");
		detailResult.setMessage("成功");
		if (detailResult != null) {
			if (detailResult.getRecommendList() == null || detailResult.getRecommendList().size()==0) {
				detailResult.setCode("200");
				detailResult.setMessage("无推荐位数据记录");
			}
			if (detailResult.getDetail() == null) {
				detailResult.setCode("101003");
				detailResult.setMessage("无详情数据记录");
			}
		}    
		// The message carries no data; handleResultCode reads detailResult, which this method has
		// just set.
		if (detailResult.getCode().equals("100") || detailResult.getCode().equals("200")) {
			msg.what = 11;
		} else {
			msg.what = -11;
		}
		
		handler.sendMessage(msg);
	}
	
	/**
	 * Inflates the detail layout fresh and rebinds every view field by resource name. It leaves
	 * the view in its loading state: the no-data area shows a message and every section is hidden.
	 */
	private void initViews()
	{
		// Clearing first stops a reload from putting a second layout next to the first.
		this.removeAllViews();
		rootLayout = (LinearLayout) resources.inflate(activity, "jzad_30_detail");
		this.addView(rootLayout);
		
		titleButtonLayout = (LinearLayout) resources.findView(activity, "jzad_30_tab_content_title_buttonLayout", rootLayout);
		titleButton = (Button) resources.findView(activity, "jzad_30_tab_content_title_button", rootLayout);
		
		moreButtonLayout = (LinearLayout) resources.findView(activity, "jzad_30_tab_content_title_moreButtonLayout", rootLayout);
		moreButton = (Button) resources.findView(activity, "jzad_30_tab_content_title_moreButton", rootLayout);		
		
		bodyLayout = (RelativeLayout) resources.findView(activity, "jzad_30_detail_body", rootLayout);
		noDataLayout = (RelativeLayout) resources.findView(activity, "jzad_30_detail_nodata_body", rootLayout);
		noDataText = (TextView) resources.findView(activity, "jzad_30_nodata", rootLayout);
		// The no-data area shows the getDetailData string until showResult switches to the body or
		// to an error text.
		noDataLayout.setVisibility(VISIBLE);
		String nodatastr=resources.getString(activity, "jzad_30_getDetailData");
		noDataText.setText(nodatastr);

		appName = (TextView) resources.findView(activity, "jzad_30_appname", rootLayout);
 
		appIcon = (ImageView) resources.findView(activity, "jzad_30_appicon", rootLayout);
		appSize = (TextView) resources.findView(activity, "jzad_30_appsize", rootLayout);
		appRating = (RatingBar) resources.findView(activity, "jzad_30_appstar", rootLayout);
		// The app rating bar has five stars, half steps and is read-only; the comment bars in
		// bindDetail use the same settings.
		appRating.setNumStars(5);
 
		appRating.setStepSize(0.5f);
		appRating.setIsIndicator(true);
		appDownloadNum = (TextView) resources.findView(activity, "jzad_30_appdownloadnum", rootLayout);
		appDownloadNumText = (TextView) resources.findView(activity, "jzad_30_appdownloadnumText", rootLayout);
		appVersion = (TextView) resources.findView(activity, "jzad_30_appversion", rootLayout);
		appVersionText = (TextView) resources.findView(activity, "jzad_30_appversionText", rootLayout);
		
		imageUrlsLayout = (LinearLayout) resources.findView(activity, "jzad_30_imageUrls_SC", rootLayout);
		imageUrlsTextLayout = (LinearLayout) resources.findView(activity, "jzad_30_imageUrls_text_layout", rootLayout);
		imageUrlsText = (TextView) resources.findView(activity, "jzad_30_imageUrls_text", rootLayout);
		imageUrlsTextButton = (TextView) resources.findView(activity, "jzad_30_imageUrls_text_button", rootLayout);
		imageUrls = (GridView) resources.findView(activity, "jzad_30_imageUrls", rootLayout);
  
		appDevelop = (TextView) resources.findView(activity, "jzad_30_appdevelop", rootLayout);
		appDevelopText = (TextView) resources.findView(activity, "jzad_30_appdevelopText", rootLayout);

		contentLine = resources.findView(activity, "jzad_30_ContentLine", rootLayout);
		content = (TextView) resources.findView(activity, "jzad_30_content", rootLayout);
		contentControlLayout = (LinearLayout) resources.findView(activity,
				"jzad_30_content_control", rootLayout);
		contentControlText = (TextView) resources.findView(activity,
				"jzad_30_content_control_text", rootLayout);
		// The label and open icon match the state that bindDetail sets with expanded true.
		contentControlText.setText("展开");
		contentControlImage = (ImageView) resources.findView(activity,
				"jzad_30_content_control_img", rootLayout);
		int openimgid=resources.getDrawableId((Context)activity, "jzad_30_detail_open");
		contentControlImage.setBackgroundResource(openimgid);

		commentLine = resources.findView(activity, "jzad_30_2_CommentLine", rootLayout);
		commentText = (TextView) resources.findView(activity, "jzad_30_2_CommentText", rootLayout);
		commentBottom = (LinearLayout) resources.findView(activity, "jzad_30_2_CommentBottom", rootLayout);
		
		concernLine = resources.findView(activity, "jzad_30_2_ConcernLine", rootLayout);
		concernLayout = (LinearLayout) resources.findView(activity, "jzad_30_2_ConcernLayout", rootLayout);
		concernText = (TextView) resources.findView(activity, "jzad_30_2_ConcernText",
				rootLayout);
		concernGuidePages = (GridView) resources.findView(activity,
				"jzad_30_2_ConcernGuidePages", rootLayout);
		concernViewGroup = (ViewGroup) resources.findView(activity,
				"jzad_30_2_ConcernViewGroup", rootLayout);
		// Both indicator groups are emptied and hidden. bindDetail adds dots to them but never
		// changes their visibility.
		concernViewGroup.removeAllViews();
		
		concernViewGroup.setVisibility(GONE);

		recomLine = resources.findView(activity, "jzad_30_RecomLine", rootLayout);
		recomText = (TextView) resources.findView(activity, "jzad_30_recomText", rootLayout);
		recomGuidePages = (GridView) resources.findView(activity,
				"jzad_30_tab_content_recom_GuidePages", rootLayout);
		recomViewGroup = (ViewGroup) resources.findView(activity,
				"jzad_30_tab_content_recom_ViewGroup", rootLayout);
		recomViewGroup.removeAllViews();
		recomViewGroup.setVisibility(GONE);

		shareButtonLayout = (LinearLayout) resources.findView(activity,
				"jzad_30_shareButton_layout", rootLayout);
		shareButton = (Button) resources.findView(activity, "jzad_30_shareButton", rootLayout);
		cancelButtonLayout = (LinearLayout) resources.findView(activity,
				"jzad_30_cancelButton_layout", rootLayout);
		cancelButton = (Button) resources.findView(activity, "jzad_30_cancelButton",
				rootLayout);
		storeButtonLayout = (LinearLayout) resources.findView(activity,
				"jzad_30_2_StoreButtonLayout", rootLayout);
		storeButton = (Button) resources.findView(activity, "jzad_30_2_StoreButton",
				rootLayout);

		progressBar = (JZADProgressBar) resources.findView(activity, "jzad_30_mBar", rootLayout);
		progressBar.setShowlabel(true);
        progressBar.setShowPercent(false);
        progressBar.setShowPercentSize(false);
        progressBar.setShowImg(true);
        
		// Each section hidden here is made visible again by bindDetail, so a section added to one
		// list belongs in the other too.
		appIcon.setVisibility(GONE);
		appRating.setVisibility(GONE);
		appDownloadNumText.setVisibility(GONE);
		appVersionText.setVisibility(GONE);

		imageUrlsLayout.setVisibility(GONE);
		imageUrls.setVisibility(GONE);

		appDevelopText.setVisibility(GONE);
		contentLine.setVisibility(GONE);
		contentControlLayout.setVisibility(GONE);
		commentLine.setVisibility(GONE);
		commentText.setVisibility(GONE);
		concernLine.setVisibility(GONE);
		concernLayout.setVisibility(GONE);
		concernText.setVisibility(GONE);
		recomLine.setVisibility(GONE);
		recomText.setVisibility(GONE);
		progressBar.setVisibility(GONE);
		shareButtonLayout.setVisibility(GONE);
		cancelButtonLayout.setVisibility(GONE);
		storeButtonLayout.setVisibility(GONE);
	}
	
	/**
	 * Shows a yes/no dialog naming the app. The positive listener receives adInfo and activity,
	 * and the neutral one only dismisses.
	 */
	private void showFavoriteDialog(final Activity activity, final AppInfo adInfo)
	{
		final AlertDialog.Builder storeDg = new AlertDialog.Builder(activity);
		storeDg.setTitle("应用将被收藏");
		storeDg.setMessage("是否收藏" + "\"" + adInfo.getName() + "\"");
		storeDg.setPositiveButton("是", new ConfirmFavoriteListener(this, adInfo, activity));
		storeDg.setNeutralButton("否", new DismissFavoriteListener(this));
		storeDg.create().show();
	}
	
	private void shareAd(Activity activity, AppInfo adInfo)
	{
		// This local RatingCalculator hides the field of the same name inside this method.
		RatingCalculator formatter = new RatingCalculator();
		String sid = "";
		// The session id is the current time plus a generated suffix. If either call throws, sid
		// stays empty and sharing goes on without it.
		try {
			sid = DateFormatter.currentTime() + formatter.generateSuffix();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		     
		// The session id, status "0" and the app identifier are stored in the application's
		// settings before the chooser opens.
		AppSettings appSettings = new AppSettings();
		appSettings.setSessionId(sid);
		appSettings.setStatus("0");
		appSettings.setAppIdentifiers(adInfo.getIdentifier());
		CApplication.getInstance().setSettings(appSettings);
		     
		String adName="";
		String adLink="";
		String shareContent="";
		String shareLink = adInfo.getShareLink();
		       
		// share link format: content§name§link
		if (StringUtils.isNotEmpty(shareLink)) {
		         // Only a link with exactly three parts fills content, name and link. Any other
		         // count uses the whole link plus "&sid=" and the session id as content, with an
		         // empty name and link. For example, "x§y" becomes "x§y&sid=" followed by the
		         // session id.
		         String [] shareLinkArray= shareLink.split("§");
		         if(shareLinkArray.length==3){
		        	  shareContent = shareLinkArray[0];
		        	  adName = shareLinkArray[1];
		              adLink = shareLinkArray[2];		           
		          }
		          else{
		             shareContent = shareLink+"&sid="+ sid;
		          }
		  } else {
		           shareContent = "";
		           adLink = "";
		           adName = "";
		   }
		     
		    // Fills the $adname$ and $adlink$ placeholders in the content. The link always gets
		    // "&sid=" and the session id appended, even when it is empty.
		    shareContent=shareContent.replaceAll("\\$adname\\$",adName);
		    shareContent=shareContent.replaceAll("\\$adlink\\$",adLink+"&sid="+sid);
		    Intent share = new Intent(Intent.ACTION_SEND); 
			share.setType("text/plain"); 
			share.putExtra(Intent.EXTRA_TEXT, shareContent);
			Intent chooser=Intent.createChooser(share, "请选择您要分享的方式");
			// Started for a result, so the chooser's outcome returns to the activity's
			// onActivityResult with request code 0.
			activity.startActivityForResult(chooser, 0x00);
	}
	
	private void sendUpdateMessage()
	{
		// Lets outside classes queue message 66 through dispatchSendUpdateMessage.
		Message msg = new Message();
		msg.what = 66;
		handler.sendMessage(msg);
	}
	
	/**
	 * Returns the view to its loading state and starts a LoadLocalDetailThread, which reads the
	 * stored detail again.
	 */
	private void reloadDetail()
	{
		initViews();
        Thread loadLocalThread = new LoadLocalDetailThread(this);
		loadLocalThread.start();
	}
	
	private void openCommentActivity(Activity activity, AppInfo adInfo)
	{
		// adInfo is set as the application's primary info before the comment screen starts.
		CApplication.getInstance().setPrimaryInfo(adInfo);
		Intent intent = new Intent();
		intent.setClass(activity, JZADCommentActivity.class);
		activity.startActivity(intent);
	}
	
	private void openReCommentActivity(Activity activity, AppInfo adInfo)
	{
		// Same as openCommentActivity, but the activity is started for a result with request code
		// 1000.
		CApplication.getInstance().setPrimaryInfo(adInfo);
		Intent intent = new Intent();
		intent.setClass(activity, JZADReCommentActivity.class);
		activity.startActivityForResult(intent, 1000);
	}
	
	/**
	 * Each static dispatch method forwards to the private method of the same role on _this.
	 */
	public static void dispatchResultCode(JZADDetail _this, int resultCode)
	{
		_this.handleResultCode(resultCode);
	}
	
	public static void dispatchResult(JZADDetail _this, int index, String code)
	{
		_this.showResult(index, code);
	}
	
	public static void dispatchCancelDownloadDialog(JZADDetail _this, Activity activity, JZADProgressBar progressBar, String key, AppInfo adInfo, String multiple)
	{
		_this.showCancelDownloadDialog(activity, progressBar, key, adInfo, multiple);
	}
	
	public static void dispatchFetchDetail(JZADDetail _this, Activity activity, AppInfo adInfo)
	{
		_this.fetchDetail(activity, adInfo);
	}
	
	public static void dispatchLoadLocalDetail(JZADDetail _this, AppInfo adInfo)
	{
		_this.loadLocalDetail(adInfo);
	}
	
	public static Handler getHandler(JZADDetail _this)
	{
		return _this.handler;
	}
	
	public static void dispatchReloadDetail(JZADDetail _this)
	{
		_this.reloadDetail();
	}
	
	public static void dispatchOpenCommentActivity(JZADDetail _this, Activity activity, AppInfo adInfo)
	{
		_this.openCommentActivity(activity, adInfo);
	}
	
	public static void dispatchOpenReCommentActivity(JZADDetail _this, Activity activity, AppInfo adInfo)
	{
		_this.openReCommentActivity(activity, adInfo);
	}
	
	public static void dispatchShowFavoriteDialog(JZADDetail _this, Activity activity, AppInfo adInfo)
	{
		_this.showFavoriteDialog(activity, adInfo);
	}
	
	public static void dispatchShareAd(JZADDetail _this, Activity activity, AppInfo adInfo)
	{
		_this.shareAd(activity, adInfo);
	}
	
	public static void dispatchSendUpdateMessage(JZADDetail _this)
	{
		_this.sendUpdateMessage();
	}
	
	/**
	 * Switches the description between a 100-line and a three-line cap, and swaps the label and
	 * the open or close icon to match. With expanded true it takes the 100-line branch and sets
	 * expanded false; the next call restores three lines.
	 */
	public void toggleContent(Activity activity, TextView content, TextView contentControlText, ImageView contentControlImage)
	{
		if(expanded){
    		content.setSingleLine(false);
		    content.setMaxLines(100);
		    content.setMinLines(1);
		    contentControlText.setText("收起");
		    int openimgid=resources.getDrawableId((Context)activity, "jzad_30_detail_close");
		    contentControlImage.setBackgroundResource(openimgid);
		    expanded=false;
    	} else{
    		content.setSingleLine(false);
		    content.setMaxLines(3);
		    content.setMinLines(1);
		    contentControlText.setText("展开");
		    int openimgid=resources.getDrawableId((Context)activity, "jzad_30_detail_open");
		    contentControlImage.setBackgroundResource(openimgid);
		    expanded=true;
   		}
	}
	
	public static LinearLayout getRootLayout(JZADDetail _this)
	{
		return _this.rootLayout;
	}
	
	public static LinearLayout getImageUrlsTextLayout(JZADDetail _this)
	{
		return _this.imageUrlsTextLayout;
	}
	
	public static GridView getImageUrls(JZADDetail _this)
	{
		return _this.imageUrls;
	}
	
	public static DebugLogger getResourceHelper(JZADDetail _this)
	{
		return _this.resources;
	}
	
	public static TextView getContentText(JZADDetail _this)
	{
		return _this.content;
	}
	
	public static TextView getContentControlText(JZADDetail _this)
	{
		return _this.contentControlText;
	}
	
	public static ImageView getContentControlImage(JZADDetail _this)
	{
		return _this.contentControlImage;
	}
	
	public static JZADProgressBar getProgressBar(JZADDetail _this)
	{
		return _this.progressBar;
	}
	
	public static CommentStore getDataLoader(JZADDetail _this)
	{
		return _this.dataLoader;
	}
	
	public static AppInfo getAdItem(JZADDetail _this)
	{
		return _this.adItem;
	}
	
	public static String getSource(JZADDetail _this)
	{
		return _this.source;
	}
	
	public static LinearLayout getShareButtonLayout(JZADDetail _this)
	{
		return _this.shareButtonLayout;
	}
	
	public static LinearLayout getCancelButtonLayout(JZADDetail _this)
	{
		return _this.cancelButtonLayout;
	}
	
	/**
	 * Returns null until bindDetail has attached the download listener.
	 */
	public DelayedPackageTask getConfig() {
		return adConfig;
	}
	
	/**
	 * Fills every section from response and makes the sections visible. The view fields must
	 * already be bound by initViews, and response and its detail must be non-null for the code
	 * after the first check.
	 */
	public void bindDetail(final Activity activity, CommentResponse response) { 
		if (response != null && response.getDetail() != null) {
			resources.setImageUrls(response.getDetail().getImageUrls());
		}
		AppInfo detail = response.getDetail();
		List<AppInfo> inspireDetailResult = response.getRecommendList();
		List<AppInfo> storeList = response.getConcernList();
		List<AppInfo> commentList = response.getCommentList(); 
		// The title and more buttons appear only when the source is banner.
		if(source.equals("banner")){
			titleButtonLayout.setVisibility(VISIBLE);
			titleButton.setOnClickListener(new TitleButtonClickListener(this, activity));
			
			moreButtonLayout.setVisibility(VISIBLE);
			moreButton.setOnClickListener(new MoreButtonClickListener(this, activity));
		}
		else{
			titleButtonLayout.setVisibility(GONE);
			moreButtonLayout.setVisibility(GONE);
		}
		
		appName.setText(detail.getName()); 
		// The icon URL is set as the tag before loading. When loadDrawable returns null, the
		// default jzad_30_icon bitmap is shown; otherwise the returned drawable is shown.
		appIcon.setTag(detail.getIconUrl());
		
		Drawable cachedImage = imageLoader.loadDrawable(activity, 
				detail.getIconUrl(),  
		    new IconLoadedCallback(this)
		);

		if (cachedImage == null) {
			int defaulticonid=resources.getDrawableId((Context)activity, "jzad_30_icon");
			BitmapDrawable defaultdrawable=new BitmapDrawable(resources.getBitmap((Context)activity,defaulticonid));
			appIcon.setImageDrawable(defaultdrawable);
		}
		else{
			appIcon.setImageDrawable(cachedImage);
		}
		
		appIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		appSize.setText(detail.getSize());
		
		// getRating must parse as a float: "3.5" shows three and a half stars, and a non-numeric
		// string makes parseFloat throw NumberFormatException.
		float appStar = Float.parseFloat(detail.getRating());
		appRating.setRating(appStar);
		appDownloadNum.setText(detail.getDownloadCount());
		appVersion.setText(detail.getVersion());   

		// screenshots are only loaded automatically on fast networks
		String networktype=resources.getNetworkType((Context)activity);
		// On WiFi or 3G, each "§"-separated URL becomes one item in a single-row grid. Three URLs
		// give three columns and a width of three scaled screenshot widths.
		if(networktype.equals("_WIFI_NETWORK")||networktype.equals("_3G_NETWORK")){
			String [] urls = detail.getImageUrls().split("§");
			List<AppInfo> imageUrlsList = new ArrayList<AppInfo>();
			if (urls.length > 0) {
	        	imageUrlsTextLayout.setVisibility(GONE);
	        	imageUrls.setVisibility(VISIBLE);
	        	
	            for (String url : urls) {
	            	AppInfo imageUrlsInfo = new AppInfo();
	            	imageUrlsInfo.setImageUrl(url);
	            	imageUrlsList.add(imageUrlsInfo);
	            }		          
	       	}   			
			imageUrls.setNumColumns(imageUrlsList.size());	
			// The grid width grows with the item count, so the whole row keeps its size instead of
			// wrapping.
			imageUrls.setLayoutParams(new LinearLayout.LayoutParams((int)(imageUrlsList.size())*resources.scaleWidth(activity,AdRegistry.detailimageurl_layoutwidth), LayoutParams.WRAP_CONTENT));  
			ImageUrlAdapter adapter = new ImageUrlAdapter(activity, imageUrlsList, imageUrls);
			imageUrls.setAdapter(adapter);
			ImageUrlItemClickListener adapterlisteren=new ImageUrlItemClickListener(Objects.requireNonNull(adapter));
			imageUrls.setOnItemClickListener(adapterlisteren);  
		}
		else{
			// On 2G or the _CONN type, the grid stays hidden and the text layout gets the 2G
			// strings and a LoadImagesClickListener holding the detail. Every other network type
			// gets the no-network strings and listener.
			if(networktype.equals("_2G_NETWORK")||networktype.equals("_CONN_NETWORK")){
	            imageUrlsTextLayout.setVisibility(VISIBLE);
	        	imageUrls.setVisibility(GONE);	        	 
	        	String nodatastr=resources.getString(activity, "jzad_30_detail2GNetworkText");
	        	imageUrlsText.setText(nodatastr);	 
	        	String buttonstr=resources.getString(activity, "jzad_30_detail2GNetworkTextButton");
	        	imageUrlsTextButton.setText(buttonstr);	
	        	imageUrlsTextLayout.setOnClickListener(new LoadImagesClickListener(this, detail, activity));
			}
			else{
	            imageUrlsTextLayout.setVisibility(VISIBLE);
	        	imageUrls.setVisibility(GONE);
	        	String nodatastr=resources.getString(activity, "jzad_30_detailnoNetworkText");
	        	imageUrlsText.setText(nodatastr);	 
	        	String buttonstr=resources.getString(activity, "jzad_30_detailnoNetworkTextButton");
	        	imageUrlsTextButton.setText(buttonstr);	
	        	imageUrlsTextLayout.setOnClickListener(new NoNetworkImagesClickListener(this, activity));
			}
		}
		
		appDevelop.setText(detail.getDeveloper());
		content.setText(detail.getDescription());
		contentControlText.setText("展开");
		// Resets the toggle state, so the first tap takes the 100-line branch of toggleContent.
		expanded=true;
		int openimgid=resources.getDrawableId((Context)activity, "jzad_30_detail_open");
		contentControlImage.setBackgroundResource(openimgid);
		content.setOnClickListener(new ContentClickListener(this, activity));
		contentControlLayout.setOnClickListener(new ContentControlClickListener(this, activity));
		contentControlLayout.setVisibility(VISIBLE);

		// Each comment adds a row and a 1-pixel light grey divider, followed by one load-more
		// button. With no comments, the same button layout gets the write-comment text and
		// listener. Rows are added after whatever commentBottom already holds.
		if (commentList != null && commentList.size() > 0) {
			
			for (AppInfo commentRecord: commentList){
				CommentItemView dynamicBody = new CommentItemView(activity);
				dynamicBody.getUserText().setText(commentRecord.getCommenter());
				dynamicBody.getContentText().setText(commentRecord.getCommentContent());
		
				TextView commentDate = dynamicBody.getDateText();
				commentDate.setText(commentRecord.getCommentTime());
				commentDate.setOnClickListener(new CommentDateClickListener(this));
				RatingBar commentStar = dynamicBody.getRatingBar();
				commentStar.setNumStars(5);
				commentStar.setStepSize(0.5f);
				commentStar.setIsIndicator(true);
				// toRating turns the comment score into a float for the half-step bar.
				float starnum=formatter.toRating(commentRecord.getCommentScore());
				commentStar.setRating(starnum);
				commentBottom.addView(dynamicBody);
				
				View splitLine = new View(activity);
				splitLine.setBackgroundColor(Color.LTGRAY);
				splitLine.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, 1));
				commentBottom.addView(splitLine);
			}
		    LinearLayout adCommentLoadMoreLayout = (LinearLayout) resources
					.inflate(activity, "jzad_30_2_detail_comment_loadmore_layout");
			Button adCommentLoadMoreButton = (Button) resources.findView(activity,
					"jzad_30_loadmore_button", adCommentLoadMoreLayout);
			String moreString = resources.getString(activity, "jzad_30_nextData_comment");
			adCommentLoadMoreButton.setText(moreString);
			adCommentLoadMoreButton.setOnClickListener(new MoreCommentsClickListener(this,
					activity, detail));
			commentBottom.addView(adCommentLoadMoreLayout);
			
			commentBottom.setVisibility(VISIBLE);
			// concernLine is made visible in both branches, whatever the concern list holds.
			concernLine.setVisibility(VISIBLE);		
		} else {
		
		    LinearLayout adCommentLoadMoreLayout = (LinearLayout) resources
					.inflate(activity, "jzad_30_2_detail_comment_loadmore_layout");
			Button adCommentLoadMoreButton = (Button) resources.findView(activity,
					"jzad_30_loadmore_button", adCommentLoadMoreLayout);
			String moreString = resources.getString(activity, "jzad_30_comment_button_text");
			adCommentLoadMoreButton.setText(moreString);
			adCommentLoadMoreButton.setOnClickListener(new WriteCommentClickListener(this, activity, detail));
			commentBottom.addView(adCommentLoadMoreLayout);
			commentBottom.setVisibility(VISIBLE);
			concernLine.setVisibility(VISIBLE);		
		}

		if (storeList != null && storeList.size() > 0) {
			// rows needed for four columns, rounded up
			double aduitem=Double.parseDouble(""+storeList.size())/4.0;
			String roundnum= ""+new BigDecimal(aduitem).setScale(0, BigDecimal.ROUND_UP);
			int numitems=Integer.parseInt(roundnum);
			RecommendAdapter concernAdAdapter = new RecommendAdapter(
					activity, storeList, concernGuidePages, handler);
			concernGuidePages.setAdapter(concernAdAdapter);
			concernGuidePages.setNumColumns(4);
			LinearLayout.LayoutParams concernParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			concernParams.height=resources.scaleHeight(activity, 120*numitems);
			concernGuidePages.setLayoutParams(concernParams);
	        ConcernItemClickListener concerntAdAdapterlisteren=new ConcernItemClickListener(Objects.requireNonNull(concernAdAdapter));
	        concernGuidePages.setOnItemClickListener(concerntAdAdapterlisteren); 
			// Adds one 20 by 20 indicator per item, not per row; only the first uses the focused
			// image.
			ImageView[] tips = new ImageView[storeList.size()];
			for (int i = 0; i < storeList.size(); i++) {
				ImageView imageview = new ImageView(activity);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
				params.setMargins(5, 0, 5, 0);
				imageview.setLayoutParams(params);
				tips[i] = imageview;
				
				if (i == 0) {
					int imgid=resources.getDrawableId((Context)activity, "jzad_30_icon_page_indicator_focused");
					tips[i].setBackgroundResource(imgid);
				} else {
                    int imgid=resources.getDrawableId((Context)activity, "jzad_30_icon_page_indicator");
					tips[i].setBackgroundResource(imgid);
				}
				concernViewGroup.addView(tips[i]);
			}
		    // The listener receives the indicator array, so item selection in the grid can change
		    // which indicator is focused.
		    IndicatorSelectionListener concernListener = new IndicatorSelectionListener(
		    		activity, tips);
		    concernGuidePages.setOnItemSelectedListener(concernListener);
			concernLayout.setVisibility(VISIBLE);
			concernText.setVisibility(VISIBLE);
		} else {
			concernLayout.setVisibility(GONE);
			concernText.setVisibility(GONE);
		}

		if (inspireDetailResult != null && inspireDetailResult.size() > 0) {
			// Uses the same row count as the concern grid: items divided by four, rounded up, at
			// 120 scaled units per row.
			double aduitem=Double.parseDouble(""+inspireDetailResult.size())/4.0;
			String roundnum= ""+new BigDecimal(aduitem).setScale(0, BigDecimal.ROUND_UP);
			int numitems=Integer.parseInt(roundnum);
			RecommendAdapter recomAdAdapter = new RecommendAdapter(
					activity, inspireDetailResult, recomGuidePages, handler);
			recomGuidePages.setAdapter(recomAdAdapter);
			recomGuidePages.setNumColumns(4);
			LinearLayout.LayoutParams recomParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			recomParams.height=resources.scaleHeight(activity, 120*numitems);
			recomGuidePages.setLayoutParams(recomParams);
	        RecommendItemClickListener recomAdAdapterlisteren=new RecommendItemClickListener(Objects.requireNonNull(recomAdAdapter));
	        recomGuidePages.setOnItemClickListener(recomAdAdapterlisteren); 
	        
			ImageView[] tips = new ImageView[inspireDetailResult.size()];
			for (int i = 0; i < inspireDetailResult.size(); i++) {
				ImageView imageview = new ImageView(activity);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
				params.setMargins(5, 0, 5, 0);
				imageview.setLayoutParams(params);
				tips[i] = imageview;
				
				if (i == 0) {
                     int imgid=resources.getDrawableId((Context)activity, "jzad_30_icon_page_indicator_focused");
					 tips[i].setBackgroundResource(imgid);
				} else {
                     int imgid=resources.getDrawableId((Context)activity, "jzad_30_icon_page_indicator");
					 tips[i].setBackgroundResource(imgid);
				}
				recomViewGroup.addView(tips[i]);
			}
			IndicatorSelectionListener recomListener = new IndicatorSelectionListener(
					activity, tips);
			recomGuidePages.setOnItemSelectedListener(recomListener);
			// The line above the recommend grid shows only when the concern grid is also filled.
			if (storeList != null && storeList.size() > 0) {
				recomLine.setVisibility(VISIBLE);
			} else {
				recomLine.setVisibility(GONE);
			}
			recomText.setVisibility(VISIBLE);
		} else {
			recomLine.setVisibility(GONE);
			recomText.setVisibility(GONE);
		}
        
   		// The progress bar takes download clicks and is given the share and cancel layouts. Its
   		// config is kept in adConfig for getConfig.
   		DownloadClickListener progressclicklistenr=new DownloadClickListener(activity,progressBar,detail,"1","11",null,null,shareButtonLayout,cancelButtonLayout);
	    progressBar.setOnClickListener(progressclicklistenr);
	    adConfig = progressclicklistenr.getConfig();
       
	    cancelButton.setOnClickListener(new CancelButtonClickListener(this, activity, detail));
        shareButton.setOnClickListener(new ShareButtonClickListener(this, activity, detail));      
        storeButton.setOnClickListener(new StoreButtonClickListener(this, activity, detail));
        // Both grids are made visible even when their list was empty; then this call has set no
        // adapter on them.
        concernGuidePages.setVisibility(VISIBLE);
        recomGuidePages.setVisibility(VISIBLE);
		appIcon.setVisibility(VISIBLE);
		appRating.setVisibility(VISIBLE);
		appDownloadNumText.setVisibility(VISIBLE);
		appVersionText.setVisibility(VISIBLE);
 
		// The screenshot section is shown on every network type; which of its grid or text layout
		// appears was chosen above.
		imageUrlsLayout.setVisibility(VISIBLE);
		
		appDevelopText.setVisibility(VISIBLE);
		contentLine.setVisibility(VISIBLE);
		commentLine.setVisibility(VISIBLE);
		commentText.setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        storeButtonLayout.setVisibility(VISIBLE);
	} 
}
