/*
 * Saves a HomeExit flag set to true with every instance state, which subclass onCreate methods
 * check.
 */
package com.jalmetix.common;

import android.app.Activity;
import android.os.Bundle;

public class BaseActivity extends Activity {
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putBoolean("HomeExit", true);
	}
}
