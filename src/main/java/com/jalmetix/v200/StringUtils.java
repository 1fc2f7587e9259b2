package com.jalmetix.v200;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtils {

	public static boolean isNotEmpty(String text) {
		return text != null && text.length() > 0;
	}

	/** not null and not only blanks */
	public static boolean hasText(String text) {
		return text != null && text.trim().length() > 0;
	}

	public static boolean isLengthBetween(String text, int min, int max) {
		int length = text == null ? 0 : text.length();
		return length >= min && length <= max;
	}

	/** a form value, UTF-8 encoded; null gives "" */
	public static String encode(String text) {
		try {
			return text == null ? "" : URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}
}
