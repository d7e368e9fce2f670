/*
 * Image viewer with a save button. The constructor inflates the layout and wires the button, and
 * setData adds an ImageView that loads the URL. A click copies that view's drawing cache into a
 * new bitmap and writes it under the config dir's "im" folder with saveBitmapToFile. It then shows
 * the saved path, or a failure message, in a toast.
 */
package com.alvatia.app.im.views;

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
		View view = View.inflate(context, R.layout.im_viewimage, null);
		layout = (RelativeLayout) view.findViewById(R.id.im_image_show_pages);
		ImageButton mMiddleBtn = (ImageButton) view
				.findViewById(R.id.im_image_down);
		mMiddleBtn.setOnClickListener(downClick);
		this.addView(view);

	}

	/**
	 * Each call adds another ImageView, and the click handler uses only the latest one; the
	 * handler reads photoView, so this must run before the button is pressed.
	 */
	public void setData(String url) {
		photoView = createImageView(url);
		layout.addView(photoView);
	}

	private OnClickListener downClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			photoView.setDrawingCacheEnabled(true);
			// The copy is made while the cache is enabled, because disabling it may release the
			// cache bitmap.
			Bitmap bmp = Bitmap.createBitmap(photoView.getDrawingCache());
			photoView.setDrawingCacheEnabled(false);
			// The file name is the current time in milliseconds, under the config dir's "im"
			// folder.
			long systemTime = System.currentTimeMillis();
			String downPath = ZbjConfigManager.getInstance().getDir() + "/im/"
					+ systemTime + ".jpg";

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
	 * _file must contain File.separator; missing parent folders are created, and on an
	 * IOException the file is removed.
	 */
	public void saveBitmapToFile(Bitmap bitmap, String _file) {
		BufferedOutputStream bos = null;
		try {
			File file = new File(_file);
			// Takes everything before the last separator as the folder. Example: "/a/im/123.jpg"
			// gives "/a/im".
			String _filePath = _file.substring(0, _file
					.lastIndexOf(File.separator));
			File filePath = new File(_filePath);
			if (!filePath.exists()) {
				filePath.mkdirs();
			}
			file.createNewFile();
			bos = new BufferedOutputStream(new FileOutputStream(file));
			// Written as PNG whatever the file extension, and the quality value is ignored for
			// this lossless format.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
		} catch (IOException e1) {
			e1.printStackTrace();
			new File(_file).delete();
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					// A failed close also removes the file, so the caller's exists check reports
					// failure.
					new File(_file).delete();
				}
			}
		}
	}

	public ImageView createImageView(String url) {
		ImageView mImageView = new ImageView(_context);
		// The image view fills the whole layout.
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		mImageView.setLayoutParams(params);
		ImageUtils.displayImage(mImageView, url, R.drawable.im_default_file);
		return mImageView;
	}

}
