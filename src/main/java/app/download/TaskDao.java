/*
 * Static data access for the "tab_task" table. Each method opens a fresh DbHelper on the same
 * database file with the TabConfig schema. Where clauses are built by joining keys as "key=?" with
 * " and ", and values are bound positionally. insertTask and saveTasks write the same column set
 * that queryTasks reads back into AppExtra objects, so a column change must be made in all three.
 */
package app.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TaskDao {
	public static int deleteByKeys(Context context, String[] keys,
			String[] values) {
		int count;

		try {
			// Null arrays or unequal lengths delete nothing and return 0.
			if ((keys != null) && (values != null)
					&& (keys.length == values.length)) {
				DbHelper dbHelper = new DbHelper(context, "UGbox.db",
						TabConfig.tabNames, TabConfig.leftItems,
						TabConfig.rightItems);
				// builds "key1=? and key2=? and ... keyN=?"
				String where = "";
				// Example: keys {"appId", "state"} give "appId=? and " from the loop. The last key
				// plus "=?" then makes "appId=? and state=?".
				for (int k = 0; k < -1 + keys.length; k++) {
					where = where + keys[k];
					where = where + "=? and ";
				}

				// An empty keys array makes this index -1 and throws. The catch below turns that
				// into a count of 0.
				String whereClause = where + keys[(-1 + keys.length)];
				count = dbHelper.delete("tab_task", whereClause + "=?",
						values);
			}
			else
			{
				count = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();

			count = 0;
		}

		return count;
	}

	public static long insertTask(Context context, AppExtra task) {
		DbHelper dbHelper = new DbHelper(context, "UGbox.db",
				TabConfig.tabNames, TabConfig.leftItems, TabConfig.rightItems);
		ContentValues values = new ContentValues();
		values.put("appId", Long.valueOf(task.appId));
		values.put("fileName", task.fileName);
		values.put("fileSize", Long.valueOf(task.fileSize));
		values.put("downloadSize", Long.valueOf(task.downloadSize));
		values.put("percent", Integer.valueOf(task.percent));
		values.put("fileDirectory", task.fileDirectory);
		values.put("state", Integer.valueOf(task.state));
		values.put("url", task.url);
		values.put("rptKey", task.rptKey);
		values.put("packageName", task.packageName);
		values.put("versionCode", Integer.valueOf(task.versionCode));
		// There is no try here. A failed insert still returns -1 through DbHelper.insert.
		long rowId = dbHelper.insert("tab_task", values);

		return rowId;
	}

	private static List queryTasks(Context context, String selection,
			String[] selectionArgs) {
		ArrayList tasks = new ArrayList();
		DbHelper dbHelper = new DbHelper(context, "UGbox.db",
				TabConfig.tabNames, TabConfig.leftItems, TabConfig.rightItems);

		Cursor cursor = dbHelper.query("tab_task",
				TaskTabs.columns, selection, selectionArgs);
		try {
			// On an empty cursor, isAfterLast is true at once and an empty list is returned.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				AppExtra task = new AppExtra();
				task.appId = cursor.getLong(cursor
						.getColumnIndex("appId"));
				task.fileName = cursor.getString(cursor
						.getColumnIndex("fileName"));
				task.fileSize = cursor.getLong(cursor
						.getColumnIndex("fileSize"));
				task.downloadSize = cursor.getLong(cursor
						.getColumnIndex("downloadSize"));
				task.percent = cursor.getInt(cursor
						.getColumnIndex("percent"));
				task.fileDirectory = cursor.getString(cursor
						.getColumnIndex("fileDirectory"));
				task.state = cursor.getInt(cursor
						.getColumnIndex("state"));
				task.packageName = cursor.getString(cursor
						.getColumnIndex("packageName"));
				// versionCode is read as text and parsed. A parse failure, like any other
				// exception, ends the loop and returns the tasks read so far.
				task.versionCode = Integer.parseInt(cursor
						.getString(cursor.getColumnIndex("versionCode")));
				task.url = cursor.getString(cursor
						.getColumnIndex("url"));
				task.rptKey = cursor.getString(cursor
						.getColumnIndex("rptKey"));

				tasks.add(task);
				cursor.moveToNext();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor and helper are closed even after a partial read.
			try {
				if (cursor != null) {
					cursor.close();
				}
				dbHelper.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return tasks;
	}

	public static void deleteTasksWhere(Context context,
			ArrayList keysList, ArrayList valuesList) {
		if ((keysList != null) && (valuesList != null)
				&& (!keysList.isEmpty())
				&& (!valuesList.isEmpty())) {
			// Entry j of keysList is a key array and entry j of valuesList is its argument array.
			// Each pair becomes one delete, and the outer list sizes must match.
			int size = keysList.size();

			if (size == valuesList.size()) {
				try {
					DbHelper dbHelper = new DbHelper(context, "UGbox.db",
							TabConfig.tabNames, TabConfig.leftItems,
							TabConfig.rightItems);
					ArrayList whereClauses = new ArrayList();
					for (int j = 0; j < size; j++) {
						String[] keys = (String[]) keysList
								.get(j);

						String where = "";
						// An empty key array throws on the index below, and the catch returns
						// before any delete runs.
						for (int k = 0; k < -1 + keys.length; k++) {
							where = where + keys[k];
							where = where + "=? and ";
						}

						String whereClause = where
								+ keys[(-1 + keys.length)];
						whereClauses.add(whereClause + "=?");
					}

					dbHelper.batchDelete("tab_task", whereClauses,
							valuesList);
					return;
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}
		}
	}

	public static void saveTasks(Context context, List tasks) {
		// A null or empty list writes nothing. Otherwise all rows go through one bulkInsert.
		if ((tasks != null) && (!tasks.isEmpty())) {
			DbHelper dbHelper = new DbHelper(context, "UGbox.db",
					TabConfig.tabNames, TabConfig.leftItems, TabConfig.rightItems);
			ArrayList valuesList = new ArrayList();

			Iterator iterator = tasks.iterator();

			while (iterator.hasNext()) {
				AppExtra task = (AppExtra) iterator.next();
				ContentValues values = new ContentValues();
				values.put("appId", Long.valueOf(task.appId));
				values.put("fileName", task.fileName);
				values.put("fileSize", Long.valueOf(task.fileSize));
				values.put("downloadSize",
						Long.valueOf(task.downloadSize));
				values.put("percent",
						Integer.valueOf(task.percent));
				values
						.put("fileDirectory", task.fileDirectory);
				values.put("state", Integer.valueOf(task.state));
				values.put("url", task.url);
				values.put("rptKey", task.rptKey);
				values.put("packageName", task.packageName);
				values.put("versionCode",
						Integer.valueOf(task.versionCode));
				valuesList.add(values);
			}

			dbHelper.bulkInsert("tab_task", valuesList);
		}
	}

	public static List queryTasksByKeys(Context context,
			String[] keys, String[] values) {
		List tasks;

			tasks = new ArrayList();
			// Null arrays or unequal lengths return an empty list. An exception, such as an empty
			// keys array, also leaves the list empty.
			if ((keys != null) && (values != null)
					&& (keys.length == values.length)) {
				try {
					String where = "";
					for (int k = 0; k < -1 + keys.length; k++) {
						where = where + keys[k];
						where = where + "=? and ";
					}

					String whereClause = where + keys[(-1 + keys.length)];
					tasks = queryTasks(context, whereClause + "=?", values);
				} catch (Exception e) {
					e.printStackTrace();
				}
		}

		return tasks;
	}
}
