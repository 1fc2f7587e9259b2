/*
 * Shows the feedback screen built by FeedbackLayout, following the same create and destroy pattern
 * as the other screen activities.
 */
package com.jalmetix.appshop.views;

import android.os.Bundle;

import com.jalmetix.common.BaseActivity;
import com.jalmetix.common.CApplication;
import com.jalmetix.v200.AdRegistry;
import com.jalmetix.v200.DebugLogger;
import com.jalmetix.v200.FeedbackLayout;

public class JZADMyFeedbackActivity extends BaseActivity {
	private DebugLogger viewUtils;

	private FeedbackLayout feedbackLayout;

	public JZADMyFeedbackActivity() {
		this.viewUtils = new DebugLogger();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When recreated from saved state with appid "0" or empty, shared state is reset and the
		// activity finishes without a layout; otherwise it registers with CApplication, sets its
		// transition and builds the layout.
		boolean created = true;
		if (null != savedInstanceState
				&& savedInstanceState.getBoolean("HomeExit")) {
			if (AdRegistry.appid.equals("0")
					|| AdRegistry.appid.equals("")) {
				CApplication app = CApplication.getInstance();
				app.finishActivities();
				app.resetApp();
				finish();
				created = false;
			}
		}
		if (created) {
			CApplication.getInstance().addActivity(this);
			overridePendingTransition(
					this.viewUtils.getAnimResId(this,
							"jzad_30_2_activity_fade"),
					this.viewUtils.getAnimResId(this,
							"jzad_30_2_activity_hold"));
			this.feedbackLayout = new FeedbackLayout(this);
			this.setContentView(this.feedbackLayout.getRootView());
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing a still-showing dialog here keeps it from outliving the activity;
		// feedbackLayout is null if onCreate returned early.
		if (this.feedbackLayout != null && this.feedbackLayout.dialog != null
				&& this.feedbackLayout.dialog.isShowing()) {
			this.feedbackLayout.dialog.dismiss();
		}
		this.finish();
	}
}
