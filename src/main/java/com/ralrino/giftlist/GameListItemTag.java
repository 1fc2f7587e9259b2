/*
 * View tag that carries a game list's title and id for GameListClickListener.
 */
package com.ralrino.giftlist;

class GameListItemTag {

	String title;
	
	String listId;
	
	final GameListPage page;
	
	GameListItemTag(GameListPage page){
		this.page = page;
	}
	
}
