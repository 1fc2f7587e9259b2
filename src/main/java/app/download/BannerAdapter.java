/*
 * Feeds the banner carousel with ad images and repeats the ad list endlessly by mapping each
 * position back into it. Rows reuse a holder tag. Each bind attaches a click listener that hands
 * the ad and its 1-based slot to a callback, which handles the click on a background thread, and
 * then loads the ad's image over a placeholder.
 */
package app.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

/**banner适配器*/
public final class BannerAdapter extends BaseAdapter {

	//上下文对象
	Context context;
	//资源加载类
	ResourceUtil resources;
	//游戏广告集合
	private List items;
	
	/**构造方法*/
	public BannerAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		this.resources = ResourceUtil.getInstance();
	}

	/**返回展示数据数量*/
	public int getCount() {
		//只有一个广告位时返回1，只显示不滑动；没有广告时返回0；否则返回最大值以循环展示
		int max = this.items.size() > 1 ? Integer.MAX_VALUE : this.items.size();
		return max;
	}

	/**返回当前数据*/
	@Override
	public Object getItem(int position) {
		return position;
	}

	/**返回数据position*/
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 列表刷新回调
	 * getView方法中，每个方法都有convertView参数，这个参数是指从竖直ListView中滑出屏幕（用户看不见）的item view。
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		BannerViewHolder viewHolder;
		if (convertView == null) {
			convertView = resources.inflate(context, "ug_box_viewflow_image_item");
			viewHolder = new BannerViewHolder(this);
			viewHolder.image = (ImageView) resources.findView(context, "imv_image", convertView);					
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BannerViewHolder) convertView.getTag();					
		}			
		// Example: with 3 ads, position 7 maps to index 1 and the click listener receives slot 2.
		final GameReportInfo app = (GameReportInfo) this.items.get(position % items.size());
		viewHolder.image.setOnClickListener(new BannerClickListener(app, context, position
				% items.size() + 1, new BannerItemCallbackImpl(this)));
		// Options are rebuilt on every bind: images are cached in memory and on disc, decoded as
		// RGB_565 and faded in over 100 ms.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheOnDisc(true)
				.cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY)
				.displayer(new FadeInBitmapDisplayer(100)).build();
		ImageView imv_icon = viewHolder.image;
		imv_icon.setImageResource(resources.getDrawableId(context, "ug_box_icon_bigimg"));
		// The image URL is taken from the ad's getClickStatus value.
		ImageLoaderHelper
			.getImageLoader(context)
				.displayImage(app.getClickStatus(), imv_icon, options, new BannerLoadListener(this, imv_icon));	
		return convertView;
	}
}
