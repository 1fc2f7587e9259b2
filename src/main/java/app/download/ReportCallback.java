/*
 * ReportTask calls this only for non-persisted batches whose response code is "100", passing the
 * records that were sent.
 */
package app.download;

import java.util.List;

public interface ReportCallback {

	public void onResult(SendResponse response, List list);
}
