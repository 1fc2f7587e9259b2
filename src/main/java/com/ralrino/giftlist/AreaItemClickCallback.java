/*
 * Result callback handed to the click report from an area item tap; its onResult ignores the
 * result.
 */
package com.ralrino.giftlist;

class AreaItemClickCallback implements ResultCallback {

	final AreaItemClickListener listener;
	
	AreaItemClickCallback(AreaItemClickListener listener){
		this.listener = listener;
	}
	
	@Override
	public void onResult(final ResultInfo info) {
	}

}
