package com.quadalor.activity;

import android.app.Dialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import com.pelvivex.KC2011;
import com.quadalor.activity.ui.AlertDialogBuilder;
import com.quadalor.activity.ui.CustomDialog;
import com.quadalor.base.CustomLog;
import com.sangdh.R;

/**
 * Base for the tab host: a main-thread handler whose messages go to handleMessage, a broadcast
 * receiver whose broadcasts go to onReceive, the tab titles and the upgrade dialog.
 */
public class KcBaseLibTabActivity extends TabActivity{
	private final String TAG="KcBaseLibTabActivity";
	public Context hostContext=this;// 显示上下文,在dialog 调用必须使用上下为
	protected KcBaseHandler handler;
	
	protected KcBroadcastReceiver broadcastReceiver;
	protected CustomDialog alertUpgradeDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// This handler is bound to the main looper, and handleMessage is an empty hook for
		// subclasses.
		handler=new KcBaseHandler();
	}
	
	protected void handleMessage(Message msg){
		
	}
	//处理广播
	protected void onReceive(Context context,Intent intent){
		String msg = intent.getStringExtra("msg"); 
		CustomLog.i(TAG,msg);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulling the field keeps a second call from unregistering twice, which would throw.
		if(broadcastReceiver!=null){
			unregisterReceiver(broadcastReceiver);
			broadcastReceiver=null;
		}
	}

	/** 给每个标签写上标题（标签视图里的 R.id.title） */
	protected void setupTabs() {
		TabWidget tabs = getTabWidget();
		for (int i = 0; i < tabs.getTabCount() && i < KC2011.tabTitles.length; i++) {
			View title = tabs.getChildTabViewAt(i).findViewById(R.id.title);
			if (title instanceof TextView) {
				((TextView) title).setText(KC2011.tabTitles[i]);
			}
		}
	}

	/** 升级提示：升级（ok）、退出（exit），取消对话框时 cancelListener */
	protected void showUpgradeDialog(String title, String info, final View.OnClickListener ok,
			final View.OnClickListener exit, DialogInterface.OnClickListener cancelListener) {
		alertUpgradeDialog = new AlertDialogBuilder(hostContext).setTitle(title).setMessage(info)
				.setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						ok.onClick(null);
					}
				}).setNegativeButton("退出", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						exit.onClick(null);
					}
				}).create();
		final DialogInterface.OnClickListener onCancel = cancelListener;
		alertUpgradeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				onCancel.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
			}
		});
		alertUpgradeDialog.show();
	}

	public class KcBroadcastReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			KcBaseLibTabActivity.this.onReceive(context,intent);			
		}
		
	}
	
	public class KcBaseHandler extends Handler{

		@Override
		public void handleMessage(Message msg){
			KcBaseLibTabActivity.this.handleMessage(msg);
		}
	}
}
