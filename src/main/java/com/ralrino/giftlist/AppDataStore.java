/*
 * Stores and reads app, download, click and profile data in a local SQLite database opened through
 * a DatabaseHelper. Each data method gets its own database handle from dbHelper, runs one query or
 * a batch of writes, and closes the handle in a finally block, so no connection is held between
 * calls. Errors are caught inside the methods and are not thrown. Click logs enter through
 * saveClickLogs, are read back with the two getClickLogs methods, and are removed by
 * deleteClickLogs, deleteClickLog or deleteClickLogByKey. Per-package download state lives in
 * ux_game_dm_data, handled by saveDmData, getDmData, updateSetupStatus and deleteDmData, and
 * pending download requests live in jzad_30_cache_downrequest.
 */
package com.ralrino.giftlist;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * GameInfo and BannerInfo carry rows through setters whose names differ from the column names, for
 * example the adid column travels in gameName and reqid in versionCode. Only some methods are
 * synchronized on the instance, so unsynchronized methods can run at the same time as synchronized
 * ones.
 */
public class AppDataStore {
	
	/**
	 * This is the source of every database handle used here. Each method asks it for a handle and
	 * closes that handle before returning.
	 */
	public DatabaseHelper dbHelper;
	
	public AppDataStore(Context context) {		
		dbHelper = new DatabaseHelper(context);
	}
	
	/**
	 * 获取指定包名缓存的下载请求
	 * @param packageName 获取指定包名的gameinfo
	 */
    public GameInfo getDownRequest(String packageName) {
    	// getDownRequest reads back exactly the properties that saveDownRequest writes: clicktype
    	// to bundleId, reqid to versionCode, adid to gameName, menuid to code, p_recomid to
    	// creator, keyid to logo and setupstatus to type. If no row matches, an empty GameInfo is
    	// returned rather than null. Null is returned only when the query throws.
    	SQLiteDatabase database = null;
    	Cursor cursor = null;
    	GameInfo gameInfo = new GameInfo();
    	try {
    		database = dbHelper.getWritableDatabase();
			cursor = database.query("jzad_30_cache_downrequest", new String[]{"apppackagename","clicktype","reqid", "adid",
				"menuid", "p_recomid", "keyid", "setupstatus","rptkey"},
				"apppackagename = ?", new String[]{ packageName }, 
				null, null, null);
			
			// Only the first matching row is copied. Any further rows for the same package are
			// ignored.
			if(cursor.moveToNext()) {
				gameInfo.setPackageName(cursor.getString(cursor.getColumnIndex("apppackagename")));
				gameInfo.setBundleId(cursor.getString(cursor.getColumnIndex("clicktype")));
				gameInfo.setVersionCode(cursor.getString(cursor.getColumnIndex("reqid")));
				gameInfo.setGameName(cursor.getString(cursor.getColumnIndex("adid")));
				gameInfo.setCode(cursor.getString(cursor.getColumnIndex("menuid")));
				gameInfo.setCreator(cursor.getString(cursor.getColumnIndex("p_recomid")));
				gameInfo.setLogo(cursor.getString(cursor.getColumnIndex("keyid")));
				gameInfo.setType(cursor.getInt(cursor.getColumnIndex("setupstatus")));
				gameInfo.setRptKey(cursor.getString(cursor.getColumnIndex("rptkey")));
			}
    	} catch(Exception e) {
    		e.printStackTrace();
    		// The finally block still runs after this return, so the cursor and the database are
    		// closed on the error path too.
    		return null;
		} finally {
			if(cursor != null) {
				cursor.close();
			}
			
			if(database != null) {
				database.close();
			}
		}
		return gameInfo;
	}
	
	/**
	 * 获取小秘书
	 */
	public synchronized List getSecretaryList() {
		// Values are read by position, so each index passed to a getter must follow the order of
		// the select list below.
		Cursor cursor = null;
		SQLiteDatabase database = null;
		List secretaryList = new ArrayList();
		
		// This holds the row count. The final return turns a count of zero into null, so callers
		// get null both for an empty result and for an error, never an empty list.
		Integer numbuer = 0;
		
		try {
			database = dbHelper.getWritableDatabase();
			cursor = database.rawQuery("select reqid,adid,admodtime,appicon,appname,slogan,"
					+ "applink,appsize,marktype,appstar,appdownloadnum,apppackagename,appversion,"
					+ "appcode,score,p_recomid,keyid,menuid,itemtype,adclicktype,setupstatus,autodown,secretarydate,createtime"
					+ " from ux_game_secretary where itemtype = ?", new String[]{"secretary"});
			
			while(cursor.moveToNext()) {
				
				GameInfo gameInfo = new GameInfo();
				gameInfo.setVersionCode(cursor.getString(0));
				gameInfo.setGameName(cursor.getString(1)); 
				gameInfo.setDeveloperId(cursor.getString(2));
				gameInfo.setIconUrl(cursor.getString(3)); 
				gameInfo.setName(cursor.getString(4)); 
				gameInfo.setScreenshots(cursor.getString(5)); 
				gameInfo.setLink(cursor.getString(6));
				gameInfo.setSize(cursor.getString(7));
				gameInfo.setTagline(cursor.getString(8));
				gameInfo.setFormat(cursor.getString(9)); 
				gameInfo.setSecret(cursor.getString(10)); 
				gameInfo.setPackageName(cursor.getString(11));
				gameInfo.setHash(cursor.getString(12)); 
				// Index 13 is appcode, read as a long into time. Index 12, appversion, goes to
				// hash.
				gameInfo.setTime(cursor.getLong(13)); 
				gameInfo.setScore(cursor.getString(14)); 
				gameInfo.setCreator(cursor.getString(15));
				gameInfo.setLogo(cursor.getString(16));	
				gameInfo.setCode(cursor.getString(17));
				// Index 18 (itemtype) is skipped because the where clause fixes it to "secretary".
				// Index 19 is adclicktype, 20 setupstatus, 21 autodown (stored as rank) and 22
				// secretarydate (stored as displayName). Index 23, createtime, is not read.
				gameInfo.setBundleId(cursor.getString(19));
				gameInfo.setType(cursor.getInt(20));
				gameInfo.setRank(Integer.valueOf(cursor.getInt(21)));
				gameInfo.setDisplayName(cursor.getString(22));
				secretaryList.add(gameInfo);
				
			}
			
			numbuer = secretaryList.size();
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if(cursor != null) {
				cursor.close();
			}
			
			if(database != null) {
				database.close();
			}
		}
		 
		return numbuer == 0 ? null: secretaryList;
	}
	
	/**
	 * Filters by package and click status, oldest createtime first. The status is bound as text,
	 * so 3 is sent as "3". On error the logs collected so far are returned, which may be an empty
	 * list but is never null.
	 */
	public synchronized List getClickLogs(String packageName, int clickStatus) {
		Cursor cursor = null;
		SQLiteDatabase database = null; 
		List clickLogs = new ArrayList();
		
		try {
			database = dbHelper.getReadableDatabase();
			cursor = database.rawQuery("select reqid,adid,menuid,clicktype,clickstatus," +
					"packagename,sendtag,p_recomid,keyid,rptkey" +
					" from jzad_30_send_click_log where packagename = ? and clickstatus = ?" +
					" order by createtime ASC,clickstatus ASC", 
					new String[]{packageName,String.valueOf(clickStatus)});
			
			while(cursor.moveToNext()) {
				
				ClickLog log = new ClickLog();
				log.setReqId(cursor.getString(0));
				log.setAdId(cursor.getString(1));
				log.setMenuId(cursor.getString(2));
				log.setClickType(cursor.getString(3));
				log.setClickStatus(cursor.getString(4));
				log.setPackageName(cursor.getString(5));
				log.setSendTag(cursor.getInt(6));
				log.setRecomId(cursor.getString(7));
				log.setKeyId(cursor.getString(8));
				log.setRptKey(cursor.getString(9));
				clickLogs.add(log);
			}
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			// The nested finally closes the database even if closing the cursor throws.
			try {
				if(cursor != null) {
					cursor.close();
				}
			} finally {
				if(database != null) {
					database.close();
				}
			}
		}
		
		return clickLogs;
	}
	
	/**
	 * Every click log kept for a resend, oldest first; an empty list on no rows and on error.
	 */
	public List getClickLogs() {
		// Only five columns are selected, so reqId, menuId, clickType, recomId and keyId stay
		// unset on the returned logs. The adid and rptkey pair it does fill is what
		// deleteClickLogs matches on.
		Cursor cursor = null;
		SQLiteDatabase database = null;
		List clickLogs = new ArrayList();
		
		try {
			database = dbHelper.getReadableDatabase();
			cursor = database.rawQuery("select adid,clickstatus,packagename,sendtag,rptkey" +
					" from jzad_30_send_click_log order by createtime ASC", null);
			
			while(cursor.moveToNext()) {
				ClickLog log = new ClickLog();
				log.setAdId(cursor.getString(0));
				log.setClickStatus(cursor.getString(1));
				log.setPackageName(cursor.getString(2));
				log.setSendTag(cursor.getInt(3));
				log.setRptKey(cursor.getString(4));
				clickLogs.add(log);
			}
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor != null) {
				cursor.close();
			}
			if(database != null) {
				database.close();
			}
		}
		return clickLogs;
	}
	
	/**
	 * Removes the kept click logs matching the given ones by adid and rptkey.
	 */
	public void deleteClickLogs(List logs) {
		// Each log is deleted by its own statement, with no transaction around the loop. Rows
		// match on adid and rptkey whatever their clickstatus. An element that is not a ClickLog
		// throws at the cast, and the loop stops there; deletions already made stay done.
		SQLiteDatabase database = null;
		
		try {
			database = dbHelper.getWritableDatabase();
			for(Object o : logs) {
				ClickLog log = (ClickLog) o;
				// "is" also matches a null rptkey, which "=" would not.
				database.execSQL("delete from jzad_30_send_click_log where adid is ? and rptkey is ?", 
						new Object[]{log.getAdId(), log.getRptKey()});
			}
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(database != null) {
				database.close();
			}
		}
	}
	
	/**
	 * Removes only rows whose clickstatus is 3. The adid is taken from gameName, the same property
	 * that getDownRequest fills from the adid column. The number of deleted rows is logged.
	 */
	public void deleteClickLog(GameInfo gameInfo) {
		SQLiteDatabase database = null;
		
		try {
			database = dbHelper.getWritableDatabase();
			int delete = database.delete("jzad_30_send_click_log", "adid = ? and rptkey = ? and clickstatus = 3", 
					new String[]{gameInfo.getGameName(),gameInfo.getRptKey()});
			GameUtils.getLogger().log("DBAccesser", "adid = " + gameInfo.getGameName() + " delete = " + delete);
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(database != null) {
				database.close();
			}
		}
	}
	
	/**
	 * cover, title and url are parsed as ints before the update runs. A non-numeric or empty value
	 * throws, the finally ends the open transaction without marking it successful, and no change
	 * is kept. Unlike savePersonalInfos, an empty url is not turned into 0 here. The row is chosen
	 * by id equal to cover, and id is rewritten with that same number.
	 */
	public void updatePersonalInfo(BannerInfo info) {

		SQLiteDatabase database = null;
		
		try {
			database = dbHelper.getWritableDatabase();
			
			database.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("id", Integer.parseInt(info.getCover()));
			values.put("name", info.getBanner());
			values.put("content", info.getDescription());
			values.put("time", info.getPrice());
			values.put("type", Integer.parseInt(info.getTitle()));
			values.put("marktype", Integer.parseInt(info.getUrl()));
			values.put("wap_link", info.getRemark());
			
			database.update("ux_game_personalinfo", values, "id = ?", new String[]{info.getCover()});
			
			database.setTransactionSuccessful();
			database.endTransaction();	
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(database != null) {
				// This is true only when an exception skipped the endTransaction call in the try
				// block, for example after a parseInt failure.
				if(database.inTransaction()) {
					database.endTransaction();
				}
				database.close();
			}
		}
	}
	
	/**
	 * 保存grid列表
	 * @param appList
	 */
	public void saveGridItems(AppList appList,String menuId) {
		// appList must not be null: getItems runs before the try, so a null appList throws to the
		// caller. The table is emptied for every menu, not only for menuId, and then refilled in
		// one transaction.
		SQLiteDatabase database = null;
		List<GameInfo> items = appList.getItems();
		
		try {
			database = dbHelper.getWritableDatabase();
			database.beginTransaction();
			
			database.execSQL("delete from jzad_30_cache_gridview_item ", new Object[0]);
			
			// With null or empty items the commit still happens, which leaves the grid cache
			// empty.
			if(items != null && items.size() > 0) {
				
				for(GameInfo data : items) {
					// There are 21 placeholders for 21 columns, and the values bind by position.
					// For example name goes to appicon, intro to appname and downloadUrl to
					// applink; menuId, the constant "list" and the current time fill menuid,
					// itemtype and createtime.
					database.execSQL("insert into jzad_30_cache_gridview_item(" +
							"reqid,adid,admodtime,appicon,appname,slogan," +
							"applink,appsize,appstar,appdownloadnum,apppackagename,appversion," +
							"appcode,score,menuid,itemtype,adclicktype,setupstatus,p_recomid,keyid,createtime" +
							") values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
							new Object[]{
							data.getVersionCode(),data.getGameName(),data.getDeveloperId(),data.getName(),
							data.getIntro(), data.getScreenshots(),data.getDownloadUrl(), data.getSize(), 
							data.getVersion(), data.getDownloads(), data.getPackageName(), data.getVersionName(), 
							data.getId(),data.getScore(),menuId,"list", data.getBundleId(), data.getType(),
							data.getCreator(),data.getLogo(),TimeUtil.getNow()
							});
				}
			}
			
			database.setTransactionSuccessful();
			database.endTransaction();	
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(database != null) {
				database.close();
			}
		}
	}
	
	public void deleteClickLogByKey(String adId,String rptKey) {
		SQLiteDatabase database = null;
		
		try {
			database = dbHelper.getWritableDatabase();
			// Deletes the same rows as deleteClickLog, but takes adid and rptkey directly. Only
			// rows with clickstatus 3 are removed.
			int delete = database.delete("jzad_30_send_click_log", "adid = ? and rptkey = ? and clickstatus = 3", 
					new String[]{adId,rptKey});
			GameUtils.getLogger().log("DBAccesser", "2adid = " + adId + " delete = " + delete);
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(database != null) {
				database.close();
			}
		}
		
	}
	
	/**
	 * 保存关键字
	 * @param keywords
	 */
	public synchronized void saveSearchKeywords(HashMap keywords) {
		// Replaces the rows of keytype "keywords" inside one transaction. Each map entry becomes
		// one row, with the key as keyword and the value as py. Map keys are unique, so a single
		// call cannot insert the same keyword twice.
		SQLiteDatabase database = null;
		try {
			database = dbHelper.getWritableDatabase();
			database.beginTransaction();
			database.delete("ux_game_searchkeyword", "keytype = ?", new String[]{"keywords"});
			
			Set<Map.Entry<String, String>> entrySet = keywords.entrySet();
			for(Map.Entry entry : entrySet) {
				ContentValues cv = new ContentValues();
				cv.put("keyword", ((String)entry.getKey()));
				cv.put("py", ((String)entry.getValue()));
				cv.put("keytype", "keywords");
				database.insert("ux_game_searchkeyword", null, cv);
			}
			
			database.setTransactionSuccessful();
			database.endTransaction();	
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(database != null) {
				database.close();
			}
		}
	}
	
	public void saveClickLogsV2(List logs) {
		SQLiteDatabase database = null;
		try {
			// Uses the same columns and bind order as saveClickLogs, but the target table is one
			// that no other method in this class reads or deletes from.
			database = dbHelper.getWritableDatabase();
			
			database.beginTransaction();
			
			if(logs != null && logs.size() > 0) {
				for(Object o : logs) {
					ClickLog log = (ClickLog) o;
					// This writes to jzad_30_send_click_log_2, a record of every click; p_recomid
					// and keyid are not set by this insert.
					database.execSQL("insert into jzad_30_send_click_log_2(" 
							+ "reqid,adid,menuid,clicktype,clickstatus,packagename,sendtag,"
							+ "createtime,rptkey) "
							+ "values(?,?,?,?,?,?,?,?,?)",
							new Object[]{log.getReqId(),log.getAdId(),log.getMenuId(),
								log.getClickType(),log.getClickStatus(),log.getPackageName(),
								log.getSendTag(),TimeUtil.getNow(),log.getRptKey()});
				}
			}
			
			database.setTransactionSuccessful();
			database.endTransaction();	
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(database != null) {
				database.close();
			}
		}
	}
	
	public synchronized HashMap getSearchKeywords() {
		SQLiteDatabase database = null;
		Cursor cursor = null;
		HashMap keywords = null;
		try {
			// Reads every row of the keyword table, whatever its keytype. If the same keyword
			// appears more than once, the later row's py overwrites the earlier value in the map.
			database = dbHelper.getWritableDatabase();
			database.beginTransaction();
			cursor = database.rawQuery("select * from ux_game_searchkeyword", null);
			// A table with columns always gives a non-zero count, so an empty table yields an
			// empty map. Null is returned only if something fails before this point.
			if(cursor.getColumnCount() != 0) {
				keywords = new HashMap();
			}
				
			while(cursor.moveToNext()) {
				keywords.put(cursor.getString(cursor.getColumnIndex("keyword")), 
						cursor.getString(cursor.getColumnIndex("py")));
			}
			
			database.setTransactionSuccessful();
			database.endTransaction();	
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor != null) {
				cursor.close();
			}
			
			if(database != null) {
				database.close();
			}
		}
		return keywords;
	}
	
	public void saveDownRequest(GameInfo down) {
		SQLiteDatabase database = null;
		
		try {
			// Each call inserts a new row, and nothing in this method removes an earlier request
			// for the same package. deleteDownRequest is the method that removes them.
			database = dbHelper.getWritableDatabase();
			 
			ContentValues contentValues = new ContentValues();
			contentValues.put("apppackagename", down.getPackageName());
			contentValues.put("clicktype", down.getBundleId());
			contentValues.put("reqid", down.getVersionCode());
			contentValues.put("adid", down.getGameName());
			contentValues.put("menuid", down.getCode());
			contentValues.put("p_recomid", down.getCreator());
			contentValues.put("keyid", down.getLogo());
			contentValues.put("setupstatus", down.getType());
			contentValues.put("rptkey", down.getRptKey());
			// insert returns -1 when the row could not be written, and that value appears in the
			// log line.
			long insert = database.insert("jzad_30_cache_downrequest", null, contentValues);
			GameUtils.getLogger().log("@xyz", "saveDownLoadQuest--adid=" + down.getGameName() + " " + insert);
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(database != null) {
				database.close();
			}
		}
	}
	
	public void deleteDownRequest(String packageName) {
        SQLiteDatabase database = null;
		
		try {
			database = dbHelper.getWritableDatabase();
			 
			// Removes every cached request for the package, not just one.
			database.execSQL("delete from jzad_30_cache_downrequest where apppackagename=? ", new Object[]{packageName});
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(database != null) {
				database.close();
			}
		}
	}
	
	/**
	 * 更新数据库中对应包名的安装状态
	 * @param  packagename  包名
	 * @param  setupstatus  当前应用的构造状态
	 */
	public synchronized void updateSetupStatus(String packagename, int setupstatus) {
		SQLiteDatabase database = null;
		
		try {
			// Changes only setupstatus on existing rows for the package. If no row exists, nothing
			// is inserted; saveDmData is the method that creates the row.
			database = dbHelper.getWritableDatabase();
			database.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("setupstatus", setupstatus);
			database.update("ux_game_dm_data", values, "apppackagename = ?", new String[]{packagename});
			database.setTransactionSuccessful();
			database.endTransaction();	
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(database != null) {
				database.close();
			}
		}
	}
	
	/**
	 * 存储用户点击DB
	 * @param logs
	 */
	public void saveClickLogs(List logs) {
		SQLiteDatabase database = null;
		try {
			// Each row is stamped with the current time as createtime. Both getClickLogs methods
			// sort on that column.
			database = dbHelper.getWritableDatabase();
			
			database.beginTransaction();
			
			// With a null or empty list, an empty transaction is committed.
			if(logs != null && logs.size() > 0) {
				for(Object o : logs) {
					ClickLog log = (ClickLog) o;
					// This writes to jzad_30_send_click_log, the table getClickLogs reads and
					// deleteClickLog and deleteClickLogByKey remove from.
					database.execSQL("insert into jzad_30_send_click_log(" 
							+ "reqid,adid,menuid,clicktype,clickstatus,packagename,sendtag,"
							+ "createtime,rptkey) "
							+ "values(?,?,?,?,?,?,?,?,?)",
							new Object[]{log.getReqId(),log.getAdId(),log.getMenuId(),
								log.getClickType(),log.getClickStatus(),log.getPackageName(),
								log.getSendTag(),TimeUtil.getNow(),log.getRptKey()});
				}
			}
			
			database.setTransactionSuccessful();
			database.endTransaction();	
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(database != null) {
				database.close();
			}
		}
	}
	
	
	
	/**
	 * 根据包名获取dm_data表中的信息
	 * @param packagename
	 */
	public synchronized GameInfo getDmData(String packagename) {
		SQLiteDatabase database = null;
		GameInfo dmdata = null;
		GameInfo gameInfo = null;
		Cursor cursor = null;
		
		try {
			// The logged flag is true when dbHelper is null, and in that case the next line throws
			// and the method returns null.
			GameUtils.getLogger().log("@xyz", "getPacknameDMData--openHelper="+(dbHelper!=null?false:true)); 
			database = dbHelper.getWritableDatabase();
			database.beginTransaction();
			
			cursor = database.query("ux_game_dm_data", null, "apppackagename = ?", new String[]{ packagename }, null, null, null);
			// When several rows match, each pass replaces dmdata, so the last row read is the one
			// returned. With no match the result is null.
			while(cursor.moveToNext()) {
				dmdata = new GameInfo();
				dmdata.setType(cursor.getInt(cursor.getColumnIndex("setupstatus")));
				dmdata.setGameName(cursor.getString(cursor.getColumnIndex("adid")));
				dmdata.setBundleId(cursor.getString(cursor.getColumnIndex("adclicktype")));
				dmdata.setName(cursor.getString(cursor.getColumnIndex("appname")));
				dmdata.setPackageName(cursor.getString(cursor.getColumnIndex("apppackagename")));
				dmdata.setIconUrl(cursor.getString(cursor.getColumnIndex("appicon")));
				dmdata.setLink(cursor.getString(cursor.getColumnIndex("applink")));
				dmdata.setSize(cursor.getString(cursor.getColumnIndex("appsize")));
				dmdata.setScore(cursor.getString(cursor.getColumnIndex("score")));
				dmdata.setTagline(cursor.getString(cursor.getColumnIndex("marktype")));
				dmdata.setRptKey(cursor.getString(cursor.getColumnIndex("rptkey")));
			}
			gameInfo = dmdata;
			database.setTransactionSuccessful();
			database.endTransaction();	
		} catch(Exception e) {
			e.printStackTrace();
			// On failure this returns the GameInfo being built, which may be only partly filled,
			// or null if no row had been reached.
			return dmdata;
		} finally {
			if(cursor != null) {
				cursor.close();
			}
			
			if(database != null) {
				database.close();
			}
		}
		return gameInfo;
	}
	
	/**
	 * 获取个人化信息条目
	 */
	public synchronized List getPersonalInfos() {
		List infos = null;
		Cursor cursor = null;
		SQLiteDatabase database = null;
		try {
			// The list is created on the first row, so an empty table returns null rather than an
			// empty list.
			database = dbHelper.getReadableDatabase();
			database.beginTransaction();
			cursor = database.rawQuery("select * from ux_game_personalinfo order by _id desc", null);
			
			while(cursor.moveToNext()) {
				if(infos == null) {
					infos = new ArrayList();
				}
				BannerInfo info = new BannerInfo();
				// id, type and marktype are stored as integers and turned back into strings, so a
				// marktype saved as 0 comes back as "0".
				info.setCover(String.valueOf(cursor.getInt(cursor.getColumnIndex("id"))));
				info.setBanner(cursor.getString(cursor.getColumnIndex("name")));
				info.setDescription(cursor.getString(cursor.getColumnIndex("content")));
				
				info.setPrice(cursor.getString(cursor.getColumnIndex("time")));
				info.setTitle(String.valueOf(cursor.getInt(cursor.getColumnIndex("type"))));
				info.setUrl(String.valueOf(cursor.getInt(cursor.getColumnIndex("marktype"))));
				info.setRemark(cursor.getString(cursor.getColumnIndex("wap_link")));
				
				infos.add(info);
			}
			
			database.setTransactionSuccessful();
			database.endTransaction();	
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor != null) {
				cursor.close();
			}
			
			if(database != null) {
				database.close();
			}
		}
		return infos;
	}
	
	/**
	 * data status being download and installing
	 * @param dmData
	 */
	public synchronized void saveDmData(GameInfo dmData) {
		SQLiteDatabase database = null;
		Cursor cursor = null;
		GameInfo dmdata = null;
		try {
			database = dbHelper.getWritableDatabase();
			// Works as an upsert keyed by package name. The lookup only decides whether a row
			// exists; the write happens in the finally block, so it runs even when the lookup
			// fails.
			cursor = database.query("ux_game_dm_data", null, "apppackagename = ?", new String[]{ dmData.getPackageName() }, null, null, null);
			
			while(cursor.moveToNext()) {
				dmdata = new GameInfo();
				dmdata.setType(cursor.getInt(cursor.getColumnIndex("setupstatus")));
				dmdata.setGameName(cursor.getString(cursor.getColumnIndex("adid")));
				dmdata.setBundleId(cursor.getString(cursor.getColumnIndex("adclicktype")));
				dmdata.setName(cursor.getString(cursor.getColumnIndex("appname")));
				dmdata.setPackageName(cursor.getString(cursor.getColumnIndex("apppackagename")));
				dmdata.setIconUrl(cursor.getString(cursor.getColumnIndex("appicon")));
				dmdata.setLink(cursor.getString(cursor.getColumnIndex("applink")));
				dmdata.setSize(cursor.getString(cursor.getColumnIndex("appsize")));
				dmdata.setScore(cursor.getString(cursor.getColumnIndex("score")));
				dmdata.setTagline(cursor.getString(cursor.getColumnIndex("marktype")));
				dmdata.setRptKey(cursor.getString(cursor.getColumnIndex("rptkey")));
			}
		} catch(Exception e) {
			// a failed lookup always falls back to inserting a new row
			dmdata = null;
		} finally {
			try {
				// If a row exists, only setupstatus changes. For example, saving status 2 for a
				// package already stored leaves its name, icon, link and rptkey as they were first
				// inserted.
				if(dmdata != null) {
					ContentValues contentValues = new ContentValues();
					contentValues.put("setupstatus", dmData.getType());
					database.update("ux_game_dm_data", contentValues, "apppackagename = ?", new String[]{dmData.getPackageName()});
				} else {
					ContentValues contentValues = new ContentValues();
					contentValues.put("setupstatus", dmData.getType());
					contentValues.put("adclicktype", dmData.getBundleId());
					contentValues.put("adid", dmData.getGameName());
					contentValues.put("appname", dmData.getName());
					contentValues.put("apppackagename", dmData.getPackageName());
					contentValues.put("appicon", dmData.getIconUrl());
					// The applink column is filled from downloadUrl, while getDmData reads applink
					// into link.
					contentValues.put("applink", dmData.getDownloadUrl());
					contentValues.put("appsize", dmData.getSize());
					contentValues.put("score", dmData.getScore());
					contentValues.put("marktype", dmData.getTagline());
					contentValues.put("rptkey", dmData.getRptKey());
					database.insert("ux_game_dm_data", null, contentValues);
				}
			} catch(Exception e) {
				// save errors are ignored
			} finally {
				if(cursor != null) {
					cursor.close();
				}
				
				// If getWritableDatabase threw, database is null here; the update or insert above
				// then failed, and the inner catch ignored that failure.
				if(database != null) {
					database.close();
				}
			}
		}
	}
	
	public void saveShareLogs(List logs) {
		SQLiteDatabase database = null;
		try {
			
			// ClickLog objects also carry share logs. Only reqId, adId, menuId, shareId and
			// shareType are stored, together with the current time.
			database = dbHelper.getWritableDatabase();
			database.beginTransaction();
			
			if(logs != null && logs.size() > 0) {
				for(Object o : logs) {
					ClickLog log = (ClickLog) o;
					database.execSQL("insert into jzad_30_send_share_log(" 
							+ "reqid,adid,menuid,shareid,sharetype,createtime) "
							+ "values(?,?,?,?,?,?)",
							new Object[]{log.getReqId(),log.getAdId(),log.getMenuId()
							,log.getShareId(),log.getShareType(),TimeUtil.getNow()});
				}
			}
			
			database.setTransactionSuccessful();
			database.endTransaction();	
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(database != null) {
				database.close();
			}
		}
	}
	
	public synchronized void deleteDmData(String packageName) {
		SQLiteDatabase database = null;
		
		try {
			// Removes every dm row for the package inside one transaction.
			database = dbHelper.getWritableDatabase();
			database.beginTransaction();
			database.delete("ux_game_dm_data", "apppackagename = ?", new String[]{packageName});
			database.setTransactionSuccessful();
			database.endTransaction();	
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(database != null) {
				database.close();
			}
		}
	}
	
	
	/**
	 * 保存小秘书
	 * @param gameInfos
	 */
	public synchronized void saveSecretaryList(List gameInfos) {
		SQLiteDatabase database = null;
		
		try {
			// Deletes all secretary rows and inserts the new list in the same transaction, so the
			// table ends up holding exactly this list.
			database = dbHelper.getWritableDatabase();
			database.beginTransaction();
			
			database.delete("ux_game_secretary", "itemtype = ?", new String[]{"secretary"});
			
			Iterator iterator = gameInfos.iterator();
			while(iterator.hasNext()) {
				GameInfo gameInfo = (GameInfo)iterator.next();
				// There are 24 values bound by column position. rank goes to autodown and
				// displayName to secretarydate, which getSecretaryList reads back at indexes 21
				// and 22.
				database.execSQL("insert into ux_game_secretary " 
						+ " (reqid,adid,admodtime,appicon,appname,slogan,"
						+ "applink,appsize,marktype,appstar,appdownloadnum,apppackagename,appversion,"
						+ "appcode,score,p_recomid,keyid,menuid,itemtype,adclicktype,setupstatus,createtime"
						+ ",autodown,secretarydate) "
						+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", 
						new Object[]{
						gameInfo.getVersionCode(),
						gameInfo.getGameName(),
						gameInfo.getDeveloperId(),
						gameInfo.getName(),
						gameInfo.getIntro(),
						gameInfo.getScreenshots(),
						gameInfo.getDownloadUrl(),
						gameInfo.getSize(),
						gameInfo.getTagline(),
						gameInfo.getVersion(),
						gameInfo.getDownloads(),
						gameInfo.getPackageName(),
						gameInfo.getVersionName(),
						gameInfo.getId(),
						gameInfo.getScore(),
						gameInfo.getCreator(),
						gameInfo.getLogo(),
						gameInfo.getCode(),
						"secretary",
						gameInfo.getBundleId(),
						gameInfo.getType(),
						TimeUtil.getNow(),
						gameInfo.getRank(),
						gameInfo.getDisplayName()
						});
			}
			
			database.setTransactionSuccessful();
			database.endTransaction();	 
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(database != null) {
				database.close();
			}
		}
	}
	

	/**
	 * 保存个人化信息条目
	 * @param infos
	 */
	public synchronized void savePersonalInfos(List infos) {
		SQLiteDatabase database = null;
		try {
			database = dbHelper.getWritableDatabase();
 
			// Nothing here deletes existing rows, so each call adds new rows to the table. If any
			// parseInt fails, the transaction ends without success and none of the batch is kept.
			database.beginTransaction();
			
			// The list is inserted from last to first: for A, B, C the insert order is C, B, A. If
			// _id grows with each insert, the descending _id read in getPersonalInfos gives back
			// A, B, C.
			for(int i = infos.size() - 1; i >= 0; i--) {
				BannerInfo info = (BannerInfo) infos.get(i);
				database.execSQL("insert into ux_game_personalinfo" +
						"(id,name,content,time,type,marktype,wap_link)" +
						" values (?,?,?,?,?,?,?)", 
						new Object[]{ 
						Integer.parseInt(info.getCover()),
						info.getBanner(),
						info.getDescription(),
						info.getPrice(),
						Integer.parseInt(info.getTitle()),
						TextUtils.isEmpty(info.getUrl()) ? 0 : Integer.parseInt(info.getUrl()),
						info.getRemark()
						});
			}
			
			database.setTransactionSuccessful();
			database.endTransaction();	 
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(database != null) {
				if(database.inTransaction()) {
					database.endTransaction();
				}
				database.close();
			}
		}
	}
}
