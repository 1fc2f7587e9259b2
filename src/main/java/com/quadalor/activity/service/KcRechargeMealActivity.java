package com.quadalor.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.pelvivex.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.sangdh.R;

import java.util.ArrayList;

/**
 * 套餐/优惠券明细：查余额页传来的标题与两列数据（mNameData、mInfoData）。
 */
public class KcRechargeMealActivity extends KcBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_charge_meal);
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);
		Intent intent = getIntent();
		mTitleTextView.setText(intent.getStringExtra("title"));
		RechargeMealAdapter adapter = new RechargeMealAdapter(this, mContext);
		adapter.setData((ArrayList) intent.getSerializableExtra("mNameData"),
				(ArrayList) intent.getSerializableExtra("mInfoData"));
		((ListView) findViewById(R.id.meal_listview)).setAdapter(adapter);
		KcApplication.getInstance().addActivity(this);
	}
}
