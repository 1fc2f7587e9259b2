package com.quadalor.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.quadalor.activity.KcBaseActivity;
import com.quadalor.json.me.JSONArray;
import com.quadalor.json.me.JSONObject;
import com.sangdh.R;

/**
 * 带广告位的界面：广告位（R.id.slid_title）按服务器的广告配置轮播图片，点击打开广告的目标
 */
public class SlideImageLayout extends KcBaseActivity {

	private static final int FLIP_INTERVAL = 3000;

	/**
	 * 显示广告位 slot 的广告。config 是服务器下发的 JSON 数组 [{image, url, name}]；clickable 时点击打开 url
	 * （网址或页面目标码）
	 */
	protected void showSlideImages(String config, String slot, boolean clickable) {
		View view = findViewById(R.id.slid_title);
		if (!(view instanceof ViewGroup)) {
			return;
		}
		ViewGroup container = (ViewGroup) view;
		container.removeAllViews();
		ViewFlipper flipper = new ViewFlipper(this);
		try {
			JSONArray ads = new JSONArray(config);
			ImageLoader2 loader = new ImageLoader2();
			for (int i = 0; i < ads.length(); i++) {
				JSONObject ad = ads.getJSONObject(i);
				final ImageView image = new ImageView(this);
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageRequest request = new ImageRequest();
				request.setUrl(ad.getString("image"));
				request.setPosition(i);
				ImageHolder holder = loader.loadImage(request, new ImageLoadListener() {
					public void onLoaded(ImageRequest loaded) {
						image.setImageURI(loaded.getImageHolder().getUri());
					}
				});
				if (holder != null) {
					image.setImageURI(holder.getUri());
				}
				if (clickable) {
					final String target = ad.getString("url");
					image.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							KcUtil.jumpUrl(target, mContext, 0, null);
						}
					});
				}
				flipper.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		container.addView(flipper, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		if (flipper.getChildCount() > 1) {
			flipper.setFlipInterval(FLIP_INTERVAL);
			flipper.startFlipping();
		}
	}
}
