/*
 * Click entry whose toString joins count and text with "§"; count 3 and text "a" give "3§a".
 */
package com.ralrino.giftlist;

public class ClickRecord {

	public String title = "";
	public String subtitle = "";
	public String text = "";
	public int count = 0;
	
	@Override
	public String toString() {
		
		return String.valueOf(count) + "§" + text;
		
	}
	
}
