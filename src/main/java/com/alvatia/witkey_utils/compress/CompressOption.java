/*
 * Compresses a list of CompressItem images off the main thread and reports back on it. compress
 * starts a new thread that runs compressAll. That method shrinks each image with FileUtil, writes
 * a JPEG into the cache directory's compress folder and records the new path on the item. The
 * listener then gets the same list on the main thread, either as a success or with the first error
 * message. Items that fail get no compressed path from this run, so callers check each item's
 * flag.
 */
package com.alvatia.witkey_utils.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 按配置压缩一组图片：在后台线程压缩，结果回到主线程。压缩后的文件在应用缓存目录的 compress 下
 */
public class CompressOption implements CompressInterface {

    private final Context context;
    private final CompressConfig config;
    private final List<CompressItem> images;
    private final CompressListener listener;

    private CompressOption(Context context, CompressConfig config, List<CompressItem> images, CompressListener listener) {
        // The application context is kept so the running thread doesn't hold on to an activity.
        this.context = context.getApplicationContext();
        this.config = config;
        this.images = images;
        this.listener = listener;
    }

    public static CompressInterface compress(Context context, CompressConfig config, List<CompressItem> images, CompressListener listener) {
        return new CompressOption(context, config, images, listener);
    }

    @Override
    public void compress() {
        // Created here so the result is always posted to the main looper, whichever thread calls
        // compress.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Every call starts its own thread and processes the whole list again.
                final String error = compressAll();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error == null) {
                            listener.onCompressSuccess(images);
                        } else {
                            listener.onCompressError(images, error);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 返回 null 表示全部成功，否则为第一个失败的原因
     */
    private String compressAll() {
        File dir = new File(context.getCacheDir(), "compress");
        if (!dir.exists() && !dir.mkdirs()) {
            return "无法创建压缩目录";
        }
        boolean lubanMode = config.getLubanOptions() != null;
        // FileUtil reads 0 as no limit: with 0 there is no downsampling, and JPEG quality stays at
        // 90.
        int maxPixel = (lubanMode || config.isEnablePixelCompress()) ? config.getMaxPixel() : 0;
        int maxSize = (lubanMode || config.isEnableQualityCompress()) ? config.getMaxSize() : 0;
        String error = null;
        for (CompressItem item : images) {
            // Example: an image whose long side is 4000 pixels, with maxPixel 1200, is decoded at
            // sample 4, giving a 1000-pixel long side.
            Bitmap bitmap = FileUtil.decodeSampled(item.getOri_path(), maxPixel);
            if (bitmap == null) {
                // Only the first failure's message is kept, but the loop goes on with the
                // remaining images.
                if (error == null) {
                    error = "图片不存在或无法读取：" + item.getOri_path();
                }
                continue;
            }
            byte[] data = FileUtil.toJpeg(bitmap, maxSize);
            // The bitmap is freed as soon as its JPEG bytes exist, so only one decoded image is
            // held at a time.
            bitmap.recycle();
            // The time prefix plus the source name keeps outputs from different runs apart; ".jpg"
            // is added even after an existing extension, so "a.png" becomes "<time>_a.png.jpg".
            File out = new File(dir, System.currentTimeMillis() + "_" + new File(item.getOri_path()).getName() + ".jpg");
            FileOutputStream stream = null;
            try {
                stream = new FileOutputStream(out);
                stream.write(data);
                // The path and the flag are set only after the write succeeds.
                item.setCompress_path(out.getPath());
                item.setCompressed(true);
            } catch (IOException e) {
                if (error == null) {
                    error = "压缩图片保存失败";
                }
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return error;
    }
}
