/*
 * Loads one image into the ImageView held by a MirrorEntity by moving the entity through numbered
 * task states, with execute() as the single dispatcher that reads the state and hands the next
 * step to a DispatchTask pool. If the view has no usable size, a wait step registers a layout
 * listener, and sizing later re-enters execute(). Otherwise the option step reads only the image
 * bounds and builds decode options (state 2, or 6 on failure), and the load step downloads and
 * decodes with them (state 3), which caches the result and posts it to the UI. The sdcard step
 * then compresses the bitmap to a file and sets state 5, and the next execute() call releases
 * everything. The mirrorEntity and the pooled inTempStorage buffer are shared across all steps and
 * threads, and release() must come last because it nulls them.
 */
package com.telnoren.framework.paintingmirror;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Acts as both a lifecycle observer, whose destroy flag stops further work, and a layout listener
 * that resumes a waiting task; compareTo returns 0 for every pair, so all tasks rank as equal.
 */
class LoadTaskOld implements IActivityLifeCycle, View.OnLayoutChangeListener, Comparable<LoadTaskOld> {
    private final String MIRRORFOLDER = "mirror";
    private MirrorEntity mirrorEntity = null;
    private OptionRunnable optionRunnable = null;
    private LoadRunnable loadRunnable = null;
    private SdcardRunnable sdcardRunnable = null;
    private DispatchTask dispatchTask = null;
    private boolean isViewCreated = false;
    private WaitRunnable waitRunnable = null;
    /**
     * Set by onDestroy and cleared by onResume; execute, isInvalid and the image-filling methods
     * check it before touching the view.
     */
    private boolean destroy = false;
    /**
     * Started in each constructor, so it measures from task creation.
     */
    private StopWatch stopWatch = new StopWatch();
    /**
     * Latches on the first layout with positive width and height, so later layout passes cannot
     * restart the task a second time.
     */
    private boolean isGetSize = false;

    protected LoadTaskOld(MirrorEntity mirrorEntity, ImageView holderView, DispatchTask dispatchTask, int priorityValue) {
        this.mirrorEntity = mirrorEntity;
        this.dispatchTask = dispatchTask;
        stopWatch.start();
    }

    protected LoadTaskOld(MirrorEntity mirrorEntity, DispatchTask dispatchTask) {
        this.mirrorEntity = mirrorEntity;
        this.dispatchTask = dispatchTask;
        stopWatch.start();
    }

    protected LoadTaskOld(MirrorEntity mirrorEntity, ImageView holderView, DispatchTask dispatchTask) {
        // Delegates with priority 0; every constructor takes the view from mirrorEntity rather
        // than from holderView.
        this(mirrorEntity, holderView, dispatchTask, 0);
    }


    protected MirrorEntity getMirrorEntity() {
        return mirrorEntity;
    }


    /**
     * ImageView不可见或尺寸为0时，需等待布局完成后再计算Option
     */
    protected boolean isWaitViewCreation() {
        // Only GONE forces a wait; an INVISIBLE view that already has a positive width and height
        // is treated as ready.
        return (mirrorEntity.getImageView().getVisibility() == View.GONE || mirrorEntity.getImageView().getWidth() <= 0 || mirrorEntity.getImageView().getHeight() <= 0);

    }

    private boolean isDestroy() {
        return destroy;
    }


    protected boolean isInvalid() {
        boolean flag = false;
        // The tag under this key is turned into a string by concatenation, so a missing tag
        // becomes "null" and never equals a real uri.
        String rectifier = "" + mirrorEntity.getImageView().getTag(67108863);


        // The task is invalid when the view is now tagged with a different uri, compared without
        // case, or when the host has been destroyed; in that case the pooled decode buffer goes
        // back to BitmapStoragePool and is nulled, so it cannot be released twice.
        if (
                !mirrorEntity.getUri().toString().equalsIgnoreCase(rectifier)
                        || isDestroy()) {
            RunningInfo.out("无效 tid: " + Thread.currentThread() + "    p: " + mirrorEntity.getPriorityValue());
            flag = true;
            if (mirrorEntity.getOptions() != null && mirrorEntity.getOptions().inTempStorage != null) {
                BitmapStoragePool.getInstance().release(mirrorEntity.getOptions().inTempStorage);
                mirrorEntity.getOptions().inTempStorage = null;
            }
        }
        return flag;
    }

    private void registerViewCreationListener() {
        mirrorEntity.getImageView().addOnLayoutChangeListener(this);
    }

    private void unRegisterViewCreationListener() {
        mirrorEntity.getImageView().removeOnLayoutChangeListener(this);
    }


    /**
     * 取最大尺寸比
     */
    private int getOptimumSimpleSize(BitmapFactory.Options options) {
        // Doubles the factor while both image sides still exceed the screen by more than it. For a
        // 4000x3000 image on a 1080x1920 screen the ratios are 3.7 and 1.56, so it goes from 1 to
        // 2 and stops, because 1.56 is not above 2.
        int mWidth = mirrorEntity.getScreenWidth();
        int mHeight = mirrorEntity.getScreenHeight();
        int multiple = 1;

        if (options.outWidth > mWidth) {
            while (((float) options.outWidth / mWidth) > multiple && ((float) options.outHeight / mHeight) > multiple) {
                multiple = multiple << 1;
            }
        }
        return multiple;
    }


    private Bitmap.Config getOptimumPreferredConfig(BitmapFactory.Options options) {
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        // A view gets RGB_565 when each of its sides is at most a fraction of the screen, 20% in
        // portrait and 14% in landscape. On a 1080x1920 screen a 200x300 view gives 1000 and 1500,
        // both within bounds, so it gets RGB_565; otherwise ARGB_8888 is kept.
        double ratio = (mirrorEntity.getScreenWidth() <= mirrorEntity.getScreenHeight()) ? 0.2d : 0.14d;
        if (mirrorEntity.getImageView().getWidth() / ratio <= mirrorEntity.getScreenWidth()
                && mirrorEntity.getImageView().getHeight() / ratio <= mirrorEntity.getScreenHeight()) {
            config = Bitmap.Config.RGB_565;
        }
        return config;
    }


    /**
     * 放大比例=实际图像大小/ImageView Size
     * 取最高者，缩放
     * 如果原图比实际显示尺寸小，显示原图，不做任何缩放
     */
    private int getOptimumScaleDensity(BitmapFactory.Options options) {
        // Starts from the larger of the two image-to-view ratios, which is the shrink needed to
        // fit both sides, and then lets the scale type change it.
        double aspectRatio = Math.abs(Math.max((double) options.outWidth / mirrorEntity.getImageView().getWidth(), (double) options.outHeight / mirrorEntity.getImageView().getHeight()));
        aspectRatio = adjuestScaleByScaleType(aspectRatio, options);

        double count = mirrorEntity.getScreenDensityDpi();
        // Because inDensity is set to dpi times the ratio while inTargetDensity stays at dpi, the
        // decoder shrinks by 1/ratio. An image of 2000x1000 in a 500x500 FIT_XY view gives a ratio
        // of 4, so at 480 dpi inDensity is 1920 and the bitmap decodes to 500x250. Ratios below 1
        // keep plain dpi, so small images are never enlarged.
        if (mirrorEntity.getScreenDensityDpi() * aspectRatio >= mirrorEntity.getScreenDensityDpi()) {
            count = mirrorEntity.getScreenDensityDpi() * aspectRatio;
        }
        return (int) (count);
    }

    /**
     * 根据ScaleType，调整系统ScaleRatio
     */
    private double adjuestScaleByScaleType(double ratio, BitmapFactory.Options options) {
        double scale = ratio;
        // A null scale type, MATRIX and FIT_XY all keep the incoming ratio unchanged; every
        // centering or fitting type except CENTER_CROP goes through the center-inside rule.
        if (mirrorEntity.getImageView().getScaleType() != null) {

            switch (mirrorEntity.getImageView().getScaleType()) {
                case CENTER:
                case CENTER_INSIDE:
                case FIT_START:
                case FIT_END:
                case FIT_CENTER:
                    scale = adjuestScaleByCenterInside(ratio, options);
                    break;
                case MATRIX:
                case FIT_XY:
                    break;
                case CENTER_CROP:
                    scale = adjustScaleByCenterCrop(ratio, options);
                    break;
            }
        }

        return scale;
    }

    private double adjustScaleByCenterCrop(double ratio, BitmapFactory.Options options) {
        // 如果原尺寸Bitmap的min边界 >= ImageView尺寸min边界
        // 要缩小至min = ImageView min边界
        double delta = ratio;
        int optimumViewSize = Math.min(mirrorEntity.getImageView().getWidth(), mirrorEntity.getImageView().getHeight());
        int optimumImageSize = Math.min(options.outWidth, options.outHeight);
        double bitmapRatio = (double) options.outWidth / options.outHeight;
        double imageViewRatio = (double) mirrorEntity.getImageView().getWidth() / mirrorEntity.getImageView().getHeight();
        // Across all four branches viewSize is the view height: when the view is wider than tall
        // the min side is the height, and otherwise the max side is the height.
        int viewSize = 0;
        if (bitmapRatio > 1) {
            if (imageViewRatio > 1) {
                viewSize = Math.min(mirrorEntity.getImageView().getWidth(), mirrorEntity.getImageView().getHeight());
            } else {
                viewSize = Math.max(mirrorEntity.getImageView().getWidth(), mirrorEntity.getImageView().getHeight());
            }
        } else {
            if (imageViewRatio > 1) {
                viewSize = Math.min(mirrorEntity.getImageView().getWidth(), mirrorEntity.getImageView().getHeight());
            } else {
                viewSize = Math.max(mirrorEntity.getImageView().getWidth(), mirrorEntity.getImageView().getHeight());
            }
        }
        // Scales by the image's shorter side against that height. For a 3000x2000 image in a
        // 400x300 view this gives 2000/300 = 6.67 rather than the fit ratio of 7.5, so the 450x300
        // result still covers the view for cropping. If the image is not larger, the incoming
        // ratio is returned.
        if (viewSize < optimumImageSize) {
            delta = (double) optimumImageSize / viewSize;
        }
        return delta;
    }

    private double adjuestScaleByFitCenter(double ratio, BitmapFactory.Options options) {
        double delta = ratio;
        // 不需要调整ratio
        return delta;
    }

    private double adjuestScaleByCenterInside(double ratio, BitmapFactory.Options options) {
        // 目的是为了不裁剪
        double delta = ratio;
        double bitmapRatio = (double) options.outWidth / options.outHeight;
        double imageViewRatio = (double) mirrorEntity.getImageView().getWidth() / mirrorEntity.getImageView().getHeight();
        int viewSize = 0;
        int bitmapSize = 0;
        // Picks which pair of sides limits the fit. When both shapes are wide, or both are tall,
        // the more elongated shape decides: if the image is the more elongated one, the long sides
        // are compared, and if not, the short sides are.
        if (bitmapRatio > 1) {
            if (imageViewRatio > 1) {
                if (bitmapRatio > imageViewRatio) {
                    bitmapSize = Math.max(options.outWidth, options.outHeight);
                    viewSize = Math.max(mirrorEntity.getImageView().getWidth(), mirrorEntity.getImageView().getHeight());
                } else {
                    bitmapSize = Math.min(options.outWidth, options.outHeight);
                    viewSize = Math.min(mirrorEntity.getImageView().getWidth(), mirrorEntity.getImageView().getHeight());
                }
            } else {
                bitmapSize = Math.max(options.outWidth, options.outHeight);
                viewSize = Math.min(mirrorEntity.getImageView().getWidth(), mirrorEntity.getImageView().getHeight());
            }
        } else {
            if (imageViewRatio > 1) {
                bitmapSize = Math.max(options.outWidth, options.outHeight);
                viewSize = Math.min(mirrorEntity.getImageView().getWidth(), mirrorEntity.getImageView().getHeight());
            } else {
                if (bitmapRatio > imageViewRatio) {
                    bitmapSize = Math.max(options.outWidth, options.outHeight);
                    viewSize = Math.max(mirrorEntity.getImageView().getWidth(), mirrorEntity.getImageView().getHeight());
                } else {
                    bitmapSize = Math.min(options.outWidth, options.outHeight);
                    viewSize = Math.min(mirrorEntity.getImageView().getWidth(), mirrorEntity.getImageView().getHeight());
                }
            }
        }

        // For a 3000x1000 image in a 600x400 view, the image ratio 3 exceeds 1.5, so 3000/600 = 5
        // and the result of 600x200 fits inside with nothing cut off.
        if (viewSize < bitmapSize) {
            delta = (double) bitmapSize / viewSize;
        }
        return delta;
    }


    /**
     * @param uri the image uri
     * @return the decode options, or null when the image can't be read
     */
    protected BitmapFactory.Options getOption(Uri uri) {
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // The first decode fills only outWidth, outHeight and outMimeType, without allocating
        // pixels.
        bitmapOptions.inJustDecodeBounds = true;
        try {
            // Takes the local path when the scheme is a substring of "file". A null scheme throws
            // here, and the general catch turns that into a null result.
            if ("file".contains(uri.getScheme())) {
                BitmapFactory.decodeFile(uri.getPath(), bitmapOptions);
                if (bitmapOptions.outMimeType == null) {
                    // Local files never return null on bad bounds; the postfix falls back to the
                    // path extension when the decoder reports no mime type.
                    mirrorEntity.setPostfix(MimeTypeMap.getFileExtensionFromUrl(uri.getPath()));
                } else {
                    mirrorEntity.setPostfix(bitmapOptions.outMimeType);
                }
            } else {
                // Network images are read twice, once here for bounds and once in LoadRunnable for
                // pixels, with the stream closed even if the bounds decode throws.
                InputStream in = new URL(uri.toString()).openStream();
                try {
                    BitmapFactory.decodeStream(in, null, bitmapOptions);
                } finally {
                    in.close();
                }
                // 类型不支持或尺寸无效
                if (TextUtils.isEmpty(bitmapOptions.outMimeType) || bitmapOptions.outWidth <= 0 || bitmapOptions.outHeight <= 0) {
                    return null;
                } else {
                    mirrorEntity.setPostfix(bitmapOptions.outMimeType);
                }
            }

            bitmapOptions.inJustDecodeBounds = false;

            // Reads the view size, which is why execute sends work to the option pool only once
            // the view has a width and height.
            bitmapOptions.inPreferredConfig = getOptimumPreferredConfig(bitmapOptions);

            bitmapOptions.inSampleSize = 1;
            /**
             * 设置为true之后，返回的图像会被缩放至像素密度Density的值
             */
            bitmapOptions.inScaled = true;
            /**
             * 将inMutable变量设置为true, 使得返回的Bitmap能够修改
             */
            bitmapOptions.inMutable = true;
            bitmapOptions.inTargetDensity = mirrorEntity.getScreenDensityDpi();

            // max(屏幕密度, 屏幕密度 * 缩放比例)
            bitmapOptions.inDensity = getOptimumScaleDensity(bitmapOptions);
            // A reusable decode buffer is taken from the pool here; isInvalid() or release() must
            // give it back.
            bitmapOptions.inTempStorage = BitmapStoragePool.getInstance().get();
        } catch (IOException e) {
            bitmapOptions = null;
        } catch (Exception e) {
            e.printStackTrace();
            bitmapOptions = null;
        }
        return bitmapOptions;
    }

    protected Runnable getOptionRunnable() {
        // Each runnable getter builds its object once and then hands back the same instance, so
        // resubmitting a step reuses it.
        if (optionRunnable == null) {
            optionRunnable = new OptionRunnable(this);
        }
        return optionRunnable;
    }

    protected Runnable getLoadRunnable() {
        if (loadRunnable == null) {
            loadRunnable = new LoadRunnable(this);
        }
        return loadRunnable;
    }

    protected Runnable getSdcardRunnable() {
        if (sdcardRunnable == null) {
            sdcardRunnable = new SdcardRunnable(this);
        }
        return sdcardRunnable;
    }

    protected Runnable getWaitRunnable() {
        if (waitRunnable == null) {
            waitRunnable = new WaitRunnable(this);
        }
        return waitRunnable;
    }


    protected void execute() {

        // Shows the placeholder only when called on the main thread, so the re-entries from worker
        // pools skip it.
        fillPreLoadImage();
        if (!isDestroy()) {
            if (isWaitViewCreation()) {
                dispatchTask.submitToWaitPool().submit(getWaitRunnable());
            } else {
                // 按任务状态分发到对应的线程池
                switch (mirrorEntity.getTaskStatus()) {
                    case 0:
                    case 1:
                        RunningInfo.out("开始计算option       " + mirrorEntity.getImageView().hashCode());
                        dispatchTask.submitToOptionPool(getOptionRunnable());
                        break;
                    case 2:
                        RunningInfo.out("开始下载       " + mirrorEntity.getImageView().hashCode());
                        dispatchTask.submitToLoadPool(getLoadRunnable());
                        break;
                    case 3:
                        save2Cache();
                        // Uses the DispatchTask singleton instead of the field, so this step still
                        // posts if the injected dispatcher differs.
                        DispatchTask.getInstance().post2UI(this.mirrorEntity.getImageView(), mirrorEntity);
                        break;
                    case 5:
                    case 6:
                        release();
                        break;
                }
            }
        } else {
            // A destroyed task is released without dispatching, whatever its status.
            release();
        }
    }



    /**
     * 写入缓存
     */
    private void save2Cache() {
        RunningInfo.out("存入缓存");
        // The cache key mixes uri, view and keyFix, the same key onLayoutChange uses to look for a
        // hit.
        CachePool.getInstance().save(Key.getCacheKey(mirrorEntity.getUri(), mirrorEntity.getImageView(), mirrorEntity.getKeyFix()), mirrorEntity);
    }

    private void fillPreLoadImage() {
        if (Utils.isMainThread() && !isDestroy()) {
            if (mirrorEntity.getPreLoadImageRid() > 0) {
                mirrorEntity.getImageView().setImageResource(mirrorEntity.getPreLoadImageRid());
            }
        }
    }

    protected void fillErrImage() {
        if (mirrorEntity.getErrImageRid() > 0) {
            if (!isDestroy()) {
                mirrorEntity.getImageView().setImageResource(mirrorEntity.getErrImageRid());
            }
        }
        // Sets status 6 even when no error image is configured or the host is destroyed, so the
        // next execute() releases the task.
        mirrorEntity.setTaskStatus(6);
    }


    // 取得有效尺寸后注销监听，先尝试从缓存显示，否则重新开始计算
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (v.getWidth() > 0 && v.getHeight() > 0 && !isGetSize) {
            RunningInfo.out("收到LayoutChange事件, 获取到尺寸 " + v.getWidth() + " x " + v.getHeight() +
                    "     并注销LayoutChange事件 " + mirrorEntity.getUri().toString());
            unRegisterViewCreationListener();
            isGetSize = true;
            // A cache hit is shown at once, and status 5 makes the following execute() release the
            // task; a miss sets status 1 to start from computing options.
            if (DispatchTask.getInstance().post2UI(this.mirrorEntity.getImageView(), Key.getCacheKey(mirrorEntity.getUri(), mirrorEntity.getImageView(), mirrorEntity.getKeyFix()))) {
                RunningInfo.out("再次走cache " + mirrorEntity.getImageView().hashCode());
                mirrorEntity.setTaskStatus(5);
            } else {
                mirrorEntity.setTaskStatus(1);
            }
            execute();

        }
    }

    /**
     * Returns the pooled buffer first, because it is reachable only through the entity's options,
     * which are released next. Any later use of mirrorEntity throws, so this must be the last
     * step.
     */
    protected void release() {
        if (mirrorEntity.getOptions() != null && mirrorEntity.getOptions().inTempStorage != null) {
            BitmapStoragePool.getInstance().release(mirrorEntity.getOptions().inTempStorage);
            mirrorEntity.getOptions().inTempStorage = null;
        }
        mirrorEntity.release();
        mirrorEntity = null;
        optionRunnable = null;
        loadRunnable = null;
        dispatchTask = null;
    }


    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        RunningInfo.out("销毁 =============");
    }

    @Override
    public void onCreate() {

    }


    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {
        destroy = false;
    }


    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        destroy = true;
    }

    @Override
    public int compareTo(@NonNull LoadTaskOld o) {
        return 0;
    }


    class WaitRunnable implements Runnable {
        private LoadTaskOld loadTask = null;

        public WaitRunnable(LoadTaskOld loadTask) {
            this.loadTask = loadTask;
        }

        @Override
        public void run() {
            // The size is checked again on the pool thread because layout may have finished since
            // execute queued this runnable; if it is still unsized, the layout listener resumes
            // the task later.
            if (isWaitViewCreation()) {
                RunningInfo.out("注册LayoutChange事件: " + mirrorEntity.getUri().toString() + "     " + mirrorEntity.getImageView().hashCode());
                loadTask.registerViewCreationListener();
            } else {
                // 尺寸有效的情况下再走执行态
                RunningInfo.out("不wait ========= " + mirrorEntity.getUri() + "     " + mirrorEntity.getImageView().hashCode());
                mirrorEntity.setTaskStatus(1);
                loadTask.execute();
            }
        }
    }

    class OptionRunnable implements Runnable {
        private LoadTaskOld loadTask = null;

        public OptionRunnable(LoadTaskOld loadTask) {
            this.loadTask = loadTask;
        }

        @Override
        public void run() {
            RunningInfo.out("走网络 " + getClass().getSimpleName() + "      " + loadTask.getMirrorEntity().getUri().toString() + "     " + loadTask.getMirrorEntity().getImageView().hashCode());
            BitmapFactory.Options options = loadTask.getOption(loadTask.getMirrorEntity().getUri());
            // Whether it succeeds or fails, execute() runs next: status 2 sends the task on to
            // download, and status 6 releases it.
            if (options != null) {
                loadTask.getMirrorEntity().setOptions(options);
                LoadTaskOld.this.mirrorEntity.setTaskStatus(2);
            } else {
                RunningInfo.out("无效url " + getClass().getSimpleName() + "      " + loadTask.getMirrorEntity().getUri().toString() + "     " + loadTask.getMirrorEntity().getImageView().hashCode());
                LoadTaskOld.this.mirrorEntity.setTaskStatus(6);
            }
            loadTask.execute();
        }
    }

    class LoadRunnable implements Runnable {
        private LoadTaskOld loadTask = null;

        public LoadRunnable(LoadTaskOld loadTask) {
            this.loadTask = loadTask;
        }

        @Override
        public void run() {
            RunningInfo.out("下载 " + getClass().getSimpleName() + "       " + loadTask.getMirrorEntity().getUri() + "      " + loadTask.getMirrorEntity().getImageView().hashCode());
            Http.Entity httpEntry = new Http().obtain(loadTask.getMirrorEntity().getUri().toString());
            RunningInfo.out("已连接: " + getClass().getSimpleName() + "       " + loadTask.getMirrorEntity().getUri() + "      " + loadTask.getMirrorEntity().getImageView().hashCode());
            // Checks validity after connecting, so a view reused for another uri during the
            // connect drops this download; the opened stream is closed before releasing.
            if (httpEntry == null || LoadTaskOld.this.isInvalid()) {
                RunningInfo.out("无效的uri    " + getClass().getSimpleName() + "       " + loadTask.getMirrorEntity().getUri() + "      " + loadTask.getMirrorEntity().getImageView().hashCode());
                loadTask.getMirrorEntity().setTaskStatus(6);
                if (httpEntry != null) {
                    closeQuietly(httpEntry.getIn());
                }
                loadTask.execute();
                return;
            }
            // Wraps the stream with a pooled buffer and returns that buffer right after decoding;
            // the options still carry their own inTempStorage from getOption.
            byte[] buffer = BitmapStoragePool.getInstance().get();
            RecyclableBufferedInputStream filterIn = new RecyclableBufferedInputStream(httpEntry.getIn(), buffer);
            filterIn.fixMarkLimit();
            Bitmap bitmap = BitmapFactory.decodeStream(filterIn, null, loadTask.getMirrorEntity().getOptions());
            closeQuietly(filterIn);
            BitmapStoragePool.getInstance().release(buffer);
            loadTask.getMirrorEntity().setBitmap(bitmap);
            RunningInfo.out("下载完成: " + getClass().getSimpleName() + "       " + loadTask.getMirrorEntity().getUri() + "      " + loadTask.getMirrorEntity().getImageView().hashCode());
            // 图片下载完成，送往UI显示并存入本地SD卡
            loadTask.getMirrorEntity().setTaskStatus(3);
            loadTask.execute();
            DispatchTask.getInstance().submitToSdcardPool(loadTask.getSdcardRunnable());
        }

        /**
         * Swallows only IOException from close.
         */
        private void closeQuietly(InputStream in) {
            try {
                in.close();
            } catch (IOException ignore) {
            }
        }
    }

    class SdcardRunnable implements Runnable {
        private LoadTaskOld loadTask = null;

        public SdcardRunnable(LoadTaskOld loadTask) {
            this.loadTask = loadTask;
        }

        @Override
        public void run() {
            try {
                RunningInfo.out("压缩 " + getClass().getSimpleName() + "       " + loadTask.getMirrorEntity().getUri() + "      " + loadTask.getMirrorEntity().getImageView().hashCode());
                // Postfix codes 0 and 1 save as JPEG and 4 as WEBP, both at quality 75; anything
                // else becomes PNG, a lossless format for which Android ignores the quality of
                // 100.
                int level = 100;
                Bitmap.CompressFormat compressFormat = null;

                // 按图片类型选择压缩格式
                switch (loadTask.getMirrorEntity().getPostfix()) {
                    case 0:
                    case 1:
                        compressFormat = Bitmap.CompressFormat.JPEG;
                        level = 75;
                        RunningInfo.out("压缩jpg " + getClass().getSimpleName() + "       " + loadTask.getMirrorEntity().getUri() + "      " + loadTask.getMirrorEntity().getImageView().hashCode());
                        break;
                    case 4:
                        compressFormat = Bitmap.CompressFormat.WEBP;
                        level = 75;
                        RunningInfo.out("压缩webp " + getClass().getSimpleName() + "       " + loadTask.getMirrorEntity().getUri() + "      " + loadTask.getMirrorEntity().getImageView().hashCode());
                        break;
                    default:
                        compressFormat = Bitmap.CompressFormat.PNG;
                        RunningInfo.out("压缩png " + getClass().getSimpleName() + "       " + loadTask.getMirrorEntity().getUri() + "      " + loadTask.getMirrorEntity().getImageView().hashCode());
                        break;
                }

                // Status 5 is set before writing, so the execute() at the end of this block
                // releases the task.
                loadTask.getMirrorEntity().setTaskStatus(5);
                RunningInfo.out("压缩结束 " + getClass().getSimpleName() + "       " + loadTask.getMirrorEntity().getUri() + "      " + loadTask.getMirrorEntity().getImageView().hashCode());
                //保存到sdcard
                if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) && Utils.getSdcardRemainSpace() >= loadTask.getMirrorEntity().getBitmap().getWidth() * loadTask.getMirrorEntity().getBitmap().getHeight() * 8) {
                    RunningInfo.out("开始存入sdcard " + getClass().getSimpleName() + "       " + loadTask.getMirrorEntity().getUri() + "      " + loadTask.getMirrorEntity().getImageView().hashCode());
                    FileOutputStream fos = new FileOutputStream(loadTask.mirrorEntity.getSdcardFullPathReally());
                    try {
                        loadTask.getMirrorEntity().getBitmap().compress(compressFormat, level, fos);
                    } finally {
                        // Closes the stream even if compress throws, and that exception lands in
                        // the catch below.
                        fos.close();
                    }
                    RunningInfo.out("存入sdcard完成 " + getClass().getSimpleName() + "       " + loadTask.getMirrorEntity().getUri() + "      " + loadTask.getMirrorEntity().getImageView().hashCode());
                } else {
                    RunningInfo.out("空间不足,无法存入本地 " + getClass().getSimpleName() + "       " + loadTask.getMirrorEntity().getUri() + "      " + loadTask.getMirrorEntity().getImageView().hashCode());
                }
                loadTask.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


}
