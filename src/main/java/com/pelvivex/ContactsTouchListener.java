/*
 * Detects a release on the tab that is already selected and tells the contacts list that it was
 * reselected.
 */
package com.pelvivex;

import android.view.MotionEvent;
import android.view.View;

import com.quadalor.activity.contacts.KcContactsListActivity;

final class ContactsTouchListener
  implements View.OnTouchListener
{
  final KC2011 activity;

  ContactsTouchListener(KC2011 kc2011)
  {
    activity = kc2011;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    int action = event.getAction();
    // Only a release on the current tab is consumed; other touches return false, so the tab host
    // still switches tabs normally.
    if ((action == MotionEvent.ACTION_UP) && (view.equals(this.activity.getTabHost().getCurrentTabView())))
    {
      KcContactsListActivity.onTabReselected();
      return true;
    }
    return false;
  }
}
