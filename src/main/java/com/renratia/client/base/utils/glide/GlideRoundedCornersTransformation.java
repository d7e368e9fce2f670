package com.renratia.client.base.utils.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the chosen corners of the image by radius pixels, inside a
 * margin of margin pixels.
 */
public class GlideRoundedCornersTransformation extends BitmapTransformation {

    public enum CornerType {
        ALL, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, TOP, BOTTOM, LEFT, RIGHT
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public GlideRoundedCornersTransformation(int radius, int margin) {
        this(radius, margin, CornerType.ALL);
    }

    public GlideRoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = radius;
        float[] radii;
        switch (cornerType) {
            case TOP_LEFT: radii = new float[]{r, r, 0, 0, 0, 0, 0, 0}; break;
            case TOP_RIGHT: radii = new float[]{0, 0, r, r, 0, 0, 0, 0}; break;
            case BOTTOM_RIGHT: radii = new float[]{0, 0, 0, 0, r, r, 0, 0}; break;
            case BOTTOM_LEFT: radii = new float[]{0, 0, 0, 0, 0, 0, r, r}; break;
            case TOP: radii = new float[]{r, r, r, r, 0, 0, 0, 0}; break;
            case BOTTOM: radii = new float[]{0, 0, 0, 0, r, r, r, r}; break;
            case LEFT: radii = new float[]{r, r, 0, 0, 0, 0, r, r}; break;
            case RIGHT: radii = new float[]{0, 0, r, r, r, r, 0, 0}; break;
            default: radii = new float[]{r, r, r, r, r, r, r, r}; break;
        }
        Path path = new Path();
        path.addRoundRect(new RectF(margin, margin, width - margin, height - margin), radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("GlideRoundedCornersTransformation" + radius + margin + cornerType)
                .getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundedCornersTransformation
                && ((GlideRoundedCornersTransformation) o).radius == radius
                && ((GlideRoundedCornersTransformation) o).margin == margin
                && ((GlideRoundedCornersTransformation) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        return ("GlideRoundedCornersTransformation" + radius + margin + cornerType).hashCode();
    }
}
