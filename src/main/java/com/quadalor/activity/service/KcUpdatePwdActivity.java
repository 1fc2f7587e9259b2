package com.quadalor.activity.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.pelvivex.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcUserConfig;
import com.quadalor.json.me.JSONObject;
import com.sangdh.R;

/**
 * 修改密码（user/change_pwd）。带 isUpdatePwdTip 进入时（刚告知过当前密码）不再要求输入旧密码。
 */
public class KcUpdatePwdActivity extends KcBaseActivity {
	boolean skipOldPwdCheck;
	EditText oldPwdEdit;
	EditText newPwdEdit;
	EditText confirmPwdEdit;
	/** 提交的新密码，成功后保存 */
	String newPassword = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_update_pwd);
		initTitleNavBar();
		mTitleTextView.setText(R.string.updatepwd_title);
		showLeftNavaBtn(R.drawable.title_back_jt);
		skipOldPwdCheck = getIntent().getBooleanExtra("isUpdatePwdTip", false);
		oldPwdEdit = (EditText) findViewById(R.id.old_pwd_et);
		if (skipOldPwdCheck)
			oldPwdEdit.setVisibility(View.GONE);
		newPwdEdit = (EditText) findViewById(R.id.new_pwd_et);
		confirmPwdEdit = (EditText) findViewById(R.id.confirm_pwd_et);
		findViewById(R.id.update_pwd_btn).setOnClickListener(new ChangePwdClickListener(this));
		findViewById(R.id.forget_pwd_tv).setOnClickListener(new ForgetPwdClickListener(this));
		KcApplication.getInstance().addActivity(this);
	}

	/** 提交前注册接收修改结果 */
	void registerUpdatePwdReceiver() {
		unregisterKcBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kc.logic.updatepwd");
		kcBroadcastReceiver = new KcBroadcastReceiver(this);
		registerReceiver(kcBroadcastReceiver, filter);
	}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		dismissProgressDialog();
		try {
			JSONObject obj = new JSONObject(intent.getStringExtra("msg"));
			if ("0".equals(obj.getString("result"))) {
				KcUserConfig.setData(mContext, "PREFS_PASSWORD_OF_KC", newPassword);
				mToast.show(getString(R.string.updatepwd_success), 0);
				finish();
			} else {
				mToast.show(obj.getString("reason"), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mToast.show(getString(R.string.updatepwd_fail), 0);
		}
	}
}
