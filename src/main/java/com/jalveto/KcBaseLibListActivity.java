/*
 * Base ListActivity that sends messages from its main-thread handler to the overridable
 * handleBaseMessage hook, and broadcasts from its inner receiver to handleKcBroadcast. Subclasses
 * create and register kcBroadcastReceiver themselves. By default the first broadcast unregisters
 * the receiver, and onDestroy unregisters it if it is still set. KcServiceConnection keeps
 * kcCoreService set only between connect and disconnect, so it is null before binding.
 */
package com.jalveto;

import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.quadalor.base.CustomLog;
import com.quadalor.base.KcApplication;
import com.quadalor.base.KcCoreService;

public class KcBaseLibListActivity extends ListActivity{
	private final String TAG="KcBaseLibListActivity";
	protected Context mContext=this;// 显示上下文,在dialog 调用必须使用上下为
	protected KcCoreService kcCoreService;
	protected KcBaseHandler mBaseHandler;
	protected KcBroadcastReceiver kcBroadcastReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The handler binds to the looper of the thread that builds it, here the main thread, and
		// mBaseHandler is null until onCreate runs.
		mBaseHandler=new KcBaseHandler();
	}
	
	public KcApplication getKcApplication(){
		return (KcApplication)getApplicationContext();
	}
	
	
	protected void handleBaseMessage(Message msg){
		
	}
	//处理广播
	protected void handleKcBroadcast(Context context,Intent intent){
		// A registered receiver therefore handles at most one broadcast unless a subclass
		// overrides this without calling it.
		unregisterKcBroadcast();
	}
	
	protected void unregisterKcBroadcast(){
		if(kcBroadcastReceiver!=null){
			unregisterReceiver(kcBroadcastReceiver);
			// Nulling the field makes later calls do nothing, since unregistering the same
			// receiver twice throws IllegalArgumentException.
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
			// The binder must be a KcCoreService.MyBinder, otherwise this cast throws
			// ClassCastException.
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

}
