package com.ralrino.giftlist;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

	/**
	 * The current time as "yyyy-MM-dd HH:mm:ss", the createtime the tables sort by.
	 */
	public static String getNow() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
