/*
 * Shows the search screen built by SearchLayout and ties the back key to the static
 * AdRegistry.searchActive flag, which onCreate sets to 1. Creation and dialog cleanup otherwise
 * follow the other screen activities, and a back press can be kept from closing the screen so that
 * searchLayout handles it instead.
 */
package com.jalmetix.appshop.views;

import android.os.Bundle;
import android.view.KeyEvent;

import com.jalmetix.common.BaseActivity;
import com.jalmetix.common.CApplication;
import com.jalmetix.v200.AdRegistry;
import com.jalmetix.v200.DebugLogger;
import com.jalmetix.v200.SearchLayout;

public class JZADSearchActivity extends BaseActivity {

	private DebugLogger viewUtils;

	private SearchLayout searchLayout;

	public JZADSearchActivity() {
		this.viewUtils = new DebugLogger();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// As in the other screens, a HomeExit restore with appid "0" or empty resets shared state
		// and finishes before the layout or the search flag is set.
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
			// The flag is set before SearchLayout is built, so the layout starts with searchActive
			// at 1.
			AdRegistry.searchActive = 1;
			this.searchLayout = new SearchLayout(this);
			this.setContentView(this.searchLayout.getRootView());
		}
	}

	/**
	 * 当dialog不能正常close时，close.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.searchLayout != null && this.searchLayout.dialog != null
				&& this.searchLayout.dialog.isShowing()) {
			this.searchLayout.dialog.dismiss();
		}
		this.finish();
	}

	/**
	 * With searchActive 0 the flag goes back to 1 and searchLayout
	 * handles the press. With any other value the default back handling runs. Repeated back presses
	 * are consumed; every other key gets its default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		if ((event.getRepeatCount() == 0) && (keyCode == KeyEvent.KEYCODE_BACK)) {
			if (AdRegistry.searchActive == 0) {
				AdRegistry.searchActive = 1;
				// The null check covers a searchLayout never built because onCreate returned
				// early.
				if (this.searchLayout != null) {
					this.searchLayout.handleBack();
				}
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
}
