/*
 * Shows the store screen built by StoreLayout; the activity's own work is limited to setup in
 * onCreate and dialog cleanup in onDestroy.
 */
package com.jalmetix.appshop.views;

import android.os.Bundle;

import com.jalmetix.common.BaseActivity;
import com.jalmetix.common.CApplication;
import com.jalmetix.v200.AdRegistry;
import com.jalmetix.v200.DebugLogger;
import com.jalmetix.v200.StoreLayout;

public class JZADMyStoreActivity extends BaseActivity {
	private DebugLogger viewUtils;

	private StoreLayout storeLayout;

	public JZADMyStoreActivity() {
		this.viewUtils = new DebugLogger();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// created turns false only when saved state carries HomeExit and AdRegistry.appid is "0"
		// or empty; then tracked activities are finished, CApplication is reset and no layout is
		// built.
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
			// Registering puts this activity in the list that resetApp later finishes.
			CApplication.getInstance().addActivity(this);
			overridePendingTransition(
					this.viewUtils.getAnimResId(this,
							"jzad_30_2_activity_fade"),
					this.viewUtils.getAnimResId(this,
							"jzad_30_2_activity_hold"));
			this.storeLayout = new StoreLayout(this);
			this.setContentView(this.storeLayout.getRootView());
		}
	}

	/**
	 * 当dialog不能正常close时，close.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.storeLayout != null && this.storeLayout.dialog != null
				&& this.storeLayout.dialog.isShowing()) {
			this.storeLayout.dialog.dismiss();
		}
		this.finish();
	}
}
