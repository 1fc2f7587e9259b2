package com.quadalor.activity.service;

import android.os.Bundle;
import android.widget.TextView;

import com.pelvivex.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcUserConfig;
import com.sangdh.R;

/**
 * 个人账户：显示账号与绑定手机，四行分别是登录其他账号、找回密码、修改密码和我的服务（jumpUrl 308）。
 */
public class KcPersonalActivity extends KcBaseActivity {
	/** 注册绑定方式：auto / mo / voice */
	String bindType = "auto";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_personal);
		initTitleNavBar();
		mTitleTextView.setText(R.string.personal_title);
		showLeftNavaBtn(R.drawable.title_back_jt);
		findViewById(R.id.personal_login_layout).setOnClickListener(new PersonalLoginClickListener(this));
		findViewById(R.id.personal_findpwd_layout).setOnClickListener(new PersonalFindPwdListener(this));
		findViewById(R.id.personal_updatepwd_layout).setOnClickListener(new PersonalResetPwdClickListener(this));
		findViewById(R.id.personal_service_layout).setOnClickListener(new PersonalServiceClickListener(this));
		KcApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从登录页回来时账号可能已变
		bindType = KcUserConfig.getDataString(mContext, "reg_bind_type", "auto");
		String account = KcUserConfig.getDataString(mContext, "PREFS_ID_OF_KC");
		String phone = KcUserConfig.getDataString(mContext, "PREFS_PHONE_NUMBER");
		((TextView) findViewById(R.id.personal_account_tv)).setText(
				account.length() > 0 ? account : getString(R.string.personal_not_login));
		((TextView) findViewById(R.id.personal_phone_tv)).setText(
				phone.length() > 0 ? phone : getString(R.string.personal_not_bind));
	}

	/** 修改密码须先登录，未登录时提示去登录 */
	boolean checkLogin() {
		return isLogin(R.string.update_pwd_login_prompt);
	}
}
