/*
 * Forwards a release on the already-selected tab to that tab's content, if the content's context
 * implements ViewCallback.
 */
package com.pelvivex;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.quadalor.activity.ui.ViewCallback;

final class TabTouchListener implements View.OnTouchListener{
	final KC2011 activity;

	TabTouchListener(KC2011 KC2011) {
		activity=KC2011;
	}
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_UP&&view.equals(this.activity.getTabHost().getCurrentTabView())){
			Context localContext = this.activity.getTabHost()	.getCurrentView().getContext();
			 if ((localContext instanceof ViewCallback)) {
		          ((ViewCallback)localContext).onViewClick(view);
			 }
			// The event is consumed even when no callback exists; touches on other tabs return
			// false so normal switching happens.
			return true;
		}else {
			return false;
		}
		
	}

}
