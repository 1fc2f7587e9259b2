/*
 * Coordinates background queries and click reports. Each public call stores its callback as the
 * single shared listener, then starts a thread that runs the matching ApiClient call and posts the
 * result to a ManagerHandler, which passes it to that listener. Because the listener is one field,
 * a newer call replaces the callback of any request still running. Separately, the class registers
 * a broadcast receiver with a repeating alarm for it, and can undo both.
 */
package com.ralrino.giftlist;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.ralrino.common.broadcaset.UGShopBroadcast;

import java.util.List;

public class ReportManager {
	
	private static ReportManager instance;
	/**
	 * Non-null only while this class has the receiver registered; this guards against registering
	 * it twice.
	 */
	private static UGShopBroadcast shopReceiver = null;
	
	/**
	 * These are the codes QueryThread switches on; they are instance fields, so callers read them
	 * through getInstance().
	 */
	public final int queryCacheType = 1;
	public final int queryLatestType = 2;
	public final int queryHistoryType = 3;
	public final int queryPairType = 4;
	public final int queryKeyType = 5;
	public final int queryNameType = 6;
	public final int queryAllType = 7;
	
	/**
	 * Set by every public call; ManagerHandler reads it when each result arrives, so results go to
	 * whichever callback was set last.
	 */
	ResultCallback listener = null;
	/**
	 * The no-argument Handler constructor binds to the looper of the thread that first calls
	 * getInstance, and every result is delivered on that thread.
	 */
	Handler handler = new ManagerHandler(this);
	
	public static ReportManager getInstance() {
		if(instance == null) instance = new ReportManager();
		return instance;
	}
	
	/**
	 * Each query method wraps one ApiClient call and turns any exception into a printed stack
	 * trace and a null result; QueryThread calls them off the caller's thread.
	 */
	final ResultInfo queryCache(Context context, String key) {
		ApiClient client = ApiFactory.getClient(context);
		ResultInfo info = null;
		try {
			info = client.queryCache(context, key);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return info;
	}
	
	final ResultInfo queryLatest(Context context, String lastId) {
		ApiClient client = ApiFactory.getClient(context);
		ResultInfo info = null;
		try {
			info = client.queryLatest(context, lastId);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return info;
	}
	
	final ResultInfo queryHistory(Context context, String beforeId) {
		ApiClient client = ApiFactory.getClient(context);
		ResultInfo info = null;
		try {
			info = client.queryHistory(context, beforeId);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return info;
	}
	
	ResultInfo queryByPair(Context context, String channel, String package_name) {
		ApiClient client = ApiFactory.getClient(context);
		ResultInfo info = null;
		try {
			info = client.queryByPair(context, channel, package_name);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return info;
	}
	
	final ResultInfo queryByKey(Context context, String key) {
		ApiClient client = ApiFactory.getClient(context);
		ResultInfo info = null;
		try {
			info = client.queryByKey(context, key);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return info;
	}
	
	final ResultInfo queryByName(Context context, String name) {
		ApiClient client = ApiFactory.getClient(context);
		ResultInfo info = null;
		try {
			info = client.queryByName(context, name);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return info;
	}
	
	final ResultInfo queryAll(Context context) {
		ApiClient client = ApiFactory.getClient(context);
		ResultInfo info = null;
		try {
			info = client.queryAll(context);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * For example, type 4 with a key and name runs queryByPair(context, key, name), and the
	 * ResultInfo later reaches callback.onResult.
	 */
	public void queryAsync(ResultCallback callback, Context context, int type, String key, String name) {
		listener = callback;
		new QueryThread(this, type, context, key, name).start();
	}
	
	// 查询并上报
	public void reportClick(ResultCallback callback, Context context, GameInfo gameInfo) {
		
		this.listener = callback;
		// This changes the caller's GameInfo; GameReportThread then writes String.valueOf(0), that
		// is "0", as the ClickLog type.
		gameInfo.setType(0);
		reportGameClick(callback, context, gameInfo);
		
	}

	/*
	reportClicks
	列表上报
	*/
	public void reportClicks(ResultCallback callback, Context context, List list) {
		
		this.listener = callback;
		
		// Changes the caller's objects in place; every element must be a ClickLog or the cast
		// throws ClassCastException.
		for(int i = 0; i < list.size(); i++) {
			((ClickLog)list.get(i)).setType("3"); // 3 列表上报
		}
		
		new ListReportThread(this, context, list).start();
		
	}
	
	/*
	reportGameClick
	点击上报
	*/
	public void reportGameClick(ResultCallback callback, Context context, GameInfo gameInfo) {
		
		this.listener = callback;
		GameUtils.getInstance().log("UGAppReportApp", "gameClick: --");
		new GameReportThread(this, gameInfo, context).start();
		
	}
	
	public void reportClickSimple(ResultCallback callback, Context context, GameInfo gameInfo) {
		
		this.listener = callback;
		// Unlike reportGameClick, this sends a type-3 log without the package name, without saving
		// it through AppDataStore and without a status update.
		new ClickReportThread(this, gameInfo, context).start();
		
	}
	
	public static void startShopBroadcast(Context context) {
		
		scheduleShopBroadcast(context);
		
	}
	
	/**
	 * Exceptions from unregisterReceiver are swallowed; if it throws, shopReceiver stays set and a
	 * later start will not register again. The repeating alarm is cancelled either way.
	 */
	public static void stopShopBroadcast(Context context) {
		
		try {
			
	        if(shopReceiver != null) {
	            context.unregisterReceiver(shopReceiver);
	            shopReceiver = null;
	        }
	        
		}
		catch(Exception e) {
			
		}
		
		// The same request code and intent as scheduleShopBroadcast, so this cancels its alarm.
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(PendingIntent.getBroadcast(context, UGShopBroadcast.ALARM_ID, new Intent(UGShopBroadcast.ACTION), PendingIntent.FLAG_UPDATE_CURRENT));

	}
	
	/**
	 * The receiver is registered at most once while shopReceiver is set, but the alarm is re-armed
	 * on every call. Reusing the same PendingIntent makes setRepeating replace the earlier
	 * schedule instead of adding a second one.
	 */
	private static void scheduleShopBroadcast(Context context) {
		
		try {
	        if(shopReceiver == null) {
	        	shopReceiver = new UGShopBroadcast();
	            IntentFilter intentFilter = new IntentFilter(UGShopBroadcast.ACTION);
	            context.registerReceiver(shopReceiver, intentFilter);
	        }
		}
		catch(Exception e) {
			// Cleared so a later call tries to register again.
			shopReceiver = null;
			e.printStackTrace();

        }
        
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(UGShopBroadcast.ACTION);
        // Extras take no part in Intent matching, so the intent without this extra in
        // stopShopBroadcast still matches this alarm.
        intent.putExtra("id", UGShopBroadcast.ALARM_ID);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, UGShopBroadcast.ALARM_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The trigger time is now, so the first broadcast fires right away; RTC_WAKEUP wakes the
        // device for each firing.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 10*1000, pendingIntent); // 10s
    }
	
}
