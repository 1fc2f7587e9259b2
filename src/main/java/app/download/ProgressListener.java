package app.download;

/**
 * Values other than 100 are treated as errors by DownloadTask.
 */
public interface ProgressListener {
	/**
	 * @param progress
	 *            100表示下载完成。
	 */
	public void onProgress(Integer progress);
}
