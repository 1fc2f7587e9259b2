/*
 * Exposes a native decode routine from the kcDecode library, which is loaded when the class
 * initializes, through a lazily created shared instance whose decrypt method serializes calls.
 */
package com.pelvivex;

public class KeyEncrypt {
	public static KeyEncrypt instance = null;

	public static KeyEncrypt getInstance() {
		if (instance == null) {
			instance = new KeyEncrypt();
		}
		return instance;
	}

	public native String KcDecode(String key, String data, int first, int second, int third, int fourth);

	public final synchronized String decrypt(String key, String data, int first, int second, int third, int fourth) {
		return KcDecode(key, data, first, second, third, fourth);

	}

	static {
		System.loadLibrary("kcDecode");
	}
}
