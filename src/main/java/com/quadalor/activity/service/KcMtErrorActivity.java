package com.quadalor.activity.service;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.pelvivex.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcUserConfig;
import com.sangdh.R;

/**
 * 短信（mo）或语音注册的账号不能在客户端改绑手机、找回或修改密码：按 link（403 绑定，410 找回密码，411 修改密码）
 * 说明原因，并给出可点击的客服热线（MtErrorSpan）。
 */
public class KcMtErrorActivity extends KcBaseActivity {
	/** 客服热线 */
	String phoneNumber;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_mt_error);
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);

		String link = getIntent().getStringExtra("link");
		int title = R.string.mt_error_bind_title;
		int info = R.string.mt_error_bind_info;
		if ("410".equals(link)) {
			title = R.string.mt_error_findpwd_title;
			info = R.string.mt_error_findpwd_info;
		} else if ("411".equals(link)) {
			title = R.string.mt_error_updatepwd_title;
			info = R.string.mt_error_updatepwd_info;
		}
		mTitleTextView.setText(title);
		((TextView) findViewById(R.id.mt_error_info)).setText(info);

		phoneNumber = KcUserConfig.getDataString(mContext, "service_phone");
		if (phoneNumber.length() == 0)
			phoneNumber = getString(R.string.ap_kf_mobile);
		SpannableString hotline = new SpannableString(phoneNumber);
		hotline.setSpan(new MtErrorSpan(this), 0, hotline.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextView hotlineView = (TextView) findViewById(R.id.mt_error_hotline);
		hotlineView.setText(hotline);
		hotlineView.setMovementMethod(LinkMovementMethod.getInstance());
		KcApplication.getInstance().addActivity(this);
	}
}
