/*
 * Base Activity with two one-shot broadcast receivers, a main-thread handler hook and a static
 * foreground flag on KcCoreService. Subclasses create and register kcBroadcastReceiver or the
 * toTraceOrder receiver. Each receiver's first broadcast unregisters it and logs the "msg" extra.
 * onDestroy unregisters whichever receiver is still set. onResume and onPause set
 * KcCoreService.isAppOnForeground, and KcServiceConnection keeps kcCoreService set only between
 * connect and disconnect.
 */
package com.quadalor.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.pelvivex.KcApplication;
import com.quadalor.base.CustomLog;
import com.quadalor.service.KcCoreService;
import com.quadalor.service.ServiceBinder;

public class KcBaseLibActivity extends Activity{
	private final String TAG="KcBaseLibActivity";
	public Context mContext=this;// 显示上下文,在dialog 调用必须使用上下为
	public KcCoreService kcCoreService;
	public KcBaseHandler mBaseHandler;
	
	public KcBroadcastReceiver kcBroadcastReceiver;
	/**
	 * The field has the same name as its type, so in this class the bare name in a field access
	 * means the field.
	 */
	public KcBroadcastReceiver_toTraceOrder KcBroadcastReceiver_toTraceOrder;
 
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mBaseHandler=new KcBaseHandler();
	}
	
	public KcApplication getKcApplication(){
		return (KcApplication)getApplicationContext();
	}
	
	
	protected void handleBaseMessage(Message msg){
		
	}
	//处理广播
	protected void handleKcBroadcast(Context context,Intent intent){
		// Unregistering before reading the extra keeps this receiver to one broadcast.
		unregisterKcBroadcast();
		String msg = intent.getStringExtra("msg"); 
		CustomLog.i(TAG,msg);
	}
	
	//处理广播toToraceOrder
	protected void handleKcBroadcast_toTraceOrder(Context context,Intent intent){
		// This clears only the toTraceOrder receiver, so kcBroadcastReceiver stays registered.
		unregisterKcBroadcast_toTraceOrder();
			String msg = intent.getStringExtra("msg"); 
			CustomLog.i(TAG,msg);
		
	}
	
	public void unregisterKcBroadcast(){
		if(kcBroadcastReceiver!=null){
			unregisterReceiver(kcBroadcastReceiver);
			kcBroadcastReceiver=null;
		}
	}
	
	protected void unregisterKcBroadcast_toTraceOrder(){
		if(KcBroadcastReceiver_toTraceOrder!=null){
			unregisterReceiver(KcBroadcastReceiver_toTraceOrder);
			KcBroadcastReceiver_toTraceOrder=null;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Another activity's onResume runs after this one's onPause, so the flag stays true while
		// moving between activities that extend this class.
		KcCoreService.isAppOnForeground = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		KcCoreService.isAppOnForeground = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterKcBroadcast();
		// Each receiver has its own null check, so either, both or neither may be registered here.
		unregisterKcBroadcast_toTraceOrder();
	}


	public class KcServiceConnection  implements ServiceConnection {

		@Override
		public void onServiceConnected(ComponentName className, IBinder serviceBinder) {
			CustomLog.i(TAG, "onServiceConnected,serviceBinder");
			// The binder must be a ServiceBinder, otherwise this cast throws ClassCastException.
			kcCoreService= ((ServiceBinder)serviceBinder).getService();			
		}
		
		@Override
		public void onServiceDisconnected(ComponentName className) {
			CustomLog.i(TAG, "onServiceDisconnected");
			kcCoreService=null;
		}

	}
	
	public class KcBroadcastReceiver extends BroadcastReceiver {
		// The activity whose handleKcBroadcast gets the broadcast: the enclosing one unless given.
		private final KcBaseLibActivity target;

		public KcBroadcastReceiver() {
			this(null);
		}

		public KcBroadcastReceiver(KcBaseLibActivity activity) {
			// When another activity is given, its handleKcBroadcast unregisters that activity's
			// kcBroadcastReceiver field, not this enclosing one's.
			target = activity != null ? activity : KcBaseLibActivity.this;
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			target.handleKcBroadcast(context,intent);			
		}
		
	}
	/**
	 * toTraceOrder的附加
	 *
	 */
	public class KcBroadcastReceiver_toTraceOrder extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			handleKcBroadcast_toTraceOrder(context,intent);			
		}
		
	}
	
	public class KcBaseHandler extends Handler{

		@Override
		public void handleMessage(Message msg){
			handleBaseMessage(msg);
		}
	}

}
