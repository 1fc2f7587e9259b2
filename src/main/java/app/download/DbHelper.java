/*
 * SQLite helper whose schema comes from three parallel arrays: table names, per-table column names
 * and per-table column types. onCreate creates every table, and onUpgrade drops them all before
 * recreating them, so a version change discards stored rows. Each write method opens the writable
 * database, runs one operation or a loop, then closes it, and it prints and swallows exceptions.
 * query leaves the database open and hands its cursor to the caller, who must close it.
 */
package app.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Iterator;

public final class DbHelper extends SQLiteOpenHelper {
	private String[] tableNames;
	private String[][] columnNames;
	private String[][] columnTypes;

	public DbHelper(Context context, String name,
			String[] tableNames, String[][] columnNames, String[][] columnTypes) {
		// Schema version 5. Opening a file with a lower version runs onUpgrade.
		super(context, name, null, 5);

		this.tableNames = tableNames;
		this.columnNames = columnNames;
		this.columnTypes = columnTypes;
	}

	public final int delete(String table, String whereClause,
			String[] whereArgs) {
		SQLiteDatabase database;
		int count;
		try {
			database = getWritableDatabase();
			count = database.delete(table, whereClause,
					whereArgs);
			database.close();
		} catch (Exception e) {
			e.printStackTrace();

			// A failure reports zero deleted rows, the same as a delete that matched nothing.
			count = 0;
		}

		return count;
	}

	public final long insert(String table, ContentValues values) {
		long rowId;
		try {
			SQLiteDatabase database = getWritableDatabase();
			rowId = database.insert(table, null, values);
			database.close();
		} catch (Exception e) {
			e.printStackTrace();

			// -1 matches what SQLiteDatabase.insert returns on failure, so callers test for a
			// single sentinel.
			rowId = -1L;
		}

		return rowId;
	}

	public final Cursor query(String table, String[] columns,
			String selection, String[] selectionArgs) {
		SQLiteDatabase database = getReadableDatabase();
		Cursor cursor = database.query(table,
				columns, selection, selectionArgs, null,
				null, null);

		return cursor;
	}

	/**
	 * Each ContentValues is inserted separately. An exception stops the loop and is only printed,
	 * so rows inserted before it remain.
	 */
	public final void bulkInsert(String table, ArrayList valuesList) {
		try {
			SQLiteDatabase database = getWritableDatabase();
			Iterator iterator = valuesList.iterator();

			while (iterator.hasNext())
				database.insert(table, null,
						(ContentValues) iterator.next());

			database.close();
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public final void batchDelete(String table, ArrayList whereClauses,
			ArrayList whereArgsList) {
		try {
			SQLiteDatabase database = getWritableDatabase();
			// Clause j is paired with argument array j, so whereArgsList must be at least as long
			// as whereClauses.
			int size = whereClauses.size();

			for (int j = 0; j < size; j++)
				database.delete(table,
						(String) whereClauses.get(j),
						(String[]) whereArgsList.get(j));

			database.close();

			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void close() {
		super.close();
	}

	public final void onCreate(SQLiteDatabase database) {
		int i = 0;
		for (; i < this.tableNames.length; i++) {
			String createPrefix = "CREATE TABLE IF NOT EXISTS " + this.tableNames[i];
			String sql = createPrefix + " (";
			// columnTypes[i] must have at least as many entries as columnNames[i]. For example,
			// columns {appId, fileName} with types {INTEGER, TEXT} build "CREATE TABLE IF NOT
			// EXISTS t (appId INTEGER,fileName TEXT,".
			for (int j = 0; j < this.columnNames[i].length; j++) {
				sql = sql + this.columnNames[i][j] + " "
						+ this.columnTypes[i][j] + ",";
			}
			// Dropping the last character removes the trailing comma before the closing
			// parenthesis is added.
			database.execSQL(
					sql.substring(0, sql.length() - 1) + ")");
		}
	}

	public final void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {
		for (int i = 0;; i++) {
			// Once every configured table is dropped, the tables are recreated from the current
			// arrays.
			if (i >= this.tableNames.length) {
				onCreate(database);

				return;
			}

			database
					.execSQL("DROP TABLE IF EXISTS " + this.tableNames[i]);
		}
	}
}
