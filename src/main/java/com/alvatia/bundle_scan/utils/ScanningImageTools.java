/*
 * Finds a QR code in an image file. The Result overload decodes a downsampled bitmap with ZXing's
 * QRCodeReader. The Handler overload runs it on a new thread and posts the outcome. recode is a
 * separate helper for re-reading decoded text.
 */
package com.alvatia.bundle_scan.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Hashtable;

/**
 * 识别相册图片里的二维码
 */
public class ScanningImageTools {

    /** 识别结束后发给 handler 的消息，obj 为 Result，识别不到时为 null */
    public static final int MSG_SCAN_RESULT = 10086;

    /**
     * 在后台线程识别 path 的图片，结果以 MSG_SCAN_RESULT 发给 handler
     */
    public static void scanningImage(final String path, final Handler handler) {
        // Every call starts its own thread, and the Result reaches the caller on the handler's
        // Looper thread, not on this one.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = handler.obtainMessage(MSG_SCAN_RESULT, scanningImage(path));
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 识别 path 的图片（长边缩到 800 像素以内），识别不到或读不到时返回 null
     */
    public static Result scanningImage(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass reads only the image dimensions into options and allocates no pixels.
        BitmapFactory.decodeFile(path, options);
        // Integer division gives the sample, with a minimum of 1. A 3200x2400 image gives 4 and
        // decodes at 800x600, while any long side under 1600 gives 1 and decodes at full size. An
        // unreadable file leaves the sizes at -1, so the sample is 1 and the next decode returns
        // null.
        int sample = Math.max(1, Math.max(options.outWidth, options.outHeight) / 800);
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A null bitmap here covers a missing or undecodable file.
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel, about 1.9 MB for 800x600; RGBLuminanceSource turns these into
        // grey levels.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // TRY_HARDER spends more time searching; CHARACTER_SET tells the reader how to decode
        // byte-mode text.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            // HybridBinarizer converts luminance to black and white using local thresholds.
            // ReaderException covers not found, checksum and format errors, and all of them become
            // null.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (ReaderException e) {
            return null;
        }
    }

    /**
     * 二维码内容按 ISO-8859-1 读出的中文是乱码：能按 ISO-8859-1 编码的文本改按 GB2312 重新解码
     */
    public static String recode(String str) {
        String format = str;
        try {
            // str must be non-null. canEncode is true only when every char fits in one ISO-8859-1
            // byte; any other text is returned unchanged.
            if (Charset.forName("ISO-8859-1").newEncoder().canEncode(str)) {
                // getBytes recovers the bytes one-to-one before they are read as GB2312. Plain
                // ASCII text comes out the same, since GB2312 keeps 0x00-0x7F as ASCII.
                format = new String(str.getBytes("ISO-8859-1"), "GB2312");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return format;
    }
}
