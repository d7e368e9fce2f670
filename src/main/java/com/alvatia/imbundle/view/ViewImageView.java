/*
 * Full-size image viewer inflated from im_viewimage. setData adds an ImageView that loads the
 * given URL into the page container. The download button snapshots that view's drawing cache and
 * writes it under the configured directory's im folder, then reports whether the file exists.
 * setData must be called before the button is tapped, since the listener reads photoView.
 */
package com.alvatia.imbundle.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alvatia.cache.ImageUtils;
import com.alvatia.config.ZbjConfigManager;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ViewImageView extends RelativeLayout {

    private Context _context;
    private RelativeLayout layout;
    private ImageView photoView;

    public ViewImageView(Context context) {
        super(context);
        this._context = context;
        // Inflated without a parent and then added to this layout, so its root layout params come
        // from addView.
        View view = View.inflate(context, R.layout.im_viewimage, null);
        this.layout = (RelativeLayout) view.findViewById(R.id.im_image_show_pages);
        ImageButton mMiddleBtn = (ImageButton) view.findViewById(R.id.im_image_down);
        mMiddleBtn.setOnClickListener(downClick);
        addView(view);
    }

    public void setData(String imageUrl) {
        // Each call adds another ImageView, and only the latest one is kept in photoView for
        // saving.
        this.photoView = createImageView(imageUrl);
        this.layout.addView(photoView);
    }

    /**
     * Field initializers run before the rest of the constructor body, so this listener already
     * exists when the constructor attaches it.
     */
    private View.OnClickListener downClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            photoView.setDrawingCacheEnabled(true);
            // The cache bitmap is copied before the cache is disabled, since disabling it can
            // release that bitmap.
            Bitmap bmp = Bitmap.createBitmap(photoView.getDrawingCache());
            photoView.setDrawingCacheEnabled(false);

            long systemTime = System.currentTimeMillis();
            // The name is built from System.currentTimeMillis, e.g. dir +
            // "/im/1234.jpg".
            String downPath = ZbjConfigManager.getInstance().getDir() + "/im/" + systemTime + ".jpg";

            saveBitmapToFile(bmp, downPath);

            // saveBitmapToFile removes the file when saving fails, so success is shown only if it exists.
            if (new File(downPath).exists()) {
                ToastUtils.show(_context, "已保存" + downPath, Toast.LENGTH_LONG);
            } else {
                ToastUtils.show(_context, "保存失败", Toast.LENGTH_LONG);
            }
        }
    };

    /**
     * 保存bitmap到本地
     *
     * @param bitmap
     * @param path
     */
    public void saveBitmapToFile(Bitmap bitmap, String path) {
        BufferedOutputStream os = null;
        try {
            File file = new File(path);
            // Splits off the directory: for "/d/im/1234.jpg" it yields "/d/im", which is created
            // if it is missing.
            int end = path.lastIndexOf(File.separator);
            String _filePath = path.substring(0, end);
            File filePath = new File(_filePath);
            if (!filePath.exists()) {
                filePath.mkdirs();
            }
            // If the file already exists this call does nothing and the stream below overwrites
            // it.
            file.createNewFile();
            os = new BufferedOutputStream(new FileOutputStream(file));
            // PNG encoding is lossless and ignores the quality value.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (IOException e) {
            // Any IOException from creating folders, the file or the stream deletes whatever was
            // written.
            e.printStackTrace();
            new File(path).delete();
        } finally {
            try {
                if (os != null) {
                    // An error while closing discards the file.
                    os.close();
                }
            } catch (IOException e) {
                new File(path).delete();
            }
        }
    }

    public ImageView createImageView(String url) {
        ImageView mImageView = new ImageView(_context);
        // MATCH_PARENT makes the image fill the page container it is added to.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mImageView.setLayoutParams(params);
        ImageUtils.displayImage(mImageView, url, R.drawable.im_default_file);
        return mImageView;
    }
}
