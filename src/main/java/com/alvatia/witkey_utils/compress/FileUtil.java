/*
 * Shrinks images in two stages. decodeSampled reads a file at a power-of-two reduction so that its
 * longer side fits a pixel cap, and toJpeg encodes the bitmap at falling JPEG quality until it
 * fits a byte cap. getImage chains the two with a fixed 1280 pixels and a limit in KB, then
 * decodes the result back into a bitmap. CompressOption calls the two stages directly.
 */
package com.alvatia.witkey_utils.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图片文件的尺寸与质量压缩
 */
public class FileUtil {

    /**
     * 读入图片，长边不超过 1280 像素，JPEG 质量压到不超过 maxSizeKB；读不到时返回 null
     */
    public static Bitmap getImage(String srcPath, int maxSizeKB) {
        Bitmap bitmap = decodeSampled(srcPath, 1280);
        if (bitmap == null) {
            return null;
        }
        // Converts KB to bytes; for example, 200 becomes 204,800.
        byte[] data = toJpeg(bitmap, maxSizeKB * 1024);
        bitmap.recycle();
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * 按 2 的幂缩小读入，使长边不超过 maxPixel（maxPixel 不大于 0 时读原图）
     */
    static Bitmap decodeSampled(String path, int maxPixel) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This bounds-only pass fills outWidth and outHeight without allocating pixels; a file
        // that can't be read leaves them non-positive.
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        if (maxPixel > 0) {
            int longSide = Math.max(options.outWidth, options.outHeight);
            // For a 3000-pixel long side and maxPixel 1280: 3000 > 1280, then 1500 > 1280, then
            // 750 ≤ 1280, so sample ends at 4.
            while (longSide / sample > maxPixel) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * JPEG 编码，质量从 90 起每次降 10，直到不超过 maxSize 字节或质量到 10（maxSize 不大于 0 时质量 90）
     */
    static byte[] toJpeg(Bitmap bitmap, int maxSize) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // At most nine encodes, at qualities 90 down to 10; if quality 10 is still too large,
        // those bytes are returned anyway.
        while (maxSize > 0 && out.size() > maxSize && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }
}
