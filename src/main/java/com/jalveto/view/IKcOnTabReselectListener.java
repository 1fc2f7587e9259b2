package com.jalveto.view;

import android.view.View;

/**
 * Called when the tab that is already selected is tapped again.
 */
public interface IKcOnTabReselectListener {

	/**
	 * Called when the current tab is reselected
	 */
	void onTabReselect(View v);
}
