package app.download;

/**
 * 上报轮播图点击(图片 id 与位置)
 */
final class BannerItemThread extends Thread {
	final BannerItemCallbackImpl callback;
	final GameReportInfo info;
	final int position;

	BannerItemThread(BannerItemCallbackImpl callback, GameReportInfo info, int position) {
		this.callback = callback;
		this.info = info;
		this.position = position;
	}

	public final void run() {
		try {
			AdResponseParser.parseClickResult(ProviderFactory.create().buildPicClickUrl(
					callback.adapter.context, info.getGameId(), position));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
