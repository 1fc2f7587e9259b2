package com.ralrino.giftlist;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The gift list's database: the tables AppDataStore reads and writes, with the columns its SQL
 * names.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String[] TABLES = {
		"jzad_30_cache_downrequest(apppackagename text,clicktype text,reqid text,adid text,menuid text,"
			+ "p_recomid text,keyid text,setupstatus integer,rptkey text)",
		"ux_game_secretary(reqid text,adid text,admodtime text,appicon text,appname text,slogan text,"
			+ "applink text,appsize text,marktype text,appstar text,appdownloadnum integer,apppackagename text,"
			+ "appversion text,appcode integer,score text,p_recomid text,keyid text,menuid text,itemtype text,"
			+ "adclicktype text,setupstatus integer,createtime text,autodown integer,secretarydate text)",
		"jzad_30_send_click_log(reqid text,adid text,menuid text,clicktype text,clickstatus text,"
			+ "packagename text,sendtag integer,p_recomid text,keyid text,createtime text,rptkey text)",
		"jzad_30_send_click_log_2(reqid text,adid text,menuid text,clicktype text,clickstatus text,"
			+ "packagename text,sendtag integer,p_recomid text,keyid text,createtime text,rptkey text)",
		"ux_game_personalinfo(id integer,name text,content text,time text,type integer,marktype integer,"
			+ "wap_link text)",
		"jzad_30_cache_gridview_item(reqid text,adid text,admodtime text,appicon text,appname text,"
			+ "slogan text,applink text,appsize text,appstar text,appdownloadnum integer,apppackagename text,"
			+ "appversion text,appcode integer,score text,menuid text,itemtype text,adclicktype text,"
			+ "setupstatus integer,p_recomid text,keyid text,createtime text)",
		"ux_game_searchkeyword(keyword text,py text,keytype text)",
		"ux_game_dm_data(setupstatus integer,adid text,adclicktype text,appname text,apppackagename text,"
			+ "appicon text,applink text,appsize text,score text,marktype text,rptkey text)",
		"jzad_30_send_share_log(reqid text,adid text,menuid text,shareid text,sharetype text,createtime text)"
	};

	public DatabaseHelper(Context context) {
		super(context, "ux_game.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		for(String table : TABLES) {
			int open = table.indexOf('(');
			database.execSQL("CREATE TABLE IF NOT EXISTS " + table.substring(0, open)
					+ "(_id integer primary key autoincrement," + table.substring(open + 1));
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
	}
}
