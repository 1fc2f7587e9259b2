/*
 * Forwards each progress value to its DownloadTask, wrapped in a one-element Integer array for
 * publishProgress.
 */
package app.download;

final class TaskProgressListener implements ProgressListener {
	final DownloadTask task;

	TaskProgressListener(DownloadTask task) {
		this.task = task;
	}

	public final void onProgress(Integer progress) {
		task.reportProgress(new Integer[] { progress });
	}
}
