package com.quadalor.activity.service;

import android.os.Bundle;
import android.widget.TextView;

import com.pelvivex.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.util.KcUtil;
import com.sangdh.R;

/**
 * 优惠信息：显示系统消息里保存的 favourable_info，可去充值或看资费说明。
 */
public class KcFavourableActivity extends KcBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_favourate);
		initTitleNavBar();
		mTitleTextView.setText(R.string.favourate_title);
		showLeftNavaBtn(R.drawable.title_back_jt);

		String info = KcUtil.getFavourableInfo(mContext);
		((TextView) findViewById(R.id.favourableInfoView)).setText(
				info == null || info.length() == 0 ? getString(R.string.favourate_none) : info);
		TextView recharge = (TextView) findViewById(R.id.back1);
		recharge.setText(R.string.favourate_button_recharge);
		recharge.setOnClickListener(new RechargeClickListener(this));
		TextView tariff = (TextView) findViewById(R.id.favourate_tariff_btn);
		tariff.setVisibility(android.view.View.VISIBLE);
		tariff.setOnClickListener(new TariffClickListener(this));
		KcApplication.getInstance().addActivity(this);
	}
}
