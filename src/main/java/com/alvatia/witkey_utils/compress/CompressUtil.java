/*
 * Compresses a list of images by building a CompressConfig from a mode flag and a size limit in
 * KB. It then runs a CompressOption job whose results reach the caller's listener as a fresh list.
 * COMPRESS_SYS switches on pixel and quality compression in the default config. COMPRESS_LUBAN
 * copies the default max pixel and max size into LubanOptions and replaces the config with a Luban
 * one.
 */
package com.alvatia.witkey_utils.compress;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CompressUtil {

    /**
     * 系统压缩
     */
    public static final int COMPRESS_SYS = 1;

    /**
     * 鲁班压缩
     */
    public static final int COMPRESS_LUBAN = 2;


    /**
     * 压缩图片
     *
     * @param context          上下文
     * @param flag             压缩方式
     * @param size             最大大小，单位KB
     * @param images           图片列表
     * @param compressListener 回调listener
     */
    public static void compressImage(@NonNull Context context, int flag, int size, @NonNull List<CompressItem> images, @NonNull final CompressInterface.CompressListener compressListener) {

        CompressConfig compress_config = CompressConfig.ofDefaultConfig();
        // size is in KB, so 200 becomes a 204800-byte limit. The Luban branch reads this value
        // back through getMaxSize.
        compress_config.setMaxSize(size * 1024);

        // A flag other than these two constants keeps the default config, with only the size limit
        // changed.
        switch (flag) {
            case COMPRESS_SYS:
                compress_config.enablePixelCompress(true);
                compress_config.enableQualityCompress(true);
                break;
            case COMPRESS_LUBAN:
                LubanOptions option = new LubanOptions.Builder()
                        .setMaxHeight(compress_config.getMaxPixel())
                        .setMaxWidth(compress_config.getMaxPixel())
                        .setMaxSize(compress_config.getMaxSize())
                        .create();
                // The default config object is discarded here. Its max pixel and max size reach
                // the new config only through option.
                compress_config = CompressConfig.ofLuban(option);
                break;
        }

        // The anonymous listener wraps the caller's listener, forwarding each outcome after
        // copying the list with onResult.
        CompressInterface compressOption = CompressOption.compress(context, compress_config, images,
                new CompressInterface.CompressListener() {
                    @Override
                    public void onCompressSuccess(List<CompressItem> result) {
                        if (compressListener != null) {
                            compressListener.onCompressSuccess(onResult(result));
                        }
                    }

                    @Override
                    public void onCompressError(List<CompressItem> result, String errormsg) {
                        if (compressListener != null) {
                            compressListener.onCompressError(onResult(result), errormsg);
                        }
                    }
                });

        // The job is built first with its config, images and listener, and is started only by this
        // call.
        compressOption.compress();

    }


    /**
     * Makes a shallow copy: a new list holding the same CompressItem objects. Changes to the
     * returned list do not touch the job's list, but changes to the items do.
     */
    private static List<CompressItem> onResult(List<CompressItem> list) {
        List<CompressItem> compressItems = new ArrayList<>();
        for (CompressItem image : list) {
            compressItems.add(image);
        }

        return compressItems;
    }
}
