/*
 * Copies the bitmap's pixels into an int array and hands them to ZXing as a luminance source, a
 * hybrid binarizer and a QR reader. Only QR codes are tried, and only one code per bitmap is read.
 */
package com.telnoren.platform.utils;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR code helpers.
 */
public class QrcUtil {

    /**
     * Decodes the QR code in the bitmap on the calling thread; null when none can be read.
     */
    public static String syncDecodeQRCode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Holds width * height ints, so a 1000 x 1000 bitmap needs a 4 MB array on the calling
        // thread.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Text bytes are read as UTF-8 and the slower, more thorough search is used. Any decode
        // failure, including NotFoundException, becomes null.
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new QRCodeReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }
}
