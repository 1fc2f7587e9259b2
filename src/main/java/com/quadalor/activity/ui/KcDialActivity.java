/*
 * Runs the dial screen. Keypad buttons feed an EditText through simulated key events, and the
 * search list and the "no call log" prompt follow what the input holds. A banner above the lists
 * is chosen from the login and binding state. The banner, the title countdown and the speaker
 * animation run off self-rescheduling delayed messages to the base handler: 10 fires once a
 * second, and 100–102 are the speaker frames every 500 ms. Receivers are registered in onCreate
 * and unregistered in onDestroy, and the static dialpadController is told whether the keypad is
 * open with text in the input.
 */
package com.quadalor.activity.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvivex.KC2011;
import com.pelvivex.KcApplication;
import com.quadalor.activity.recommend.KcMakeMoneyActivity;
import com.quadalor.activity.service.KcHelpActivity;
import com.quadalor.adapter.CallLogAdapter;
import com.quadalor.adapter.ContactListAdapter;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.AppConfig;
import com.quadalor.util.CallLogUtil;
import com.quadalor.util.KcUtil;
import com.quadalor.util.SlideImageLayout;
import com.sangdh.R;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * The activity handles clicks and long clicks for every keypad button itself, and receives
 * dial-tab clicks through ViewCallback.onViewClick. Helper listeners and receivers are built with
 * this and live in the same package, so they can reach the package-private fields.
 */
public class KcDialActivity extends SlideImageLayout implements View.OnClickListener,
		View.OnLongClickListener,ViewCallback {
	/**
	 * Its visibility is the keypad state that onViewClick, the keypad button in onClick and
	 * onListScrolled switch between VISIBLE and GONE.
	 */
	public LinearLayout dialpad;
	/**
	 * Static, so every instance of this activity shares it.
	 */
	public static BooleanCallback dialpadController;
	boolean keypadShown = false;

	LinearLayout deleteLayout;
	ListView dialList;
	ListView callLogList;
	TextView emptyView;
	EditText phoneNumberView;
	private ImageButton deleteCharacterButton;
	ImageButton speakerImage;
	/**
	 * Stays null until onCreate, and pressKey and refreshDialState dereference it, so neither may
	 * run before onCreate.
	 */
	ContactListAdapter dialAdapter = null;
	private ProgressDialog progressDialog;
	LinearLayout titleLayout;
	private LinearLayout editDiaLayout;
	RelativeLayout userLeadLayout;
	private TextView callLogNullPrompt,timeText,promptText;
	private InputMethodManager inputMethodManager;
	private CallLogAdapter callLogAdapter;
	/**
	 * onDestroy sets this to "invalid", so a message 1 still queued after destruction shows no
	 * dialog.
	 */
	private String callStatus = "valid";
	/**
	 * Guards creation and release of toneGenerator.
	 */
	private Object lock = new Object();
	/**
	 * Stays null when the ToneGenerator constructor throws.
	 */
	ToneGenerator toneGenerator;
	AudioManager audioManager;
	private Button loginButton;
	private ImageButton closeImage;
	/**
	 * Seconds left of the registration award, parsed from "RegSurplus" and decremented by message
	 * 10 once per second.
	 */
	long remainingSeconds = 0;
	/**
	 * Read from "RegAwardSwitch", which defaults to true when unset.
	 */
	boolean regAwardEnabled = false;

	private final String TAG = "KcDialActivity";

	/**
	 * 初始化用户引导栏
	 */
	final void setupLeadView() {
		// Chooses one of four banner states. Not logged in gives a register offer. Logged in with
		// a stored number shorter than 3 characters and a non-empty bind hint gives a bind offer.
		// Otherwise an enabled award with seconds left gives a countdown, and anything else hides
		// the banner and may show slide images. Message 10 calls this again when the countdown
		// hits zero.
		speakerImage = (ImageButton)findViewById(R.id.userleadl_speaker_iv);
		speakerImage.setOnClickListener(speakerClickListener);
		userLeadLayout = (RelativeLayout)findViewById(R.id.userleadllayout);
		promptText = (TextView)findViewById(R.id.userleadl_prompt);
		timeText = (TextView)findViewById(R.id.userleadl_time_tv);
		loginButton = (Button)findViewById(R.id.userleadl_btn);
		closeImage = (ImageButton)findViewById(R.id.userleadl_close_img);
		closeImage.setOnClickListener(new HideSearchClickListener(this));
		
		String promptHint = KcUserConfig.getDataString(mContext, "JKey_BindPhoneNumberHint");
		
		if (!isLogin()) {
			promptText.setText(Html.fromHtml("最高送<font color='#f2702b'>40分钟</font>免费拨打"));
			timeText.setVisibility(View.GONE);
			loginButton.setVisibility(View.VISIBLE);
			loginButton.setText(R.string.login_register);
			
			loginButton.setOnClickListener(new RegisterClickListener(this));
			userLeadLayout.setOnClickListener(new RegisterClickListener(this));
			setLeadVisible(true);
			startCountdown();
		} else {
			// A stored number of 0–2 characters counts as not bound, but an empty hint skips the
			// bind offer and falls to the award branch.
			String phoneNumber = KcUserConfig.getDataString(mContext,"PREFS_PHONE_NUMBER");
			if (phoneNumber.length() < 3
					&& !"".equals(promptHint)) {
				promptText.setText(promptHint);
				loginButton.setText("立即绑定");
				timeText.setVisibility(View.GONE);
				loginButton.setVisibility(View.VISIBLE);
				loginButton.setOnClickListener(new BindPhoneClickListener(this));
				userLeadLayout.setOnClickListener(new BindPhoneClickListener(this));
				setLeadVisible(true);
				startCountdown();
			} else {
				regAwardEnabled = KcUserConfig.getDataBoolean(mContext, "RegAwardSwitch",true);
				try {
					// A missing or non-numeric value becomes 0, which leads to the hidden-banner
					// branch.
					remainingSeconds = Long.parseLong(
						KcUserConfig.getDataString(mContext, "RegSurplus"));
				} catch (Exception e) {
					remainingSeconds = 0;
				}
				if(regAwardEnabled && remainingSeconds > 0){
					boolean isSetCallTishi = KcUserConfig.getDataBoolean(mContext, "IsSetCallTishi", true);
					if(isSetCallTishi)
					{
						KcUserConfig.setData(mContext, "IsSetCallTishi", false);
					}
					this.hideRightNavaBtn();
					// GMT keeps the local zone offset out of a plain duration. For example, 125 s
					// is 125000 ms, which formats as "02:05". Whole minutes are counted as in the
					// tick, so 3700 s shows as "61:40"; the formatter supplies the seconds.
					SimpleDateFormat formatter = new SimpleDateFormat(":ss");
					formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
					long minutes = remainingSeconds / 60;
					String time = (minutes < 10 ? "0" + minutes : String.valueOf(minutes))
							+ formatter.format(remainingSeconds * 1000);
					
					loginButton.setVisibility(View.GONE);
					promptText.setText("绑定成功，已获得30分钟话费");
					timeText.setVisibility(View.VISIBLE);
					timeText.setText("倒计时:" + time);
					userLeadLayout.setVisibility(View.VISIBLE);
					setLeadVisible(true);
					startCountdown();
					findViewById(R.id.slid_title).setVisibility(View.GONE);
				}else{
					userLeadLayout.setVisibility(View.GONE);
					speakerImage.setVisibility(View.GONE);
					/**如果是VIP就显示VIP  */
					if (KcUserConfig.getDataString(mContext, "VipValidtime").length() > 0) {
						showRightNavaBtn(R.drawable.title_setting_vip);
					}
					small_title.setVisibility(View.VISIBLE);
					String config_000001 = KcUserConfig.getDataString(mContext, "JKEY_AD_CONFIG_000001");
					// An empty ad config hides the slide title; otherwise the images auto-advance
					// only when the ad switch reads "yes", and it defaults to "no".
					if("".equals(config_000001)){
						findViewById(R.id.slid_title).setVisibility(View.GONE);
					}else{
						findViewById(R.id.slid_title).setVisibility(View.VISIBLE);
						boolean autoShow = "yes".equals(KcUserConfig.getDataString(mContext, KcUserConfig.JKEY_AD_SWITCH, "no"));
						showSlideImages(config_000001, "000001", autoShow);
					}
				}
				
				
				// Only the logged-in, bound branch replaces the banner's click listener here.
				userLeadLayout.setOnClickListener(new HideDialpadClickListener(this));
			}
		}
	}

	/**
	 * Receiver objects are created with the instance; onCreate registers them and onDestroy
	 * unregisters them.
	 */
	private BroadcastReceiver dialCallReceiver = new DialCallReceiver(this);

	private BroadcastReceiver regSendMoneyReceiver = new RefreshReceiver(this);

	private BroadcastReceiver setCallPhoneReceiver = new CallNumberReceiver(this);
	
	/**
	 * 设置编辑框内容为空
	 */
	private BroadcastReceiver editTextResetReceiver = new ResetInputReceiver(this);
	
	
	private void playKeyTone(final int tone) {
		// A tone plays only when the keypad-tone setting is on, and the setting defaults to off;
		// each press starts its own ToneThread.
		boolean dialingTone = KcUserConfig.getDataBoolean(mContext, KcUserConfig.JKEY_SETTING_KEYPAD_TONE, false);
		if(dialingTone){
			new ToneThread(this,tone).start();
		}
	}
	
	
	final void setTabIcon(View v, int res) {
		ImageView icon = (ImageView) v.findViewById(R.id.icon);
		// The selector shows res while the tab is selected and the normal icon otherwise, so the
		// icon follows tab selection.
		StateListDrawable d = new StateListDrawable();
		d.addState(new int[] { android.R.attr.state_selected }, getResources()
				.getDrawable(res));
		d.addState(new int[] {}, getResources().getDrawable(
				R.drawable.ic_tab_visibility_normal));
		icon.setBackgroundDrawable(d);
	}
	

	
	/**
	 * 设置 用户引导界面是否可见
	 */
	void setLeadVisible(boolean visible){
		// The banner and the small_title/speaker pair are shown exclusively: one is visible while
		// the other is gone.
		if(visible){
			small_title.setVisibility(View.GONE);
			speakerImage.setVisibility(View.GONE);
			userLeadLayout.setVisibility(View.VISIBLE);
		}else{
			small_title.setVisibility(View.VISIBLE);
			speakerImage.setVisibility(View.VISIBLE);
			userLeadLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 启动喇叭图标闪动和倒计时
	 */
	private boolean timerStarted = false;//判断定时器是否开启
	private void startCountdown(){
		if(!timerStarted){
			timerStarted = true;
			// 101 enters the speaker loop 101→102→100→101 with 500 ms between frames, and 10 first
			// fires after one second.
			mBaseHandler.sendEmptyMessageDelayed(101, 500);
			mBaseHandler.sendEmptyMessageDelayed(10, 1000);
		}
	}
	// 向号码输入框模拟按键
	final void pressKey(int keyCode) {
		// Going through the widget's onKeyDown makes the EditText insert or delete at the cursor
		// itself.
		KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
		// 给输入框文字赋值
		phoneNumberView.onKeyDown(keyCode, event);
		if ((phoneNumberView.getText().toString().length() == 0 && KcCoreService.callLogs
				.size() == 0)) {
			callLogNullPrompt.setVisibility(View.VISIBLE);
		} else {
			callLogNullPrompt.setVisibility(View.GONE);
		}
		// DEL that leaves the input empty clears the shared filtered numbers and hides the search
		// list. Any other key, or DEL with text left, shows the list.
		if (keyCode == KeyEvent.KEYCODE_DEL
				&& phoneNumberView.getText().toString().length() <= 0) {
			// 清空输入框过滤后的号码集合
			AppConfig.filteredNumbers.clear();

			dialAdapter.notifyDataSetChanged();
			dialList.setVisibility(View.GONE);
		} else {
			dialList.setVisibility(View.VISIBLE);
		}
	}

	// 列表滚动时收起拨号盘
	final void onListScrolled() {
		// Does nothing while the keypad is already gone; otherwise it closes it and reports false
		// to the controller.
		if (dialpad.getVisibility() == View.VISIBLE) {
			dialpad.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			if (dialpadController != null) {
				dialpadController.onToggled(false);
			}
			setTabIcon(KC2011.dialTabView,
					R.drawable.ic_tab_invisibility_pressed);
		}
	}

	/**
	 * After the input was cleared from outside (RECEIVER_SET_EDITTECT_NULL): drops the filtered
	 * numbers, hides the search list and shows the "no call log" prompt when the log is empty.
	 */
	final void refreshDialState() {
		AppConfig.filteredNumbers.clear();
		dialAdapter.notifyDataSetChanged();
		dialList.setVisibility(View.GONE);
		callLogNullPrompt.setVisibility(KcCoreService.callLogs.size() == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public final void onViewClick(View view) {
		// Toggles the keypad from the dial tab. After a hide the controller always hears false;
		// after a show it hears true only when the input has text. Any visibility other than
		// VISIBLE or GONE does nothing.
		int visibility = dialpad.getVisibility();

		if (visibility == View.VISIBLE) {
			dialpad.setVisibility(View.GONE);

			visibility = dialpad.getVisibility();

			int res = visibility == View.GONE ? R.drawable.ic_tab_invisibility_pressed
					: R.drawable.ic_tab_visibility_pressed;
			getResources().getString(R.string.call);
			setTabIcon(view, res);

			if (dialpadController != null)
				dialpadController.onToggled(false);

		} else if (visibility == View.GONE) {
			dialpad.setVisibility(View.VISIBLE);

			visibility = dialpad.getVisibility();

			int res = visibility == View.GONE ? R.drawable.ic_tab_invisibility_pressed
					: R.drawable.ic_tab_visibility_pressed;
			getResources().getString(R.string.call);
			setTabIcon(view, res);

			if (dialpadController != null
					&& phoneNumberView != null
					&& phoneNumberView.getText().toString().length() > 0) {
				dialpadController.onToggled(true);
			} else {
				if (dialpadController != null)
					dialpadController.onToggled(false);
			}
		}
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		// Codes: 0 toasts a format error, 1 shows dialog 0, 2 rebuilds the call log list, 3
		// dismisses the progress dialog, 10 is the countdown tick, and 100–102 are speaker frames.
		switch (msg.what) {
		case 0:
			mToast.show(getResources().getString(R.string.phone_form_error),
					Toast.LENGTH_SHORT);
			break;
		case 1:
			if ("valid".equals(callStatus)) {
				showDialog(0);
			}
			break;
		case 2:
			if (KcCoreService.callLogs.size() > 0) {
				callLogNullPrompt.setVisibility(View.GONE);
			} else {
				callLogNullPrompt.setVisibility(View.VISIBLE);
			}
			// The logs are sorted before the new adapter is built on them.
			CallLogUtil.sortCallLogs();
			callLogAdapter = new CallLogAdapter(mContext,this.userLeadLayout);
			callLogList.setAdapter(callLogAdapter);

			callLogList.setDivider(this.getResources().getDrawable(R.drawable.line));
			break;
		case 3:
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			break;
		case 10:
			//每一秒这里计算一下
			if(isLogin() && KcUserConfig.getDataString(mContext, "PREFS_PHONE_NUMBER").length() > 0){
				if(remainingSeconds > 0){
					
					// For example, 125 becomes 124, which splits into 2 minutes and 4 seconds and
					// shows as "02:04". It goes in the banner when the banner is visible and in
					// the title otherwise.
					remainingSeconds--;
					long minute = remainingSeconds/60;
					long second = remainingSeconds%60;
					String time1="";
					String time2="";
					if(minute < 10 ){
						time1 = "0"+minute;
					}else{
						time1 = String.valueOf(minute);
					}
					if(second < 10){
						time2 = "0"+second;
					}else{
						time2 = String.valueOf(second);
					}
					if(userLeadLayout.getVisibility() == View.VISIBLE){
						timeText.setText("倒计时 "+time1+":"+time2);
						mTitleTextView.setText("通话记录");
					}else{
						mTitleTextView.setText("倒计时 "+time1+":"+time2);
					}
					mBaseHandler.sendEmptyMessageDelayed(10, 1000);
				}else{
					mTitleTextView.setText("通话记录");
					// Storing "0" makes setupLeadView parse zero seconds and take its
					// hidden-banner branch.
					KcUserConfig.setData(mContext, "RegSurplus", "0");
					setupLeadView();
					setLeadVisible(false);
					// setLeadVisible(false) has just made the speaker visible, so it is hidden
					// again here.
					speakerImage.setVisibility(View.GONE);
				}
			}
			break;
		case 100:
			// Each frame posts the next after 500 ms, so the three images repeat every 1.5 s.
			speakerImage.setImageResource(R.drawable.speaker_1);
			mBaseHandler.sendEmptyMessageDelayed(101, 500);
			break;
		case 101:
			speakerImage.setImageResource(R.drawable.speaker_2);
			mBaseHandler.sendEmptyMessageDelayed(102, 500);
			break;
		case 102:
			speakerImage.setImageResource(R.drawable.speaker_3);
			mBaseHandler.sendEmptyMessageDelayed(100, 500);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.jianpan_iv:
			// This button only opens the keypad; closing happens from the dial tab or by scrolling
			// the list.
			if (dialpad.getVisibility() == View.GONE) {
				emptyView.setVisibility(View.VISIBLE);
				dialpad.setVisibility(View.VISIBLE);
				if (dialpadController != null
						&& phoneNumberView.getText().length() > 0) {
					dialpadController.onToggled(true);
				}
				setTabIcon(KC2011.dialTabView,
						R.drawable.ic_tab_invisibility_pressed);
			}
			break;

		case R.id.delete_img_layout:
		case R.id.DeleteCharacterButton:
			// Both delete controls clear the whole input. The speaker reappears in the cases where
			// setupLeadView would show a banner: the award is counting, the user isn't logged in,
			// or the number is unbound and a hint exists.
			phoneNumberView.getText().clear();
			if((this.regAwardEnabled && this.remainingSeconds > 0) 
					|| !isLogin()
					|| (KcUserConfig.getDataString(mContext, "PREFS_PHONE_NUMBER").length()<3
							&& KcUserConfig.getDataString(mContext, "JKey_BindPhoneNumberHint").length()>0)){
				speakerImage.setVisibility(View.VISIBLE);
			}
			deleteLayout.setVisibility(View.INVISIBLE);
			// On the now empty input, DEL takes pressKey's empty branch, which clears the filtered
			// numbers and hides the search list.
			pressKey(KeyEvent.KEYCODE_DEL);
			break;

		case R.id.DigitOneButton:
			pressKey(KeyEvent.KEYCODE_1);
			playKeyTone(1);
			break;

		case R.id.DigitTwoButton:
			pressKey(KeyEvent.KEYCODE_2);
			playKeyTone(2);
			break;

		case R.id.DigitThreeButton:
			pressKey(KeyEvent.KEYCODE_3);
			playKeyTone(3);
			break;

		case R.id.DigitFourButton:
			playKeyTone(4);
			pressKey(KeyEvent.KEYCODE_4);
			break;

		case R.id.DigitFiveButton:
			pressKey(KeyEvent.KEYCODE_5);
			playKeyTone(5);
			break;

		case R.id.DigitSixButton:
			pressKey(KeyEvent.KEYCODE_6);
			playKeyTone(6);
			break;

		case R.id.DigitSevenButton:
			pressKey(KeyEvent.KEYCODE_7);
			playKeyTone(7);
			break;

		case R.id.DigitEightButton:
			pressKey(KeyEvent.KEYCODE_8);
			playKeyTone(8);
			break;

		case R.id.DigitNineButton:
			pressKey(KeyEvent.KEYCODE_9);
			playKeyTone(9);
			break;

		case R.id.DigitHelperButton:
			// Help needs both network and login. A failed login returns before any tone, while no
			// network shows a toast and still plays tone 7.
			if (KcNetWorkTools.isNetworkAvailable(mContext)) {
				if (isLogin(R.string.call_display_login_prompt)) {
					Intent jumpIntent = new Intent(mContext,
							KcHelpActivity.class);
					mContext.startActivity(jumpIntent);
				} else {
					return;
				}
			} else {
				mToast.show(getResources().getString(
						R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
			}
			playKeyTone(7);
			break;

		case R.id.DigitZeroButton:
			pressKey(KeyEvent.KEYCODE_0);
			playKeyTone(0);
			break;

		case R.id.DigitDeleteButton:
			pressKey(KeyEvent.KEYCODE_DEL);
			playKeyTone(15);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_dial_layout);
		// The application object must implement BooleanCallback; the cast throws
		// ClassCastException otherwise.
		dialpadController = (BooleanCallback) KC2011.appContext;
		initTitleNavBar();
		mTitleTextView.setText(getResources().getString(R.string.dial_top_title));
		/**如果是VIP就显示VIP  */
		if (KcUserConfig.getDataString(mContext, "VipValidtime").length() > 0) {
			showRightNavaBtn(R.drawable.title_setting_vip);
		}
		dialpad = (LinearLayout) findViewById(R.id.dialpad);
		dialList = (ListView) findViewById(R.id.listview);
		emptyView = (TextView) findViewById(android.R.id.empty);
		new LoadCallLogTask(this).execute();
		phoneNumberView = (EditText) findViewById(R.id.PhoneNumberView);
		callLogNullPrompt = (TextView) findViewById(R.id.calllog_null_pro);
		callLogList = (ListView) findViewById(R.id.calllog_list);
		titleLayout = (LinearLayout) findViewById(R.id.title);

		// A valid pending number is placed in the input with the soft keyboard suppressed by
		// TYPE_NULL, then cleared so it isn't applied again. An invalid one stays pending.
		if (!"".equals(AppConfig.pendingCallNumber)) {
			String formatPhoneNumber = KcUtil.validPhoneNumber(AppConfig.pendingCallNumber);
			if (formatPhoneNumber != null) {
				phoneNumberView.setInputType(InputType.TYPE_NULL);
				phoneNumberView.setText(formatPhoneNumber);
				phoneNumberView.requestFocus();
				AppConfig.pendingCallNumber = "";
			}
		}

		/* 1-9 */
		findViewById(R.id.DigitOneButton).setOnClickListener(this);
		findViewById(R.id.DigitTwoButton).setOnClickListener(this);
		findViewById(R.id.DigitThreeButton).setOnClickListener(this);
		findViewById(R.id.DigitFourButton).setOnClickListener(this);
		findViewById(R.id.DigitFiveButton).setOnClickListener(this);
		findViewById(R.id.DigitSixButton).setOnClickListener(this);
		findViewById(R.id.DigitSevenButton).setOnClickListener(this);
		findViewById(R.id.DigitEightButton).setOnClickListener(this);
		findViewById(R.id.DigitNineButton).setOnClickListener(this);

		findViewById(R.id.DigitDeleteButton).setOnClickListener(this);
		findViewById(R.id.DigitDeleteButton).setOnLongClickListener(this);

		findViewById(R.id.DigitHelperButton).setOnClickListener(this);

		/* 0 */
		findViewById(R.id.DigitZeroButton).setOnClickListener(this);
		findViewById(R.id.DigitZeroButton).setOnLongClickListener(this);
		/* 完全删除 */
		deleteCharacterButton = (ImageButton) findViewById(R.id.DeleteCharacterButton);
		deleteCharacterButton.setOnClickListener(this);
		deleteCharacterButton.setOnLongClickListener(this);

		deleteLayout = (LinearLayout) findViewById(R.id.delete_img_layout);
		deleteLayout.setOnClickListener(this);
		deleteLayout.setOnLongClickListener(this);
		
		// 搜索
		this.phoneNumberView.addTextChangedListener(new SearchTextWatcher(this));
		dialAdapter = new ContactListAdapter(this);
		dialList.setAdapter(dialAdapter);
		dialList.setDivider(KcDialActivity.this.getResources().getDrawable(
				R.drawable.ic_list_dividing_line));
		editDiaLayout = (LinearLayout)findViewById(R.id.edit_dia_img_layout);
		editDiaLayout.setOnClickListener(null);
		dialList.setOnScrollListener(new ScrollStateListener(this));
		callLogList.setOnScrollListener(new BindPromptScrollListener(this));
		findViewById(R.id.jianpan_iv).setOnClickListener(this);
		String msg1 = this.getIntent().getStringExtra("msg1");
		// A non-empty "msg1" extra is shown once in a dialog.
		if (msg1 != null && !msg1.equals("")) {
			String title = this.getResources().getString(R.string.mo_home_succ_title);
			String message = msg1;
			String knowString = "知道了";
			showMessageDialog(title, message, 0, null, mContext, knowString);
		}
		
		

		// Cleared before setupLeadView so the countdown can start for this instance.
		timerStarted = false;
		setupLeadView();
		registerReceiver(regSendMoneyReceiver, new IntentFilter(
				"com.sangdh.regsendmoeny"));
		
		IntentFilter dialCallFilter = new IntentFilter();
		dialCallFilter.addAction("com.sangdh.dial.call");
		dialCallFilter.addAction("com.sangdh.show.calllog");
		registerAppReceiver(dialCallReceiver, dialCallFilter);

		Settings.System.getInt(getContentResolver(),
		         Settings.System.DTMF_TONE_WHEN_DIALING, 1);
		synchronized (lock) {
			if (toneGenerator == null) {
				try {
					// Volume 60 on the music stream, with the volume keys routed to that stream.
					// On failure the generator stays null.
					toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 60);
		            setVolumeControlStream(AudioManager.STREAM_MUSIC);
				} catch (RuntimeException e) {
					toneGenerator = null;
				}
			}
		}
		
		phoneNumberView.setOnTouchListener(new PhoneTouchListener(this));
		
		
		
		inputMethodManager = (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE);
        
		// Hides the soft keyboard so the on-screen keypad is the input method.
		inputMethodManager.hideSoftInputFromWindow(phoneNumberView.getWindowToken(),0);
		
		unregisterKcBroadcast();
		
		IntentFilter setCallPhoneFilter = new IntentFilter();
		setCallPhoneFilter.addAction("com.jalveto.action.setcallphone");
		registerAppReceiver(setCallPhoneReceiver, setCallPhoneFilter);
		
		
		KcApplication.getInstance().addActivity(this);
		
		/**
		 * 设置编辑框内容为空
		 */
		IntentFilter editTextResetFilter = new IntentFilter();
		editTextResetFilter.addAction("com.sangdh.updatetipscontent");
		registerReceiver(editTextResetReceiver,new IntentFilter("RECEIVER_SET_EDITTECT_NULL"));
		
	}

	private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		// From API 33 the receiver is registered as not exported, so only this app's broadcasts
		// reach it; older versions lack the flag.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared filtered-number list so stale search results don't outlive the screen.
		AppConfig.filteredNumbers.clear();
		synchronized (lock) {
			if (toneGenerator != null) {
				toneGenerator.release();
				toneGenerator = null;
			}
		}
		unregisterReceiver(dialCallReceiver);
		callStatus = "invalid";
		unregisterKcBroadcast();
		if(regSendMoneyReceiver != null){
			unregisterReceiver(regSendMoneyReceiver);
		}
		
		if (setCallPhoneReceiver != null) {
			unregisterReceiver(setCallPhoneReceiver);
		}
		
		if (editTextResetReceiver != null) {
			unregisterReceiver(editTextResetReceiver);
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back uploads the recorded actions and exits the whole application instead of finishing
		// only this screen; returning true consumes the key.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			KcUtil.uploadActions(mContext);
			KcApplication.getInstance().exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onLongClick(View v) {
		// A long press on any delete control clears the whole input, and a long press on zero
		// types "+". Here the speaker reappears only while the award is counting.
		switch (v.getId()) {
		case R.id.delete_img_layout:
		case R.id.DeleteCharacterButton:
		case R.id.DigitDeleteButton:
			phoneNumberView.getText().clear();
			if(this.regAwardEnabled && remainingSeconds > 0){
				speakerImage.setVisibility(View.VISIBLE);
			}
			pressKey(KeyEvent.KEYCODE_DEL);
			return true;

		case R.id.DigitZeroButton:
			pressKey(KeyEvent.KEYCODE_PLUS);
			return true;

		}
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		// Item ids 2 and 3 match those added in onPrepareOptionsMenu. Item 2 asks for confirmation
		// before clearing all logs.
		switch (item.getItemId()) {

		case 2:
			new AlertDialogBuilder(mContext)
					.setTitle(
							"3G"
									+ this.getResources().getString(
											R.string.prompt))
					.setMessage(
							this.getResources().getString(
									R.string.dial_clean_sure))
					.setPositiveButton(
							this.getResources().getString(R.string.ok),
							new DeleteAllLogListener(this))
					.setNegativeButton(
							this.getResources().getString(R.string.cancel),
							new DismissClickListener(this)).create().show();
			break;
		case 3:
			intent = new Intent();
			intent.setClass(this, KcMakeMoneyActivity.class);
			startActivity(intent);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt each time it opens, and items exist only while the input is empty,
		// so with a number typed it is empty.
		menu.clear();
		if (phoneNumberView != null
				&& phoneNumberView.getText().toString().length() == 0) {
			menu.add(0, 2, 0,
			KcDialActivity.this.getResources().getString(R.string.dial_clean_allrecord))
					.setIcon(R.drawable.menu_delete);
			menu.add(0, 3, 0,
			KcDialActivity.this.getResources().getString(R.string.dial_recommend_friends))
					.setIcon(R.drawable.menu_tjhy);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Re-syncs the controller with whether the input holds text, since it may have changed
		// while the screen was hidden.
		if (phoneNumberView.getText().length() > 0
				&& dialpadController != null) {
			dialpadController.onToggled(true);
		} else if (dialpadController != null) {
			dialpadController.onToggled(false);
		}
		
	}

	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves a "HomeExit" flag set to true in the instance state.
		outState.putBoolean("HomeExit", true);
	}
	

	

	/**
	 * Field initializers run at construction, so this listener exists before setupLeadView assigns
	 * it to speakerImage in onCreate.
	 */
	private View.OnClickListener speakerClickListener = new ToggleDialpadListener(this);
	
}
