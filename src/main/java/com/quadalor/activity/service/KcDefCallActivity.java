package com.quadalor.activity.service;

import android.os.Bundle;
import android.os.Message;
import android.widget.RadioGroup;

import com.pelvivex.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcUserConfig;
import com.sangdh.R;

/**
 * 默认呼叫方式：拨号时用的回拨方式（pref userDialValue，DialUtil.placeCall 读取）：
 * 0 系统回拨，1 网络回拨，2 WiFi 下网络回拨。
 */
public class KcDefCallActivity extends KcBaseActivity {
	private RadioGroup modeGroup;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_def_call);
		initTitleNavBar();
		mTitleTextView.setText(R.string.def_call_title);
		showLeftNavaBtn(R.drawable.title_back_jt);
		modeGroup = (RadioGroup) findViewById(R.id.def_call_group);
		String mode = KcUserConfig.getDataString(mContext, KcUserConfig.JKey_USERDIALVALUE, "0");
		modeGroup.check("1".equals(mode) ? R.id.def_call_net : "2".equals(mode) ? R.id.def_call_wifi : R.id.def_call_sys);
		findViewById(R.id.def_call_save_btn).setOnClickListener(new DefCallClickListener(this));
		KcApplication.getInstance().addActivity(this);
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		if (msg.what == 10) {// 保存
			int checked = modeGroup.getCheckedRadioButtonId();
			String mode = checked == R.id.def_call_net ? "1" : checked == R.id.def_call_wifi ? "2" : "0";
			KcUserConfig.setData(mContext, KcUserConfig.JKey_USERDIALVALUE, mode);
			mToast.show(getString(R.string.def_call_saved), 0);
			finish();
		}
	}
}
