package app.download;

import android.os.Handler;

import com.calritor.box.activity.UGBoxWapActivity;

/**
 * 网页页面的 Handler
 */
public final class WapHandler extends Handler {
	final UGBoxWapActivity activity;

	public WapHandler(UGBoxWapActivity activity) {
		this.activity = activity;
	}
}
