package app.download;

import android.view.View;

import com.calritor.box.activity.UGBoxDetailActivity;

/**
 * 详情页加载失败提示: 点击重新加载
 */
public final class ReloadClickListener implements View.OnClickListener {
	final UGBoxDetailActivity activity;

	public ReloadClickListener(UGBoxDetailActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.loadingText.setText("\n\n最新数据加载中. . .");
		activity.loadingText.setOnClickListener(null);
		new DataLoadThread(activity).start();
	}
}
