/*
 * A worker thread that delivers one batch of records. When persist is set, it first copies the
 * batch into jzad_30_game_click_log and then checks the network. If there is no network, a code
 * other than "100", or an exception, a persisted batch is tagged with sendTag 2 and stored through
 * ReportDao.saveErrors for a later resend. A non-persisted batch is never stored, and its callback
 * hears only about success.
 */
package app.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ReportTask extends Thread {
	
	final ClickReporter reporter;
	final Context context;
	/**
	 * Controls both the click-log copy and the storing of failures.
	 */
	final boolean persist;
	final List records;
	final ReportCallback callback;

	ReportTask(ClickReporter reporter, Context context, boolean persist, List records, ReportCallback callback) {
		this.reporter = reporter;
		this.context = context;
		this.persist = persist;
		this.records = records;
		this.callback = callback;
	}

	public final void run() {
		SendResponse response = null;
		ReportDao dao = new ReportDao(this.context);

		// A failed insert is rolled back and logged, and the send still goes ahead.
		if (this.persist) {
			List records = this.records;
			SQLiteDatabase database = null;

			try {
				database = dao.dbHelper.getWritableDatabase();
				database.beginTransaction();
				if (records != null) {
					if (records.size() > 0) {
						Iterator it = records.iterator();

						while (it.hasNext()) {
							GameRecord record = (GameRecord) it.next();
							Object[] args = new Object[]{
								record.getAdId(),
								record.getClickStatus(),
								record.getPackageName(),
								record.getSendTag(),
								DateUtils.getCurrentTime(),
								record.getRptKey(),
							};
							database.execSQL("insert into jzad_30_game_click_log(adid,clickstatus,packagename,sendtag,createtime,rptkey) values(?,?,?,?,?,?)", args);
						}
					}
				}
				database.setTransactionSuccessful();
				database.endTransaction();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (database != null) {
					if (database.inTransaction()) {
						database.endTransaction();
					}
					database.close();
				}
			}
		}

		List errorSendRecord = new ArrayList();
		String netWorkType = ResourceUtil.getInstance().getNetworkType(this.context);
		// "_NO_NETWORK" is the value ResourceUtil returns when the device has no connection.
		if (netWorkType.equals("_NO_NETWORK")) {
			// no network: keep the records for a later resend
			if (this.persist) {
				if (this.records != null) {
					Iterator it = this.records.iterator();

					while (it.hasNext()) {
						GameRecord record = (GameRecord) it.next();
						// This changes the caller's record objects in place.
						record.setSendTag(2);
						errorSendRecord.add(record);
					}
					
					dao.saveErrors(errorSendRecord);
				}
			}
		} else {
			AdRequestBase request = ProviderFactory.create();

			try {
				String requestUrl = request.buildGameReportUrl(this.context, this.records);
				// A null response falls through with nothing stored and no callback.
				response = AdResponseParser.parseClickResult(requestUrl);

				if (response != null) {
					String code = response.getCode();
					
					// A null code throws here, and the catch below then stores a persisted batch
					// as an error.
					if (code.equals("100")) {
						// A successful persisted send needs no further step; its copy stays in the
						// click log.
						if (!this.persist) {
							if (this.callback != null) {
								this.callback.onResult(response, this.records);
							}
						}
					} else if (this.persist) {
						Iterator it = this.records.iterator();

						while (it.hasNext()) {
							GameRecord record = (GameRecord) it.next();
							record.setSendTag(2);
							errorSendRecord.add(record);
						}

						dao.saveErrors(errorSendRecord);
					}
				}
			} catch (Exception e) {
				// On a build, send or parse failure a persisted batch is stored as an error; no batch
				// is passed to the callback.
				e.printStackTrace();
				if (this.persist && this.records != null) {
					// Clearing first keeps records added before the exception from being stored
					// twice.
					errorSendRecord.clear();
					Iterator it = this.records.iterator();

					while (it.hasNext()) {
						GameRecord record = (GameRecord) it.next();
						record.setSendTag(2);
						errorSendRecord.add(record);
					}

					dao.saveErrors(errorSendRecord);
				}
			}

		}
	}
}
