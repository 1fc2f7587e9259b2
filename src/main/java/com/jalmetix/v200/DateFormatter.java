package com.jalmetix.v200;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {

	/** null when the text does not fit the pattern */
	public static Date parse(String text, String pattern) {
		try {
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			format.setLenient(false);
			return format.parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	public static String formatNow(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/** the time to the second, as digits: yyyyMMddHHmmss */
	public static String currentTime() {
		return formatNow("yyyyMMddHHmmss");
	}
}
