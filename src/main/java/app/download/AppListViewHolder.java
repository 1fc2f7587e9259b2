/*
 * Caches one home-list row's views so the adapter looks them up only when the row is first
 * inflated, then reads them back from the row's tag.
 */
package app.download;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calritor.box.view.UGBoxDownButton;

final class AppListViewHolder {
	/**适配器对象*/
	final AppListAdapter adapter;
	
	ImageView icon;
	TextView name;
	TextView userNum;
	TextView minute;
	UGBoxDownButton downButton;
	View divider;
	View itemLayout;
	
	/**构造方法*/
	AppListViewHolder(AppListAdapter adapter) {
		this.adapter = adapter;
	}		
}
