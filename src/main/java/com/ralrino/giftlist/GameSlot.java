/*
 * Holds a group and up to three games, each paired with the icon GameUtils returns for it at the
 * same index.
 */
package com.ralrino.giftlist;

public class GameSlot {
	
	private GameGroup group;
	private GameInfo[] games = new GameInfo[3];
	private IconResource[] icons = new IconResource[3];
	
	public GameSlot() {
		
	}
	
	public GameGroup getGroup() {
		
		return group;
		
	}
	
	public void setGame(GameInfo game, int i) {
		
		// Indexes outside 0 to 2 are ignored, leaving both arrays unchanged.
		if(i >=0 && i < 3) {
			games[i] = game;
			icons[i] = GameUtils.getInstance().getIcon(game);
		}
		
	}
	
	public void setGroup(GameGroup group) {
		
		this.group = group;
		
	}
	
	public GameInfo[] getGames() {
		
		// Returns the live array, so writes by callers change this slot.
		return games;
		
	}
	
	public IconResource[] getIcons() {
		
		return icons;
		
	}
	
}
