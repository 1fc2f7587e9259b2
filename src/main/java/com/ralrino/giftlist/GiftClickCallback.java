/*
 * Result callback for the click report from a gift row; onResult ignores the result.
 */
package com.ralrino.giftlist;

class GiftClickCallback implements ResultCallback {

	final GiftClickListener listener;
	
	GiftClickCallback(GiftClickListener listener){
		this.listener = listener;
	}
	
	@Override
	public void onResult(final ResultInfo info) {
	}

}
