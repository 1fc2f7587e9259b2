/*
 * Shows the detail page's screenshots in a list, each item a URL string, sized 203 dp wide and a
 * fixed share of the screen height. The constructor copies the URLs into an array, which the click
 * listener passes to the full-image screen together with the tapped position. Images load
 * asynchronously with disc caching only, over a placeholder, into a listener that restores the
 * placeholder when no usable bitmap arrives.
 */
package app.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

/**
 * 详情页截图适配器
 */
public final class DetailImageAdapter extends BaseAdapter{
	
	//资源加载类
	ResourceUtil resources;
	//上下文对象
	Context context;
	//展示数据集合
	private List items;
	//截图组装
	String[] imageUrls;
	private DisplayImageOptions displayOptions; 
	
	/**构造方法*/
	public DetailImageAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		this.resources = ResourceUtil.getInstance();
		// items must be non-null here and hold only Strings, because loadUrls casts each entry;
		// the array length is fixed at construction.
		this.imageUrls = new String[this.items.size()];
		//设置图片缓存策略
		displayOptions = new DisplayImageOptions.Builder()
			.cacheOnDisc(true)
			.cacheInMemory(false)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY)
			.displayer(new FadeInBitmapDisplayer(100)).build();
		loadUrls();
	}
	
	private void loadUrls(){
		for(int i = 0; i < items.size(); i++){
			imageUrls[i] = (String)items.get(i);
		}
	}

	public int getCount() {
		return items != null ? items.size() : 0;
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {				
		ImageView imv_icon;
		final int width;
		final int height;
		DetailViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new DetailViewHolder(this);
			convertView = resources.inflate(context, "ug_box_detail_big_img_item");
			imv_icon = (ImageView) resources.findView(context, "ug_game_app_icon", convertView);					
			viewHolder.image = imv_icon;
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DetailViewHolder) convertView.getTag();					
		}
		//截图宽: 203dp
		width = resources.dpToPx(context, 203F);				
		//截图高: 屏幕高度 * 338 / 800
		height = (int) (context.getResources().getDisplayMetrics().heightPixels * 338F / 800);		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		// Size and scale type are applied on every bind, recycled views included.
		viewHolder.image.setLayoutParams(params);
		viewHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);
		String item = (String) this.items.get(position);
		//对项赋值
		imv_icon = viewHolder.image;
		imv_icon.setImageResource(resources.getDrawableId(context, "ug_box_icon_bigimg"));
		ImageLoaderHelper
			.getImageLoader(context)
				.displayImage(item, imv_icon, displayOptions, new DetailImageLoadListener(this, imv_icon));		
		// A new listener on each bind captures this position, so a recycled view opens the image
		// it now shows.
		imv_icon.setOnClickListener(new DetailImageClickListener(this, position));
		return convertView;		
	}	
}
