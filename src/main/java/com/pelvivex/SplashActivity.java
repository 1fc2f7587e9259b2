/*
 * Launch screen that routes the user to the right first screen and starts background startup work.
 * All of this runs only for two package names. It sets the default server endpoint, reads screen
 * metrics and starts the core service. It then either sends a logged-out user to login, dials a
 * shortcut or URI number, sends a new user to the welcome flow, or schedules the main tab activity
 * through the base handler. The two paths that do not return early also start AccessPointTester
 * and SplashInitTask on their own threads.
 */
package com.pelvivex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

import com.quadalor.activity.sildingscreen.KcWelcomeNewLoginActivity;
import com.quadalor.activity.sildingscreen.KcWelcomeNewMainActivity;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcHttpTools;
import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.DialUtil;
import com.quadalor.util.ImageLoader2;
import com.quadalor.util.SlideImageLayout;
import com.sangdh.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.InputStream;
import java.util.Properties;

public class SplashActivity extends SlideImageLayout{
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * Default used until onCreate reads the real display density.
	 */
	public static Float density = 1.5f;
	private String messageLink;
    /**
     * Message code that handleBaseMessage turns into the launch of the main screen.
     */
    private final int startMode = 1;
    private void scheduleLaunch(int delay){
    	mBaseHandler.sendEmptyMessageDelayed(startMode, delay);        
    }

    // 读取SD卡中保存的帐号密码并登录
    static void loginWithSdCardAccount(SplashActivity activity, Context context) {
		CustomLog.i("GDK", "读取sd卡帐号密码");
		try {
			// Expects labelled text such as "账号:123\n密码:abc\n": the account runs from after its
			// 3-character label to one character before the password label, and the password runs
			// to one character before the end, giving "123" and "abc". Missing labels throw, and
			// the catch below swallows the error.
			String info = KcCoreService.readFromFile(activity.mContext, "3g");
			if (info != null && info.length() > 0) {
				int accountIndex = info.indexOf("账号:");
				int passwordIndex = info.indexOf("密码:");
				if (KcCoreService.firstLogin(info.substring(accountIndex + 3, passwordIndex - 1),
						info.substring(passwordIndex + 3, info.length() - 1), context)) {
					// Announced only when firstLogin reports success; the extra carries this app's
					// package name.
					Intent intent = new Intent("com.kc.succeed_register");
					intent.putExtra("packname", activity.mContext.getPackageName());
					activity.sendBroadcast(intent);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    /**
     * Runs CacheWriteTask for the given directory on a new thread, so onCreate does not wait for
     * it.
     */
    static void startCacheWrite(File copyFrom) {
		new Thread(new CacheWriteTask(copyFrom)).start();
	}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onError(this);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		String packageName = getApplication().getPackageName();
		// Any other package name skips all the startup work below.
		boolean iscampaign = packageName.equals("com.jalveto") || packageName.equals("com.sangdh");
		if (iscampaign) {
			KcUserConfig.setData(mContext, "UpdatePwdTip", false);
			startService(new Intent(this, KcCoreService.class));// 启动核心服务
			// Resets the endpoint to the defaults; AccessPointTester may replace it later.
			KcHttpTools.getInstance(mContext).setUri_port(	AppConfig.defaultUriPort);
			KcHttpTools.getInstance(mContext).setUri_prefix(AppConfig.defaultUriPrefix);
			//取得屏幕尺寸
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			density = displayMetrics.density;
			screenWidth = displayMetrics.widthPixels;
			screenHeight = displayMetrics.heightPixels;
			startCacheWrite(new File(new ImageLoader2().cacheDirPath));
			// A user who logged out and has no account goes straight to the login screen.
			boolean isLogout = KcUserConfig.getDataBoolean(mContext, KcUserConfig.JKEY_ISLOGOUTBUTTON, false);
			if (isLogout && !KcUserConfig.checkHasAccount(mContext)) {
				startActivity(new Intent(mContext, KcWelcomeNewLoginActivity.class));
				finish();
				return;
			}
			Intent intent = getIntent();
			if (intent != null) {
				String shortcut_number = intent.getStringExtra("SHORTCUTCALLNUMBER");
				// A shortcut number is dialled at once and the splash closes.
				if (shortcut_number != null && !"".equals(shortcut_number)) {
					DialUtil.dialWithCheck(
							intent.getStringExtra("SHORTCUTCALLNAME"), 
							shortcut_number, 
							intent.getStringExtra("SHORTCUTCALLLOCAL"), 
							mContext
					);
					finish();
					return;
				}else {
					Uri uri = intent.getData(); 
					if(uri != null) {
						String uri_string = uri.toString();
						// Strips encoded spaces and plus signs, removing "%2B86" before "%2B" so
						// that the 86 goes too, then drops the 4-character scheme; e.g.
						// "tel:%2B86123" becomes "123". A result that still holds "%" is not
						// dialled, and startup goes on.
						uri_string = uri_string.replaceAll("%20", "");
						uri_string = uri_string.replaceAll("%2B86", "");
						uri_string = uri_string.replaceAll("%2B", "");
						uri_string = uri_string.substring(4);
						if(uri_string.indexOf("%") == -1) {
							DialUtil.dialWithCheck("", uri_string, "",mContext);
							finish();
							return;
						}
					}
				}
			}
			// With a message link, a user without an account goes to the main screen instead of
			// the welcome flow, and the link is passed on.
			messageLink = intent.getStringExtra("messagelink");
			if (!KcUserConfig.checkHasAccount(mContext) && (messageLink==null || messageLink.length()==0)) {
				Intent welcomeIntent = new Intent();
				welcomeIntent.setClass(this, KcWelcomeNewMainActivity.class);
				startActivity(welcomeIntent);
				finish();

				// The SD-card login runs in the background after the welcome screen is started; no
				// main-screen launch is scheduled on this path.
				new Thread(new AccountLoginRunnable(this)).start();
				
			} else {
				try {
					Properties p = new Properties();
					InputStream in = getAssets().open("config.properties");
					try {
						p.load(in);
					} finally {
						in.close();
					}
					// Asset flag: "yes" shows the splash layout for 3000 ms; any other value, or a
					// failure reading the asset, launches after 100 ms.
					String displaySplashImage = p.getProperty("displaysplash", "no");
					if ("yes".equals(displaySplashImage)) {
						setContentView(R.layout.splashregister);
						String tmpUrl = KcUserConfig.getDataString(mContext, "JKEY_AD_CONFIG_303801");
						// With no saved ad config the slide title is hidden; otherwise the static
						// images make way for that config's slide images.
						if ("".equals(tmpUrl)) {
							findViewById(R.id.slid_title).setVisibility(View.GONE);
						} else {
							findViewById(R.id.logo_iv).setVisibility(View.GONE);
							findViewById(R.id.splash_screen_iv).setVisibility(View.GONE);
							findViewById(R.id.slid_title).setVisibility(View.VISIBLE);
							showSlideImages(tmpUrl, "303801", false);
						}
						scheduleLaunch(3000);
					} else {
						scheduleLaunch(100);
					}
				} catch (Exception e) {
					e.printStackTrace();
					scheduleLaunch(100);
				}
			}
			KcApplication.getInstance().addActivity(this);
			// Server probing starts on every startup that reaches this point, whichever screen
			// comes next.
			AccessPointTester ap = new AccessPointTester(mContext);
			ap.start();
			new Thread(new SplashInitTask(this)).start();
		}

		
    }
    @Override
    protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case startMode:
			Intent intent = new Intent();
			intent.setClass(mContext, KC2011.class);
			// Forwards the message link only when it is non-empty.
			if (messageLink!=null && messageLink.length()>0) {
				intent.putExtra("messagelink", messageLink);
			}
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}
    
    @Override
    public void onDestroy(){
	    // Drops a pending launch so that a destroyed splash does not open the main screen later.
	    mBaseHandler.removeMessages(startMode);
	    super.onDestroy();
    } 
    
	// 创建桌面快捷方式
	public final void addShortcut() {
	    // Asks the launcher to add a home-screen icon that reopens this activity; "duplicate" set
	    // to false asks for no second copy.
	    Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
	    shortcutintent.putExtra("duplicate", false);
	    shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME,getString(R.string.app_name));
	    shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.icon));
	    Intent launcherIntent = new Intent(getApplicationContext(),	SplashActivity.class).setAction(Intent.ACTION_MAIN); 
	    launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	    shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launcherIntent);
	    sendBroadcast(shortcutintent);
	  }

    

}
