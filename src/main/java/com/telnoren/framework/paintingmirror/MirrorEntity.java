/*
 * Carries everything one image request needs: the target ImageView, source Uri, placeholder and
 * error resource ids, corner radius or circle flag and animation. It also holds results filled in
 * later, such as the decoded Bitmap, its format and size, rotation, priority and task status.
 * Cache keys and disk paths come from the Uri, the ImageView and a key suffix fixed at
 * construction, and each is built lazily and then kept. release() drops the context, so methods
 * that read it must run first.
 */
package com.telnoren.framework.paintingmirror;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;

class MirrorEntity {
    protected static final int POSTFIX_JPG = 0;
    protected static final int POSTFIX_JPEG = 1;
    protected static final int POSTFIX_PNG = 2;
    protected static final int POSTFIX_GIF = 3;
    protected static final int POSTFIX_WEBP = 4;

    /**
     * Subfolder under the app's external cache directory that holds cached image files; both disk
     * path getters build on it.
     */
    protected static final String MIRRORFOLDER = "mirror";
    private Context context = null;
    private int preLoadImageRid = 0;
    private int errImageRid = 0;
    private Uri uri = null;
    private int cornorRadius = 0;
    private boolean isCircle = false;
    private ImageView imageView = null;
    private android.view.animation.Animation animation = null;
    private int priorityValue = 0;
    private Bitmap bitmap = null;
    private int postfix = 0;
    private String postfixString = null;
    private BitmapFactory.Options options = null;
    private String sdcardFullPathReally = null;
    private String sdcardFullPath0x0 = null;
    private String cacheKeyReally = null;
    private String cacheKey0x0 = null;
    private int rotate = 0;
    private String keyFix = "";//Key的补充信息
    private int taskStatus = 0;
    private int bitmapWidth = 0;
    private int bitmapHeight = 0;

    protected MirrorEntity(Context context, int preLoadImageRid, int errImageRid, int cornorRadius, boolean isCircle, android.view.animation.Animation animation,
                           Uri uri, ImageView imageView) {
        this.context = context;
        this.preLoadImageRid = preLoadImageRid;
        this.errImageRid = errImageRid;
        this.cornorRadius = cornorRadius;
        this.uri = uri;
        this.isCircle = isCircle;
        this.animation = animation;
        this.imageView = imageView;
        // The suffix keeps apart cache entries for the same image drawn differently. A circle
        // gives "true"; otherwise the radius is used, so radius 8 gives "8" and radius 0 gives
        // "0". When isCircle is true, the radius plays no part in the key.
        keyFix = isCircle ? (isCircle + "") : (cornorRadius + "");
    }

    /**
     * Returns null until the ImageView has a non-zero width and height, and re-checks on each call
     * until a path is stored; after that the same string comes back. The path is the external
     * cache directory, then the mirror folder, then the MD5 of the size-specific cache key.
     */
    protected String getSdcardFullPathReally() {
        if (TextUtils.isEmpty(sdcardFullPathReally) && getImageView().getWidth() > 0 && getImageView().getHeight() > 0)
            sdcardFullPathReally = context.getExternalCacheDir().getAbsolutePath() + File.separator + MIRRORFOLDER + File.separator + MD5.md5(Key.getCacheKey(getUri(), getImageView(), keyFix));
        return sdcardFullPathReally;
    }

    /**
     * Unlike the size-specific path, this one is built on the first call whatever the view size,
     * from Key's 0x0 key. The context must still be set, so call it before release().
     */
    protected String getSdcardFullPath0x0() {
        if (TextUtils.isEmpty(sdcardFullPath0x0)) sdcardFullPath0x0 = context.getExternalCacheDir().getAbsolutePath() + File.separator + MIRRORFOLDER + File.separator + MD5.md5(Key.getCacheKeyForSize0x0(getUri(), getImageView(), keyFix));
        return sdcardFullPath0x0;
    }

    /**
     * Follows the same lazy rule as the disk path: null until the view has been sized, then built
     * once and reused. The disk path is the MD5 of this key.
     */
    protected String getCacheKeyReally() {
        if (TextUtils.isEmpty(cacheKeyReally) && getImageView().getWidth() > 0 && getImageView().getHeight() > 0)
            cacheKeyReally = Key.getCacheKey(getUri(), getImageView(), keyFix);
        return cacheKeyReally;
    }

    /**
     * Built on the first call regardless of layout, then cached.
     */
    protected String getCacheKey0x0() {
        if (TextUtils.isEmpty(cacheKey0x0)) cacheKey0x0 = Key.getCacheKeyForSize0x0(getUri(), getImageView(), keyFix);
        return cacheKey0x0;
    }

    protected String getKeyFix() {
        return keyFix;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    protected int getTaskStatus() {
        return taskStatus;
    }

    protected void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    protected int getPriorityValue() {
        return priorityValue;
    }

    protected void setPriorityValue(int priorityValue) {
        this.priorityValue = priorityValue;
    }

    /**
     * Clears the context, options, format string and resource ids, but keeps the Uri, ImageView,
     * bitmap and any keys already cached. Screen metrics and paths not yet built need the context
     * afterwards.
     */
    protected void release() {
        context = null;
        postfixString = null;
        options = null;
        preLoadImageRid = 0;
        errImageRid = 0;

        RunningInfo.out("释放mirror对象!!!! ");
    }

    protected Context getContext() {
        return context;
    }

    protected void setOptions(BitmapFactory.Options options) {
        this.options = options;
    }

    protected BitmapFactory.Options getOptions() {
        return options;
    }

    protected int getPreLoadImageRid() {
        return preLoadImageRid;
    }

    protected void setPreLoadImageRid(int preLoadImageRid) {
        this.preLoadImageRid = preLoadImageRid;
    }

    protected int getErrImageRid() {
        return errImageRid;
    }

    protected void setErrImageRid(int errImageRid) {
        this.errImageRid = errImageRid;
    }

    protected Uri getUri() {
        return uri;
    }

    protected void setUri(Uri uri) {
        this.uri = uri;
    }

    protected int getCornorRadius() {
        return cornorRadius;
    }

    protected boolean isCircle() {
        return isCircle;
    }

    protected ImageView getImageView() {
        return imageView;
    }

    protected android.view.animation.Animation getAnimation() {
        return animation;
    }

    protected void setBitmap(Bitmap bmp) {
        this.bitmap = bmp;
    }

    protected Bitmap getBitmap() {
        return bitmap;
    }

    protected int getPostfix() {
        return postfix;
    }

    /**
     * Picks a format by substring, checked in order jpg, jpeg, png, gif, webp, with jpg as the
     * fallback. "image/jpeg" contains "jpeg" but not "jpg", so it gives POSTFIX_JPEG, while
     * "image/bmp" stays POSTFIX_JPG. The argument must not be null.
     */
    protected void setPostfix(String mimeType) {
        postfix = POSTFIX_JPG;
        postfixString = "jpg";
        if (mimeType.toLowerCase().contains("jpg")) {
            postfix = POSTFIX_JPG;
            postfixString = "jpg";
        } else if (mimeType.toLowerCase().contains("jpeg")) {
            postfix = POSTFIX_JPEG;
            postfixString = "jpeg";
        } else if (mimeType.toLowerCase().contains("png")) {
            postfix = POSTFIX_PNG;
            postfixString = "png";
        } else if (mimeType.toLowerCase().contains("gif")) {
            postfix = POSTFIX_GIF;
            postfixString = "gif";
        } else if (mimeType.toLowerCase().contains("webp")) {
            postfix = POSTFIX_WEBP;
            postfixString = "webp";
        }
    }

    protected long getSize() {
        if (getBitmap() != null && !getBitmap().isRecycled()) {
        }
        return 0;
    }

    /**
     * Screen metrics are read from the context's resources, so they need the context that
     * release() clears.
     */
    protected int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    protected int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    protected int getScreenDensityDpi() {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public void setBitmapWidth(int bitmapwidth) {
        bitmapWidth = bitmapwidth;
    }

    public void setBitmapHeight(int bitmapheight) {
        bitmapHeight = bitmapheight;
    }

    /**
     * A positive width set explicitly wins. Otherwise the live bitmap's width is used, or 0 when
     * there is no bitmap or it is recycled. Setting 0 therefore falls back to the bitmap.
     */
    protected int getBitmapWidth() {
        if (bitmapWidth > 0) return bitmapWidth;
        return getBitmap() != null && !getBitmap().isRecycled() ? getBitmap().getWidth() : 0;
    }

    /**
     * Follows the same fallback order as getBitmapWidth, for height.
     */
    protected int getBitmapHeight() {
        if (bitmapHeight > 0) return bitmapHeight;
        return getBitmap() != null && !getBitmap().isRecycled() ? getBitmap().getHeight() : 0;
    }
}
