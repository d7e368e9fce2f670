/*
 * Helps a photo picker. checkFileSize adds the on-disk sizes of the photos already chosen to the
 * size of a candidate and tests the total against a 100 MB cap. updatePic re-encodes a picked
 * image as a JPEG, rotated by its EXIF orientation, into a temp cache folder and wraps the new
 * path in a PhotoItem. Both do their file work on the calling thread.
 */
package com.alvatia.witkey_utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.alvatia.config.ZbjConfigManager;
import com.alvatia.utils.ProjectUtils;
import com.alvatia.widget.photo_album.PhotoItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class HandlePhotoUtils {

    /**
     * 缓存文件夹路径
     */
    private final String TMEP_FILE_PATH = ZbjConfigManager.getInstance()
            .getDir() + "/Cache/Temp/";

    private Context mContext;


    public HandlePhotoUtils(Context context) {
        mContext = context;
    }

    /**
     * 总文件大小是否大于100M
     *
     * @param candidatePhotoItem 将选中图片
     * @param initDataList       已选中图片列表
     * @return 未超过100M返回true
     */
    public boolean checkFileSize(PhotoItem candidatePhotoItem, List<PhotoItem> initDataList) {

        long initFileSize = 0;
        for (PhotoItem initPhoto : initDataList) {
            File file = new File(initPhoto.getPath());
            // File.length returns 0 for a missing file, so absent paths add nothing to the total.
            initFileSize += file.length();
        }
        //判断大小
        File file = new File(candidatePhotoItem.getPath());
        // The cap is 104,857,600 bytes; a total of exactly that still passes, since the test is
        // strictly greater than.
        if (file.length() + initFileSize > 100 * 1024 * 1024) {
            // 延迟弹出Toast
            delayShowToast();
            // 删除已存储的文件
            File tmpFile = new File(candidatePhotoItem.getTmpPath());
            if (tmpFile != null && tmpFile.exists()) {
                tmpFile.delete();
            }
            return false;
        }

        return true;
    }

    // 延迟Toast显示提示
    private void delayShowToast() {
        // new Handler() binds to the calling thread's Looper, so this must be called from a Looper
        // thread such as the main thread; the toast appears one second later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(mContext, "源文件最多100M", Toast.LENGTH_LONG);
            }
        }, 1000);
    }

    /**
     * 复制图片到缓存文件夹
     *
     * @param controlPicPath 原图片路径
     * @return 复制失败或路径为空时返回null
     */
    public PhotoItem updatePic(String controlPicPath) {
        PhotoItem tmpImageItem = new PhotoItem();
        if (TextUtils.isEmpty(controlPicPath)) {
            tmpImageItem = null;
        } else {
            // The name is the calling thread's CPU time in milliseconds plus .jpg; cpFile deletes
            // any file already at that path first.
            String newFilePath = TMEP_FILE_PATH + SystemClock.currentThreadTimeMillis() + ".jpg";
            try {
                cpFile(controlPicPath, newFilePath);
            } catch (Exception e) {
                return null;
            }
            tmpImageItem.setCkecked(true);
            tmpImageItem.setPath(newFilePath);
            tmpImageItem.setSmallPath(newFilePath);
            // tmpPath keeps the source path, while path and smallPath both point at the copy.
            tmpImageItem.setTmpPath(controlPicPath);
            tmpImageItem.setAlbum(false);
        }
        return tmpImageItem;
    }

    private void cpFile(String oldPath, String newPath) {

        ByteArrayOutputStream baos = null;
        FileOutputStream fos = null;
        baos = new ByteArrayOutputStream();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        ProjectUtils.ExifInfo exif = ProjectUtils.defineExifOrientation(oldPath);
        // The bitmap is rotated by the source's EXIF orientation before encoding, so the copy
        // stores upright pixels.
        Bitmap bitmap = ProjectUtils.getRotateBitmap(oldPath, exif.rotation);
        try {
            File newfile = new File(newPath);
            if (newfile.exists()) {
                newfile.delete();
            }
            fos = new FileOutputStream(newfile);
            // The JPEG is encoded at quality 100 fully into memory first, then written in one
            // call.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] by = baos.toByteArray();
            fos.write(by);
            fos.flush();
        } catch (IOException e1) {
            e1.printStackTrace();
            return;
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
}
