/*
 * Pages through full-size images in a ViewPager, one page per URL in the array. Each page is
 * inflated, added to the pager and returned as its own key, so isViewFromObject matches by
 * equality and destroyItem removes that same view. Images load asynchronously with the activity's
 * display options into a listener that holds the page's loading spinner. Tapping an image goes to
 * a click listener that holds this adapter.
 */
package app.download;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.calritor.box.activity.UGBoxBigImageActivity;

/**
 * 用来适配ViewPager的Adapter
 * 
 * 数据填充与界面展示
 */
public class BigImagePagerAdapter extends PagerAdapter {

	final UGBoxBigImageActivity activity;
	/**图片路径列表*/
	private String[] imageUrls;
	
	/**构造方法*/
	public BigImagePagerAdapter(UGBoxBigImageActivity activity, String[] imageUrls) {
		this.activity = activity;
		this.imageUrls = imageUrls;
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	public void finishUpdate(View view) {
	}

	public int getCount() {
		return imageUrls.length;
	}

	public Object instantiateItem(ViewGroup container, int position) {
		View imageLay = ResourceUtil.getInstance().inflate(activity, "ug_box_big_img_item");
		ImageView imageView = (ImageView) ResourceUtil.getInstance().findView(activity, "ug_box_image", imageLay);
		final ProgressBar spinner = (ProgressBar) ResourceUtil.getInstance().findView(activity, "ug_box_loading", imageLay);
		//调整图片大小
		if(!UGBoxBigImageActivity.isLoopEnabled(activity)){
	        imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		}
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setOnClickListener(new BigImageClickListener(this));
		//异步请求加载显示图片
		ImageLoaderHelper.getImageLoader(activity).displayImage(imageUrls[position], imageView, UGBoxBigImageActivity.getDisplayOptions(activity), new BigImageLoadListener(this, spinner));
		((ViewPager) container).addView(imageLay, 0);
		return imageLay;
	}

	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	public Parcelable saveState() {
		// No state is saved, and restoreState ignores whatever it is given.
		return null;
	}

	public void startUpdate(View container) {
	}
}
