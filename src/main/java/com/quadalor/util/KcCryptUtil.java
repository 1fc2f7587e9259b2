package com.quadalor.util;

import java.security.MessageDigest;

/**
 * 账号密码的加密（与服务器约定的密钥）和摘要
 */
public final class KcCryptUtil {

	private static final String KEY = "YOUR_CRYPT_KEY";

	public static String encrypt(String data) {
		return CryptoUtil.encrypt(data, KEY);
	}

	/** 32 位小写十六进制 MD5 */
	public static String hashPassword(String data) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
