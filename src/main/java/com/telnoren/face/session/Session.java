/*
 * Holds shared process-wide static state: verified ID-card and OCR results, an order id, a mobile
 * number and an update code.
 */
package com.telnoren.face.session;

import com.telnoren.face.network.entity.IDCardVerifyEntity;
import com.telnoren.face.network.entity.OCREntity;

public class Session {
	public static IDCardVerifyEntity idCardEntity = null;
	public static OCREntity ocrEntity = null;
	public static String orderId = null;
	public static String mobile = null;
	public static Integer updateCode = 0;
}
