/*
 * On touch, keeps the system keyboard from opening for the search box and shows the activity's own
 * keyboard panel instead. It returns false so the touch still reaches the view.
 */
package com.quadalor.activity.recommend;

import android.os.Build;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import java.lang.reflect.Method;

final class ContactsTouchListener implements View.OnTouchListener {

	final KcContactsSelectActivity activity;

	ContactsTouchListener(KcContactsSelectActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// On API level 10 and below, TYPE_NULL alone is used; later levels hide the keyboard
		// through the window's soft-input mode and two reflective calls.
		if (Build.VERSION.SDK_INT <= 10) {
			activity.searchInput.setInputType(InputType.TYPE_NULL);
		} else {
			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			try {
				Method method = EditText.class.getMethod("setSoftInputShownOnFocus", new Class[] { boolean.class });
				method.setAccessible(true);
				method.invoke(activity.searchInput, false);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Each method name is tried in its own try block, so a missing one does not skip the
			// other.
			try {
				Method method = EditText.class.getMethod("setShowSoftInputOnFocus", new Class[] { boolean.class });
				method.setAccessible(true);
				method.invoke(activity.searchInput, false);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		KcContactsSelectActivity.keyboardPanel.setVisibility(View.VISIBLE);
		return false;
	}
}
