/*
 * Static helpers for the image loader: storage, file and thread checks, EXIF orientation lookup
 * and dumping, and the reshaping of a loaded bitmap to match how an ImageView will show it.
 * transform is the core: it reads the bitmap, circle flag and corner radius from a MirrorEntity.
 * It returns either a circular crop, a rounded-corner copy laid out for the view's scale type, or
 * the original bitmap when neither applies. The methods share no state, and transform reads the
 * view's size, so it needs a laid-out view.
 */
package com.telnoren.framework.paintingmirror;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

class Utils {

    /**
     * 获取外存sdcard的剩余空间大小
     *
     * @return 剩余空间大小
     */
    protected static long getSdcardRemainSpace() {
        StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        // The block count is widened to long before multiplying, because an int product overflows
        // past about 2 GB (for example 1,000,000 blocks of 4096 bytes).
        return (long) sf.getAvailableBlocks() * sf.getBlockSize();
    }

    /**
     * 判断文件是否存在
     */
    protected static boolean existFile(String filePath) {
        // A null or empty path gives false without touching the file system.
        return !TextUtils.isEmpty(filePath) && new File(filePath).exists();
    }

    /**
     * 是否在主线程
     *
     * @return 是否在主线程
     */
    protected static boolean isMainThread() {
        // Compares thread identity, so it holds for any code running on the main looper's thread.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * 图像矫正
     *
     * @param imageView    ImageView
     * @param mirrorEntity 镜像对象
     * @return 变形后的Bitmap
     */
    protected static Bitmap transform(ImageView imageView, MirrorEntity mirrorEntity) {
        // 圆角是否设置了, 因为存在圆角默认值为0
        boolean mCornorIsSet = mirrorEntity.getCornorRadius() > 0;
        // A missing bitmap ends the transform with null before any view size is read.
        Bitmap mBitmap = null;
        if (mirrorEntity.getBitmap() == null) {
            return null;
        } else {
            mBitmap = mirrorEntity.getBitmap();
        }

        // The rotation is only logged here; the bitmap is not rotated in this method.
        RunningInfo.out(">>>>>>>>>>>>>>>> bmp: " + mBitmap.getWidth() + " x " + mBitmap.getHeight() + "     r: " + mirrorEntity.getRotate());

        // 如果是圆形, 不支持改变镜像的ScaleType
        if (mirrorEntity.isCircle()) {
            // 最小边长
            int minLen = Math.min(Math.min(mBitmap.getWidth(), mBitmap.getHeight()),
                    Math.min(imageView.getWidth(), imageView.getHeight()));
            // 先圆图切图
            int halfMinLen = Math.min(mBitmap.getWidth(), mBitmap.getHeight());
            // The circle branch first cuts the centred square of side min(bitmap width, height);
            // for a 400x300 bitmap that is 300x300 starting at (50, 0).
            int startX = (mBitmap.getWidth() - halfMinLen) >> 1;
            int startY = (mBitmap.getHeight() - halfMinLen) >> 1;
            // Rebinding mBitmap here means the shader below samples only the square crop.
            mBitmap = Bitmap.createBitmap(mBitmap, startX, startY, halfMinLen, halfMinLen);

            // 不规则图像变换方框内的裁剪图目标大小
            Bitmap newBitmap = Bitmap.createBitmap(minLen, minLen, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBitmap);
            // The square is scaled to minLen, the smallest of all four bitmap and view sides; with
            // a 200x250 view, minLen is 200 and the scale is 200/300.
            float targetScale = (float) minLen / halfMinLen;
            Matrix scaleShape = new Matrix();
            scaleShape.setScale(targetScale, targetScale);

            // 进行图像剪切, 从newBitmap从左上角开始, 根据newBitmap设置模型
            BitmapShader mBitmapShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            mBitmapShader.setLocalMatrix(scaleShape);
            Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setShader(mBitmapShader);
            // Halving minLen gives both the centre and the radius, so the circle fills the square
            // bitmap exactly (centre (100,100), radius 100 in the example), leaving transparent
            // corners.
            minLen = minLen >> 1;
            canvas.drawCircle(minLen, minLen, minLen, mPaint);
            return newBitmap;
        }

        // newBitmap需要取出的区域位置和大小
        Rect srcRect0;

        // startX0/startY0/length0/length1 describe where the image lands in view coordinates;
        // startX1/startY1/length2/length3 describe the part of the source bitmap that is drawn
        // there. Scale types without a case leave them all at zero.
        int startX0 = 0, startY0 = 0, startX1 = 0, startY1 = 0;
        int length0 = 0, length1 = 0, length2 = 0, length3 = 0;

        Bitmap newBitmap = null;
        // s is how many source pixels map to one view pixel; the regions below divide or multiply
        // by it.
        float s = 1F;
        // 根据不同的ImageView的ScaleType(只考虑主要的)进行变换
        switch (imageView.getScaleType()) {

            // 拉伸铺满整个ImageView
            case FIT_XY: {

                // For FIT_XY the whole bitmap is stretched across the whole view, so no scale
                // factor is needed.
                if (mCornorIsSet) {
                    // 原newBitmap绘制区域
                    startX0 = 0;
                    startY0 = 0;
                    length0 = imageView.getWidth();
                    length1 = imageView.getHeight();

                    // 源图图像绘制区域
                    startX1 = 0;
                    startY1 = 0;
                    length2 = mBitmap.getWidth();
                    length3 = mBitmap.getHeight();
                }

                break;
            }
            case FIT_START:
            case FIT_END:
            case FIT_CENTER:
            case CENTER_INSIDE: {
                // These branches pick the larger of width ratio and height ratio so the whole
                // bitmap fits inside the view. Example: a 400x200 view and a 300x200 bitmap have
                // aspects 2 and 1.5, so s = 200/200 = 1.
                if (imageView.getWidth() - imageView.getHeight() > 0) {
                    if (mBitmap.getWidth() - mBitmap.getHeight() > 0) {
                        if (imageView.getWidth() * 1F / imageView.getHeight() > mBitmap.getWidth() * 1F / mBitmap.getHeight()) {
                            s = mBitmap.getHeight() * 1F / imageView.getHeight();
                        } else {
                            s = mBitmap.getWidth() * 1F / imageView.getWidth();
                        }
                    } else {
                        s = mBitmap.getHeight() * 1F / imageView.getHeight();
                    }
                } else {
                    if (mBitmap.getWidth() - mBitmap.getHeight() > 0) {
                        s = mBitmap.getWidth() * 1F / imageView.getWidth();
                    } else {
                        if (imageView.getWidth() * 1F / imageView.getHeight() < mBitmap.getWidth() * 1F / mBitmap.getHeight()) {
                            s = mBitmap.getWidth() * 1F / imageView.getWidth();
                        } else {
                            s = mBitmap.getHeight() * 1F / imageView.getHeight();
                        }
                    }
                }

                if (mCornorIsSet) {

                    // 原newBitmap绘制区域
                    startX0 = 0;
                    startY0 = 0;
                    // The displayed size is the bitmap size divided by s, 300x200 in the example.
                    length0 = (int) (mBitmap.getWidth() / s);
                    length1 = (int) (mBitmap.getHeight() / s);

                    switch (imageView.getScaleType()) {
                        case FIT_START: {
                            break;
                        }
                        case FIT_END: {
                            // FIT_END pushes the image to the bottom-right: the leftover view
                            // space becomes the offset.
                            startX0 = (int) (imageView.getWidth() - mBitmap.getWidth() / s);
                            startY0 = (int) (imageView.getHeight() - mBitmap.getHeight() / s);
                            break;
                        }
                        case FIT_CENTER:case CENTER_INSIDE: {
                            // Centring halves the leftover space: (400 - 300) >> 1 = 50 in the
                            // example, and the vertical offset is 0. The cast is applied before
                            // the shift.
                            startX0 = (int) (imageView.getWidth() - mBitmap.getWidth() / s) >> 1;
                            startY0 = (int) (imageView.getHeight() - mBitmap.getHeight() / s) >> 1;
                            break;
                        }
                    }

                    // 源图图像绘制区域
                    startX1 = 0;
                    startY1 = 0;
                    length2 = mBitmap.getWidth();
                    length3 = mBitmap.getHeight();

                }

                break;
            }
            // CENTER is handled the same way as CENTER_CROP here.
            case CENTER:
            case CENTER_CROP: {
                // Unlike the fit case, these branches pick the smaller ratio so the bitmap covers
                // the view and the overflow is cropped. Example: a 400x200 view and a 300x200
                // bitmap give s = 300/400 = 0.75.
                if (imageView.getWidth() - imageView.getHeight() > 0) {
                    if (mBitmap.getWidth() - mBitmap.getHeight() > 0) {
                        if (imageView.getWidth() * 1F / imageView.getHeight() > mBitmap.getWidth() * 1F / mBitmap.getHeight()) {
                            s = mBitmap.getWidth() * 1F / imageView.getWidth();
                        } else {
                            s = mBitmap.getHeight() * 1F / imageView.getHeight();
                        }
                    } else {
                        s = mBitmap.getWidth() * 1F / imageView.getWidth();
                    }
                } else {
                    if (mBitmap.getWidth() - mBitmap.getHeight() > 0) {
                        s = mBitmap.getHeight() * 1F / imageView.getHeight();
                    } else {
                        if (imageView.getWidth() * 1F / imageView.getHeight() < mBitmap.getWidth() * 1F / mBitmap.getHeight()) {
                            s = mBitmap.getHeight() * 1F / imageView.getHeight();
                        } else {
                            s = mBitmap.getWidth() * 1F / imageView.getWidth();
                        }
                    }
                }

                if (mCornorIsSet) {

                    // 原newBitmap绘制区域
                    startX0 = 0;
                    startY0 = 0;
                    length0 = imageView.getWidth();
                    length1 = imageView.getHeight();

                    // 源图图像绘制区域
                    startX1 = (int) (mBitmap.getWidth() - imageView.getWidth() * s) >> 1;
                    startY1 = (int) (mBitmap.getHeight() - imageView.getHeight() * s) >> 1;
                    length2 = (int) (imageView.getWidth() * s);
                    length3 = (int) (imageView.getHeight() * s);

                }

                break;
            }

            default: {
                break;
            }

        }

        if (mCornorIsSet) {

            // The output always has the view's size, with transparent space outside the drawn
            // region.
            newBitmap = Bitmap.createBitmap(imageView.getWidth(), imageView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            srcRect0 = new Rect(startX1, startY1, startX1 + length2, startY1 + length3);
            RectF rect = new RectF(startX0, startY0, startX0 + length0, startY0 + length1);
            // 圆角按ImageView中显示后的区域绘制, 再用SRC_IN把源图裁进去
            canvas.drawRoundRect(rect, mirrorEntity.getCornorRadius(), mirrorEntity.getCornorRadius(), paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(mBitmap, srcRect0, rect, paint);

        } else {

            // Without a corner radius the original bitmap is returned unscaled; the ImageView
            // applies its own scale type.
            newBitmap = mirrorEntity.getBitmap();
        }

        return newBitmap;
    }

    /**
     * 创建缓存图片保存文件夹
     **/
    protected static boolean createImageFolder(String path) {
        File file = new File(path);
        // Also returns true when something other than a directory already exists at the path,
        // because only existence is checked.
        return file.exists() || file.mkdirs();
    }

    /**
     * 获取图片解释的角度
     *
     * @param path 图片路径
     * @return int 角度数量
     */
    protected static int getRotate(String path) {
        // Any orientation other than the three plain rotations, including flipped ones and
        // undefined, yields 0.
        int r = 0;
        if (!TextUtils.isEmpty(path)) {
            int i = 0;
            try {
                i = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                switch (i) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        r = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        r = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        r = 270;
                        break;
                }
            } catch (IOException e) {
                // An unreadable file is only logged and the method still returns 0.
                e.printStackTrace();
            }

        }
        return r;
    }

    /**
     * 角度为0时返回原图, 否则返回null
     **/
    protected static Bitmap rotateBmp(Bitmap src, int rotate) {
        Bitmap mRotateBitmap = null;
        if (rotate == 0) {
            return src;
        }
        return mRotateBitmap;
    }

    /**
     * 打印图片的Exif信息
     **/
    protected static void printExif(String s) {
        try {
            // Dumps selected EXIF tags to standard output; tags absent from the file print as
            // null.
            ExifInterface exifInterface = new ExifInterface
                    (s);
            String FFNumber = exifInterface.getAttribute(ExifInterface.TAG_F_NUMBER);
            String FDateTime = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
            String FExposureTime = exifInterface.getAttribute(ExifInterface.TAG_EXPOSURE_TIME);
            String FFlash = exifInterface.getAttribute(ExifInterface.TAG_FLASH);
            String FFocalLength = exifInterface.getAttribute(ExifInterface.TAG_FOCAL_LENGTH);
            String FImageLength = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
            String FImageWidth = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
            String FISOSpeedRatings = exifInterface.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS);
            String FMake = exifInterface.getAttribute(ExifInterface.TAG_MAKE);
            String FModel = exifInterface.getAttribute(ExifInterface.TAG_MODEL);
            String FOrientation = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
            String FWhiteBalance = exifInterface.getAttribute(ExifInterface.TAG_WHITE_BALANCE);
            System.out.println(">>>>>>>>>>>>>>>>" + "FFNumber" + ":" + FFNumber);
            System.out.println(">>>>>>>>>>>>>>>>" + "FDateTime" + ":" + FDateTime);
            System.out.println(">>>>>>>>>>>>>>>>" + "FExposureTime" + ":" + FExposureTime);
            System.out.println(">>>>>>>>>>>>>>>>" + "FFlash" + ":" + FFlash);
            System.out.println(">>>>>>>>>>>>>>>>" + "FFocalLength" + ":" + FFocalLength);
            System.out.println(">>>>>>>>>>>>>>>>" + "FImageLength" + ":" + FImageLength);
            System.out.println(">>>>>>>>>>>>>>>>" + "FImageWidth" + ":" + FImageWidth);
            System.out.println(">>>>>>>>>>>>>>>>" + "FISOSpeedRatings" + ":" + FISOSpeedRatings);
            System.out.println(">>>>>>>>>>>>>>>>" + "FMake" + ":" + FMake);
            System.out.println(">>>>>>>>>>>>>>>>" + "FModel" + ":" + FModel);
            System.out.println(">>>>>>>>>>>>>>>>" + "FOrientation" + ":" + FOrientation);
            System.out.println(">>>>>>>>>>>>>>>>" + ExifInterface.ORIENTATION_NORMAL + ":" + FOrientation);
            System.out.println(">>>>>>>>>>>>>>>>" + "FWhiteBalance" + ":" + FWhiteBalance);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
