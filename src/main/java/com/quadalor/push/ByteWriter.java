/*
 * Writes a short to an output stream as two bytes, most significant byte first.
 */
package com.quadalor.push;

import java.io.IOException;
import java.io.OutputStream;

final public class ByteWriter {
	final public static void writeShort(OutputStream out, short v) throws IOException {
		// BIG ENDIAN
		out.write((byte) ((v >> 8) & 0xff));
		out.write((byte) (v & 0xff));
	}
}
