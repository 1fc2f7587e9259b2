/*
 * Holds process-wide static state: the current game, a mode number, an enabled flag and seven raw
 * HashMap caches that any class in the package can read or replace.
 */
package com.ralrino.giftlist;

import java.util.HashMap;

public class AppConfig {
	
	public static GameInfo currentGame;
	/**
	 * DetailItemClickListener reads this: 2 picks report key 315, and 1 or any other value keeps
	 * 305.
	 */
	public static int mode = 0;
	public static boolean enabled = true;
	public static HashMap cacheByKey = new HashMap();
	public static HashMap cacheByName = new HashMap();
	public static HashMap cacheByPackage = new HashMap();
	public static HashMap cacheById = new HashMap();
	public static HashMap cacheByTag = new HashMap();
	public static HashMap cacheByType = new HashMap();
	public static HashMap cacheByUrl = new HashMap();
	
}
