package com.ralrino.giftlist;

import java.util.List;

/**
 * A reply of the gift list's server: its code and message, and the games it lists.
 */
public class AppList extends ResultInfo {

	private List<GameInfo> items;

	public List<GameInfo> getItems() {
		return items;
	}

	public void setItems(List<GameInfo> items) {
		this.items = items;
	}
}
