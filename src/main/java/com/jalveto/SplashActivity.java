/*
 * Startup screen that prepares shared settings and background work in onCreate, then picks where
 * the user goes next. It restores the saved server prefix, records the first-run date, creates a
 * launcher shortcut once, reads the invite value from an asset file, writes fixed constants to
 * preferences and starts KcCoreService tasks. Without an account and without a message link it
 * moves straight to the welcome screen. Otherwise it shows a balance notice and posts a delayed
 * GOTO_KCMAIN message, which handleBaseMessage turns into a launch of KC2011. onDestroy removes
 * that message.
 */
package com.jalveto;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.view.Window;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.quadalor.base.CustomLog;
import com.quadalor.base.KcApplication;
import com.quadalor.base.KcCoreService;
import com.quadalor.base.KcHttpTools;
import com.quadalor.base.KcMd5;
import com.quadalor.base.KcUserConfig;
import com.jalveto.sildingscreen.KcWelcomeNewMainActivity;
import com.sangdh.R;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * 程序启动页
 */
public class SplashActivity extends KcBaseLibActivity {
    /**
     * Handed to CustomLog.setPrintlog at the start of onCreate.
     */
    public static final boolean DEBUG = false;
    private ViewFlipper mFlipper;
    private final int PAGEVIEWEND = 0;
    /**
     * Posted by showKC2011 and handled in handleBaseMessage, where it opens KC2011.
     */
    private final int GOTO_KCMAIN = 1;
    TextView saucet;
    String Gversionforqq="no";
    TextView showcalltime;
    /**
     * Read from the launching intent's "messagelink" extra. When non-empty it sends an
     * unregistered user to the balance screen instead of the welcome screen, and it is passed on
     * to KC2011.
     */
    private String link ; //链接地址

    @Override
    protected void handleBaseMessage(Message msg) {
        super.handleBaseMessage(msg);
        Intent intent = null;
        switch (msg.what) {
            case PAGEVIEWEND:
                dispatcherAty();
                break;
            case GOTO_KCMAIN:
                intent = new Intent();
                intent.setClass(mContext, KC2011.class);
                // Marks the launch as coming from the splash, with the message link attached only
                // when one was received.
                intent.putExtra("isNormalFlow", false);
                if(null != link && link.length() > 0){
                	intent.putExtra("messagelink", link);
                }
                startActivity(intent);
                // Closing the splash keeps Back in KC2011 from returning to it.
                finish();
                break;
            default:
                break;
        }
    }

    // 页面切换
    public void dispatcherAty() {
        /**
         * 进行下一步切换
         */
        Intent intent = new Intent();
        intent.setClass(this, KcWelcomeNewMainActivity.class);
        startActivity(intent);
        // Finishing after the start removes the splash from the back stack.
        finish();
    }

    // 创建桌面快捷方式
    public void createDeskShortCut() {
    	CustomLog.i("coder", "------createShortCut--------");
        Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcutIntent.putExtra("duplicate", false); // 不允许重复创建

        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));// 快捷方式的标题

        Parcelable icon = Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.icon);// 快捷方式的图标
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

        Intent intent = new Intent(getApplicationContext(),SplashActivity.class);// 下次进入的

        // MAIN plus LAUNCHER makes the shortcut open the app the same way the launcher icon does.
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

        sendBroadcast(shortcutIntent);

    }

    /**
     * <p>
     * 获取版本号
     * 
     * @param context
     * @return
     */
    public static String getAppVersionName(Context context) {
        // Returns "" when versionName is null or empty. If the package lookup throws, the error is
        // logged and the initial "" is returned.
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (null == versionName || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            CustomLog.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onError(this);// 友盟统计加入全局异常捕获
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        CustomLog.setPrintlog(DEBUG);

        KcApplication.getInstance().addActivity(this);
        //  解析URI地址
        String uri_prefix = KcUserConfig.getDataString(this, "UriPrefix");
        // A missing or empty saved prefix keeps DfineAction.uri_prefix at its compiled default.
        if (uri_prefix != null && !uri_prefix.equals("")) {
            DfineAction.uri_prefix = uri_prefix;
        }
        // 获取消息传过来的链接
        this.link = this.getIntent().getStringExtra("messagelink");
        
        // 记录下客户的安装时间
        String installTime = KcUserConfig.getDataString(this, "InstallTime");
        // Only the first launch with no stored value writes the date, so later launches keep the
        // original day-level "yyyy-MM-dd" string.
        if (installTime == null || installTime.equals("")) {
            // 获取当前时间
            Date curDate = new Date(System.currentTimeMillis());

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            installTime = formatter.format(curDate);
            KcUserConfig.setData(this, "InstallTime", installTime);
        }
        // The flag defaults to true and is set to false right after the broadcast, so the shortcut
        // request is sent once per stored settings.
        if(KcUserConfig.getDataBoolean(mContext, "ShortCut", true)){
        	createDeskShortCut();
        	KcUserConfig.setData(mContext, "ShortCut",false);
        }
       
        // If the asset is missing or unreadable, both invite and v keep their previous values,
        // because v is assigned after the load inside the same try, and startup continues.
        try {
        	//单独给invite赋值
            Properties properties = new Properties();
            InputStream in = this.getAssets().open("config.properties");
            try {
                properties.load(in);
            } finally {
                in.close();
            }
            // The key is looked up exactly as spelled here, and "5" is used when the file has no
            // such entry.
            DfineAction.invite = properties.getProperty("inviete", "5");
            DfineAction.v = getAppVersionName(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after invite, v and uri_prefix are set above, because it copies those DfineAction
        // fields into preferences.
        initBaseDfineData();
        loadCallLog();// 加载通话记录
        
        KcUserConfig.setData(mContext, "ContactLocalNum", KcHttpTools.getContactsCount(mContext));
        KcUserConfig.setData(mContext, "kcexitProgram", false);
        //   启动之后开始加载配置信息
        SplashActivity.loadStaticConfigurationInformation(mContext);

        // With no account, auto-registration starts and a message link decides between the balance
        // screen and the welcome screen. With an account, the balance screen is always shown.
        if (!KcUserConfig.checkHasAccount(mContext)) {
            KcUtil.StartAutoRegister(mContext);  // 没有账号时启动自动注册
            
            if(null != link && link.length() > 0){
            	unRgisterGO();
            }else{
            	dispatcherAty();
            }
        } else {
            unRgisterGO();
        }
            
        
    }

    /**
     * Starts KcCoreService with an action string and credentials. The password is sent as the MD5
     * of the stored value. sign is MD5 of brandid + sn + key, built from the preference keys
     * DfineBrandid and DfineKey that initBaseDfineData writes, with sn a fresh value from
     * generateSID.
     */
    public static void loadStaticConfigurationInformation(Context context) {
        Intent intent = new Intent(context, KcCoreService.class);
        Bundle bundle = new Bundle();
        bundle.putString("action", "com.jalveto.action.loadstaticConfigurationInformation");
        String kcid = KcUserConfig.getDataString(context, "PREFS_ID_OF_KC");
        String pwd = KcUserConfig.getDataString(context, "PREFS_PASSWORD_OF_KC");
        String md5pwd = KcMd5.md5(pwd);
        String sn = KcCoreService.generateSID(context);
        String sign = KcMd5.md5(KcUserConfig.getDataString(context, "DfineBrandid") + sn + KcUserConfig.getDataString(context, "DfineKey"));

        bundle.putString("uid", kcid);
        bundle.putString("pwd", md5pwd);
        bundle.putString("sign", sign);
        bundle.putString("sn", sn);

        intent.putExtras(bundle);
        context.startService(intent);
    }

    /**
     * <b>方法描述：</b>初始化一些数据 <li>
     **/
    private void initBaseDfineData() {
        // 初始化公共信息
        SharedPreferences settings = mContext.getSharedPreferences("PREFS_KC2011",
                Context.MODE_PRIVATE);
        // All values go into the "PREFS_KC2011" file in one editor, and each launch overwrites the
        // previous values.
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("sms_sent", "sangdh_sms_sent");
        editor.putString("phone_number_register", "sangdh_phone_number_register");
        editor.putString("sms_isreceivedsmsreceiver", "sangdh_sms_isreceivedsmsreceiver");

        // Baselib Dfine BEGIN
        editor.putString("DfineAUTOREGMARK", DfineAction.AUTO_REG_MARK);
        editor.putString("DfineProjectAUTHORITY", DfineAction.projectAUTHORITY);
        editor.putString("DfineACTION_AUTO_REGISTER_SUCCESS", "com.sangdh.succeed_register");
        editor.putString("DfineV", DfineAction.v);
        editor.putString("DfinePv", "android");
        // brandid and key stored here feed the sign computed in
        // loadStaticConfigurationInformation.
        editor.putString("DfineBrandid", "3g");
        editor.putString("DfineKey", "YOUR_SIGN_KEY");
        editor.putBoolean("DfineDirectPhone", DfineAction.directphone);
        editor.putString("DfineUri_prefix", DfineAction.uri_prefix);
        editor.putString("DfineDefaultResult", "{\"result\":-99,\"reason\":\"服务器异常,请稍后再试!\"}");
        editor.putString("DfineWAPURI", "http://wap.sample.example");
        // Baselib Dfine END
        // 常量区：呼叫页面广播
        editor.putString("DfineCURRENT_LOGD_CONTACTLISTACTION", "com.sangdh.currentloadcontentlistaction");
        editor.putString("DfineREFERSHLISTACTION", "com.sangdh.refreshlistaction");

        editor.putString("DfinePhoneNumberUrl", DfineAction.phoneNumberUrl);
        // logd广播信息
        editor.putString("DfineACTION_SHOW_CALLLOG", "com.sangdh.show.calllog");
        // 邀请好友
        editor.putString("DfineInvite", DfineAction.invite);

        // 产品产本号
        editor.putString("DfineProduct", DfineAction.product);
        // 注册成功启动主界面的action
        editor.putString("DfineGoMainAction", DfineAction.goMainAction);
        
        editor.putString("DfineACTION_SENDSUCCESSREGITMSG", "com.sangdh.sendmsg");
        editor.putString("DfineACTION_RECHARGE_INFO", "com.sangdh.rechargeinfo");
        editor.putBoolean("DfineIsOpenDetectionServer", DfineAction.isOpenDetectionServer);
        editor.putString("DfineAddrurl", "http://wap.sample.example/addr.html");
        editor.putString("DfineSHOWDIALOG", "android.intent.action.sangdh.dialogactivity");
        editor.putString("DfineACTION_SHOW_NOTICE", "com.sangdh.shownotice");
        editor.putString("DfineACTION_LOAD_NOTICE", "com.sangdh.loadnotice");
        editor.putString("DfineSHOWNOTICEACTIVITY", "android.intent.action.sangdh.noticeactivity");

        editor.putBoolean("DfineIsLoadRrechargePackage", DfineAction.isLoadRrechargePackage);
        editor.putString("DfineACTION_UPDATENOTICENUM", "com.sangdh.updatenoticenum");
        editor.putBoolean("Dfine_LoadPush", false);
        editor.putString("regsendmoney", "com.sangdh.regsendmoeny");
        // commit writes synchronously, so the values are stored before onCreate goes on to start
        // the service tasks.
        editor.commit();
    }

    /**
     * <b>方法描述：</b>加载通话记录
     * <li>
     */
    private void loadCallLog() {
        // The bundle carries only an action string, so the service decides what loading the call
        // log involves.
        Intent intent = new Intent(mContext, KcCoreService.class);
        Bundle bundle = new Bundle();
        bundle.putString("action", "com.kc.logic.loadcalllog");
        intent.putExtras(bundle);
        startService(intent);
    }

    public void unRgisterGO(){
    	setContentView(R.layout.splashregister);
        // A missing or unparsable stored balance leaves the default of 100, which falls through to
        // the branch that hides the text.
        String basicbalanceStr = KcUserConfig.getDataString(mContext, "BASICBALANCE");
        float basicbalance = 100;
        try{
            basicbalance = Float.parseFloat(basicbalanceStr);
        }catch(Exception e){
        	
        }
		// Strictly between 0 and 10, the shortfall text shows the whole part plus one. For
		// example, 3.4 is shown as 4.00. Negative values skip both notice branches.
		if (10>basicbalance&&basicbalance>0){
			showcalltime = (TextView)this.findViewById(R.id.splashtext);
			showcalltime.setText("您的基本账户余额不足"+((int)basicbalance+1)+".00元\n请及时充值");
			showKC2011(4000);
		}
		else if (basicbalance==0){
			showcalltime = (TextView)this.findViewById(R.id.splashtext);
			showcalltime.setText("您的基本账户余额为0.00元\n请及时充值");
			showKC2011(4000);
		} else {
			showcalltime = (TextView)this.findViewById(R.id.splashtext);
			// 4 is View.INVISIBLE, so the view keeps its layout space. Every branch schedules
			// KC2011 after 4000 ms.
			showcalltime.setVisibility(4);
			showKC2011(4000);
		}
    }
    
    /**
     * <b>方法描述：</b>备份通讯录 <li>
     * 
     * @param bundle
     * @return void
     **/
    public void backupContacts(Bundle bundle) {
        // The caller's bundle is passed unchanged as the service's extras.
        Intent intent = new Intent(mContext, KcCoreService.class);
        intent.putExtras(bundle);
        startService(intent);
    }

    @Override
    public void onDestroy() {
        // Drops a pending GOTO_KCMAIN so the handler does not start KC2011 and call finish after
        // the splash is gone, for example when the user leaves during the 4-second wait.
        mBaseHandler.removeMessages(GOTO_KCMAIN);
        super.onDestroy();
    }

    public void showKC2011(int tm) {
        // tm is the delay in milliseconds before handleBaseMessage receives GOTO_KCMAIN.
        mBaseHandler.sendEmptyMessageDelayed(GOTO_KCMAIN, tm);
    }

    /**
     * <b>方法描述：</b>设置FlipperView <li>
     * 
     * @param id
     * @return void
     **/
    public void SetFlipperView(int id) {
        // Starts flipping, jumps to child id, then stops, leaving that child displayed.
        mFlipper.startFlipping();
        mFlipper.setDisplayedChild(id);
        mFlipper.stopFlipping();
    }

}
