package app.download;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.calritor.box.activity.UGBoxDetailActivity;

import java.util.List;

/**
 * 2G 网络下点击加载截图
 */
public final class LoadImageClickListener implements View.OnClickListener {
	final UGBoxDetailActivity activity;
	final AdDetailResponse response;

	public LoadImageClickListener(UGBoxDetailActivity activity, AdDetailResponse response) {
		this.activity = activity;
		this.response = response;
	}

	public final void onClick(View view) {
		List<String> images = response.getImageUrls();
		if (images != null && images.size() > 0) {
			UGBoxDetailActivity.getIntroTextLayout(activity).setVisibility(View.GONE);
			GridView grid = UGBoxDetailActivity.getImageGrid(activity);
			grid.setVisibility(View.VISIBLE);
			grid.setNumColumns(images.size());
			grid.setLayoutParams(new LinearLayout.LayoutParams(
					images.size() * ResourceUtil.dipToPx(activity, 212.0F),
					LinearLayout.LayoutParams.WRAP_CONTENT));
			grid.setAdapter(UGBoxDetailActivity.setAdapter(activity,
					new DetailImageAdapter(activity, images)));
		}
	}
}
