package com.telnoren.face.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Decodes bitmaps sized to match the width of their target view.
 */
public class BitmapUtils {
    /**
     * Decodes the image data and scales it to the width of the image view, keeping the aspect ratio.
     */
    public static Bitmap getBitmap(byte[] data, ImageView imageView) {
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inJustDecodeBounds = false;
        op.inInputShareable = true;
        op.inPurgeable = true;
        op.inPreferredConfig = Bitmap.Config.RGB_565;

        // RGB_565 uses 2 bytes per pixel with no alpha, half of ARGB_8888.
        Bitmap temp = BitmapFactory.decodeByteArray(data, 0, data.length, op);
        float width = (float)imageView.getWidth();
        // The view must already be laid out, because its width sets the target size. Example: view
        // 1080 wide, image 540x960 gives 1080x1920.
        float height = (float)imageView.getWidth()/(float)temp.getWidth()*temp.getHeight();
            Bitmap bmp = Bitmap.createScaledBitmap(temp, (int) width, (int) height, true);
            if (bmp != temp) {
                temp.recycle();
            }
        return bmp;
    }
}
