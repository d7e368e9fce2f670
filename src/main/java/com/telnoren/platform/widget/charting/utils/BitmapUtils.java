/*
 * Compresses a picture file into a JPEG inside a target folder, creating the folder first when
 * needed, and reports success by checking the written file.
 */
package com.telnoren.platform.widget.charting.utils;

import com.telnoren.platform.utils.NativeUtil;

import java.io.File;

/**
 * Picture file helpers.
 */
public class BitmapUtils {

    /**
     * Writes the picture at srcPath as a JPEG of at most maxSizeKb KB (as far as quality 10
     * allows) to dir/fileName; false when nothing could be written.
     */
    public static boolean saveAndCompress(String srcPath, String dir, String fileName, int maxSizeKb) {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        File target = new File(folder, fileName);
        // Any old file of the same name is removed first, so a leftover from an earlier run cannot
        // make the check below pass when compression writes nothing.
        target.delete();
        NativeUtil.compressBitmap(srcPath, target.getPath(), maxSizeKb);
        return target.exists() && target.length() > 0;
    }
}
