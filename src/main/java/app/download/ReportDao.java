/*
 * Data access for the jzad_30_send_error_log table, which holds failed sends for a later resend.
 * saveErrors stores failed batches, loadErrorLogs reads them back, and deleteSent removes rows
 * once they are resent. Each method opens the database through the shared ReportDbHelper and
 * closes it before returning, so no connection stays open between calls.
 */
package app.download;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ReportDao {

	/**
	 * Public so that ReportTask can write the click log through the same helper and database file.
	 */
	public ReportDbHelper dbHelper;

	public ReportDao(Context context) {
		this.dbHelper = new ReportDbHelper(context);
	}

	/**
	 * Returns an empty list for an empty table, but null on any failure, never a partial list, so
	 * callers must check for null.
	 */
	public final List loadErrorLogs() {
		SQLiteDatabase database = null;
		Cursor cursor = null;
		List list = new ArrayList();

		try {
			database = this.dbHelper.getWritableDatabase();
			cursor = database.query("jzad_30_send_error_log", null, null, null, null, null, null);

			while (cursor.moveToNext()) {
				GameRecord result = new GameRecord();
				result.setPackageName(cursor.getString(cursor.getColumnIndex("packagename")));// PACKNAME
				result.setAdId(cursor.getString(cursor.getColumnIndex("adid")));// ADKEY
				result.setRptKey(cursor.getString(cursor.getColumnIndex("rptkey")));// RPTKEY
				result.setClickStatus(cursor.getString(cursor.getColumnIndex("clickstatus")));// CLICKSTATUS
				// A sendTag of 2 is the mark that ReportTask sets on records whose send failed.
				result.setSendTag(cursor.getInt(cursor.getColumnIndex("sendtag")));// SENDTAG
				list.add(result);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			// The finally block still closes the cursor and database before the null is returned.
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		
		return list;
	}

	/**
	 * All inserts run in one transaction, so an exception partway through stores none of the
	 * batch. The createtime value is taken when the row is saved, not from the record.
	 */
	public final void saveErrors(List records) {
		SQLiteDatabase database = null;
		
		try {
			database = this.dbHelper.getWritableDatabase();
			database.beginTransaction();

			if (records != null) {
				if (records.size() > 0) {
					Iterator it = records.iterator();
					
					while (it.hasNext()) {
						GameRecord record = (GameRecord) it.next();
						Object[] args = new Object[]{
							record.getAdId(),// ADKEY
							record.getClickStatus(),// CLICKSTATUS
							record.getPackageName(),// PACKNAME
							record.getSendTag(),// SENDTAG
							DateUtils.getCurrentTime(),// CREATETIME
							record.getRptKey(),// RPTKEY
						};
						database.execSQL("insert into jzad_30_send_error_log(adid,clickstatus,packagename,sendtag,createtime,rptkey) values(?,?,?,?,?,?)", args);
					}
				}
			}

			database.setTransactionSuccessful();
			database.endTransaction();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				// On the error path the transaction is still open, so it is ended here and rolled
				// back before close.
				if (database.inTransaction()) {
					database.endTransaction();
				}
				database.close();
			}
		}
	}

	/**
	 * Deletes every row matching a record's adid, rptkey and clickstatus, duplicates included.
	 * There is no transaction, so an exception partway through keeps the deletions already made.
	 */
	public final void deleteSent(List records) {
		SQLiteDatabase database = null;

		try {
			database = this.dbHelper.getWritableDatabase();
			Iterator it = records.iterator();
			
			while (it.hasNext()) {
				GameRecord record = (GameRecord) it.next();
				String logMsg = "---补发成功清除数据---gameid = " + record.getAdId() + "\t rptkey = " + record.getRptKey() + "\t clickstatus = " + record.getClickStatus();
				database.delete("jzad_30_send_error_log", "adid = ? and rptkey = ? and clickstatus = ?", new String[] {
					record.getAdId(),// ADKEY
					record.getRptKey(),// RPTKEY
					record.getClickStatus(),// CLICKSTATUS
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
		}
	}
}
