/*
 * Result callback for the query started by a game list tap; its onResult ignores the result.
 */
package com.ralrino.giftlist;

class GameListClickCallback implements ResultCallback {

	final GameListClickListener listener;
	
	GameListClickCallback(GameListClickListener listener){
		this.listener = listener;
	}
	
	@Override
	public void onResult(final ResultInfo info) {
		
	}

}
