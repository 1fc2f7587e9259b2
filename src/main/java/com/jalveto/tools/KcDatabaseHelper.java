/*
 * An SQLite helper for one fixed database file that runs a caller-supplied SQL statement when the
 * file is first created. On a version increase, it drops the caller's table and kccallrecord, then
 * runs that statement again.
 */
package com.jalveto.tools;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quadalor.base.CustomLog;

/**
 * 数据库操作管理类
 */
public class KcDatabaseHelper extends SQLiteOpenHelper {

	private static String TAG = "KcDatabaseHelper";
	private String msql = null;
	private String mtable = null;

	/** 数据库名称 */
	private static final String DATABASE_NAME = "kc2011b.db";
	/** 数据库版本 */
	private static final int DATABASE_VERSION = 9;

	public KcDatabaseHelper(Context context, String sql_comment, String table) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		msql = sql_comment;
		mtable = table;
		CustomLog.i(TAG, "KcDatabaseHelper construct....");
	}

	/**
	 * 新建一张表
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		try {
			CustomLog.i(TAG, "creat msql=" + msql);
			// A failing statement is printed and ignored, so opening the database still succeeds.
			db.execSQL(msql);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 当版本号不同时执行的方法
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		CustomLog.i(TAG, "newVersion=" + newVersion + " oldVersion="
				+ oldVersion);
		if (newVersion > oldVersion) {
			try {
				CustomLog.i(TAG, "onUpgrade....mtable=" + mtable);
				// Both drops share one try, so if the first drop throws, the second is skipped.
				db.execSQL("DROP TABLE " + mtable);
				CustomLog.i(TAG, "onUpgrade....mtable=kccallrecord");
				db.execSQL("DROP TABLE " + "kccallrecord");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Runs even when the drops failed, recreating only what this helper's statement defines.
		onCreate(db);
	}

}
