/*
 * Hosts the dial screen: a keypad that fills a number field, a contact list filtered by that
 * field, and a call log shown while the field is empty. Key clicks insert characters through
 * synthetic key events and play DTMF tones on short-lived threads that share one ToneGenerator
 * under a lock. Broadcasts start a call, reload the call log or preset the number, and many UI
 * updates are posted through the base handler. A registration-award banner runs a per-second
 * countdown and a three-frame speaker animation, both driven by delayed handler messages that
 * repost themselves.
 */
package com.jalveto.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.base.CustomLog;
import com.quadalor.base.CustomToast;
import com.quadalor.base.KcApplication;
import com.quadalor.base.KcContactItem;
import com.quadalor.base.KcCoreService;
import com.quadalor.base.KcUserConfig;
import com.quadalor.base.Resource;
import com.jalveto.CustomDialog;
import com.jalveto.CustomDialog.Builder;
import com.jalveto.KC2011;
import com.jalveto.KcBaseListActivity;
import com.jalveto.KcUtil;
import com.jalveto.commonlyused.KcCommStaticFunction;
import com.jalveto.data.KcCallLogManagement;
import com.jalveto.phone.IncomingCallListener;
import com.jalveto.recommend.KcMakeMoneyActivity;
import com.jalveto.view.adapter.KcCallLogAdapter;
import com.jalveto.view.adapter.KcDialListAdapter;
import com.sangdh.R;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

/**
 * 拨号界面
 * 
 */
public class KcDialActivity extends KcBaseListActivity
		implements
			IKcOnTabReselectListener,
			OnClickListener,
			OnLongClickListener {
	static final int DIALOG_NETWORK_INVALID = 0;//没有网络的对话框

	/**
	 * Handler message codes; as char values they widen to int in the switch on msg.what, so each
	 * must differ from every other code handled there.
	 */
	private static final char MSG_Speaker_1 = 'd';
	private static final char MSG_Speaker_2 = 'e';
	private static final char MSG_Speaker_3 = 'f';
	private static final char MSG_COUNTDOWN_ID = '\n';
	private static final char MSG_TOAST_INVALID_PHONENUMBER = 0;

	private static final char MSG_PROGRESS_QUERY_CALLLOG = 2;
	private static final char MSG_PROGRESS_LOADING_COMPLETION = 3;
	private static final char OPERATION_NETWORK_INVALID = 0x01;
	public static IKcInputNumberListener inputNumberListener;
	public KcDialListAdapter adapter = null;
	private LinearLayout mDeleteLayout;
	private ImageButton mDeleteCharacterButton;
	private LinearLayout edit_dia_img_layout;
	private ListView calllog_listView;
	private ListView mListView;
	private LinearLayout calldia_title_layout;
	/**
	 * Becomes "invalid" in onDestroy so late network messages no longer open a dialog on a
	 * finished activity.
	 */
	private String mActivityState = "valid";
	private AudioManager audioManager;
	private EditText mEditText;
	private InputMethodManager imm;
	private ToneGenerator mToneGenerator;
	/**
	 * Guards mToneGenerator between the UI thread, which creates and releases it, and the
	 * ThreadPlayTone threads that play on it.
	 */
	private Object mToneGeneratorLock = new Object();
	private KcCallLogAdapter mListAdapter;
	public static LinearLayout mDialLayout;
	private TextView mEmptyView;
	private ProgressDialog mProgressBar;
	/**
	 * Seconds of award time left, loaded from "RegSurplus" and decremented once per
	 * MSG_COUNTDOWN_ID message.
	 */
	private long countdown_time = 0;

	private final String TAG = "KcDialActivity";
	private LinearLayout mUserleadl_id, mUserLeadlLayout;
	private TextView mUserleadlTextView;
	private TextView mFreeCallTimeTextView;
	private ImageView mUserleadlImg;
	private boolean mRegAwardSwitch = false;
	/**
	 * Set once the countdown and animation chains are started, so a repeat call of initUserLeadl
	 * does not start a second chain that would tick twice per second.
	 */
	private boolean changeRegTime = false;
	/**
	 * Seconds between now and the first call's start time, written in onResume.
	 */
	private long FirstCallStartDate = 0;

	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
			// Shows a short toast saying the called number's format is wrong.
			case MSG_TOAST_INVALID_PHONENUMBER :
				mToast.show("被叫号码格式不对，请核实后再拨.", Toast.LENGTH_SHORT);
				break;
			case OPERATION_NETWORK_INVALID :
				if ("valid".equals(mActivityState)) {
					showDialog(DIALOG_NETWORK_INVALID);
				}
				break;
			// Copies the static call-log list into the view list, then builds a new adapter on
			// each reload instead of refreshing the old one.
			case MSG_PROGRESS_QUERY_CALLLOG :
				KcCallLogManagement.copyStaticCallLogsToViewList();
				mListAdapter = new KcCallLogAdapter(mContext, mBaseHandler,
						mUserLeadlLayout);
				calllog_listView.setAdapter(mListAdapter);
				calllog_listView.setDivider(getResources().getDrawable(
						R.drawable.ic_list_dividing_line));
				break;
			case MSG_PROGRESS_LOADING_COMPLETION :
				if (mProgressBar != null)
					mProgressBar.dismiss();
				break;
			case MSG_COUNTDOWN_ID :
				// Each tick takes one second off, shows m:ss and reposts itself after 1000 ms;
				// e.g. 125 becomes 124, shown as "2:04" because seconds under 10 get a leading
				// zero. At zero the chain stops and the banner is hidden.
				if (countdown_time > 0) {
					--countdown_time;
					long minute = countdown_time / 60;
					long second = countdown_time % 60;
					if (second < 10) {
						mFreeCallTimeTextView.setText(minute + ":0" + second);
					} else {
						mFreeCallTimeTextView.setText(minute + ":" + second);
					}
					mBaseHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN_ID, 1000);
				} else {
					mFreeCallTimeTextView.setVisibility(View.GONE);
					mUserleadl_id.setVisibility(View.GONE);
					mUserLeadlLayout.setVisibility(View.GONE);
				}
				break;
			// The three speaker frames form a cycle of 1, 2, 3, 1 with 500 ms between them, each
			// message scheduling the next.
			case MSG_Speaker_1:
				mUserleadlImg.setImageResource(R.drawable.speaker_1);
				mBaseHandler.sendEmptyMessageDelayed(MSG_Speaker_2,500);
				break;
			case MSG_Speaker_2:
				mUserleadlImg.setImageResource(R.drawable.speaker_2);
				mBaseHandler.sendEmptyMessageDelayed(MSG_Speaker_3,500);
				break;
			case MSG_Speaker_3:
				mUserleadlImg.setImageResource(R.drawable.speaker_3);
				mBaseHandler.sendEmptyMessageDelayed(MSG_Speaker_1,500);
				break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// After the first call ends, if "CallEndShowTishi" is set, compute minutes as elapsed
		// seconds / 60 + 1; e.g. 150 s gives 3 minutes, so the dialog shows cost 0.45 and saving
		// 0.72 (3 × 0.15 and 3 × 0.24, formatted to two decimals). Calls of 2 minutes or less show
		// nothing and keep the flag for the next resume.
		if (KcUserConfig.getDataBoolean(mContext, "CallEndShowTishi", false)) {
			if (IncomingCallListener.newUserFirstCallStartDate > 0) {
				FirstCallStartDate = System.currentTimeMillis()
						/ 1000
						- IncomingCallListener.newUserFirstCallStartDate;
				int calltime = (int) (FirstCallStartDate / 60 + 1);
				DecimalFormat fnum = new DecimalFormat("##0.00");
				CustomLog.i(TAG,"calltime = "+ calltime);
				if (calltime > 2) {
					showMessageDialog(R.string.lb_alter, "您共通话约"
							+ calltime + "分钟，消耗话费约"
							+ fnum.format(calltime * 0.15)+"元，节省话费约"+fnum.format(calltime * 0.24)+"元；参与最新优惠话费还可低至0.075元/分钟！",
							new CallTishiOkoBtnListener(), mContext,"确定");
					// Cleared only after the dialog is shown, so the summary appears once.
					KcUserConfig.setData(mContext, "CallEndShowTishi", false);
				}
			}
		}
		// Two action codes are logged with the resume time in whole seconds.
		Long startTime = System.currentTimeMillis();
		Resource.appendJsonAction(1021, startTime / 1000);
		Resource.appendJsonAction(1041, startTime / 1000);
		// 自动缩回数字键盘
		if ((mEditText.getText().length() > 0) && (inputNumberListener!=null)) {
			inputNumberListener.OnInputNumber(true);
		}else if (inputNumberListener!=null) {
			inputNumberListener.OnInputNumber(false);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		CustomLog.i(TAG, "onRestoreInstanceState");
	};

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		CustomLog.i(TAG, "onSaveInstanceState");
		// Marks the saved bundle with "HomeExit" set to true.
		outState.putBoolean("HomeExit", true);
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_dial_layout);
		// The listener comes from KC2011.inputThis and may be null; every use below checks for
		// null first.
		inputNumberListener = (IKcInputNumberListener) KC2011.inputThis;
		initTitleNavBar();
		mTitleTextView.setText("通话记录");
		// A non-empty "VipValidtime" shows the VIP icon in the title bar; initUserLeadl hides it
		// again while the award banner is shown.
		if (KcUserConfig.getDataString(mContext, "VipValidtime").length() > 0) {
			mRightIcon.setVisibility(View.VISIBLE);
			mRightIcon.setImageResource(R.drawable.title_setting_vip);
		}

		// Must run before initUserLeadl and hideDigitsIM, which use mEditText, the lists and
		// mToast set up here.
		setupControlers();

		// Reset so that the first initUserLeadl below starts the countdown and animation.
		changeRegTime = false;
        registerReceiver(inituserleadlReceiver, new IntentFilter("com.sangdh.regsendmoeny"));        
		initUserLeadl();


		IntentFilter callFilter = new IntentFilter();
		callFilter.addAction("com.sangdh.dial.call");
		callFilter.addAction("com.sangdh.show.calllog");
		registerAppReceiver(diaOrShowCallLogBr, callFilter);

		initTonePlayer();
		hideDigitsIM();

		bindBroadcastReceiver();
		KcApplication.getInstance().addActivity(this);
	}

	/**
	 * From API level 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts from
	 * other apps do not reach it; older levels use the plain call.
	 */
	private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	private BroadcastReceiver diaOrShowCallLogBr = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String actionString = intent.getAction();
			if (actionString != null
					&& actionString.equals("com.sangdh.dial.call")) {
				// A number is dialled only if it has at least 3 characters, no '*' or '#', and '+'
				// at most as the first character; e.g. "+8613" passes, "86+13" is rejected with a
				// toast.
				String dialNumber = mEditText.getText().toString().trim();
				if (dialNumber.length() >= 3 && !dialNumber.contains("*")
						&& !dialNumber.contains("#")) {
					if (dialNumber.contains("+") && dialNumber.indexOf("+") > 0) {
						Toast.makeText(
								KcDialActivity.this,
								getResources().getString(
										R.string.invalide_phone),
								Toast.LENGTH_SHORT).show();
						return;
					}
					boolean iscallsuc = false;
					MobclickAgent.onEvent(mContext, "d3GallPhoneClick");

					dialNumber = dialNumber.trim();
					if (KcCoreService.checkPhone(dialNumber)) {
						boolean flg = true;
						KcContactItem citem = null;
						// If the filtered contact list has a first item, that contact's name,
						// number and location are dialled; when getItem(0) throws, as on an empty
						// list, or returns null, the typed number is dialled with empty name and
						// location.
						try {
							citem = (KcContactItem) mListView.getAdapter()
									.getItem(0);
						} catch (Exception e) {
							citem = null;
							flg = false;
						} finally {
							if (!flg || citem == null) {
								iscallsuc = KcCommStaticFunction.callNumber("",
										dialNumber, "", mContext);
							} else {
								iscallsuc = KcCommStaticFunction.callNumber(
										citem.mContactName,
										citem.mContactPhoneNumber,
										citem.mContactBelongTo, mContext);
							}
						}
					} else {
						mToast.show(
								getResources().getString(
										R.string.invalide_phone),
								Toast.LENGTH_SHORT);
					}
					// The field is cleared only when callNumber reports success, so a failed call
					// keeps the number for retry.
					if (iscallsuc) {
						mEditText.setText("");
					}
				} else {
					// An empty field gives no toast; only non-empty numbers that fail the checks
					// do.
					if (dialNumber.length() > 0) {
						Toast.makeText(
								KcDialActivity.this,
								getResources().getString(
										R.string.invalide_phone),
								Toast.LENGTH_SHORT).show();
					}
				}
				// Set after every dial attempt, whether or not the number passed the checks.
				Resource.phonecalltype = 1026;
			} else if (actionString.equals("com.sangdh.show.calllog")) {
				// Reloads the call log on the UI thread through the handler.
				mBaseHandler.sendEmptyMessage(MSG_PROGRESS_QUERY_CALLLOG);
			}
		}

	};

	private BroadcastReceiver inituserleadlReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			initUserLeadl();
		}
	};

	/**
	 * Looks up the banner views again on each call, so it can be rerun whenever the award
	 * broadcast arrives.
	 */
	private void initUserLeadl() {
		mUserleadl_id = (LinearLayout) findViewById(R.id.userleadl_id);
		mUserleadlImg = (ImageView) findViewById(R.id.userleadl_img);
		mUserLeadlLayout = (LinearLayout) findViewById(R.id.userleadllayout);
		mUserleadlTextView = (TextView) findViewById(R.id.userleadltextview);
		mFreeCallTimeTextView = (TextView) findViewById(R.id.free_call_time);
		this.mRegAwardSwitch = KcUserConfig.getDataBoolean(mContext,
				"RegAwardSwitch", false);
		int regTime = 0;
		try {
			// A missing or non-numeric "RegSurplus" leaves regTime at 0, which takes the
			// hidden-banner branch below.
			regTime = Integer.parseInt(KcUserConfig.getDataString(mContext,"RegSurplus"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		countdown_time = regTime;
		CustomLog.i(TAG, "reg_award_switch = " + mRegAwardSwitch);
		CustomLog.i(TAG, "FirstRegisterDate = " + regTime);
		CustomLog.i(TAG, "countdown_time = " + countdown_time);
		if (mRegAwardSwitch && regTime>0) {
			// "IsSetCallTishi" defaults to true and is turned off here, so "CallEndShowTishi" is
			// armed only the first time an active award is seen.
			if (KcUserConfig.getDataBoolean(mContext, "IsSetCallTishi", true)) {
				KcUserConfig.setData(mContext, "CallEndShowTishi", true);
				KcUserConfig.setData(mContext, "IsSetCallTishi", false);
			}

			// Initial text is minutes:seconds with no zero padding; e.g. 65 shows "1:5" until the
			// first countdown tick reformats it.
			mFreeCallTimeTextView.setText((countdown_time / 60) + ":"
					+ countdown_time % 60);

			String msg = KcUserConfig.getDataString(mContext, "RegAwardTip");
			CustomLog.i(TAG, "RegAwardTip = " + msg);
			mUserleadlTextView.setText(msg);
			mUserleadl_id.setVisibility(View.VISIBLE);
			mUserLeadlLayout.setVisibility(View.VISIBLE);
			mFreeCallTimeTextView.setVisibility(View.VISIBLE);
			mRightIcon.setVisibility(View.GONE);
			if (!changeRegTime) {
				changeRegTime = true;
				// The animation starts at frame 2 because frame 1 is the image shown first; the
				// countdown begins one second later.
				mBaseHandler.sendEmptyMessageDelayed(MSG_Speaker_2, 500);
				mBaseHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN_ID, 1000);
			}
		} else {
			CustomLog.i(TAG, "-------------else-----------");
			mUserleadl_id.setVisibility(View.GONE);
			mUserLeadlLayout.setVisibility(View.GONE);
			mFreeCallTimeTextView.setVisibility(View.GONE);
			if (KcUserConfig.getDataString(mContext, "VipValidtime").length() > 0) {
				mRightIcon.setVisibility(View.VISIBLE);
				mRightIcon.setImageResource(R.drawable.title_setting_vip);
			}
		}
		mUserleadl_id.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, "dttHintIconClickTimes");
				// Tapping the icon toggles the tip layout; tapping the layout itself hides it.
				if (mUserLeadlLayout.getVisibility() == View.VISIBLE) {
					mUserLeadlLayout.setVisibility(View.GONE);
				} else {
					mUserLeadlLayout.setVisibility(View.VISIBLE);
				}
			}
		});
		mUserLeadlLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, "dtHintClickTimes");
				mUserLeadlLayout.setVisibility(View.GONE);
			}
		});
	}

	private void bindBroadcastReceiver() {
		// Calls the base class's unregisterKcBroadcast before registering this activity's own
		// receiver.
		unregisterKcBroadcast();

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.jalveto.action.setcallphone");
		registerAppReceiver(setcallbroadcastreceiver, filter);
	}

	BroadcastReceiver setcallbroadcastreceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Opens the dialpad and places the cursor after the supplied number so further key
			// presses append to it.
			mDialLayout.setVisibility(View.VISIBLE);
			String dialNumber = intent.getStringExtra("callNumber");
			mEditText.setText(dialNumber);
			mEditText.requestFocus();
			mEditText.setSelection(dialNumber.length());
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared contact-match list so a later dial screen does not start with stale
		// matches.
		Resource.CONTACTIONFOLIST.clear();
		unregisterReceiver(diaOrShowCallLogBr);
		mActivityState = "invalid";
		unregisterKcBroadcast();
		unregisterReceiver(setcallbroadcastreceiver);
		// Released under the lock so a ThreadPlayTone still running either plays first or sees
		// null and returns.
		synchronized (mToneGeneratorLock) {
			if (mToneGenerator != null) {
				mToneGenerator.release();
				mToneGenerator = null;
			}
		}
        if (inituserleadlReceiver!=null) {
        	unregisterReceiver(inituserleadlReceiver);
        }
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case DIALOG_NETWORK_INVALID :
			default :
				return super.onCreateDialog(id);
		}
	}

	private void setupControlers() {
		mToast = new CustomToast(mContext);
		// mDialLayout is static, so the last created instance's dialpad is the one other code
		// sees.
		mDialLayout = (LinearLayout) findViewById(R.id.dialpad);
		mListView = getListView();
		mEmptyView = (TextView) findViewById(android.R.id.empty);

		// The task only posts MSG_PROGRESS_QUERY_CALLLOG, so the actual loading happens on the
		// handler's thread.
		new DisplayCallLogTask().execute();
		mEditText = (EditText) findViewById(R.id.PhoneNumberView);
		calllog_listView = (ListView) findViewById(R.id.calllog_list);
		calldia_title_layout = (LinearLayout) findViewById(R.id.title);
		// A pending number in Resource.dialPhoneNumber is normalised and shown once; TYPE_NULL
		// keeps the soft keyboard from opening, and the static value is reset so it is not reused.
		if (!("".equals(Resource.dialPhoneNumber))) {
			String tel = KcUtil.getValidPhoneNumber(mContext,
					Resource.dialPhoneNumber);
			if (tel != null) {
				mEditText.setInputType(InputType.TYPE_NULL);
				mEditText.setText(tel);
				mEditText.requestFocus();
				Resource.dialPhoneNumber = "";
			}
		}

		findViewById(R.id.DigitOneButton).setOnClickListener(this);
		findViewById(R.id.DigitTwoButton).setOnClickListener(this);
		findViewById(R.id.DigitThreeButton).setOnClickListener(this);
		findViewById(R.id.DigitFourButton).setOnClickListener(this);
		findViewById(R.id.DigitFiveButton).setOnClickListener(this);
		findViewById(R.id.DigitSixButton).setOnClickListener(this);
		findViewById(R.id.DigitSevenButton).setOnClickListener(this);
		findViewById(R.id.DigitEightButton).setOnClickListener(this);
		findViewById(R.id.DigitNineButton).setOnClickListener(this);
		findViewById(R.id.DigitJingButton).setOnClickListener(this);
		findViewById(R.id.DigitFlagButton).setOnClickListener(this);
		findViewById(R.id.DigitZeroButton).setOnClickListener(this);
		// Zero has a long-press action as well as a click, which onLongClick turns into '+'.
		findViewById(R.id.DigitZeroButton).setOnLongClickListener(this);

		mDeleteCharacterButton = (ImageButton) findViewById(R.id.DeleteCharacterButton);
		mDeleteCharacterButton.setOnClickListener(this);
		mDeleteCharacterButton.setOnLongClickListener(this);

		mDeleteLayout = (LinearLayout) findViewById(R.id.delete_img_layout);
		mDeleteLayout.setOnClickListener(this);
		mDeleteLayout.setOnLongClickListener(this);

		mEditText.addTextChangedListener(new PhoneNumberTextWatcher());
		adapter = new KcDialListAdapter(this);
		mListView.setAdapter(adapter);
		mListView.setDivider(getResources().getDrawable(
				R.drawable.ic_list_dividing_line));

		edit_dia_img_layout = (LinearLayout) findViewById(R.id.edit_dia_img_layout);

		// Any scroll state change in either list collapses the keypad; the call-log list also
		// hides the award tip.
		mListView.setOnScrollListener(new OnScrollListener() {
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}

			public void onScrollStateChanged(AbsListView view, int scrollState) {
				hidePad();
			}
		});

		calllog_listView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				hidePad();
				mUserLeadlLayout.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onTabReselect(View view) {

		// Toggles the dialpad between VISIBLE and GONE; the icon is chosen from the new state, so
		// GONE gives the "invisibility" pair. An INVISIBLE pad matches neither branch and is left
		// unchanged.
		int visible = mDialLayout.getVisibility();
		if (visible == View.VISIBLE) {
			mDialLayout.setVisibility(View.GONE);
			setViewImgTitle(
					view,
					mDialLayout.getVisibility() == View.GONE
							? R.drawable.ic_tab_invisibility_normal
							: R.drawable.ic_tab_visibility_normal,
					mDialLayout.getVisibility() == View.GONE
							? R.drawable.ic_tab_invisibility_pressed
							: R.drawable.ic_tab_visibility_pressed, "拨号");
			if (inputNumberListener!=null) {
				inputNumberListener.OnInputNumber(false);
			}
		} else {
			if (visible == View.GONE) {

				mDialLayout.setVisibility(View.VISIBLE);
				setViewImgTitle(
						view,
						mDialLayout.getVisibility() == View.GONE
								? R.drawable.ic_tab_invisibility_normal
								: R.drawable.ic_tab_visibility_normal,
						mDialLayout.getVisibility() == View.GONE
								? R.drawable.ic_tab_invisibility_pressed
								: R.drawable.ic_tab_visibility_pressed, "拨号");
				// On opening, the keypad mode follows the field: expanded when it has input,
				// collapsed when empty.
				if (inputNumberListener!=null&&mEditText!=null&&mEditText.getText().toString().length()>0) {
					inputNumberListener.OnInputNumber(true);
				}else if (inputNumberListener!=null) {
					inputNumberListener.OnInputNumber(false);
				}
			}
		}

	}

	private void setViewImgTitle(View view, int normalImg, int pressedImg,
			CharSequence title) {
		ImageView mImageView = (ImageView) view.findViewById(R.id.icon);

		// The selected state is added before the empty state set because a StateListDrawable uses
		// the first matching entry, and an empty set matches every state.
		StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.addState(new int[]{android.R.attr.state_selected},
				getResources().getDrawable(pressedImg));
		stateListDrawable.addState(new int[]{}, getResources()
				.getDrawable(normalImg));
		mImageView.setBackgroundDrawable(stateListDrawable);
	}

	private void CloseUserLeadlLayout() {
		if (mUserLeadlLayout.getVisibility() == View.VISIBLE) {
			mUserLeadlLayout.setVisibility(View.GONE);
		}
	}

	private class CallTishiOkoBtnListener implements
			DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface arg0, int arg1) {
			mEditText.setText("");
			// Clears the field and switches KC2011 to tab 2 when the call summary is confirmed.
			KC2011.changeTab(2);
		}

	}

	/**
	 * Plays one tone on its own thread; a negative tone, silent or vibrate ringer mode, or a
	 * missing generator means no sound.
	 */
	class ThreadPlayTone extends Thread {
		int tone = -1;

		public ThreadPlayTone(int tone) {
			this.tone = tone;
		}

		@Override
		public void run() {
			if (tone >= 0) {
				if (audioManager == null) {
					audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				}
				int ringerMode = audioManager.getRingerMode();
				if ((ringerMode == AudioManager.RINGER_MODE_SILENT)
						|| (ringerMode == AudioManager.RINGER_MODE_VIBRATE)) {
					return;
				}
				synchronized (mToneGeneratorLock) {
					if (mToneGenerator == null) {
						return;
					}
					// Each tone lasts 100 ms; the values are ToneGenerator DTMF constants, where
					// 0–9 are the digit tones.
					mToneGenerator.startTone(tone, 100);
				}
			}
		}
	}

	@Override
	public boolean onLongClick(View v) {
		boolean isLongClick = false;
		int id = v.getId();
		switch (id) {
			// Long press on delete clears the whole field and the contact matches, and shows the
			// award banner again if time remains.
			case R.id.DeleteCharacterButton :
				mEditText.getText().clear();
				if (mRegAwardSwitch && countdown_time > 0) {
					mUserleadl_id.setVisibility(View.VISIBLE);
					mFreeCallTimeTextView.setVisibility(View.VISIBLE);
				}
				Resource.CONTACTIONFOLIST.clear();
				adapter.notifyDataSetChanged();
				isLongClick = true;
				break;
			case R.id.DigitZeroButton :
				// Returning true consumes the long press, so a long press on zero inserts only '+'
				// and not also '0' from onClick.
				keyPressed(KeyEvent.KEYCODE_PLUS);
				isLongClick = true;
				break;
		}
		return isLongClick;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.DigitOneButton :
				keyPressed(KeyEvent.KEYCODE_1);
				playTone(1);
				break;
			case R.id.DigitTwoButton :
				keyPressed(KeyEvent.KEYCODE_2);
				playTone(2);
				break;
			case R.id.DigitThreeButton :
				keyPressed(KeyEvent.KEYCODE_3);
				playTone(3);
				break;
			case R.id.DigitFourButton :
				playTone(4);
				keyPressed(KeyEvent.KEYCODE_4);
				break;
			case R.id.DigitFiveButton :
				keyPressed(KeyEvent.KEYCODE_5);
				playTone(5);
				break;
			case R.id.DigitSixButton :
				keyPressed(KeyEvent.KEYCODE_6);
				playTone(6);
				break;
			case R.id.DigitSevenButton :
				keyPressed(KeyEvent.KEYCODE_7);
				playTone(7);
				break;
			case R.id.DigitEightButton :
				keyPressed(KeyEvent.KEYCODE_8);
				playTone(8);
				break;
			case R.id.DigitNineButton :
				keyPressed(KeyEvent.KEYCODE_9);
				playTone(9);
				break;
			case R.id.DigitZeroButton :
				keyPressed(KeyEvent.KEYCODE_0);
				playTone(0);
				break;
			case R.id.DeleteCharacterButton :
				keyPressed(KeyEvent.KEYCODE_DEL);
				// Delete plays tone 15, DTMF D; star and pound reuse the tones of 7 and 9.
				playTone(15);
				break;
			case R.id.DigitFlagButton :
				keyPressed(KeyEvent.KEYCODE_STAR);
				playTone(7);
				break;
			case R.id.DigitJingButton :
				keyPressed(KeyEvent.KEYCODE_POUND);
				playTone(9);
				break;
		}
	}

	private void initTonePlayer() {

		ContentResolver contentResolver = this.getContentResolver();
		// If the system setting for dialling tones is 0, no generator is created and every
		// keypress stays silent; the setting defaults to 1 when absent.
		int dtmfTone = Settings.System.getInt(contentResolver,
				Settings.System.DTMF_TONE_WHEN_DIALING, 1);
		synchronized (mToneGeneratorLock) {
			if (mToneGenerator == null && dtmfTone != 0) {
				try {
					// Volume 60 on the 0–100 ToneGenerator scale; a RuntimeException on creation
					// leaves the generator null instead of failing the screen.
					mToneGenerator = new ToneGenerator(
							AudioManager.STREAM_MUSIC, 60);
					this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
				} catch (RuntimeException e) {
					mToneGenerator = null;
				}
			}
		}
	}

	private void playTone(int tone) {
		new ThreadPlayTone(tone).start();
	}

	class DisplayCallLogTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			mBaseHandler.sendEmptyMessage(MSG_PROGRESS_QUERY_CALLLOG);
			return null;
		}
	}

	/**
	 * Hides the award banner on any key, then sends a synthetic key-down to the EditText so it
	 * inserts or deletes at the cursor as a keyboard would.
	 */
	private void keyPressed(int keyCode) {
		CloseUserLeadlLayout();
		mUserleadl_id.setVisibility(View.GONE);
		mFreeCallTimeTextView.setVisibility(View.GONE);
		KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
		mEditText.onKeyDown(keyCode, event);
		// After a delete that empties the field, the contact matches are cleared and the list
		// refreshed.
		if (keyCode == KeyEvent.KEYCODE_DEL
				&& mEditText.getText().toString().length() <= 0) {
			Resource.CONTACTIONFOLIST.clear();
			adapter.notifyDataSetChanged();
		}
		// With the field empty again and award time left, the banner icon and timer come back.
		if (mRegAwardSwitch && countdown_time > 0 && mEditText.getText().toString().length() <= 0) {
			mUserleadl_id.setVisibility(View.VISIBLE);
			mFreeCallTimeTextView.setVisibility(View.VISIBLE);
		}
	}

	private void hideDigitsIM() {

		// 隐藏键盘☆
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);

	}

	/**
	 * Only acts while the dialpad is visible, collapsing it and resetting the tab icon through
	 * KC2011.dialTabView.
	 */
	private void hidePad() {
		if (mDialLayout.getVisibility() == View.VISIBLE) {
			mDialLayout.setVisibility(View.GONE);
			mEmptyView.setVisibility(View.GONE);
			if (inputNumberListener != null) {
				inputNumberListener.OnInputNumber(false);
			}
			setViewImgTitle(KC2011.dialTabView,
					R.drawable.ic_tab_invisibility_normal,
					R.drawable.ic_tab_invisibility_pressed, "拨号");
		}
	}

	/*--------------------------------输入电话号码传给列表显示-----------------------------*/
	public static boolean searchInput = false;

	/**
	 * Switches the screen between search mode and call-log mode as the number changes, and watches
	 * for one fixed code string.
	 */
	class PhoneNumberTextWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
			String number = s.toString();
			if (number.length() > 0) {
				// Static flag other screens can read to tell whether a search is in progress.
				searchInput = true;
			} else {
				searchInput = false;
			}
			CustomLog.i(TAG, "输入的内容:" + s.toString());
			// Typing exactly this code string opens KcServiceInfoActivity.
			if (s.toString().equals("*#*#521125#*#*")) {
				Intent intent = new Intent();
				intent.setClass(mContext, KcServiceInfoActivity.class);
				startActivity(intent);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String number = s.toString();
			if (number.length() > 0) {
				
				// Non-empty input hides the call log and title and filters the contact list by the
				// number; empty input restores the call log and clears the matches.
				edit_dia_img_layout.setVisibility(View.VISIBLE);
				calllog_listView.setVisibility(View.GONE);
				calldia_title_layout.setVisibility(View.GONE);
				mEditText.setVisibility(View.VISIBLE);
				adapter.getFilter().filter(number);
			} else {
				edit_dia_img_layout.setVisibility(View.INVISIBLE);
				calllog_listView.setVisibility(View.VISIBLE);
				calldia_title_layout.setVisibility(View.VISIBLE);
				mEditText.setVisibility(View.GONE);
				Resource.CONTACTIONFOLIST.clear();
				adapter.notifyDataSetChanged();
			}
			//自动缩回数字键盘
			if (number.length() > 0 && inputNumberListener!=null) {
				inputNumberListener.OnInputNumber(true);
			}else if (inputNumberListener!=null) {
				inputNumberListener.OnInputNumber(false);
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back asks for confirmation instead of leaving; confirming posts the count action and
		// exits the whole application through KcApplication. Returning true keeps the default back
		// handling from running.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			Builder builder = new Builder(mContext);
			builder.setTitle(R.string.exit_alter)
					.setMessage(getString(R.string.quitask))
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							KcUtil.PostCountAction(mContext);
							KcApplication.getInstance().exit();
						}
					}).setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
			CustomDialog dialog = builder.create();
			dialog.show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt on each opening; the clear-log and recommend items, ids 2 and 3,
		// appear only while the field is empty.
		menu.clear();

		if (mEditText != null && mEditText.getText().toString().length() == 0) {
			menu.add(0, 2, 0, ("清除所有记录")).setIcon(R.drawable.menu_delete);

			menu.add(0, 3, 0, ("推荐给好友")).setIcon(R.drawable.menu_tjhy);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case 2 :
				Builder builder = new Builder(mContext);
				builder.setTitle(R.string.lb_alter)
						.setMessage("您确定要清除通话记录吗？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								MobclickAgent.onEvent(mContext,
										"djPhoneMenuDeleteAllClick");
								// Deletes every call log only after the user confirms; cancel does
								// nothing.
								KcCoreService.delAllCallLog(mContext);
							}
						}).setNegativeButton("取消",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								});
				CustomDialog dialog = builder.create();
				dialog.show();
				break;

			case 3 :
				/*-------推荐给好友-----------*/
				Intent MackMoenyIntent = new Intent();
				MackMoenyIntent.setClass(this,
				KcMakeMoneyActivity.class);
				startActivity(MackMoenyIntent);
				break;
			default :
				break;

		}
		return super.onOptionsItemSelected(item);
	}

}
