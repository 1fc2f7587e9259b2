/*
 * Opens "ug_box_log.db" at schema version 1 and creates two tables with the same columns: the
 * send-error log used by ReportDao and the click log written by ReportTask.
 */
package app.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ReportDbHelper extends SQLiteOpenHelper {

	public ReportDbHelper(Context context) {
		super(context, "ug_box_log.db", null, 1);
	}

	public final void onCreate(SQLiteDatabase database) {
		StringBuffer sql = new StringBuffer(1000);
		sql.setLength(0);
		sql.append("CREATE TABLE IF NOT EXISTS jzad_30_send_error_log(id integer primary key autoincrement,");
		// SQLite gives sendtag integer affinity because its declared type contains "INT", and it
		// does not enforce varchar lengths.
		sql.append("adid varchar(100),clickstatus varchar(10),packagename varchar(100),sendtag INGEGER,rptkey varchar(10),");
		sql.append("createtime varchar(20) )");
		database.execSQL(String.valueOf(sql));
		
		sql.setLength(0);
		sql.append("CREATE TABLE IF NOT EXISTS jzad_30_game_click_log(id integer primary key autoincrement,");
		sql.append("adid varchar(100),clickstatus varchar(10),packagename varchar(100),sendtag INGEGER,rptkey varchar(10),");
		sql.append("createtime varchar(20) )");
		database.execSQL(String.valueOf(sql));
	}

	/**
	 * Any version bump drops both tables and recreates them empty, losing all stored records.
	 */
	public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		database.execSQL("DROP TABLE IF EXISTS jzad_30_send_error_log");
		database.execSQL("DROP TABLE IF EXISTS jzad_30_game_click_log");
		this.onCreate(database);
	}
}
