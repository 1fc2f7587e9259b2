package com.quadalor.activity.service;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.pelvivex.AppConfig;
import com.pelvivex.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcUserConfig;
import com.sangdh.R;

/**
 * 版本升级：显示当前版本，检测后有新版本（JKey_UpgradeUrl）则提示下载升级包。
 */
public class KcUpgradeActivity extends KcBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_upgrade);
		initTitleNavBar();
		mTitleTextView.setText(R.string.upgrade_check_title);
		showLeftNavaBtn(R.drawable.title_back_jt);
		((TextView) findViewById(R.id.version_info_textview)).setText(
				getString(R.string.about_version) + AppConfig.appVersion);
		findViewById(R.id.check_upgrade).setOnClickListener(new UpgradeClickListener(this));
		KcApplication.getInstance().addActivity(this);
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		if (msg.what == 0) {// 查询升级
			dismissProgressDialog();
			if (KcUserConfig.getDataString(mContext, "JKey_UpgradeUrl").length() > 5) {
				showYesNoDialog(R.string.upgrade_check_title, KcUserConfig.getDataString(mContext, "JKey_UpgradeInfo"),
						new UpgradeDownloadListener(this, (byte) 0), new UpgradeDismissListener(this));
			} else {
				mToast.show(getString(R.string.upgrade_newest), 0);
			}
		}
	}
}
