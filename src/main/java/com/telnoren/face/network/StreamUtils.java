/*
 * Reads an input stream to its end in 20 KB chunks and returns all of it as bytes, or as UTF-8
 * text; the stream is always closed afterwards, even when a read fails.
 */
package com.telnoren.face.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a whole response stream, as HttpManager needs it: as bytes or as text.
 */
public class StreamUtils {

	public static byte[] toByteArray(InputStream is) throws IOException {
		byte[] b = new byte[20 * 1024];
		int i = 0;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			while ((i = is.read(b)) != -1) {
				bos.write(b, 0, i);
			}
			bos.flush();
		} finally {
			is.close();
		}
		return bos.toByteArray();
	}

	public static String toString(InputStream is) throws IOException {
		return new String(toByteArray(is), "UTF-8");
	}
}
