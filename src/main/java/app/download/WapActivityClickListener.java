/*
 * Click handler that closes the stored activity through that activity's static finishActivity
 * method.
 */
package app.download;

import android.view.View;

import com.calritor.box.activity.UGBoxWapActivity;

public final class WapActivityClickListener implements View.OnClickListener {
	final UGBoxWapActivity activity;

	public WapActivityClickListener(UGBoxWapActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		UGBoxWapActivity.finishActivity(this.activity);
	}
}
