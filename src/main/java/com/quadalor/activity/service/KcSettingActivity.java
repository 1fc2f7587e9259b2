/*
 * Settings screen that binds each row of its layout to one click listener and routes every tap
 * through the switch in onClick, which opens another screen, flips the stored keypad-tone flag, or
 * shows a logout dialog. onCreate reads stored preferences to draw the tone icon, an optional
 * badge when an upgrade URL is stored, and slide images from a stored config string. onResume
 * shows the exit button only while isLogin() holds. The back key uploads actions and calls exit()
 * on the KcApplication instance that this screen joined at the end of onCreate.
 */
package com.quadalor.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.b.a.a_2;
import com.pelvivex.KC2011;
import com.pelvivex.KcApplication;
import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.activity.sildingscreen.KcWelcomeBindPhoneActivity;
import com.quadalor.activity.ui.BooleanCallback;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.base.KcUserConfig;
import com.quadalor.util.KcUtil;
import com.quadalor.util.SlideImageLayout;
import com.sangdh.R;
import com.umeng.analytics.MobclickAgent;

public class KcSettingActivity extends SlideImageLayout implements View.OnClickListener {
    private RelativeLayout personalUserLayout;
    private RelativeLayout checkBalanceLayout;//查余额
    private RelativeLayout callDisplayLayout;
    private RelativeLayout dialSettingLayout;
    private RelativeLayout defCallLayout;//默认呼叫方式
    private RelativeLayout costInfoLayout;
    private RelativeLayout rechargeInfoLayout;
    private RelativeLayout helpLayout;
    private RelativeLayout aboutLayout;
    private RelativeLayout dialAnswerLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout bindPhoneLayout;
    private RelativeLayout dialTestLayout;//回拨测试
    
    private ImageView keypadToneImage;

    private Button exitButton;

    /**
     * Static and reassigned on every onCreate from KC2011.appContext; the cast requires that
     * object to implement BooleanCallback.
     */
    public static BooleanCallback uiController;
    /**
     * In-memory copy of the stored JKEY_SETTING_KEYPAD_TONE flag, loaded in onCreate and flipped
     * and written back on each tap of the tone icon.
     */
    private boolean keypadToneOn = false;
    /**
     * Stays null unless onCreate finds a stored upgrade URL, which is why the About handler checks
     * it before use.
     */
    private a_2 newVersionBadge = null;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kc_layout_setting);

        initTitleNavBar();
        mTitleTextView.setText(getResources().getString(R.string.setting_top_title));

        personalUserLayout = (RelativeLayout) findViewById(R.id.set_personal_user);
        personalUserLayout.setOnClickListener(this);
        checkBalanceLayout = (RelativeLayout) findViewById(R.id.set_check_balance_id);
        checkBalanceLayout.setOnClickListener(this);
        callDisplayLayout = (RelativeLayout) findViewById(R.id.set_call_disp_id);
        callDisplayLayout.setOnClickListener(this);

        // 按键音
        keypadToneImage = (ImageView) findViewById(R.id.set_keypad_tone_id);
        // Defaults to off when the key was never written; choose_yes means on and choose_no means
        // off, the same mapping onClick uses after each toggle.
        keypadToneOn = KcUserConfig.getDataBoolean(mContext, KcUserConfig.JKEY_SETTING_KEYPAD_TONE, false);
        keypadToneImage.setImageResource(keypadToneOn ? R.drawable.choose_yes : R.drawable.choose_no);
        keypadToneImage.setOnClickListener(this);

        dialSettingLayout = (RelativeLayout) findViewById(R.id.set_dial_setting);
        dialSettingLayout.setOnClickListener(this);
        dialTestLayout = (RelativeLayout) findViewById(R.id.set_dial_test);//回拨测试
        dialTestLayout.setOnClickListener(this);
        
        
        //默认呼叫方式
        defCallLayout = (RelativeLayout) findViewById(R.id.set_def_call_id);
        defCallLayout.setOnClickListener(this);
        costInfoLayout = (RelativeLayout) findViewById(R.id.set_cost_info_id);
        costInfoLayout.setOnClickListener(this);
        rechargeInfoLayout = (RelativeLayout) findViewById(R.id.set_recharge_info_id);
        rechargeInfoLayout.setOnClickListener(this);
        helpLayout = (RelativeLayout) findViewById(R.id.set_help_id);
        helpLayout.setOnClickListener(this);
        aboutLayout = (RelativeLayout) findViewById(R.id.set_about_id);
        aboutLayout.setOnClickListener(this);

        exitButton = (Button) findViewById(R.id.setting_exit_btn);
        exitButton.setOnClickListener(this);
        bindPhoneLayout = (RelativeLayout) findViewById(R.id.set_bind_phone_id);
        bindPhoneLayout.setOnClickListener(this);

        dialAnswerLayout = (RelativeLayout) findViewById(R.id.set_dial_answer_id);
        dialAnswerLayout.setOnClickListener(this);

        feedbackLayout = (RelativeLayout) findViewById(R.id.set_feedback_id);
        feedbackLayout.setOnClickListener(this);

        // 有新版本时显示 "New" 标记
        if (KcUserConfig.getDataString(mContext, "JKey_UpgradeUrl").length() > 5) {
            newVersionBadge = new a_2(this, findViewById(R.id.new_version_iv));
            newVersionBadge.setText("New");
            newVersionBadge.setTextSize(10);
            newVersionBadge.a(5);
            newVersionBadge.a();
        }

        // 广告位
        String data = KcUserConfig.getDataString(mContext, "JKEY_AD_CONFIG_301101");
        // An empty stored config hides the slide title area. Any other string goes to
        // showSlideImages under the id 301101, and the slides are clickable only when
        // JKEY_AD_SWITCH reads exactly "yes" (default "no").
        boolean isHasAdvertisement = "".equals(data);
        if (isHasAdvertisement) {
            findViewById(R.id.slid_title).setVisibility(View.GONE);
        } else {
            findViewById(R.id.slid_title).setVisibility(View.VISIBLE);
            boolean clickable = "yes".equals(KcUserConfig.getDataString(mContext, KcUserConfig.JKEY_AD_SWITCH, "no"));
            showSlideImages(data, "301101", clickable);
        }

        // Registering with KcApplication last puts this screen in the same application object
        // whose exit() the back key later calls.
        uiController = (BooleanCallback) KC2011.appContext;
        // 把自己加入到application类中
        KcApplication.getInstance().addActivity(this);
    }

    @Override
    public void onClick(final View v) {
        // Each case matches an id bound in onCreate; an id with no case falls to default and does
        // nothing.
        switch (v.getId()) {
        case R.id.set_personal_user:
            startActivity(new Intent(mContext, KcPersonalActivity.class));
            break;
        case R.id.set_check_balance_id:// 查余额
            // Without a connection a short toast appears and isLogin is never consulted; with one,
            // isLogin(promptId) decides, and the screen opens only when it returns true. Call
            // display below follows the same rule.
            if (KcNetWorkTools.isNetworkAvailable(mContext)) {
                // 必须登录后才能查询余额
                if (isLogin(R.string.seach_balance_login_prompt)) {
                    startActivity(new Intent(mContext, KcSearchBalanceActivity.class));
                }
            } else {
                mToast.show(getResources().getString(R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
            }
            break;
        case R.id.set_dial_setting:// 呼叫设置
            startActivity(new Intent(mContext, KcDialSettingActivity.class));
            break;
            
        case R.id.set_dial_test:// 回拨测试
        	startActivity(new Intent(mContext, KcDialTestActivity.class));
        	break;	
          
        case R.id.set_keypad_tone_id:// 按键音
            // Toggle, persist, then redraw, so the field, the stored value and the icon stay
            // equal; two taps return to the starting state.
            keypadToneOn = !keypadToneOn;
            KcUserConfig.setData(mContext, KcUserConfig.JKEY_SETTING_KEYPAD_TONE, keypadToneOn);
            keypadToneImage.setImageResource(keypadToneOn ? R.drawable.choose_yes : R.drawable.choose_no);
            break;
        case R.id.set_call_disp_id:// 来电显示
            if (KcNetWorkTools.isNetworkAvailable(mContext)) {
                // 必须登录后才能设置来电显示
                if (isLogin(R.string.call_display_login_prompt)) {
                    startActivity(new Intent(mContext, KcCallDisplayActivity.class));
                }
            } else {
                mToast.show(getResources().getString(R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
            }
            break;
            
        case R.id.set_def_call_id://默认呼叫方式
        	startActivity(new Intent(mContext,KcDefCallActivity .class));
        	break;
            
        // Opens the same screen as set_call_disp_id but with isCallAnswer set to true, and without
        // the network and login checks that path applies.
        case R.id.set_dial_answer_id:
            final Intent call_answer_intent = new Intent(mContext, KcCallDisplayActivity.class);
            call_answer_intent.putExtra("isCallAnswer", true);
            startActivity(call_answer_intent);
            break;

        case R.id.set_feedback_id:
            startActivity(new Intent(mContext, KcFeedBackActivity.class));
            break;
        case R.id.set_cost_info_id:
            // A non-empty stored tariff URL wins, otherwise the bundled asset page is used. Cost
            // and recharge pages pass flag "true" and help passes "false"; KcHtmlActivity decides
            // what the flag changes.
            String costInfoUrl = KcUserConfig.getDataString(mContext, KcUserConfig.JKEY_URL_TARIFF);
            if (null == costInfoUrl || costInfoUrl.length() == 0) {
                costInfoUrl = "file:///android_asset/price.html";
            }

            final Intent costInfo = new Intent(mContext, KcHtmlActivity.class);
            costInfo.putExtra("flag", "true");
            costInfo.putExtra("url", costInfoUrl);
            costInfo.putExtra("title", "资费说明");
            startActivity(costInfo);
            break;
        case R.id.set_recharge_info_id:
            String rechargeInfoUrl = KcUserConfig.getDataString(mContext, KcUserConfig.JKEY_URL_CHARGE);
            if (null == rechargeInfoUrl || rechargeInfoUrl.length() == 0) {
                rechargeInfoUrl = "file:///android_asset/recharge.html";
            }

            final Intent rechargeInfo = new Intent(mContext, KcHtmlActivity.class);
            rechargeInfo.putExtra("flag", "true");
            rechargeInfo.putExtra("url", rechargeInfoUrl);
            rechargeInfo.putExtra("title", "充值说明");
            startActivity(rechargeInfo);
            break;
        case R.id.set_help_id:
            String helpUrl = KcUserConfig.getDataString(mContext, KcUserConfig.JKEY_URL_HELP);
            if (null == helpUrl || helpUrl.length() == 0) {
                helpUrl = "file:///android_asset/help.html";
            }

            final Intent helpInfo = new Intent(mContext, KcHtmlActivity.class);
            helpInfo.putExtra("flag", "false");
            helpInfo.putExtra("url", helpUrl);
            helpInfo.putExtra("title", "帮助中心");
            startActivity(helpInfo);
            break;
        case R.id.set_about_id:
            final Intent about_intent = new Intent(mContext, KcAboutActivity.class);
            startActivity(about_intent);
            // Opening About also calls b() on the badge when onCreate created one.
            if (null != newVersionBadge) {
                newVersionBadge.b();
            }
            break;
        case R.id.setting_exit_btn:
            // 必须登陆后才能注销或者退出应用
            if (KcUserConfig.getDataString(mContext, "PREFS_PHONE_NUMBER").length() > 3) {// 已经验证则是真登陆状态
                showYesNoDialog(getResources().getString(R.string.lb_alter), getResources().getString(R.string.setting_logoutsoft), getResources().getString(R.string.ok), getResources()
                        .getString(R.string.cancel), new LogoutAndClearListener(this), null);

            } else if (KcUserConfig.getDataString(mContext, "JKey_PBPhoneNumber").length() > 3) {// 已经设置了密码,没有中断注册的登陆状态
                // 说明刚开户没有验证, 提示用验证再退出
                showYesNoDialog(getResources().getString(R.string.setting_exit_str), getResources().getString(R.string.setting_exit_title), getResources()
                        .getString(R.string.setting_pwd), getResources().getString(R.string.setting_exit_str), new ResetPasswordDialogListener(this), new LogoutListener(this, (byte) 0));
            } else {
                if (isLogin()) {// 未曾开过户的伪登陆状态
                    showYesNoDialog(getResources().getString(R.string.setting_exit_str), getResources().getString(R.string.setting_exit_title),
                            getResources().getString(R.string.ok), null, new BindPhoneDialogListener(this), new LogoutListener(this, (byte) 0));
                }
            }

            break;

        case R.id.set_bind_phone_id:
            // The analytics event is sent before the network check, so it is counted even when
            // offline.
            MobclickAgent.onEvent(mContext, "hpBindPhone");
            if (KcNetWorkTools.isNetworkAvailable(mContext)) {
                // 必须登录后才能绑定手机号
                if (isLogin(R.string.login_bind_prompt)) {
                    // Target by stored state: a non-empty PREFS_PHONE_NUMBER with bind type "mo"
                    // or "voice" goes to KcMtErrorActivity with link "403". Any other type,
                    // including the default "auto", goes to KcRebindActivity. An empty number goes
                    // to KcWelcomeBindPhoneActivity.
                    String regBindType = KcUserConfig.getDataString(mContext, "reg_bind_type", "auto");
                    final Intent so_intent = new Intent();
                    String handPhoneNumber = KcUserConfig.getDataString(mContext, "PREFS_PHONE_NUMBER");

                    if (handPhoneNumber.length() > 0) {
                        if (regBindType.equals("mo") || regBindType.equals("voice")) {
                            so_intent.setClass(mContext, KcMtErrorActivity.class);
                            so_intent.putExtra("link", "403");
                        } else {
                            so_intent.setClass(mContext, KcRebindActivity.class);
                        }
                    } else {
                        so_intent.setClass(mContext, KcWelcomeBindPhoneActivity.class);
                    }
                    startActivity(so_intent);
                }
            } else {
                mToast.show(getResources().getString(R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
            }
            break;
        default:
            break;
        }

    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {

        // Back is consumed here: it uploads actions, asks the application to exit if an instance
        // exists, and returns true so the base class never handles it. Every other key is passed
        // to super.
        boolean exitFlag = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            KcUtil.uploadActions(mContext);
            if (null != KcApplication.getInstance()) {
            	KcApplication.getInstance().exit();	
            }
            exitFlag = true;
        } else {
            exitFlag = super.onKeyDown(keyCode, event);
        }

        return exitFlag;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on each resume rather than once in onCreate, so the button follows a login or
        // logout made on another screen.
        if (isLogin()) {
            exitButton.setVisibility(View.VISIBLE);
        } else {
            exitButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Every saved state carries HomeExit set to true; nothing in this class reads it back.
        outState.putBoolean("HomeExit", true);
    }
}
