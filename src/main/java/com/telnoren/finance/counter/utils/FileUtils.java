/*
 * File helpers for skin packs: the directory under the app's private files where they are kept,
 * and copying one out of the APK's assets to a file path.
 */
package com.telnoren.finance.counter.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * 皮肤包存放目录（应用私有目录下的 skin），不存在时创建
     */
    public static String getSkinDirPath(Context context) {
        File dir = new File(context.getFilesDir(), "skin");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 把 assets 里的 name 拷到 target；没有这个文件时什么也不做
     */
    public static void moveRawToDir(Context context, String name, String target) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(name);
            // The output is created only after the asset opened, so a missing asset leaves no file
            // at target.
            out = new FileOutputStream(target);
            byte[] buffer = new byte[4096];
            int length;
            // Copies in 4 KB blocks until read returns -1 at the end of the stream.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            // Errors are printed and not rethrown, so this method never throws.
            e.printStackTrace();
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
