package com.quadalor.activity.service;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvivex.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcUserConfig;
import com.quadalor.util.DialUtil;
import com.sangdh.R;

/**
 * 回拨测试：用当前的回拨方式拨打客服热线，看绑定的手机能否接到回拨。
 */
public class KcDialTestActivity extends KcBaseActivity implements View.OnClickListener {
	private String testNumber;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_dial_test);
		initTitleNavBar();
		mTitleTextView.setText(R.string.dial_test_title);
		showLeftNavaBtn(R.drawable.title_back_jt);
		testNumber = KcUserConfig.getDataString(mContext, "service_phone");
		if (testNumber.length() == 0)
			testNumber = getString(R.string.ap_kf_mobile);
		String phone = KcUserConfig.getDataString(mContext, "PREFS_PHONE_NUMBER");
		((TextView) findViewById(R.id.dial_test_info)).setText(getString(R.string.dial_test_info,
				phone.length() > 0 ? phone : getString(R.string.personal_not_bind), testNumber));
		findViewById(R.id.dial_test_btn).setOnClickListener(this);
		KcApplication.getInstance().addActivity(this);
	}

	@Override
	public void onClick(View v) {
		DialUtil.dialWithCheck(getString(R.string.dial_test_title), testNumber, "", mContext);
	}
}
