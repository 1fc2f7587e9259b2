/*
 * Builds packets made of an eight-byte header followed by a body. The header holds the head
 * marker, encoding, flags, type, a two-byte serial and a two-byte body length. create picks the
 * class by type and bumps the shared serial. writeTo then fetches getBody, encrypts it when
 * encoding is 0x01, and writes header then body.
 */
package com.quadalor.push;

import com.quadalor.base.CustomLog;
import com.quadalor.util.CryptoUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;

public class DataPack {
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat(
	"yyyyMMddHHmmss");

	public byte head;
	public byte flags;
	public byte type;
	public byte encoding;
	/**
	 * Static and shared by every pack, so writeTo sends the count reached by the latest create
	 * call, not the value at this pack's creation.
	 */
	public static short serialId;
	public static byte brandId;
	
	public short bodyLength;

	public short reserved;
	
	public String text;
	
	private String logTag = "DataPack";	
	
	static {
		serialId=0;
		brandId = 0;
	}

	public DataPack() {
		head = (byte) 0x20;
		encoding = (byte) 0x01;
	}

	/**
	 * Type 1 yields NetworkDataPack, and types 2 and 4 yield a plain pack with an empty body;
	 * other types return null and leave serialId unchanged.
	 */
	public static DataPack create(byte type) {
		DataPack p = null;
		switch (type) {
		case 1:
			p = new NetworkDataPack();
			break;
		case 2:
		case 4:
			p = new DataPack();
			break;
		default:
			break;
		}
		
		if (p != null) {
			p.flags = 0;
			p.type = type;
			
			serialId++;
		}
		
		return p;
	}

	public String getBody() {
		return "";
	}

	
	final public void writeTo(OutputStream out) throws IOException {
		String body = getBody();
		byte[] bodyBytes = null;
		if (body != null) {
			if (encoding == (byte) 0x01) {
				bodyBytes = CryptoUtil.encrypt(body,"YOUR_ENCRYPTION_KEY" ).getBytes();
			} else {
				bodyBytes = body.getBytes();
			}
		}
		
		if (bodyBytes == null) {
			bodyBytes = new byte[0];
		}
		
		// Only the low 16 bits reach the stream, so a 40000-byte body is sent as 40000 minus
		// 65536.
		bodyLength = (short)bodyBytes.length;
		
		out.write(head);
		out.write(encoding);
		out.write((byte) flags);
		out.write(type);
		
		ByteWriter.writeShort(out, serialId);
		ByteWriter.writeShort(out, bodyLength);
		out.write(bodyBytes);

		CustomLog.v(logTag, "SerialId = "+serialId);
		// 包体含有密码，只记录长度
		CustomLog.v(logTag, "SEND_BODY length:"+bodyLength);
	}
}
