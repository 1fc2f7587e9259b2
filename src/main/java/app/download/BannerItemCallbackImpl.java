/*
 * Handles a banner tap by starting a new BannerItemThread with the tapped ad and its position, so
 * the click is processed off the UI thread.
 */
package app.download;

/**广告图片点击回调*/
final class BannerItemCallbackImpl implements BannerClickCallback {
	
	/**适配器对象*/
	final BannerAdapter adapter;
	
	/**构造方法*/
	BannerItemCallbackImpl(BannerAdapter adapter) {
		this.adapter = adapter;
	}
	
	/**回调执行*/
	final public void onItemClick(GameReportInfo info, int position) {
		//在新线程中异步处理点击
		BannerItemThread threadLogin = new BannerItemThread(this, info, position);
		threadLogin.start();
	}	
}
