/*
 * Shows the more tab: a list of server-configured offer sections with a fixed block of action rows
 * attached as a footer, plus two count badges for unread notices and contacts not yet backed up.
 * Each row's click listener checks network and/or login before starting its screen. A broadcast
 * receiver and onResume both recount the badges, and onResume also refills the offer sections.
 * Base-class handler messages drive an ApkDownload that message 3 creates. The back key asks for
 * confirmation before shutting the whole application down.
 */
package com.quadalor.activity.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.badge.view.TipBadgeView;
import com.jalmetix.common.bean.JZADBase;
import com.jalmetix.webshop.views.JZADTabActivity;
import com.pelvivex.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.recommend.KcMakeMoneyActivity;
import com.quadalor.activity.service.KcBakContactActivity;
import com.quadalor.activity.service.KcFavourableActivity;
import com.quadalor.activity.service.KcNoticeMsgActivity;
import com.quadalor.activity.service.KcSigninFirstActivity;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.base.KcUserConfig;
import com.quadalor.base.db.provider.KcMoreApp;
import com.quadalor.util.KcUtil;
import com.sangdh.R;
import com.umeng.analytics.MobclickAgent;

/**
 * KC2011's more tab: the grid of offers the server configured (MoreAppAdapter over the sections
 * KcMoreApp keeps), followed by the fixed rows: favourable info, notices (with the unread count),
 * daily sign-in, invite friends, contact backup and the shop. A cell's download (handler message 3)
 * runs here through ApkDownload.
 */
public class KcMoreActivity extends KcBaseActivity {
	final String logTag = "KcMoreActivity";
	ListView listView;
	TipBadgeView badgeView;
	/**
	 * Filled in onCreate and refilled on every onResume from KcMoreApp.getMoreApp.
	 */
	private MoreAppAdapter adapter;
	/**
	 * Null until the first message 3; each later message 3 replaces it, and other messages go to
	 * the current one.
	 */
	private ApkDownload download;
	/**
	 * Used as an unread-notice badge; its text is the count and it is hidden at zero.
	 */
	private Button mNoticePromptButton;//通知
	/**
	 * Used as a badge for contacts still to back up, set in onResume.
	 */
	private Button mBackupPromptButton;//通讯录备份提示

	   @Override
		protected void onDestroy() {
			super.onDestroy();
			// The receiver is registered in onCreate, so it is unregistered here to avoid leaking
			// it past the activity.
			if(updateNoticeNum!=null)
				unregisterReceiver(updateNoticeNum);
		}
	   
	   /**
	    * Registered for the action "com.sangdh.updatenoticenum", so any sender of that broadcast
	    * makes the notice badge recount while this activity lives.
	    */
	   BroadcastReceiver updateNoticeNum=new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				loadNoticeNum();
			}
		};
	   
	   
	   /**
	    * Counts entries of KcUtil.sortedNotices whose readState equals "0"; for example states
	    * "0", "1", "0" give text "2" and a visible badge, while a null or empty list gives 0 and
	    * hides it.
	    */
	   private void loadNoticeNum(){
		   		int num=0;
				for(int i=0;KcUtil.sortedNotices != null && i<KcUtil.sortedNotices.size();i++){
					if(KcUtil.sortedNotices.get(i).readState.equals("0"))
						num++;
				}
				mNoticePromptButton.setText(""+num);
				mNoticePromptButton.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
	   }

	/**
	 * 优惠信息
	 */
	private View.OnClickListener mMoreFavourateListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			MobclickAgent.onEvent(mContext, "ghCostInfoClick");
			// The favourable screen is only opened when a network is available; otherwise a toast
			// explains why nothing happens.
			if (KcNetWorkTools.isNetworkAvailable(mContext)) {// 连接网络成功
				Intent morefavoure = new Intent(mContext,
						KcFavourableActivity.class);
				startActivity(morefavoure);
			} else {
				// 链接warn用户
				mToast.show(getResources().getString(
						R.string.not_network_connon_msg), 0);
			}
		}
	};

	/**
	 * 通知消息
	 */
	private View.OnClickListener mMoreNoticeListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (KcNetWorkTools.isNetworkAvailable(mContext)) {// 连接网络成功
				Intent morefavoure = new Intent(mContext,
						KcNoticeMsgActivity.class);
				startActivity(morefavoure);
			} else {
				// 链接warn用户
				mToast.show(getResources().getString(
						R.string.not_network_connon_msg), 0);
			}

		}
	};

	/**
	 * 每日签到 (the sign-in screen sends check_in itself)
	 */
	private View.OnClickListener mMoreSigninListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(mContext, "gsEverydaySignClick");
			// isLogin takes the prompt string to show, and the screen starts only when it returns
			// true.
			if (isLogin(R.string.sign_in_login_prompt)) {
				Intent accountsingin = new Intent(mContext,
						KcSigninFirstActivity.class);
				startActivity(accountsingin);
			}
		}
	};

	/**
	 * 赚钱
	 */
	private View.OnClickListener mMoreMakemoenyListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			MobclickAgent.onEvent(mContext, "gjMakeMoneyClick");
			if (isLogin(R.string.recommend_friends_prompt)) {
				Intent accountMackMoenyIntent = new Intent(mContext,
						KcMakeMoneyActivity.class);
				startActivity(accountMackMoenyIntent);
			}

		}
	};

	/**
	 * 通讯录备份
	 */
	private View.OnClickListener mMoreBackupContactListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(mContext, "goContactBackUpClick");
			if (KcNetWorkTools.isNetworkAvailable(mContext)) {
				Intent intent = new Intent(mContext,
						KcBakContactActivity.class);
				startActivity(intent);
			} else {
				mToast.show(
						getResources().getString(R.string.not_network_connon_msg),
						0);
			}
		}
	};

	/**
	 * 友信sdk
	 */
	private View.OnClickListener mMoreYXSDKListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(mContext, "gyAppRecommendClick");
			if (KcNetWorkTools.isNetworkAvailable(mContext)) {// 连接网络成功
				// Network is checked before login, so offline users get the network toast rather
				// than the login prompt.
				if (isLogin(R.string.recommend_friends_prompt)) {
					// A JZADBase is built from the stored "PREFS_ID_OF_KC" value and type "2"
					// before the tab activity starts.
					new JZADBase(KcUserConfig.getDataString(mContext,
							"PREFS_ID_OF_KC"), "2", // 类型
							"YOUR_JZAD_APP_ID");
					Intent intent = new Intent();
					intent.setClass(mContext, JZADTabActivity.class);
					mContext.startActivity(intent);
				}
			} else {
				// 链接warn用户
				mToast.show(getResources().getString(
						R.string.not_network_connon_msg), 0);
			}

		}
	};
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_layout_more);
		initTitleNavBar();
		this.mTitleTextView.setText("更多");
		listView = (ListView) findViewById(R.id.more_listview);
		// The fixed rows follow the grid, so the grid's rows keep their list positions.
		View rows = getLayoutInflater().inflate(R.layout.kc_layout_more_rows, null);
		// Passing false makes the footer unselectable as a list item; its rows handle their own
		// clicks.
		listView.addFooterView(rows, null, false);
		adapter = new MoreAppAdapter(this);
		adapter.setItems(KcMoreApp.getMoreApp(mContext));
		listView.setAdapter(adapter);
		// 初始化button
		init(rows);
		
		IntentFilter fileFilter = new IntentFilter();     
		fileFilter.addAction("com.sangdh.updatenoticenum");
		// Paired with unregisterReceiver in onDestroy.
		this.registerReceiver(updateNoticeNum, fileFilter);
		// Registering with the application lets KcApplication.exit close this activity too.
		KcApplication.getInstance().addActivity(this);

	}

	/**
	 * 初始化控件
	 * 
	 * @return void
	 */
	private void init(View rows) {

		// 我的优惠
		((LinearLayout) rows.findViewById(R.id.more_favourate_id)).setOnClickListener(mMoreFavourateListener);
		// 通知消息
		mNoticePromptButton = (Button) rows.findViewById(R.id.notice_prompt_id);
		((LinearLayout) rows.findViewById(R.id.more_notice_id)).setOnClickListener(mMoreNoticeListener);
		// 每日签到
		((LinearLayout) rows.findViewById(R.id.more_signin_id)).setOnClickListener(mMoreSigninListener);
		// 好友赚钱
		((LinearLayout) rows.findViewById(R.id.more_makemoeny_id)).setOnClickListener(mMoreMakemoenyListener);
		// 通讯录备份
		((LinearLayout) rows.findViewById(R.id.more_backup_contact_id)).setOnClickListener(mMoreBackupContactListener);
		mBackupPromptButton = (Button) rows.findViewById(R.id.backup_prompt_id);
		// 友信sdk广告位
		((LinearLayout) rows.findViewById(R.id.more_yx_sdk)).setOnClickListener(mMoreYXSDKListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The sections are read again, since the more-app config may have been stored meanwhile.
		adapter.setItems(KcMoreApp.getMoreApp(mContext));
		adapter.notifyDataSetChanged();
		// Pending backups are the local count minus the server count; for example 120 local and
		// 100 on the server give a badge of "20", and zero or a negative result hides it.
		int baknum= KcUserConfig.getDataInt(mContext,"ContactLocalNum") - KcUserConfig.getDataInt(mContext,"ContactServerNum") ;
		if(baknum > 0 ){
			mBackupPromptButton.setText(""+baknum);
			mBackupPromptButton.setVisibility(View.VISIBLE);
		}else{
			mBackupPromptButton.setVisibility(View.GONE);
		}
		// Recounted here as well, since notices may have been read on the notice screen while this
		// one was paused.
		loadNoticeNum();
	}

	protected void handleBaseMessage(Message msg) {
		// The base class handles the message first; only then does this activity treat message 3
		// as a new download request.
		super.handleBaseMessage(msg);
		if (msg.what == 3) {
			// a cell asked for its APK: {apkUrl, des, needStart}
			download = new ApkDownload(this, msg.getData());
		} else if (download != null) {
			download.handle(msg);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bReturn = false;
		// Back is intercepted on this tab; confirming uploads the recorded actions, then exits the
		// application, while a null second listener just closes the dialog.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			showYesNoDialog(getString(R.string.exit_alter), getString(R.string.quitask), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					KcUtil.uploadActions(mContext);
					KcApplication.getInstance().exit();
				}
			}, null);
			// Returning true keeps the system from finishing the activity while the dialog is
			// shown.
			bReturn = true;
		} else {
			// Every other key keeps the default behaviour.
			bReturn = super.onKeyDown(keyCode, event);
		}
		return bReturn;
	}
}
