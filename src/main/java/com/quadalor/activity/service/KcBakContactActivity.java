package com.quadalor.activity.service;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.pelvivex.AppConfig;
import com.pelvivex.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.ui.AlertDialogBuilder;
import com.quadalor.activity.ui.KcSigninDialog;
import com.quadalor.base.KcHttpTools;
import com.quadalor.base.KcUserConfig;
import com.quadalor.json.me.JSONObject;
import com.sangdh.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 通讯录备份：把本机联系人以 vCard 备份到服务器（contacts/backup，成功后打开备份分享 KcSigninDialog），或把服务器上的备份取回（contacts/down）
 * 交给系统通讯录导入。
 */
public class KcBakContactActivity extends KcBaseActivity {
	/** 0 空闲，1 备份，2 恢复 */
	int bakState = 0;
	boolean dialogShowing = false;
	Dialog bakDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_bak_contact);
		initTitleNavBar();
		mTitleTextView.setText(R.string.bak_title);
		showLeftNavaBtn(R.drawable.title_back_jt);
		findViewById(R.id.bak_backup_btn).setOnClickListener(new BackUpContactClickListener(this));
		findViewById(R.id.bak_renew_btn).setOnClickListener(new RecoveryContactClickListener(this));
		refreshContactInfo();
		KcApplication.getInstance().addActivity(this);
	}

	void resetBakState() {
		bakState = 0;
	}

	/** 本机联系人数、服务器备份数与最近的备份、恢复时间 */
	void refreshContactInfo() {
		((TextView) findViewById(R.id.bak_local_num_tv)).setText(
				getString(R.string.bak_local_num, KcHttpTools.getContactsCount(mContext)));
		int serverNum = KcUserConfig.getDataInt(mContext, KcUserConfig.JKey_ContactServerNum); // 同步（contacts/info）存为整数
		((TextView) findViewById(R.id.bak_server_num_tv)).setText(getString(R.string.bak_server_num,
				orNone(serverNum > 0 ? String.valueOf(serverNum) : "")));
		((TextView) findViewById(R.id.bak_time_tv)).setText(getString(R.string.bak_last_backup,
				orNone(KcUserConfig.getDataString(mContext, KcUserConfig.JKey_ContactBakTime))));
		((TextView) findViewById(R.id.renew_time_tv)).setText(getString(R.string.bak_last_renew,
				orNone(KcUserConfig.getDataString(mContext, KcUserConfig.JKey_ContactRenewBakTime))));
	}

	private String orNone(String s) {
		return s.length() > 0 ? s : getString(R.string.bak_none);
	}

	private void showBakDialog(int message, android.content.DialogInterface.OnClickListener okListener) {
		AlertDialogBuilder builder = new AlertDialogBuilder(mContext);
		builder.setTitle(R.string.lb_alter);
		builder.setMessage(message);
		builder.setPositiveButton(getString(R.string.ok), okListener);
		builder.setNegativeButton(getString(R.string.cancel), new ContactDialogDismissListener(this));
		bakDialog = builder.create();
		dialogShowing = true;
		bakDialog.show();
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case 3:// 备份确认
			if (bakState == 0) {
				bakState = 1;
				showBakDialog(R.string.bak_confirm_backup, new ContactBackupConfirmListener(this, (byte) 0));
			}
			break;
		case 4:// 恢复确认
			if (bakState == 0) {
				bakState = 2;
				showBakDialog(R.string.bak_confirm_renew, new ContactRenewConfirmListener(this, (byte) 0));
			}
			break;
		case 5:// 正在备份
			dialogShowing = false;
			loadProgressDialog(getString(R.string.bak_backing_up), false);
			break;
		}
	}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		dismissProgressDialog();
		dialogShowing = false;
		boolean backup = "com.kc.logic.backup_conacts".equals(intent.getAction());
		bakState = 0;
		try {
			JSONObject obj = new JSONObject(intent.getStringExtra("msg"));
			if (!"0".equals(obj.getString("result"))) {
				mToast.show(obj.getString("reason"), 0);
				return;
			}
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
			if (backup) {
				KcUserConfig.setData(mContext, KcUserConfig.JKey_ContactBakTime, now);
				KcUserConfig.setData(mContext, KcUserConfig.JKey_ContactServerNum, KcHttpTools.getContactsCount(mContext));
				mToast.show(getString(R.string.bak_backup_success), 0);
				startActivity(new Intent(mContext, KcSigninDialog.class).putExtra("bak_share_judge", true)
						.putExtra("shareContent", getString(R.string.bak_backup_success) + AppConfig.shareText));
			} else {
				// 备份的 vCard 写入文件，交给系统通讯录导入
				File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
				File vcf = new File(dir, "contacts.vcf");
				FileOutputStream out = new FileOutputStream(vcf);
				try {
					out.write(obj.getString("vcard_contacts").getBytes("UTF-8"));
				} finally {
					out.close();
				}
				KcUserConfig.setData(mContext, KcUserConfig.JKey_ContactRenewBakTime, now);
				Intent importIntent = new Intent(Intent.ACTION_VIEW);
				importIntent.setDataAndType(Uri.fromFile(vcf), "text/x-vcard");
				startActivity(importIntent);
			}
			refreshContactInfo();
		} catch (Exception e) {
			e.printStackTrace();
			mToast.show(getString(backup ? R.string.bak_backup_fail : R.string.bak_renew_fail), 0);
		}
	}
}
