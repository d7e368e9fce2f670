/*
 * Reads the picture in two passes: first only its bounds, to pick a power-of-two sample size, then
 * the pixels at that size. It then encodes JPEG in memory, lowering the quality by 10 from 100
 * while the output is too big, and writes the last encoding to the target path. An undecodable
 * source leaves the target untouched; a write failure is printed and swallowed.
 */
package com.telnoren.platform.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * JPEG compression of picture files: lowers the quality until the file is at most maxSize KB
 * (down to quality 10).
 */
public class NativeUtil {

    private static final int MAX_SIDE = 1920;

    public static void compressBitmap(String curFilePath, String targetFilePath, int maxSize) {
        compressBitmap(curFilePath, targetFilePath, maxSize, true);
    }

    /**
     * optimize: also halves pictures whose longer side is above 1920 pixels before compressing.
     */
    public static void compressBitmap(String curFilePath, String targetFilePath, int maxSize, boolean optimize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(curFilePath, options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side divided by it is at most 1920: a 4000 px
        // side gives 2 (2000, still over), then 4 (1000).
        while (optimize && Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(curFilePath, options);
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // At most nine re-encodings, so quality 10 is written even when the result is still above
        // maxSize. The size is compared in whole KB, rounded down.
        while (out.size() / 1024 > maxSize && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        FileOutputStream fileOut = null;
        try {
            fileOut = new FileOutputStream(targetFilePath);
            out.writeTo(fileOut);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOut != null) {
                try {
                    fileOut.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
