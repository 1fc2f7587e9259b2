/*
 * Opens the full-image screen at the tapped screenshot, passing its index, the adapter's whole URL
 * array and a false "lunBo" flag.
 */
package app.download;

import android.content.Intent;
import android.view.View;

import com.calritor.box.activity.UGBoxBigImageActivity;

/**详情截图点击事件
 * 图片点击回调*/
final class DetailImageClickListener implements View.OnClickListener {
	/**适配器对象*/
	final DetailImageAdapter adapter;
	
	final int position;
	
	/**构造方法*/
	DetailImageClickListener(DetailImageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	/**图片点击事件处理*/
	final public void onClick(View view) {
		Intent intent = new Intent(adapter.context, UGBoxBigImageActivity.class);
		intent.putExtra("pos", position);
		// The array is the one filled in the adapter's constructor, so its indices match the
		// adapter's positions.
		intent.putExtra("imgUrls", adapter.imageUrls);
		intent.putExtra("lunBo", false);
		adapter.context.startActivity(intent);
	}
}
