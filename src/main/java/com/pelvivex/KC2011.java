/*
 * Hosts the main five-tab screen and reacts to system-message and upgrade data. onCreate builds
 * each tab indicator through setupTabIndicator, sends the rich-message and system-message
 * requests, and may queue an upgrade prompt. onReceive parses the sysmsg reply, gathers unread
 * notices and posts a delayed message that handleMessage turns into a SystemNoticeDialog. State
 * shared across launches lives in KcUserConfig keys such as ReadSysMsgID, appserver_sysmsg__flag
 * and the upgrade-tip counters, which are written here and read back next time.
 */
package com.pelvivex;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.b.a.a_2;
import com.quadalor.activity.KcBaseLibTabActivity;
import com.quadalor.activity.contacts.KcContactsListActivity;
import com.quadalor.activity.recharge.KcRechargeMain;
import com.quadalor.activity.service.KcSettingActivity;
import com.quadalor.activity.ui.BooleanCallback;
import com.quadalor.activity.ui.KcDialActivity;
import com.quadalor.activity.ui.KcMoreActivity;
import com.quadalor.activity.ui.SystemNoticeDialog;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcUserConfig;
import com.quadalor.base.db.provider.KcMoreApp;
import com.quadalor.json.me.JSONArray;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.AppConfig;
import com.quadalor.util.DialUtil;
import com.quadalor.util.KcUtil;
import com.sangdh.R;

import java.io.InputStream;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;

public class KC2011 extends KcBaseLibTabActivity implements BooleanCallback {
	// 获取Context对象
	public static Context appContext;
	ContentResolver contentResolver;
	/**
	 * Static so that switchTab can reach it without an instance; it stays null until onCreate
	 * runs, and switchTab is a no-op until then.
	 */
	private static TabHost tabHost = null;
	TabWidget tabWidget;
	/**
	 * Shown in place of tabs 1 to 4 by onToggled(true) and removed with GONE by onToggled(false).
	 */
	LinearLayout callLayout;
	private ImageView dialIcon;
	private ImageButton callButton;
	private LinearLayout addContactLayout;
	private String messageLink;

	public static View dialTabView = null;
	public static View contactsTabView = null;

	public static String[] tabTitles = { "拨号", "联系人", "充值", "发现", "设置" };
	public static boolean sysMsgChecked = false;
	private LayoutInflater inflater = null;

	/**
	 * Set only by setupTabIndicator for the settings icon when a stored upgrade URL is longer than
	 * five characters; otherwise it stays null.
	 */
	a_2 upgradeBadge = null;
	/**
	 * Set only for the more icon, and only when KcMoreApp.showNewMoreApp returns 1 or 2.
	 */
	a_2 moreBadge = null;

	/**
	 * The index follows the addTab order in onCreate: 0 dial, 1 contacts, 2 recharge, 3 more, 4
	 * settings.
	 */
	public static final void switchTab(int index) {
		if (tabHost != null)
			tabHost.setCurrentTab(index);
	}

	/**
	 * Gives the indicator's icon a pressed image while the tab is selected and the normal image
	 * otherwise. The normal icon id also decides which tab this is, so the settings and more tabs
	 * can get their extra badge here.
	 */
	private void setupTabIndicator(View indicator, int iconNormal, int iconPressed) {
		ImageView imageView = (ImageView) indicator.findViewById(R.id.icon);
		StateListDrawable stateListDrawable = new StateListDrawable();
		// StateListDrawable uses the first state that matches, and the empty state set matches
		// everything, so the selected state must be added before it.
		stateListDrawable.addState(new int[] { android.R.attr.state_selected }, getResources().getDrawable(iconPressed));
		stateListDrawable.addState(new int[] {}, getResources().getDrawable(iconNormal));
		imageView.setBackgroundDrawable(stateListDrawable);
		// A stored upgrade URL longer than five characters counts as an available upgrade, the
		// same test onCreate uses before it prompts.
		if (R.drawable.ic_tab_setting_normal == iconNormal) {
			//加载程序升级提示
			if (KcUserConfig.getDataString(hostContext,
					"JKey_UpgradeUrl").length() > 5) {
				upgradeBadge = new a_2(this, imageView);
				upgradeBadge.setText("New");
				upgradeBadge.setTextSize(10);
				upgradeBadge
						.a(2);
				upgradeBadge.a();
			}
		}
		if (R.drawable.ic_tab_more_normal == iconNormal) {
				// Result 1 builds the badge with the text "New". Result 2 gives it a transparent
				// background with a drawable at its left; the drawable's bounds must be set first,
				// because setCompoundDrawables draws nothing without them. Any other value adds no
				// badge.
				switch (KcMoreApp.showNewMoreApp(hostContext)) {
				case 1:
					moreBadge = new a_2(this, imageView);
					moreBadge.setText("New");
					moreBadge.setTextSize(10);
					moreBadge.a(2);
					moreBadge.a();
					break;
				case 2:
					moreBadge = new a_2(this, imageView);
					moreBadge.setBackgroundResource(android.R.color.transparent);
					Drawable dLogo = getResources().getDrawable(R.drawable.badge_ifaux2);
					dLogo.setBounds(0, 0, dLogo.getMinimumWidth(), dLogo.getMinimumHeight());
					moreBadge.setCompoundDrawables(dLogo, null, null, null);
					moreBadge.a(2);
					moreBadge.a();
					break;
				default:
					break;
				}
			}
	}


	private final int firstTabIndex = 0;

	private final int secondTabIndex = 1;

	private void saveReadSysMsgId(String readId) {
		// Writes under the one key ReadSysMsgID; onReceive skips any notice whose id equals the
		// stored string.
		KcUserConfig.setData(hostContext, "ReadSysMsgID", readId);
	}

	// 按跳转类型打开目标：in 为应用内跳转，out 为系统浏览器打开
	private void openRedirect(String redirectType, String redirectTarget) {
		// Any redirect type other than "in" or "out", including null, does nothing.
		if ("in".equals(redirectType)) {
			KcUtil.jumpUrl(redirectTarget, hostContext, 0, null);
		} else if ("out".equals(redirectType)) {
			Uri uri = Uri.parse(redirectTarget);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Parses the JSON in the msg extra, and only result 0 is acted on. Any failure, such as a
	 * missing extra, a non-numeric result or a cast error, lands in the catch. Steps after the
	 * failing one are skipped, but writes already made stay.
	 */
	@Override
	protected final void onReceive(Context context, Intent intent) {

		super.onReceive(context, intent);
		String strResult = intent.getStringExtra("msg");
		try {
			JSONObject resultObj = new JSONObject(strResult);
			switch (Integer.valueOf(resultObj.getString("result"))) {
			case 0:
				JSONArray array;
				Object o = resultObj.get("favourable_info");
				// Replaces the stored favourable and pay info: the old value is removed before the
				// new one is saved.
				if (null != o) {
					KcUtil.removeFavourableInfo(hostContext);
					KcUtil.saveFavourableInfo(hostContext, o.toString());
				}
				o = resultObj.get("pay_info");
				if (null != o) {
					KcUtil.removePayInfo(hostContext);
					KcUtil.savePayInfo(hostContext, o.toString());
				}
				// The saved flag is sent back as the flag parameter of the next config/sysmsg
				// request in onCreate.
				o = resultObj.get("flag");
				if (null != o) {
					KcUserConfig.setData(hostContext, "appserver_sysmsg__flag", o.toString());
				}
				// Collects the unread notices into one dialog. For example, three unread entries
				// with ids 12, 13 and 14 and contents A, B and C give allid "12,13,14" and alltext
				// "A\nB\nC", and the message is posted on the third entry.
				array = resultObj.getJSONArray("syslist");
				if (null != array) {
					int len = array.length();
					JSONObject tempObj;
					String content = null;
					String title = null;
					String redirectTarget = null;
					String redirectType = null;
					String redirect_btn_text = null;
					String id = null;
					String url = null;
					String alltext = "";
					String allid = "";
					// i is advanced inside the body, so within the body it counts the entries
					// taken so far, and i == len marks the final entry. A null entry ends the loop
					// early.
					for (int i = 0; i < len;) {
						o = array.get(i);
						if (null == o)
							break;
						i++;
						tempObj = (JSONObject) o;

						// These locals are not reset per entry, so each keeps the last non-null
						// value seen in any earlier entry.
						o = tempObj.get("content");
						if (null != o)
							content = o.toString();
						o = tempObj.get("title");
						if (null != o) {
							title = o.toString();
						} 

						o = tempObj.get("redirect_target");
						if (null != o) {
							redirectTarget = o.toString();
						}

						o = tempObj.get("redirect_type");
						if (null != o) {
							redirectType = o.toString();
						} 

						o = tempObj.get("url");
						if (null != o) {
						    // The one-argument URLDecoder.decode uses the platform default
						    // charset.
						    url = URLDecoder.decode(o.toString());
						}

						o = tempObj.get("redirect_btn_text");
						if (null != o) {
							redirect_btn_text = o.toString();
						} 

						o = tempObj.get("id");
						if (o != null)
							id = o.toString();

						// An entry is used only when it has both content and an id.
						if (null != content && null != id) {
							boolean rt = KcUserConfig.getDataString(
									hostContext, "ReadSysMsgID").equals(id);
							if (rt)
								continue;
							// 如果不需要显示弹出提示框功能则直接退出
							Properties properties = new Properties();
							// config.properties is loaded again for each qualifying entry, and the
							// stream is closed in finally even if load throws. A missing
							// needshownotice key counts as "yes"; "no" drops the entry.
							InputStream configStream = getAssets().open("config.properties");
							try {
								properties.load(configStream);
							} finally {
								configStream.close();
							}
							AppConfig.needShowNotice = properties.getProperty("needshownotice","yes");
						    if("no".equals(AppConfig.needShowNotice)){
						        continue;
						    }
							// Entries before the last only add their content, joined by newlines,
							// and their id, joined by commas, to the running text and id list.
							// They then continue without posting anything.
							if (i < len) {
								if (alltext.length() > 1) {
									alltext += "\n";
									alltext += content;
								} else {
									alltext = content;
								}

								if (allid.length() > 1) {
									allid += ",";
									allid += id;
								} else {
									allid = id;
								}

								continue;
							}
							if (i == len) {
								if (alltext.length() > 1) {
									alltext += "\n";
									alltext += content;
								} else {
									alltext = content;
								}

								if (allid.length() > 1) {
									allid += ",";
									allid += id;
								} else {
									allid = id;
								}
							}
							// This part is reached only on the pass for the final entry. The
							// posted title, url and redirect fields are the last non-null values
							// seen across entries.
							Message message = new Message();
							Bundle sbdMsg = new Bundle();
							sbdMsg.putString("id", allid);
							sbdMsg.putString("context", alltext);
							sbdMsg.putString("title", title);
							sbdMsg.putString("url", url);
							sbdMsg.putString("redirect_target", redirectTarget);
							sbdMsg.putString("redirect_type", redirectType);							
							sbdMsg.putString("redirect_btn_text", redirect_btn_text);
							message.setData(sbdMsg);
							message.what = SHOW_MESSAGE_ALERT_DIALOG;
							// The 500 ms delay can let onDestroy run first; handleMessage then
							// sees activityState "invalid" and shows nothing.
							handler.sendMessageDelayed(message,500);

						}
					}
				}
				break;
			}

		} catch (Exception o) {
			o.printStackTrace();
		}

	}

	/**
	 * SHOW_UPDATE_ALERT_DIALOG comes from onCreate's tip counter, and SHOW_MESSAGE_ALERT_DIALOG
	 * comes from onReceive. The second one marks its notices as read and then shows them.
	 */
	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case SHOW_UPDATE_ALERT_DIALOG:
			// The dialog text is the stored JKey_UpgradeInfo. Its listeners either open the
			// upgrade URL, or finish this activity and every one registered with KcApplication.
			showUpgradeDialog(
					"3G" + getResources().getString(R.string.upgrade_check_title),
					KcUserConfig.getDataString(hostContext, "JKey_UpgradeInfo"),
					new UpgradeOkListener(), new ForceExitOkListener(),
					new ForceExitCancelListener());
			break;
		case SHOW_MESSAGE_ALERT_DIALOG:
			// Only a live activity shows the dialog and records ids; once onDestroy has run, the
			// notices stay unread and can appear again.
			if ("valid".equals(activityState)) {
				String systemMessage = (String) msg.getData().get("context");
				String allid = (String) msg.getData().get("id");
				if (null != systemMessage && null != this) {					
					// A comma in allid means several notices were merged; each id is passed to
					// saveReadSysMsgId in order under the same key.
					if (allid.indexOf(",") != -1) {
						String[] arrayid = allid.split(",");
						for (int j = 0; j < arrayid.length; j++) {
							saveReadSysMsgId(arrayid[j]);
						}
					} else {
						saveReadSysMsgId(allid);
					}
					
					SystemNoticeDialog systemNoticeDialog = new SystemNoticeDialog(hostContext);
					systemNoticeDialog.setNoticeText(systemMessage);
					String redirect_btn_text=msg.getData().getString("redirect_btn_text");
					systemNoticeDialog.setButtonText(redirect_btn_text);
					
					String redirect_type=msg.getData().getString("redirect_type");
					String redirect_target=msg.getData().getString("redirect_target");
					String url = msg.getData().getString("url");
					// A non-empty url takes priority over redirect_target as the place the confirm
					// button opens.
					if (null !=url && url.length()>0) {
					    redirect_target = url;
                    }
					CustomLog.i("KcActivityMain", "redirect_type = " + redirect_type + ", redirect_target = " + redirect_target);
					systemNoticeDialog
							.setConfirmListener(new DialogCallClickListener(redirect_type, redirect_target, systemNoticeDialog));	
					systemNoticeDialog.show();
				}
			}
			break;
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		// The delayed SHOW_MESSAGE_ALERT_DIALOG handling checks this value so no dialog is built
		// for a destroyed activity.
		activityState = "invalid";
	}

	// 更改UI标签
	@Override
	public final void onToggled(boolean on) {
		// With on true, tabs 1 to 4 are hidden with INVISIBLE, keeping their space, and callLayout
		// is shown. With on false the tabs come back and callLayout is removed with GONE. Tab 0
		// stays visible in both cases, and the null checks skip everything before onCreate has
		// looked up the views.
		try {
			if (on && tabWidget != null && callLayout != null) {
				tabWidget.getChildTabViewAt(secondTabIndex).setVisibility(View.INVISIBLE);
				tabWidget.getChildTabViewAt(2).setVisibility(View.INVISIBLE);
				tabWidget.getChildTabViewAt(3).setVisibility(View.INVISIBLE);
				tabWidget.getChildTabViewAt(4).setVisibility(View.INVISIBLE);
				callLayout.setVisibility(View.VISIBLE);
			} else {
				if (!on && tabWidget != null && callLayout != null) {
					tabWidget.getChildTabViewAt(secondTabIndex).setVisibility(View.VISIBLE);
					tabWidget.getChildTabViewAt(2).setVisibility(View.VISIBLE);
					tabWidget.getChildTabViewAt(3).setVisibility(View.VISIBLE);
					tabWidget.getChildTabViewAt(4).setVisibility(View.VISIBLE);
					callLayout.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stays "valid" until onDestroy.
	 */
	String activityState = "valid";

	protected void onRestart() {
		super.onRestart();
	}

	protected void onPause() {

		super.onPause();
	}

	protected void onResume() {

		super.onResume();
	}

	protected void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
	}

	protected void onStop() {

		super.onStop();
	}

	@Override
	public void onCreate(Bundle icicle) {
		// Set before super.onCreate so that code run by the base class can already use it.
		appContext = this;
		super.onCreate(icicle);
		// requestWindowFeature must run before setContentView, or the platform throws once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
			setContentView(R.layout.kc_tab_main);
			Intent in = getIntent();
			
			// 启动消息接收
			Hashtable<String, String> val = new Hashtable<String, String>();
			// Both values default to "0" when nothing is stored yet.
			val.put("group_id", KcUserConfig.getDataString(hostContext,
					"jkey_richmessage_groupid", "0"));
			CustomLog.i("KcActivityMain",
					"最大sort_id====="
							+ KcUserConfig.getDataString(hostContext,
									"jkey_richmessage_sortid", "0"));
			val.put("sort_id", KcUserConfig.getDataString(hostContext,
					"jkey_richmessage_sortid", "0"));
			// Asks for the rich-message count; the reply is broadcast under the action
			// com.kc.logic.query_richmsg_no.
			KcCoreService.requstServiceMethod(hostContext, "rnms/msg_num", val,
					"com.kc.logic.query_richmsg_no", "uid");
			
			callLayout = (LinearLayout) findViewById(R.id.tab_call_layout);
			dialIcon = (ImageView) findViewById(R.id.tab_dia_icon);
			callButton = (ImageButton) findViewById(R.id.tab_call_image_button);
			addContactLayout = (LinearLayout) findViewById(R.id.tab_add_contact_laout);
			// Both listeners get this activity, so they can act on its tabs and views.
			callButton.setOnClickListener(new CallButtonClickListener(this));
			addContactLayout.setOnClickListener(new ResetTabsClickListener(this));
			
			// Stored in the static field that switchTab uses.
			tabHost = getTabHost(); // The activity TabHost
			tabWidget = getTabWidget();
			inflater = LayoutInflater.from(hostContext);
            //底部tab的icon图标，
			///////////////// 拨号TAB ////////////////////////////////////////

			dialIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_tab_visibility_pressed));

			dialTabView = inflater.inflate(R.layout.tab_indicator, null);// tab_indicator
			String[] titles_0 = tabTitles;
			setupTabIndicator(dialTabView, R.drawable.ic_tab_visibility_normal,
					R.drawable.ic_tab_visibility_pressed);

			TabHost.TabSpec spec1 = tabHost.newTabSpec("dial");

			spec1.setIndicator(dialTabView);// 设定tab的标题
			Intent dialIntent = new Intent(KC2011.this, KcDialActivity.class);
			// Passes the msg1 extra of the launching intent on to the dial tab unchanged.
			dialIntent.putExtra("msg1", getIntent().getStringExtra("msg1"));
			spec1.setContent(dialIntent);

			View iView_dial1 = dialTabView;
			// 设置tab的点击事件
			iView_dial1.setOnTouchListener(new TabTouchListener(this));

			///////////////// 通讯录TAB ////////////////
			contactsTabView = inflater.inflate(R.layout.tab_indicator, null);
			String[] titles_1 = tabTitles;
			setupTabIndicator(contactsTabView, R.drawable.ic_tab_contacts_normal,
					R.drawable.ic_tab_contacts_pressed);

			TabHost.TabSpec spec2 = tabHost.newTabSpec("contact");

			spec2.setIndicator(contactsTabView);// 设定tab的标题
			spec2.setContent(new Intent(KC2011.this,
					KcContactsListActivity.class));

			// Dial and contacts are added first and the other three later, which fixes the indices
			// 0 to 4 that onToggled and switchTab rely on.
			tabHost.addTab(spec1);
			tabHost.addTab(spec2);

			// 设置tab的点击事件
			contactsTabView.setOnTouchListener(new ContactsTouchListener(this));

			///////////////////////// RECHARGE TAB/////////////////////////////// 
			View rechargeView = inflater.inflate(R.layout.tab_indicator, null);
			String[] titles_2 = tabTitles;
			setupTabIndicator(rechargeView, R.drawable.ic_tab_money_normal,
					R.drawable.ic_tab_money_pressed);

			TabHost.TabSpec spec3 = tabHost.newTabSpec("recharge");
			spec3.setIndicator(rechargeView);// 设定tab的标题
			spec3.setContent(new Intent(KC2011.this, KcRechargeMain.class));

			////////////////////////// MORE TAB//////////////////////////////////
			View moreView = inflater.inflate(R.layout.tab_indicator, null);
			String[] titles_3 = tabTitles;
			setupTabIndicator(moreView, R.drawable.ic_tab_more_normal,
					R.drawable.ic_tab_more_pressed);

			TabHost.TabSpec spec4_1 = tabHost.newTabSpec("more");
			spec4_1.setIndicator(moreView);// 设定tab的标题
			spec4_1.setContent(new Intent(KC2011.this, KcMoreActivity.class));

			// 设置tab的点击事件
			moreView.setOnTouchListener(new PopupDismissTouchListener(this));

			////////////////////////// SETTING TAB////////////////////////////////
			View settingView = inflater.inflate(R.layout.tab_indicator, null);
			String[] titles_4 = tabTitles;
			setupTabIndicator(settingView, R.drawable.ic_tab_setting_normal,
					R.drawable.ic_tab_setting_pressed);

			TabHost.TabSpec spec4_2 = tabHost.newTabSpec("setting");
			spec4_2.setIndicator(settingView);// 设定tab的标题
			spec4_2.setContent(new Intent(KC2011.this, KcSettingActivity.class));

			// 设置tab的点击事件
			settingView.setOnTouchListener(new PanelDismissTouchListener(this));

			
			tabHost.addTab(spec3);
			tabHost.addTab(spec4_1);
			tabHost.addTab(spec4_2);
			
			tabHost.setOnTabChangedListener(new TabChangeStatListener(this));

			// Runs after all five addTab calls so that every indicator gets the tab background.
			for (int i = 0; i < tabWidget.getTabCount(); i++)
				tabWidget.getChildAt(i).setBackgroundResource(R.drawable.kc_tab_bg);

			// Opens on the dial tab.
			tabHost.setCurrentTab(0);
			
			contentResolver = getContentResolver();

			setupTabs();

			IntentFilter intentFilter;
			intentFilter = new IntentFilter();
			// The filter listens on the same action name that the config/sysmsg request below
			// passes for its reply.
			intentFilter.addAction("com.kc.logic.sysmsg");
			broadcastReceiver = new KcBroadcastReceiver();
			registerReceiver(broadcastReceiver, intentFilter);
			// 请求系统消息
			val = new Hashtable<String, String>();
			// Sends back the flag that the last onReceive stored; when none is stored yet, the
			// stored default is sent.
			val.put("flag", KcUserConfig.getDataString(hostContext, "appserver_sysmsg__flag"));
			KcCoreService.requstServiceMethod(hostContext, "config/sysmsg", val,
					"com.kc.logic.sysmsg", "auto");

			// A non-empty messagelink extra is opened straight away through KcUtil.jumpUrl.
			messageLink = in.getStringExtra("messagelink");
			if (messageLink != null && messageLink.length() > 0) {
				KcUtil.jumpUrl(messageLink, hostContext, 0, null);
			}

			// Registers this activity so that KcApplication.exit can finish it together with the
			// others.
			KcApplication.getInstance().addActivity(this);

			// 如果存在版本信息，则进行提示升级
			if (KcUserConfig.getDataString(hostContext,
					"JKey_UpgradeUrl").length() > 5) {
				// An upgrade marked "manual" never prompts at launch. Otherwise the prompt is
				// rate-limited per day to jkey_upgradetipsnumber times, and an empty setting means
				// 0, so no prompt is shown.
				if (!KcUserConfig.getDataString(hostContext,
						"JKey_UpgradeMandatory").equals("manual")) {
					//取设置
					String tipsNumberStr = KcUserConfig.getDataString(hostContext, "jkey_upgradetipsnumber");
					int tipsNumber = tipsNumberStr.length() == 0 ? 0 : Integer.parseInt(tipsNumberStr);
					boolean showTips = false;
					SimpleDateFormat getFormat = new SimpleDateFormat("yyyy-MM-dd");
					String nowDate = getFormat.format(new Date());
					//取记录
					String upgradeDay = KcUserConfig.getDataString(hostContext, "jkey_upgrade_day");
					// On first use, today's date is recorded as the counting day.
					if (upgradeDay.length()==0) {
						upgradeDay = getFormat.format(new Date());
						KcUserConfig.setData(hostContext, "jkey_upgrade_day", upgradeDay);
					}
					// When the stored day differs from today, today's date replaces it and the
					// stored count is reset to 0, so openNumber stays 0. On the same day, the
					// stored count is used.
					int openNumber = 0;
					//不是同一天则重置次数，否则取当天已提示次数
					if (!nowDate.equals(upgradeDay)){
						upgradeDay = getFormat.format(new Date());
						KcUserConfig.setData(hostContext, "jkey_upgrade_day", upgradeDay);
						KcUserConfig.setData(hostContext, "jkey_upgradecurrenttipsnumber", 0);
					}else if(nowDate.equals(upgradeDay)){
						openNumber = KcUserConfig.getDataInt(hostContext, "jkey_upgradecurrenttipsnumber");
					}
					//如果已提示次数<设置值，提示，次数+1
					if (openNumber<tipsNumber) {
						// Example: tipsNumber 2 and a stored count of 1 today give 1 < 2, so the
						// prompt shows and 2 is stored; a later launch that day finds 2 < 2 false
						// and shows nothing.
						showTips = true;
						openNumber++;
						KcUserConfig.setData(hostContext, "jkey_upgradecurrenttipsnumber", openNumber);
					}
					
					if (showTips) {
						// handleMessage builds the upgrade dialog from this message.
						handler.sendEmptyMessage(SHOW_UPDATE_ALERT_DIALOG);
					}
				}
			} 
	        KcUtil.startBackgroundLoad(hostContext);  
	}







	/**
	 * Holds the redirect chosen when the notice dialog was built. Clicking closes that dialog
	 * first and then opens the redirect.
	 */
	class DialogCallClickListener implements View.OnClickListener {
		private String redirect_type;
		private String redirect_target;
		private SystemNoticeDialog systemNoticeDialog;
		
		public DialogCallClickListener(String redirect_type, String redirect_target, SystemNoticeDialog systemNoticeDialog) {
			this.redirect_type = redirect_type;
			this.redirect_target = redirect_target;
			this.systemNoticeDialog = systemNoticeDialog;
		}
		
		public void onClick(View v) {
			systemNoticeDialog.cancel();
			openRedirect(redirect_type, redirect_target);
		}
	}
	
	/** 拨打系统消息里的号码 */
	final void callNumber(String name, String number) {
		DialUtil.dialWithCheck(name, number, "", hostContext);
	}

	/**
	 * The only two what values that handleMessage acts on here.
	 */
	private static final int SHOW_MESSAGE_ALERT_DIALOG = 1;
	private static final int SHOW_UPDATE_ALERT_DIALOG = 0;
	
	/**
	 * Closes the upgrade dialog, then finishes this activity and every activity registered with
	 * KcApplication.
	 */
	private class ForceExitOkListener implements Button.OnClickListener {
		public void onClick(View v) {
			alertUpgradeDialog.dismiss();
			finish();
			KcApplication.getInstance().exit();

		}
	}

	/**
	 * Gives the dialog's cancel action the same shutdown as ForceExitOkListener.
	 */
	private class ForceExitCancelListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			alertUpgradeDialog.dismiss();
			finish();
			KcApplication.getInstance().exit();
		}
	}

	/**
	 * Closes the dialog and opens the stored upgrade URL. The app keeps running unless
	 * JKey_UpgradeMandatory is "auto", in which case every registered activity is finished.
	 */
	private class UpgradeOkListener implements Button.OnClickListener {

		public void onClick(View v) {
			alertUpgradeDialog.dismiss();
			KcUtil.jumpUrl(KcUserConfig.getDataString(hostContext,
					"JKey_UpgradeUrl"), hostContext, 0, null);
			if (KcUserConfig.getDataString(hostContext,
					"JKey_UpgradeMandatory").equals(
							"auto")) {
				finish();
				KcApplication.getInstance().exit();
			}
		}
	}

}
