package com.quadalor.util;

import java.io.UnsupportedEncodingException;
import java.util.zip.CRC32;

/**
 * 请求内容的校验码：CRC32，十六进制小写
 */
public final class ChecksumUtil {

	public static String checksum(String data) {
		CRC32 crc = new CRC32();
		try {
			crc.update(data.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return Long.toHexString(crc.getValue());
	}
}
