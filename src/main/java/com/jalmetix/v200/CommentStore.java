package com.jalmetix.v200;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop's local store: comments (with their app's totals, and failed submits kept apart),
 * details as the server sent them, downloads (state 0 loading, 1 downloaded, 2 installed) and the
 * apps the user saved.
 */
public class CommentStore {
	/** one open database for the app, however many stores are made */
	private static SQLiteOpenHelper helper;
	private static Context helperContext;

	public CommentStore(Context context) {
		synchronized (CommentStore.class) {
			if (helper == null || helperContext != context.getApplicationContext()) {
				helperContext = context.getApplicationContext();
				helper = new SQLiteOpenHelper(helperContext, "jzad_shop.db", null, 1) {
					@Override
					public void onCreate(SQLiteDatabase db) {
						create(db);
					}

					@Override
					public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
					}
				};
			}
		}
	}

	private SQLiteDatabase getWritableDatabase() {
		return helper.getWritableDatabase();
	}

	private SQLiteDatabase getReadableDatabase() {
		return helper.getReadableDatabase();
	}

	private static void create(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE comment (_id INTEGER PRIMARY KEY AUTOINCREMENT, app_id TEXT, user_name TEXT,"
				+ " content TEXT, score TEXT, date TEXT, score_count TEXT, average_score TEXT, failed INTEGER)");
		db.execSQL("CREATE TABLE detail (identifier TEXT PRIMARY KEY, json TEXT)");
		db.execSQL("CREATE TABLE download (_id INTEGER PRIMARY KEY AUTOINCREMENT, identifier TEXT,"
				+ " package_name TEXT, name TEXT, url TEXT, downloads TEXT, file_length INTEGER, state INTEGER)");
		db.execSQL("CREATE TABLE store (identifier TEXT PRIMARY KEY, id TEXT, package_name TEXT, name TEXT,"
				+ " icon_url TEXT, downloads TEXT, file_length INTEGER, rating TEXT)");
	}

	private void insertComment(SQLiteDatabase db, AppInfo c, int failed) {
		ContentValues values = new ContentValues();
		values.put("app_id", c.getId());
		values.put("user_name", c.getCommenter());
		values.put("content", c.getCommentContent());
		values.put("score", c.getCommentScore());
		values.put("date", c.getCommentTime());
		values.put("score_count", c.getScoreCount());
		values.put("average_score", c.getAverageScore());
		values.put("failed", failed);
		db.insert("comment", null, values);
	}

	/** the app's stored comments are replaced by these */
	public void saveComments(String appId, List<AppInfo> comments) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("comment", "app_id = ? AND failed = 0", new String[] { appId });
		for (AppInfo c : comments) {
			c.setId(appId);
			insertComment(db, c, 0);
		}
	}

	public void insertComments(List<AppInfo> comments) {
		SQLiteDatabase db = getWritableDatabase();
		for (AppInfo c : comments) {
			insertComment(db, c, 0);
		}
	}

	/** a comment the server refused or did not get, kept to be seen again */
	public void saveFailedComment(AppInfo comment) {
		insertComment(getWritableDatabase(), comment, 1);
	}

	/** the newest first */
	public List<AppInfo> queryComments(String appId) {
		Cursor c = getReadableDatabase().rawQuery("SELECT app_id, user_name, content, score, date, score_count,"
				+ " average_score FROM comment WHERE app_id = ? AND failed = 0 ORDER BY date DESC, _id",
				new String[] { String.valueOf(appId) });
		List<AppInfo> list = new ArrayList<AppInfo>();
		while (c.moveToNext()) {
			AppInfo info = new AppInfo();
			info.setId(c.getString(0));
			info.setUserName(c.getString(1));
			info.setContent(c.getString(2));
			info.setScore(c.getString(3));
			info.setDate(c.getString(4));
			info.setScoreCount(c.getString(5));
			info.setAverageScore(c.getString(6));
			list.add(info);
		}
		c.close();
		return list;
	}

	/** the app's new totals on all its stored comments */
	public void updateComment(AppInfo comment) {
		ContentValues values = new ContentValues();
		values.put("score_count", comment.getScoreCount());
		values.put("average_score", comment.getAverageScore());
		getWritableDatabase().update("comment", values, "app_id = ? AND failed = 0", new String[] { comment.getId() });
	}

	public void saveDetail(String identifier, CommentResponse response) {
		if (response.getJson() == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("identifier", identifier);
		values.put("json", response.getJson());
		getWritableDatabase().replace("detail", null, values);
	}

	/** null when the detail was never stored */
	public CommentResponse loadDetail(AppInfo item) {
		Cursor c = getReadableDatabase().rawQuery("SELECT json FROM detail WHERE identifier = ?",
				new String[] { String.valueOf(item.getIdentifier()) });
		try {
			return c.moveToNext() ? CommentApi.parse(c.getString(0)) : null;
		} catch (Exception e) {
			return null;
		} finally {
			c.close();
		}
	}

	/** a new download row; its id is the download's key */
	public long saveDownload(AppInfo app) {
		ContentValues values = new ContentValues();
		values.put("identifier", app.getIdentifier());
		values.put("package_name", app.getPackageName());
		values.put("name", app.getName());
		values.put("url", app.getDownloadUrl());
		values.put("downloads", app.getDownloads());
		values.put("file_length", app.getFileLength());
		values.put("state", 0);
		SQLiteDatabase db = getWritableDatabase();
		db.delete("download", "package_name = ?", new String[] { app.getPackageName() });
		return db.insert("download", null, values);
	}

	public void deleteDownload(String id) {
		getWritableDatabase().delete("download", "_id = ?", new String[] { id });
	}

	private List<AppInfo> readDownloads(String where, String[] args) {
		Cursor c = getReadableDatabase().query("download", new String[] { "_id", "identifier", "package_name",
				"name", "url", "downloads", "file_length", "state" }, where, args, null, null, "_id");
		List<AppInfo> list = new ArrayList<AppInfo>();
		while (c.moveToNext()) {
			AppInfo info = new AppInfo();
			info.setId(c.getString(0));
			info.setIdentifier(c.getString(1));
			info.setPackageName(c.getString(2));
			info.setName(c.getString(3));
			info.setDownloadUrl(c.getString(4));
			info.setDownloads(c.getString(5));
			info.setFileLength(c.getLong(6));
			info.setState(c.getInt(7));
			list.add(info);
		}
		c.close();
		return list;
	}

	/** all downloads; a row's id is its key */
	public List<AppInfo> queryDownloads() {
		return readDownloads(null, null);
	}

	/** null when the app was never downloaded */
	public List<AppInfo> getDownloadRecords(String identifier) {
		List<AppInfo> list = readDownloads("identifier = ?", new String[] { String.valueOf(identifier) });
		return list.isEmpty() ? null : list;
	}

	/** the download rows of a package (compared in lower case): key to identifier */
	public Map<String, String> findByPackage(String packageName) {
		Map<String, String> rows = new HashMap<String, String>();
		for (AppInfo info : readDownloads("lower(package_name) = lower(?)", new String[] { packageName })) {
			rows.put(info.getId(), info.getIdentifier());
		}
		return rows;
	}

	/** the package name and identifier of the download with this key */
	public List<String> queryPackage(String key) {
		List<String> row = new ArrayList<String>();
		for (AppInfo info : readDownloads("_id = ?", new String[] { key })) {
			row.add(info.getPackageName());
			row.add(info.getIdentifier());
		}
		return row;
	}

	public List<String> getCommentIds(String key) {
		return queryPackage(key);
	}

	public void updateState(String packageName, int state) {
		ContentValues values = new ContentValues();
		values.put("state", state);
		getWritableDatabase().update("download", values, "lower(package_name) = lower(?)",
				new String[] { packageName });
	}

	public void setStatus(String packageName, int state) {
		updateState(packageName, state);
	}

	public void saveStore(AppInfo app) {
		ContentValues values = new ContentValues();
		values.put("identifier", app.getIdentifier());
		values.put("id", app.getId());
		values.put("package_name", app.getPackageName());
		values.put("name", app.getName());
		values.put("icon_url", app.getIconUrl());
		values.put("downloads", app.getDownloads());
		values.put("file_length", app.getFileLength());
		values.put("rating", app.getRating());
		getWritableDatabase().replace("store", null, values);
	}

	public void deleteStore(String identifier) {
		getWritableDatabase().delete("store", "identifier = ?", new String[] { identifier });
	}

	private List<AppInfo> readStore(String where, String[] args) {
		Cursor c = getReadableDatabase().query("store", new String[] { "identifier", "id", "package_name", "name",
				"icon_url", "downloads", "file_length", "rating" }, where, args, null, null, "rowid DESC");
		List<AppInfo> list = new ArrayList<AppInfo>();
		while (c.moveToNext()) {
			AppInfo info = new AppInfo();
			info.setIdentifier(c.getString(0));
			info.setId(c.getString(1));
			info.setPackageName(c.getString(2));
			info.setName(c.getString(3));
			info.setIconUrl(c.getString(4));
			info.setDownloads(c.getString(5));
			info.setFileLength(c.getLong(6));
			info.setRating(c.getString(7));
			list.add(info);
		}
		c.close();
		return list;
	}

	public List<AppInfo> queryStore() {
		return readStore(null, null);
	}

	/** null when the app was never saved */
	public List<AppInfo> getStoreRecords(String identifier) {
		List<AppInfo> list = readStore("identifier = ?", new String[] { String.valueOf(identifier) });
		return list.isEmpty() ? null : list;
	}
}
