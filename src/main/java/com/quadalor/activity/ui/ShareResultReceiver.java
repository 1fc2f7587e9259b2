/*
 * Receives the results of social shares started from a KcSigninDialog and closes that dialog for
 * each of the four result actions it checks; other actions are ignored. On success it stores a
 * true flag in user config, "bak_share_judge" when the dialog was doing the backup share or else
 * "share_judge" when it was doing a normal share. On success or failure it dismisses the progress
 * dialog, shows a toast and finishes the dialog. The QZONE and TENCENT branches differ only in
 * toast text and log line.
 */
package com.quadalor.activity.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.pelvivex.KcApplication;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcUserConfig;
import com.sangdh.R;

/**
 * 第三方社会化分享(腾讯微博、QQ空间)成功或失败的接受器.
 */
final class ShareResultReceiver extends BroadcastReceiver{
	
	final KcSigninDialog dialog;
	
	ShareResultReceiver(KcSigninDialog kcsignindialog){
		dialog = kcsignindialog;
	}

	//社会化分享结果的回调
	@Override
	public final void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("android.intent.action.QZONE_SEND_SUC")){
			// isBakShare is checked first, so when both flags are set only "bak_share_judge" is
			// stored; when neither is set nothing is stored, but the dialog still closes.
			if(dialog.isBakShare){
	    		KcUserConfig.setData(dialog.signinContext, "bak_share_judge", true);
	    	}else if(dialog.isShare){
	    		KcUserConfig.setData(dialog.signinContext, "share_judge", true);
	    	}
			dialog.dismissProgressDialog();
			// The toast uses the application context rather than the dialog, which is finished
			// right after.
			Toast.makeText(KcApplication.getContext(), dialog.getResources().getString(R.string.weibo_qqspace_success), Toast.LENGTH_SHORT).show();
			dialog.finish();//这里结束当前界面
			CustomLog.i("SHARE", "QQ空间分享成功");
    	}else if(intent.getAction().equals("android.intent.action.QZONE_SEND_FAL")){
    		dialog.dismissProgressDialog();
			Toast.makeText(KcApplication.getContext(), dialog.getResources().getString(R.string.weibo_qqspace_fail), Toast.LENGTH_SHORT).show();
			dialog.finish();//这里结束当前界面
    	}else if(intent.getAction().equals("android.intent.action.TENCENT_SEND_SUC")){
    		
    		if(dialog.isBakShare){
	    		KcUserConfig.setData(dialog.signinContext, "bak_share_judge", true);
	    	}else if(dialog.isShare){
	    		KcUserConfig.setData(dialog.signinContext, "share_judge", true);
	    	}
    		dialog.dismissProgressDialog();
    		Toast.makeText(KcApplication.getContext(), dialog.getResources().getString(R.string.weibo_tengxun_success), Toast.LENGTH_SHORT).show();
    		dialog.finish();//这里结束当前界面
    		CustomLog.i("SHARE", "腾讯微博分享成功");
    	}else if(intent.getAction().equals("android.intent.action.TENCENT_SEND_FAL")){
    		dialog.dismissProgressDialog();
			Toast.makeText(KcApplication.getContext(), dialog.getResources().getString(R.string.weibo_tengxun_fail), Toast.LENGTH_SHORT).show();
			dialog.finish();//这里结束当前界面
    	}
	}
}
