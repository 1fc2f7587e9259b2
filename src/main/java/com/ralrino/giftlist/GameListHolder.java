/*
 * Backs a list with a header row: position 0 is the header as an Integer and position i maps to
 * games[i-1], so two games give three items.
 */
package com.ralrino.giftlist;

import java.util.ArrayList;
import java.util.List;

public class GameListHolder {
	
	private int header;
	private List games = new ArrayList();
	
	public GameListHolder(int header) {
		
		this.header = header;
		
	}
	
	public int getItemCount() {
		
		return games.size() + 1;
		
	}
	
	public Object getItem(int i) {
		
		return (i == 0) ? Integer.valueOf(header) : games.get(i - 1);
		
	}
	
	public void addGame(GameInfo game) {
		
		games.add(game);
		
	}
	
	public void removeGame(GameInfo game) {
		
		// Removes only the first matching entry.
		games.remove(game);
		
	}
	
}
