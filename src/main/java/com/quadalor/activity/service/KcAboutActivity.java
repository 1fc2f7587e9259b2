/*
 * About screen that fills its views from several sources: the version from AppConfig, or a fixed
 * version string when the bundled config.properties asset sets istestv to yes; the hotline from
 * stored user config, with a resource fallback; and a New badge when a stored upgrade URL is
 * present. Clicks on the upgrade entry, the hotline row and the website link go to separate
 * listener classes. handleBaseMessage finishes an upgrade check signalled by message 0, either
 * offering the stored upgrade info in a yes/no dialog or saying the version is current.
 */
package com.quadalor.activity.service;

import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.a_2;
import com.pelvivex.AppConfig;
import com.pelvivex.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcUserConfig;
import com.sangdh.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 关于界面
 */
public class KcAboutActivity extends KcBaseActivity {
	private final String logTag = "KcAboutActivity";
	private TextView mobileGwView;
	private TextView checkUpgradeView;
	private TextView versionInfoView;
	private TextView kfMobileView;
	private RelativeLayout kfMobileLayout;
	private TextView kfQqView;

	private a_2 newVersionBadge = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stays false unless the config asset is read and istestv equals yes; any read or parse
		// failure is printed and ignored.
		boolean isTestV=false;
		setContentView(R.layout.kc_about);
		initTitleNavBar();
		mTitleTextView.setText(getResources().getString(
				R.string.about_top_title)
				+ "3G");
		showLeftNavaBtn(R.drawable.title_back_jt);

		InputStream configIn = null;
		try {
			Properties prop = new Properties();
			configIn = this.getAssets().open("config.properties");
			prop.load(configIn);
			String istestv=prop.getProperty("istestv", "no");
			if(istestv.equals("yes")){
				isTestV=true;
			}
			prop.clear();
		}catch(Exception e){
			e.printStackTrace();
		} finally {
			// The stream is closed even when loading fails; a failure while closing is only
			// printed.
			if (configIn != null) {
				try {
					configIn.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		versionInfoView = (TextView) findViewById(R.id.version_info_textview);
		// With an empty appVersion the version view keeps its layout text, even in test mode.
		if(AppConfig.appVersion.length()>0){
			if(isTestV){
				versionInfoView.setText(getResources().getString(
						R.string.about_version)
						+ "4.4.5.0");
			}else{
				versionInfoView.setText(getResources().getString(
						R.string.about_version)
						+ AppConfig.appVersion);
			}
		}
		// Only a stored upgrade URL longer than five characters counts as an available upgrade,
		// both here and in handleBaseMessage.
		if (KcUserConfig.getDataString(mContext, "JKey_UpgradeUrl").length() > 5) {
			newVersionBadge = new a_2(this, findViewById(R.id.new_version_iv));
			newVersionBadge.setText("New");
			newVersionBadge.setTextSize(10);
			newVersionBadge.a(5);
			newVersionBadge.a();
		}
		checkUpgradeView = (TextView) findViewById(R.id.check_upgrade);
		checkUpgradeView.setOnClickListener(upgradeClickListener);

		kfMobileView = (TextView) findViewById(R.id.kf_mobile);
		kfMobileLayout = (RelativeLayout) findViewById(R.id.kf_mobile_layout);
		String servicePhone = KcUserConfig.getDataString(mContext,
				"service_phone");
		// The listener receives servicePhone even when it is empty and the screen shows the
		// resource default.
		if (servicePhone.length() > 0) {
			kfMobileView.setText(servicePhone);
			CustomLog.i(logTag, "客服热线" + servicePhone);
		} else {
			kfMobileView.setText(R.string.ap_kf_mobile);
		}
		kfMobileLayout.setOnClickListener(new HotlineClickListener(this, servicePhone));

		kfQqView = (TextView) findViewById(R.id.kf_qq);
		kfQqView.setText("800012345");

		mobileGwView = (TextView) findViewById(R.id.mobile_gw);
		// Wrapping the text in u tags underlines it so it reads as a link.
		mobileGwView.setText(Html.fromHtml("<u>"
				+ getResources().getString(R.string.about_mobile_wap)
				+ "</u>"));
		mobileGwView.setOnClickListener(wapClickListener);

		KcApplication.getInstance().addActivity(
				KcAboutActivity.this);
	}

	/**
	 * Field initializers run during construction, so both listeners exist before onCreate attaches
	 * them.
	 */
	private View.OnClickListener upgradeClickListener = new UpgradeClickListener(this);

	private View.OnClickListener wapClickListener = new AboutWebsiteClickListener(this);

	@Override
	protected void handleBaseMessage(Message msg) {
		// The base class handles every message first; only what 0 gets extra handling here.
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case 0:// 查询升级
			dismissProgressDialog();
			if (KcUserConfig.getDataString(mContext, "JKey_UpgradeUrl").length() > 5) {
				showYesNoDialog(R.string.upgrade_check_title, KcUserConfig
						.getDataString(mContext, "JKey_UpgradeInfo"),
						new UpgradeCancelListener(this, (byte) 0), new DismissDialogListener(this));
			} else {
				mToast.show("您的3G版本已是最新版本，无需升级！", Toast.LENGTH_SHORT);
			}
			break;
		}
	}

}
