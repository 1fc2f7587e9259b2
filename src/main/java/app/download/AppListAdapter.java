/*
 * Supplies rows for the home game list from two position-aligned lists: entries that carry a
 * title, subtitle, colour, player count and icon path, and per-row download tasks. Each row is
 * inflated through the resource helper with its views cached in a holder tag, and every field is
 * rewritten on each bind because rows are recycled. Icons load asynchronously into a rounding
 * listener. All download buttons share one click listener, and the row itself opens the detail
 * screen through a throttled click listener.
 */
package app.download;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calritor.box.view.UGBoxDownButton;

import java.util.List;

/**
 * 首页游戏/应用集合
 * 
 */
public final class AppListAdapter extends BaseAdapter {

	//上下文对象
	Context context;
	//资源加载类
	ResourceUtil resources;
	//游戏数据集合
	private List items;
	//下载任务集合
	private List extras;
	private final String key;
	//立即下载按钮监听
	private View.OnClickListener clickListener;

	//限制点击事件时间间距  
	private static long lastClickTime;
	
	public AppListAdapter(Context context, List items, List extras, String key) {
		this.context = context;
		this.resources = ResourceUtil.getInstance();
		this.items = items;
		this.extras = extras;
		this.key = key;
		//创建下载按钮点击事件
		clickListener = new DownloadButtonClickListener(context, false);
	}		

	/**
     * 防止快速点击
     */
	public static boolean isFastClick() {
        // Example: an accepted click at 5000 ms stores 5000; a tap at 5600 returns true and leaves
        // 5000 stored; a tap at 6100 returns false and stores 6100.
        long time = System.currentTimeMillis();   
        if ( time - lastClickTime < 1000) {   
            return true;   
        }   
        lastClickTime = time;   
        return false;   
	}
	
	/**
	 * Both lists must grow by the same number of entries, since getView reads the extra at the
	 * same index as the item.
	 */
	public void addItems(List infoList, List extraList){
		this.items.addAll(infoList);
		this.extras.addAll(extraList);
	}
	
	/**返回展示数据数量*/
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	/**返回当前数据*/
	public Object getItem(int position) {
		return items.get(position);
	}

	/**返回数据position*/
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 列表刷新回调
	 * getView方法中，每个方法都有convertView参数，这个参数是指从竖直ListView中滑出屏幕（用户看不见）的item view。
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		AppListViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new AppListViewHolder(this);
			convertView = resources.inflate(context, "ug_box_main_list_item");
			viewHolder.itemLayout = resources.findView(context, "ug_item_layout", convertView);		
			viewHolder.icon = (ImageView) resources.findView(context, "ug_appicon", convertView);
			viewHolder.name = (TextView) resources.findView(context, "ug_appname", convertView);
			viewHolder.userNum = (TextView) resources.findView(context, "ug_user_num", convertView);
			viewHolder.minute = (TextView) resources.findView(context, "ug_minute", convertView);
			viewHolder.downButton = (UGBoxDownButton) resources.findView(context, "ug_appdown", convertView);				
			viewHolder.divider = resources.findView(context, "ug_item_line", convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AppListViewHolder) convertView.getTag();		
		}
		String itemName;
		// extras is indexed by the same position, so it must hold at least as many entries as
		// items.
		TaskInfo app = (TaskInfo)items.get(position);
		AppExtra appEx = (AppExtra)extras.get(position);
		
		//对项赋值
		ImageView imv_icon = viewHolder.icon;
		String tag = app.getFilePath();
		viewHolder.icon.setTag(tag);
		// The placeholder is shown first so a recycled row never displays the previous entry's
		// icon while the new one loads.
		imv_icon.setImageResource(resources.getDrawableId(context, "ug_box_app_icon"));
		//异步回调验证
		ImageLoaderHelper
			.getImageLoader(context)
				.displayImage(tag, imv_icon, new AppIconLoadListener(this, imv_icon));
		if(!TextUtils.isEmpty(app.getTitle())){
			//游戏名
			itemName = app.getTitle();
			viewHolder.name.setText(itemName);
		} else {
			viewHolder.name.setText("");
		}
		viewHolder.minute.setVisibility(View.VISIBLE);
		if(!TextUtils.isEmpty(app.getName())){
			itemName = app.getName();
			viewHolder.minute.setText(itemName);
		} else {
			viewHolder.minute.setVisibility(View.GONE);
		}
		// The colour is reset before the optional override so a recycled row does not keep the
		// previous entry's colour; a value that fails to parse is logged and the reset colour
		// stays.
		viewHolder.minute.setTextColor(-9211021);
		if(!TextUtils.isEmpty(app.getPackageName())){
			try{
				itemName = app.getPackageName();
				viewHolder.minute.setTextColor(Color.parseColor(itemName));
			} catch(Exception e){
				e.printStackTrace();
			}
		}
		if(!TextUtils.isEmpty(app.getStatKey())){
			//正在玩人数
			itemName = app.getStatKey();
			viewHolder.userNum.setText(itemName + "人在玩");
		} else {
			viewHolder.userNum.setText("");
		}
		viewHolder.downButton.setStateListener(app);
		if(appEx != null){
			viewHolder.downButton.setDownloadTask(appEx);
		}
		//点击按钮请求下载应用，并立即开始下载
		viewHolder.downButton.setOnClickListener(clickListener);
		// The first row has no divider above it and all others show one; both branches set it
		// because views are reused.
		if(position == 0){
			viewHolder.divider.setVisibility(View.GONE);
		} else {
			viewHolder.divider.setVisibility(View.VISIBLE);
		}
		viewHolder.itemLayout.setOnClickListener(new AppItemClickListener(this, app));
		return convertView;
	}
}
