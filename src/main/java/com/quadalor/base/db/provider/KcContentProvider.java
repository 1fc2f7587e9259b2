package com.quadalor.base.db.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.Arrays;
import java.util.List;

/**
 * 程序自己的数据（content://com.sangdh.provider.customprovider/表名）：富媒体消息与其内容、用户行为记录、
 * 更多页的应用配置、常用联系人，存在一个 SQLite 库里
 */
public class KcContentProvider extends ContentProvider {

	private static final List<String> TABLES = Arrays.asList(KcRichMessage.TABLE_NAME, KcRichMsgContent.TABLE_NAME,
			KcAction.TABLE_NAME, KcMoreApp.TABLE_NAME, KcCommonContactHistory.TABLE_NAME);

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new DatabaseHelper(getContext());
		return true;
	}

	private static String table(Uri uri) {
		String table = uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);
		if (!TABLES.contains(table)) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return table;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = helper.getWritableDatabase().insert(table(uri), null, values);
		return id < 0 ? null : Uri.withAppendedPath(uri, String.valueOf(id));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/vnd.sangdh." + table(uri);
	}

	private static final class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, "kc_custom.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE rich_message (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id INTEGER, msg_type TEXT,"
					+ " msg_type_name TEXT, msg_style INTEGER, effect_time TEXT, top_flag INTEGER, create_time TEXT)");
			db.execSQL("CREATE TABLE rich_message_content (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id INTEGER,"
					+ " msg_title TEXT, summary TEXT, img_url TEXT, jump_type TEXT, jump_btn_title TEXT, jump_url TEXT,"
					+ " img_index INTEGER)");
			db.execSQL("CREATE TABLE user_action (_id INTEGER PRIMARY KEY AUTOINCREMENT, action_id INTEGER,"
					+ " action_value TEXT, action_time TEXT, action_result TEXT)");
			db.execSQL("CREATE TABLE more_app (_id INTEGER PRIMARY KEY AUTOINCREMENT, group_id INTEGER, group_img TEXT,"
					+ " group_name TEXT, selected TEXT, name TEXT, icon TEXT, type TEXT, target TEXT, down_url TEXT,"
					+ " pkg_version TEXT, des TEXT, tips TEXT, update_flag TEXT, tips_type TEXT)");
			db.execSQL("CREATE TABLE common_contact (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
					+ " name TEXT, phone TEXT, use_time TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
