/*
 * Loads one image into an ImageView through steps chosen by the entity's task status: execute()
 * reads the status and submits a runnable to a DispatchTask pool, and each runnable sets the next
 * status and calls execute() again. While the view is gone or unsized, a WaitRunnable waits for a
 * layout change. OptionRunnable reads the image bounds and builds decode options whose inDensity
 * shrinks the bitmap to fit the view; LoadRunnable downloads and decodes it and queues an
 * SdcardRunnable to write it to disk; status 3 caches and posts the result. A pooled temp buffer
 * inside the options is returned by release() or isInvalid().
 */
package com.telnoren.framework.paintingmirror;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

class LoadTask implements IActivityLifeCycle, View.OnLayoutChangeListener {

    /**
     * The request and its progress; nearly every method reads it, and release() sets it to null,
     * so nothing may run on this task after release().
     */
    private MirrorEntity mirrorEntity = null;
    /**
     * Created lazily by their getters and then reused, so resubmitting a step queues the same
     * runnable instance.
     */
    private OptionRunnable optionRunnable = null;
    private LoadRunnable loadRunnable = null;
    private SdcardRunnable sdcardRunnable = null;
    private DispatchTask dispatchTask = null;

    private boolean isViewCreated = false;
    private WaitRunnable waitRunnable = null;

    /**
     * Set by onDestroy and cleared by onResume; execute(), isInvalid() and the placeholder and
     * error image setters check it.
     */
    private boolean destroy = false;

    private StopWatch sw = new StopWatch();
    /**
     * Set on the first layout with a positive size, so onLayoutChange acts only once per task.
     */
    private boolean isGetSize = false;


    protected LoadTask(MirrorEntity mirrorEntity, ImageView imageView, DispatchTask dispatchTask, int priorityValue) {
        this.mirrorEntity = mirrorEntity;
        this.dispatchTask = dispatchTask;
        sw.start();
    }

    protected LoadTask(MirrorEntity mirrorEntity, DispatchTask dispatchTask) {
        this.mirrorEntity = mirrorEntity;
        this.dispatchTask = dispatchTask;
        sw.start();
    }

    protected LoadTask(MirrorEntity mirrorEntity, ImageView imageView, DispatchTask dispatchTask) {
        // Delegates with a priority value of 0.
        this(mirrorEntity, imageView, dispatchTask, 0);
    }

    protected MirrorEntity getMirrorEntity() {
        return mirrorEntity;
    }

    /**
     * True while the view is GONE or not yet laid out; the scale and density math divides by the
     * view's width and height, so options must not be built before both are positive.
     */
    protected boolean isWaitViewCreation() {
        return mirrorEntity.getImageView().getVisibility() == View.GONE || mirrorEntity.getImageView().getWidth() <= 0 || mirrorEntity.getImageView().getHeight() <= 0;
    }

    private boolean isDestroy() {
        return destroy;
    }

    protected boolean isInvalid() {
//     tag 与当前 uri 不一致说明视图已被复用, 任务失效.
        String key = mirrorEntity.getImageView().getTag(67108863) + "";
        if (mirrorEntity.getUri().toString().equalsIgnoreCase(key) && !isDestroy()) {
            return false;
        }
        RunningInfo.out("无效 tid: " + Thread.currentThread() + "    p: " + mirrorEntity.getPriorityValue());
        // Handing the buffer back and clearing the field here keeps release() from returning the
        // same buffer to the pool a second time.
        if (mirrorEntity.getOptions() != null && mirrorEntity.getOptions().inTempStorage != null) {
            BitmapStoragePool.getInstance().release(mirrorEntity.getOptions().inTempStorage);
            mirrorEntity.getOptions().inTempStorage = null;
        }
        return true;
    }

    private void registerViewCreationListener() {
        mirrorEntity.getImageView().addOnLayoutChangeListener(this);
    }

    private void unRegisterViewCreationListener() {
        mirrorEntity.getImageView().removeOnLayoutChangeListener(this);
    }

    /**
     * Worked example: a 4000x3000 image on a 1080x1920 screen gives a width ratio of 3.70 and a
     * height ratio of 1.56; both exceed 1, so the size doubles to 2, then the height ratio no
     * longer exceeds 2 and the loop stops at 2. Because both ratios must exceed the size, the
     * smaller ratio decides when the doubling ends.
     */
    private int getOptimumSimpleSize(BitmapFactory.Options options) {
        int simpleSize = 1;
        int mWidth = mirrorEntity.getScreenWidth();
        int mHeight = mirrorEntity.getScreenHeight();
//只有当图片的宽度大于显示比例时才进行缩放，防止压缩后的图片的分辩率太低.
        if (options.outWidth > mWidth) {
//折半缩放
            while (((float) options.outWidth / mWidth > simpleSize) && ((float) options.outHeight / mHeight > simpleSize)) {
                simpleSize <<= 1;
            }
        }
        return simpleSize;
    }

    private Bitmap.Config getOptimumPreferredConfig(BitmapFactory.Options options) {
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        int width = mirrorEntity.getScreenWidth();
        int height = mirrorEntity.getScreenHeight();
        // RGB_565 is chosen when the view covers at most a ninth of the screen area, halving the
        // bytes per pixel compared with ARGB_8888; e.g. a 300x300 view gives 810,000 against
        // 2,073,600 for a 1080x1920 screen, so it is chosen.
        if (mirrorEntity.getImageView().getWidth() * mirrorEntity.getImageView().getHeight() * 9 <= width * height) {
            config = Bitmap.Config.RGB_565;
        }
        return config;
    }

    /**
     * 根据视图尺寸和缩放类型计算解码时的 inDensity.
     */
    private int getOptimumScaleDensity(BitmapFactory.Options options) {
        // scale is how many times the image exceeds the view on its worse side; e.g. a 2000x1000
        // image in a 500x500 view gives max(4, 2) = 4.
        double scale = Math.abs(Math.max((double) options.outWidth / mirrorEntity.getImageView().getWidth(),
                (double) options.outHeight / mirrorEntity.getImageView().getHeight()));
        scale = adjuestScaleByScaleType(scale, options);
        // BitmapFactory scales by inTargetDensity/inDensity, and getOption sets the target to the
        // screen dpi, so multiplying the dpi by scale decodes the bitmap at 1/scale of its size:
        // at 480 dpi, scale 4 gives inDensity 1920 and the 2000x1000 image decodes to 500x250.
        double result = mirrorEntity.getScreenDensityDpi() * scale;
//不低于屏幕密度.
        if (!(result >= mirrorEntity.getScreenDensityDpi())) {
            result = mirrorEntity.getScreenDensityDpi();
        }
        return (int) result;
    }

    /**
     * 根据缩放类型,矫正缩放比例
     *
     * @param scale   原始比例
     */
    private double adjuestScaleByScaleType(double scale, BitmapFactory.Options options) {
        double result = scale;
        // A null scale type, or a type not listed below such as FIT_XY or MATRIX, leaves the
        // max-ratio scale unchanged.
        if (mirrorEntity.getImageView().getScaleType() != null) {
            switch (mirrorEntity.getImageView().getScaleType()) {
                case CENTER:
                case CENTER_INSIDE:
                case FIT_START:
                case FIT_END:
                case FIT_CENTER:
                    result = adjuestScaleByCenterInside(scale, options);
                    break;
                case CENTER_CROP:
                    result = adjustScaleByCenterCrop(scale, options);
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    private double adjustScaleByCenterCrop(double scale, BitmapFactory.Options options) {

        double result = scale;
        int viewMinSide = Math.min(mirrorEntity.getImageView().getWidth(), mirrorEntity.getImageView().getHeight());
        int imageMinSide = Math.min(options.outWidth, options.outHeight);
        double sideScale = (double) options.outWidth / options.outHeight;
        double viewSizeScale = (double) mirrorEntity.getImageView().getWidth() / mirrorEntity.getImageView().getHeight();
        // In every branch below viewConcernSize ends up as the view's height: a wider-than-tall
        // view yields its smaller side and any other view its larger side. The scale becomes the
        // image's shorter side over that height only when the image side is larger; e.g. a
        // 2000x1000 image in a 500x300 view turns scale 4 into 1000/300 = 3.33, so the bitmap
        // decodes near 600x300 and still covers the view.
        int viewConcernSize = 0;
        if (sideScale > 1) {
//                宽图
            if (viewSizeScale > 1) {
                viewConcernSize = Math.min(mirrorEntity.getImageView().getWidth(), mirrorEntity.getImageView().getHeight());
            } else {
                viewConcernSize = Math.max(mirrorEntity.getImageView().getWidth(), mirrorEntity.getImageView().getHeight());
            }
        } else {
//                长图
            if (viewSizeScale > 1) {
                viewConcernSize = Math.min(mirrorEntity.getImageView().getWidth(), mirrorEntity.getImageView().getHeight());
            } else {
                viewConcernSize = Math.max(mirrorEntity.getImageView().getWidth(), mirrorEntity.getImageView().getHeight());
            }
        }
        // When the image's shorter side is not larger than the view height, the incoming scale is
        // returned as is; otherwise it is replaced, not combined.
        if (viewConcernSize < imageMinSide) {
            result = (double) imageMinSide / viewConcernSize;
        }

        return result;
    }

    /**
     * Returns the scale unchanged.
     */
    private double adjuestScaleByFitCenter(double scale, BitmapFactory.Options options) {
        double result = scale;
        return result;
    }

    /**
     * Picks one image side and the matching view side and, when the image side is the larger, uses
     * their ratio as the scale. In the wide-image cases and for a tall image in a wide view, the
     * side picked has the larger image-to-view ratio, so the whole image fits; e.g. a 3000x1000
     * image in a 600x400 view compares 3000 with 600 and gives 5. For a tall image in a view that
     * is not wider than tall, heights are compared when the image's aspect exceeds the view's,
     * otherwise widths.
     */
    private double adjuestScaleByCenterInside(double scale, BitmapFactory.Options options) {
        double result = scale;
        double sideScale = (double) options.outWidth / options.outHeight;
        double viewSizeScale = (double) mirrorEntity.getImageView().getWidth() / mirrorEntity.getImageView().getHeight();
        int imageConcernSize = 0;
        int viewConcernSize = 0;
        if (sideScale > 1) {
//                宽图
            if (viewSizeScale > 1) {
//                    宽view,宽图 view为长边
                if (sideScale > viewSizeScale) {
//                        扁的图,窄的view, view为短边
                    imageConcernSize = Math.max(options.outWidth, options.outHeight);
                    viewConcernSize = Math.max(mirrorEntity.getImageView().getWidth(), mirrorEntity.getImageView().getHeight());
                } else {
//                        细长条,宽的view, view为长边.
                    imageConcernSize = Math.min(options.outWidth, options.outHeight);
                    viewConcernSize = Math.min(mirrorEntity.getImageView().getWidth(), mirrorEntity.getImageView().getHeight());
                }
            } else {
//                    长view, 宽图, view为短边
                imageConcernSize = Math.max(options.outWidth, options.outHeight);
                viewConcernSize = Math.min(mirrorEntity.getImageView().getWidth(), mirrorEntity.getImageView().getHeight());
            }
        } else {
//                长图
            if (viewSizeScale > 1) {
//                    宽view,长图, view为短边
                imageConcernSize = Math.max(options.outWidth, options.outHeight);
                viewConcernSize = Math.min(mirrorEntity.getImageView().getWidth(), mirrorEntity.getImageView().getHeight());
            } else {
                if (sideScale > viewSizeScale) {
//                    扁的view, 长图,  view为短边
                    imageConcernSize = Math.max(options.outWidth, options.outHeight);
                    viewConcernSize = Math.max(mirrorEntity.getImageView().getWidth(), mirrorEntity.getImageView().getHeight());
                } else {
//                    窄的view, 长图,  view为长边
                    imageConcernSize = Math.min(options.outWidth, options.outHeight);
                    viewConcernSize = Math.min(mirrorEntity.getImageView().getWidth(), mirrorEntity.getImageView().getHeight());
                }
            }
        }
        // When the chosen image side is no larger than the view side, the incoming max-ratio scale
        // is returned unchanged.
        if (viewConcernSize < imageConcernSize) {
            result = (double) imageConcernSize / viewConcernSize;
        }

        return result;
    }

    protected BitmapFactory.Options getOption(Uri uri) {
        BitmapFactory.Options options = null;
        options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth, outHeight and outMimeType without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        try {
            // "file".contains(...) tests whether the scheme is a substring of "file"; a null
            // scheme throws here, and the catch below returns null.
            if ("file".contains(uri.getScheme())) {
                BitmapFactory.decodeFile(uri.getPath(), options);
                if (options.outMimeType == null) {
                    // When the decoder reports no MIME type, the postfix falls back to the file
                    // extension of the path.
                    mirrorEntity.setPostfix(MimeTypeMap.getFileExtensionFromUrl(uri.getPath()));
                } else {
                    mirrorEntity.setPostfix(options.outMimeType);
                }
                // For a non-square view, a 90 or 270 degree rotation from Utils.getRotate swaps
                // the reported dimensions, so the scale math works on the image as displayed.
                if (mirrorEntity.getImageView().getWidth() != mirrorEntity.getImageView().getHeight()) {
                    int ro = Utils.getRotate(uri.getPath());
                    if (ro == 90 || ro == 270) {
                        int t = options.outWidth;
                        options.outWidth = options.outHeight;
                        options.outHeight = t;
                    }

                }
            } else {
                // Remote sources open a separate connection just for the bounds, allowing one
                // redirect hop, and close it in finally; LoadRunnable fetches the image again for
                // the full decode.
                InputStream boundsIn = getURLStream(uri.toString(), true);
                try {
                    BitmapFactory.decodeStream(boundsIn, null, options);
                } finally {
                    if (boundsIn != null) {
                        boundsIn.close();
                    }
                }
                // Unlike the file branch, a remote image with no MIME type or a non-positive size
                // is rejected with null, which OptionRunnable turns into status 6.
                if (TextUtils.isEmpty(options.outMimeType) || options.outWidth <= 0 || options.outHeight <= 0) {
                    return null;
                }
                mirrorEntity.setPostfix(options.outMimeType);
            }
            // The same Options object is reused for the real decode: the sample size stays 1, and
            // all shrinking comes from the inDensity and inTargetDensity pair.
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = getOptimumPreferredConfig(options);
            options.inSampleSize = 1;
            options.inScaled = true;
            options.inMutable = true;

            options.inTargetDensity = mirrorEntity.getScreenDensityDpi();
            options.inDensity = getOptimumScaleDensity(options);
            // Borrowed as the last step, so an exception earlier leaves no pooled buffer held; the
            // task must later return it through isInvalid() or release().
            options.inTempStorage = BitmapStoragePool.getInstance().get();
        } catch (Exception e) {
            e.printStackTrace();
            options = null;
        }
        return options;
    }

    /**
     * Issues a GET with 5 second connect and read timeouts. With isJump set, a 3xx response is
     * followed once to its Location with isJump false, so a second redirect yields null. Only a
     * 2xx response returns a stream; other codes or an IOException give null, and other exceptions
     * reach the caller, who must close the stream.
     */
    private InputStream getURLStream(String url, boolean isJump) {
        InputStream in = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5 * 1000);
            conn.setReadTimeout(5 * 1000);
            conn.setDoInput(true);
            conn.connect();
            int code = conn.getResponseCode();
            if (code > 299 && code < 400 && isJump) {
                String location = conn.getHeaderField("Location");
                // The redirecting connection is dropped before following Location, since only the
                // target's stream is returned.
                conn.disconnect();
                if (!TextUtils.isEmpty(location)) {
                    in = getURLStream(location, false);
                }
            }
            if (code >= 200 && code <= 299) {
                in = conn.getInputStream();
            }
            return in;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return in;
    }

    protected Runnable getOptionRunnable() {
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

    /**
     * The entity's postfix value becomes the format selector read by SdcardRunnable's switch,
     * passed with the entity's bitmap and target path.
     */
    protected Runnable getSdcardRunnable(MirrorEntity mirrorEntity) {
        return new SdcardRunnable(mirrorEntity.getContext(), mirrorEntity.getPostfix(), mirrorEntity.getBitmap(), mirrorEntity.getSdcardFullPathReally());
    }

    protected Runnable getSdcardRunnable(Context context, int compressFormatValue, Bitmap result, String path) {
        return new SdcardRunnable(context, compressFormatValue, result, path);
    }

    protected Runnable getWaitRunnable() {
        if (waitRunnable == null) {
            waitRunnable = new WaitRunnable(this);
        }
        return waitRunnable;
    }


    /**
     * Runs again after every step, so each step only has to set the next status. Statuses 0 and 1
     * go to option computation, 2 to download, 3 to caching and posting, 5 and 6 to release; any
     * other value leaves the task idle.
     */
    protected void execute() {
        fillPreLoadImage();
        if (isDestroy()) {
            RunningInfo.out("loadTask isDestroy == true ========= " + getClass().getSimpleName() + "      ");
            release();
            return;
        }

        // A view without a size is parked in the wait pool whatever the status.
        if (isWaitViewCreation()) {
            dispatchTask.submitToWaitPool().submit(getWaitRunnable());
        } else {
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
                    // The entity is cached and posted to the UI, then execute() dispatches again
                    // on whatever status the entity holds afterwards.
                    save2Cache();
                    DispatchTask.getInstance().post2UI(mirrorEntity.getImageView(), mirrorEntity);
                    execute();
                    break;
                case 5:
                case 6:
                    RunningInfo.out("loadTask mirrorEntity.getTaskStatus() ========= " + getClass().getSimpleName() + "      ");
                    // After release() the entity is null, so this task must not be executed again.
                    release();
                    break;
                default:
                    break;
            }
        }
    }

    private void save2Cache() {
        RunningInfo.out("存入缓存");
        // The key combines the URI, the view and the entity's key fix; onLayoutChange builds the
        // same key to look up a cached result.
        CachePool.getInstance().save(Key.getCacheKey(mirrorEntity.getUri(), mirrorEntity.getImageView(), mirrorEntity.getKeyFix()), mirrorEntity);
    }

    private void fillPreLoadImage() {
        // Views may only be touched on the main thread, so elsewhere the placeholder is skipped;
        // with no placeholder resource the view is cleared instead.
        if (Utils.isMainThread() && !isDestroy()) {
            if (mirrorEntity.getPreLoadImageRid() > 0) {
                mirrorEntity.getImageView().setImageResource(mirrorEntity.getPreLoadImageRid());
            } else {
                mirrorEntity.getImageView().setImageBitmap(null);
            }
        }
    }

    protected void fillErrImage() {
        if (mirrorEntity.getErrImageRid() > 0 && !isDestroy()) {
            mirrorEntity.getImageView().setImageResource(mirrorEntity.getErrImageRid());
        }
        // Status 6 is set even when the task is destroyed and no error image is shown, so the next
        // execute() releases the task.
        mirrorEntity.setTaskStatus(6);
    }

    class WaitRunnable implements Runnable {
        private LoadTask loadTask = null;

        public WaitRunnable(LoadTask loadTask) {
            this.loadTask = loadTask;
        }

        @Override
        public void run() {
            // Size is checked again when this runs, since layout may have finished while it was
            // queued; only if the size is still missing does the task listen for layout changes,
            // otherwise status 1 sends it to option computation.
            if (isWaitViewCreation()) {
                RunningInfo.out("注册LayoutChange事件: " + mirrorEntity.getUri().toString() + "     " + mirrorEntity.getImageView().hashCode());
                loadTask.registerViewCreationListener();
            } else {
                RunningInfo.out("不wait ========= " + mirrorEntity.getUri() + "     " + mirrorEntity.getImageView().hashCode());
                mirrorEntity.setTaskStatus(1);
                loadTask.execute();
            }


        }
    }

    /**
     * Computes the decode options on a pool thread: on success they are stored and status 2 sends
     * the task to the download pool, otherwise status 6 ends it; either way execute() advances the
     * task.
     */
    class OptionRunnable extends BaseRunnable {

        public OptionRunnable(LoadTask loadTask) {
            super(loadTask);
        }

        @Override
        protected void execute() {
            RunningInfo.out("走网络 " + getClass().getSimpleName() + "      " + loadTask.getMirrorEntity().getUri().toString() + "     " + loadTask.getMirrorEntity().getImageView().hashCode());
            BitmapFactory.Options ops = loadTask.getOption(loadTask.getMirrorEntity().getUri());
            if (ops != null) {
                loadTask.getMirrorEntity().setOptions(ops);
                loadTask.getMirrorEntity().setTaskStatus(2);
            } else {
                RunningInfo.out("无效url " + getClass().getSimpleName() + "      " + loadTask.getMirrorEntity().getUri().toString() + "     " + loadTask.getMirrorEntity().getImageView().hashCode());
                loadTask.getMirrorEntity().setTaskStatus(6);
            }
            loadTask.execute();
        }

    }


    class LoadRunnable extends BaseRunnable {

        public LoadRunnable(LoadTask loadTask) {
            super(loadTask);
        }

        @Override
        protected void execute() {
            RunningInfo.out("下载 " + getClass().getSimpleName() + "       " + loadTask.getMirrorEntity().getUri() + "      " + loadTask.getMirrorEntity().getImageView().hashCode());
            final Http.Entity he = new Http().obtain(loadTask.getMirrorEntity().getUri().toString());
            RunningInfo.out("已连接: " + getClass().getSimpleName() + "       " + loadTask.getMirrorEntity().getUri() + "      " + loadTask.getMirrorEntity().getImageView().hashCode());
            // Validity is checked after connecting, so a view reused for another URI in the
            // meantime drops the download; when invalid, isInvalid() has already returned the temp
            // buffer. The decode uses the stored options, so the bitmap comes out scaled by their
            // inDensity.
            if (he != null && !LoadTask.this.isInvalid()) {
                RecyclableBufferedInputStream filterIn = new RecyclableBufferedInputStream(he.getIn(), (int) he.getSize());
                Bitmap bmp = BitmapFactory.decodeStream(filterIn, null, loadTask.getMirrorEntity().getOptions());
                // Status 3 is set even if decodeStream returns null; SdcardRunnable's check()
                // rejects a null bitmap, so nothing is written in that case.
                loadTask.getMirrorEntity().setTaskStatus(3);
                loadTask.getMirrorEntity().setBitmap(bmp);
                RunningInfo.out("下载完成: " + getClass().getSimpleName() + "       " + loadTask.getMirrorEntity().getUri() + "      " + loadTask.getMirrorEntity().getImageView().hashCode());
                DispatchTask.getInstance().submitToSdcardPool(loadTask.getSdcardRunnable(loadTask.getMirrorEntity()));
            } else {
                RunningInfo.out("无效的uri    " + getClass().getSimpleName() + "       " + loadTask.getMirrorEntity().getUri() + "      " + loadTask.getMirrorEntity().getImageView().hashCode());
                loadTask.getMirrorEntity().setTaskStatus(6);
            }
            // The stream is closed on both paths before execute() moves on to caching (status 3)
            // or release (status 6).
            if (he != null && he.getIn() != null) {
                try {
                    he.getIn().close();
                } catch (IOException ignore) {
                }
            }
            loadTask.execute();
        }


        /**
         * Copies the stream to the entity's sdcard path through a 4 MB buffer and counts reads by
         * the bytes each returned, in buckets keyed 1024, 2048, 3072, 4096, 6144, 7168, 8192 and
         * 10000 for anything over 8192; e.g. a 3000-byte read counts under 3072 and a 5000-byte
         * read under 6144. The TreeMap prints buckets in ascending key order. Returns true only
         * when the copy ends without an exception; the input stream is left open for the caller.
         */
        private boolean saveOriginalBitmap(InputStream in) {
            FileOutputStream fos = null;
            boolean result = false;
            Map<Integer, Integer> map = new TreeMap<>();
            try {
                fos = new FileOutputStream(new File(loadTask.getMirrorEntity().getSdcardFullPathReally()));
                byte b[] = new byte[4 * 1024 * 1024];
                int index = 0;
                int cc = 0;
                while ((index = in.read(b)) > 0) {
                    fos.write(b, 0, index);
                    if (index <= 1024) {
                        map.put(1024, map.get(1024) == null ? 1 : map.get(1024) + 1);
                    }
                    if (1024 < index && index <= 2048) {
                        map.put(2048, map.get(2048) == null ? 1 : map.get(2048) + 1);
                    }
                    if (2048 < index && index <= 3072) {
                        map.put(3072, map.get(3072) == null ? 1 : map.get(3072) + 1);
                    }
                    if (3072 < index && index <= 4096) {
                        map.put(4096, map.get(4096) == null ? 1 : map.get(4096) + 1);
                    }
                    if (4096 < index && index <= 6144) {
                        map.put(6144, map.get(6144) == null ? 1 : map.get(6144) + 1);
                    }
                    if (6144 < index && index <= 7168) {
                        map.put(7168, map.get(7168) == null ? 1 : map.get(7168) + 1);
                    }
                    if (7168 < index && index <= 8192) {
                        map.put(8192, map.get(8192) == null ? 1 : map.get(8192) + 1);
                    }
                    if (8192 < index) {
                        map.put(10000, map.get(10000) == null ? 1 : map.get(10000) + 1);
                    }
                    cc++;
                }
                System.out.println("下载次数: " + cc);
                Iterator<Integer> iter = map.keySet().iterator();
                while (iter.hasNext()) {
                    Integer key = iter.next();
                    System.out.println("@@@@@@@@@: " + key + " : " + String.valueOf(map.get(key)));
                }
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                    }
                }
            }
            return result;
        }

    }

    /**
     * Writes a decoded bitmap to a file on a pool thread. It holds its arguments until run()
     * finishes and then drops them in finally, so the runnable keeps no bitmap alive; a second run
     * fails check() and only logs.
     */
    class SdcardRunnable implements Runnable {
        private Context context = null;
        private int compressFormatValue = 0;
        private Bitmap result = null;
        private String path = null;

        public SdcardRunnable(Context context, int compressFormatValue, Bitmap result, String path) {
            this.context = context;
            this.compressFormatValue = compressFormatValue;
            this.result = result;
            this.path = path;
        }


        @Override
        public void run() {


            if (!check()) {
                RunningInfo.out("参数不完整 " + getClass().getSimpleName());
                return;
            }
            FileOutputStream fos = null;
            try {
                Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
                int quality = 100;
                // Format values 0 and 1 give JPEG and 4 gives WEBP, both at quality 90; any other
                // value keeps PNG at 100.
                switch (compressFormatValue) {
                    case 0:
                    case 1:
                        compressFormat = Bitmap.CompressFormat.JPEG;
                        quality = 90;
                        break;
                    case 4:
                        compressFormat = Bitmap.CompressFormat.WEBP;
                        quality = 90;
                        break;
                    default:
                        break;
                }
                // Writing is skipped unless external storage is mounted and the remaining space
                // reported by Utils is at least width x height x 8; e.g. a 1000x800 bitmap needs
                // 6,400,000.
                if (!Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) || Utils.getSdcardRemainSpace() < result.getWidth() * result.getHeight() * 8) {
                    RunningInfo.out("空间不足,无法存入本地 " + getClass().getSimpleName());
                    return;
                }

                // Only the mirror folder under the external cache dir is created here, while the
                // file is written to path as given; a null external cache dir throws and is caught
                // below, so nothing is written.
                if (!Utils.createImageFolder(context.getExternalCacheDir().getAbsolutePath() + File.separator + "mirror")) {
                    RunningInfo.out("文件创建失败, 请检查路径! " + getClass().getSimpleName());
                    return;
                }

                fos = new FileOutputStream(path);
                result.compress(compressFormat, quality, fos);
                RunningInfo.out("文件创建成功 " + getClass().getSimpleName());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignore) {
                    }
                }
                context = null;
                result = null;
                path = null;
            }
        }

        /**
         * All three inputs must be present and the bitmap not recycled, because a recycled bitmap
         * cannot be compressed.
         */
        private boolean check() {
            boolean result = true;
            if (context == null) {
                result = false;
            }
            if (this.result == null || this.result.isRecycled()) {
                result = false;
            }
            if (TextUtils.isEmpty(path)) {
                result = false;
            }
            return result;
        }

    }


    /**
     * Ends the task: returns the pooled temp buffer if the options still hold it, releases the
     * entity, and drops the references to it, the cached runnables and the dispatcher.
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

    /**
     * Only onResume and onDestroy change state; the other lifecycle callbacks do nothing.
     */
    @Override
    public void onCreate() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {
        // Clearing the flag lets a task that was marked destroyed run again once the activity
        // resumes.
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
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Acts on the first layout that gives a positive width and height; isGetSize keeps later
        // layout passes from restarting the task.
        if (v.getWidth() > 0 && v.getHeight() > 0 && !isGetSize) {
            RunningInfo.out("收到LayoutChange事件, 获取到尺寸 " + v.getWidth() + " x " + v.getHeight() + "     并注销LayoutChange事件 " + mirrorEntity.getUri().toString());
            unRegisterViewCreationListener();
            isGetSize = true;
            // A cached result under the same key is posted instead of loading; status 5 then makes
            // execute() release the task, while status 1 starts option computation.
            if (DispatchTask.getInstance().post2UI(mirrorEntity.getImageView(), Key.getCacheKey(mirrorEntity.getUri(), mirrorEntity.getImageView(), mirrorEntity.getKeyFix()))) {
                RunningInfo.out("再次走cache " + mirrorEntity.getImageView().hashCode());
                mirrorEntity.setTaskStatus(5);
            } else {
                mirrorEntity.setTaskStatus(1);
            }

            execute();
        }
    }
}
