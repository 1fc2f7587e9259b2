/*
 * Caches the screenshot image view of one detail list row, stored as the row's tag.
 */
package app.download;

import android.widget.ImageView;

/**
 * 详情页截图组件信息实体类
 * 
 */
final class DetailViewHolder {
	/**适配器对象*/
	final DetailImageAdapter adapter;
	ImageView image;
	
	/**构造方法*/
	DetailViewHolder(DetailImageAdapter adapter) {
		this.adapter = adapter;
	}
}
