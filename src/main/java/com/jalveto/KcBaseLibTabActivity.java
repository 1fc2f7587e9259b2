package com.jalveto;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.quadalor.base.CustomLog;
import com.quadalor.base.KcApplication;
import com.quadalor.base.KcCoreService;
import com.quadalor.base.KcUserConfig;
import com.jalveto.service.KcLoginActivity;
import com.sangdh.R;

public class KcBaseLibTabActivity extends TabActivity{
	private final String TAG="KcBaseLibActivity";
	protected Context mContext=this;// 显示上下文,在dialog 调用必须使用上下为
	protected KcCoreService kcCoreService;
	protected KcBaseHandler mBaseHandler;
	
	protected KcBroadcastReceiver kcBroadcastReceiver;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// This handler is bound to the main looper, and handleBaseMessage is an empty hook for
		// subclasses.
		mBaseHandler=new KcBaseHandler();
	}
	
	public KcApplication getKcApplication(){
		return (KcApplication)getApplicationContext();
	}
	
	
	protected void handleBaseMessage(Message msg){
		
	}
	//处理广播
	protected void handleKcBroadcast(Context context,Intent intent){
		// Unregisters first, so later broadcasts are not delivered to this receiver.
		unregisterKcBroadcast();
		String msg = intent.getStringExtra("msg"); 
		CustomLog.i(TAG,msg);
	}
	
	protected void unregisterKcBroadcast(){
		// Nulling the field keeps onDestroy from unregistering twice, which would throw.
		if(kcBroadcastReceiver!=null){
			unregisterReceiver(kcBroadcastReceiver);
			kcBroadcastReceiver=null;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterKcBroadcast();
	}


	public class KcServiceConnection  implements ServiceConnection {

		@Override
		public void onServiceConnected(ComponentName className, IBinder serviceBinder) {
			CustomLog.i(TAG, "onServiceConnected,serviceBinder");
			// kcCoreService is null until this runs and again after a disconnect, so callers must
			// check it.
			kcCoreService= ((KcCoreService.MyBinder)serviceBinder).getService();			
		}
		
		@Override
		public void onServiceDisconnected(ComponentName className) {
			CustomLog.i(TAG, "onServiceDisconnected");
			kcCoreService=null;
		}

	}
	
	public class KcBroadcastReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			handleKcBroadcast(context,intent);			
		}
		
	}
	
	public class KcBaseHandler extends Handler{

		@Override
		public void handleMessage(Message msg){
			handleBaseMessage(msg);
		}
	}

	
	protected void showMessageDialog(String title, String message,
			DialogInterface.OnClickListener okBtmListener) {
		// 提示消息框
		CustomDialog.Builder builder = new CustomDialog.Builder(this.mContext);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("确定", okBtmListener);
		CustomDialog dialog = builder.create();
		dialog.show();
	}

	protected void showYesNoDialog(int titleResId, int messageId,
			DialogInterface.OnClickListener okBtmListener,
			DialogInterface.OnClickListener cancelBtnListener) {
		CustomDialog.Builder builder = new CustomDialog.Builder(
				mContext);
		builder.setTitle(titleResId);
		builder.setMessage(messageId);
		builder.setPositiveButton("确定", okBtmListener);
		builder.setNegativeButton("取消", cancelBtnListener);
		CustomDialog dialog = builder.create();
		dialog.show();

	}
	
	
	protected void showYesNoDialog(int titleResId, String messageInfo,
			DialogInterface.OnClickListener okBtmListener,
			DialogInterface.OnClickListener cancelBtnListener,
			DialogInterface.OnCancelListener cancelListener){
		CustomDialog.Builder builder = new CustomDialog.Builder(
				mContext);
		builder.setTitle(titleResId);
		builder.setMessage(messageInfo);
		builder.setPositiveButton("确定", okBtmListener);
		builder.setNegativeButton("取消", cancelBtnListener);
		// This overload also takes a listener for a cancel that comes from neither button.
		builder.setOnCancelListener(cancelListener);
		CustomDialog dialog = builder.create();
		dialog.show();
	}
	/***** 判断登录 ****/
	protected boolean isLogin(int msgid) {
		// When no account is stored, this returns false at once. The dialog does not block, so
		// callers must stop on false and not wait for the user's choice.
		boolean retbool = true;
		if (!KcUserConfig.checkHasAccount(mContext)) {
			retbool = false;
			// With a null cancel listener, the cancel button only closes the dialog, while confirm
			// opens the login screen.
			showYesNoDialog(R.string.lb_alter, msgid, new LoginBtnClickListener(),
					null);
		}
		return retbool;
	}

	private class LoginBtnClickListener implements
			DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			Intent intent = new Intent();
			intent.setClass(mContext, KcLoginActivity.class);
			// This activity stays on the back stack, so the user returns here after login.
			mContext.startActivity(intent);
		}
	}
	

}
