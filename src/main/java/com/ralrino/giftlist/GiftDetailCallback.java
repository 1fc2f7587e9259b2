/*
 * Result callback for the click report from a personal gift's detail tap; onResult ignores the
 * result.
 */
package com.ralrino.giftlist;

class GiftDetailCallback implements ResultCallback {
	
	final GiftDetailListener listener;
	
	GiftDetailCallback(GiftDetailListener listener){
		this.listener = listener;
	}
	
	@Override
	public void onResult(final ResultInfo info) {
	}

}
