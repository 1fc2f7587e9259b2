/*
 * Clickable text span on the welcome main screen that opens the bundled service-terms HTML asset
 * in KcHtmlActivity. It passes the asset URL, a title taken from string resources and a "flag"
 * extra, and starts the activity through the screen's mContext; the clicked View is not used.
 */
package com.quadalor.activity.sildingscreen;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.quadalor.activity.KcHtmlActivity;
import com.sangdh.R;

final class TermsClickableSpan extends ClickableSpan {

	final KcWelcomeNewMainActivity activity;

	TermsClickableSpan(KcWelcomeNewMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity.mContext, KcHtmlActivity.class);
		intent.putExtra("flag", "true");
		intent.putExtra("url", "file:///android_asset/service_terms.html");
		intent.putExtra("title", activity.mContext.getString(R.string.welcome_main_clause));
		activity.mContext.startActivity(intent); 
	}

}
