/*
 * Converts between input streams, strings and byte arrays. Read errors are printed and swallowed,
 * so callers get whatever was read before a failure, possibly an empty result.
 */
package com.alvatia.utils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 输入输出流辅助类
 *
 */
public class ZBJIOUtils {
	
    public static String convertStreamToString(InputStream is) {
        // Decodes bytes with the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                // Every line gets a trailing newline, so the result ends with one even when the
                // input does not, and \r\n endings come back as \n.
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The caller's stream is closed here whether reading succeeded or failed.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
	
	public static final byte[] convertStreamToByteArray(InputStream inStream) {
	  int bufSize = 8 * 1024;
	  ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
	  byte[] buff = new byte[bufSize];
	  int rc = 0;
	  try {
		// The loop ends when read returns -1 at end of stream, or 0; the input stream is left
		// open, unlike in convertStreamToString.
		while ((rc = inStream.read(buff, 0, bufSize)) > 0) {
		  swapStream.write(buff, 0, rc);
		}
	  } catch (IOException e) {
		e.printStackTrace();
	  } finally {
		  try {
			swapStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	  byte[] data = swapStream.toByteArray();
	 
	  return data;
	}
	
	public static final InputStream convertStringToStream(String str) {
		// Bytes use the platform default charset; a null str throws.
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(str.getBytes());
		return byteArrayInputStream;
	}
}
