/*
 * Full-screen image viewer with a save button. setData creates a match-parent ImageView, lets
 * ImageHelper load the URL into it with a default placeholder, and adds it to the page layout. The
 * save button copies photoView's drawing cache into a bitmap and writes it to IMUtils.SD_DIR under
 * a millisecond-time name, showing a toast with the path if the file exists; setData must run
 * first, since the click handler reads photoView.
 */
package com.alvatia.im.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alvatia.im.cache.ImageHelper;
import com.alvatia.im.cache.ImageHelperListener;
import com.alvatia.im.utils.IMUtils;
import com.alvatia.witkey.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ViewImageView extends RelativeLayout {
	ImageView photoView;
	Context _context;
	private RelativeLayout layout;
	private View.OnClickListener downClick = new View.OnClickListener() {
		public void onClick(View v) {
			photoView.setDrawingCacheEnabled(true);
			// Copies the cache because it is released when caching is disabled on the next line.
			Bitmap bmp = Bitmap.createBitmap(photoView.getDrawingCache());
			photoView.setDrawingCacheEnabled(false);
			long time = System.currentTimeMillis();
			// E.g. time 1000 gives SD_DIR + "/1000.jpg".
			String path = IMUtils.SD_DIR + "/" + time + ".jpg";
			saveBitmapToFile(bmp, path);
			// The toast appears only when the file exists; a write failure otherwise only prints a
			// stack trace.
			if (new File(path).exists()) {
				Toast.makeText(_context, "\u5df2\u4fdd\u5b58" + path, Toast.LENGTH_SHORT).show();
			}
		}
	};

	@SuppressWarnings("deprecation")
	public ViewImageView(Context context) {
		super(context);
		_context = context;
		View view = View.inflate(context, R.layout.im_viewimage, null);
		layout = (RelativeLayout) view.findViewById(R.id.im_image_show_pages);
		ImageButton down = (ImageButton) view.findViewById(R.id.im_image_down);
		down.setOnClickListener(downClick);
		addView(view);
	}

	public ImageView createImageView(String url) {
		ImageView imageView = new ImageView(_context);
		android.widget.RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		imageView.setLayoutParams(params);
		ImageHelper.getInstance(_context).displayImage(imageView, url, R.drawable.im_default_file,
				new ImageHelperListener<ImageView>());
		return imageView;
	}

	public void saveBitmapToFile(Bitmap bitmap, String _file) {
		BufferedOutputStream os = null;
		try {
			File file = new File(_file);
			// Parent directory from the last separator, e.g. "/a/b/c.jpg" gives "/a/b", and mkdirs
			// creates any missing levels; a path without a separator makes substring throw, which
			// the IOException catch does not handle.
			String _filePath_file = _file.substring(0, _file.lastIndexOf(File.separator));
			File _filePath = new File(_filePath_file);
			if (!_filePath.exists()) {
				_filePath.mkdirs();
			}
			file.createNewFile();
			os = new BufferedOutputStream(new FileOutputStream(file));
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closes the stream even when compress fails; errors on close are ignored.
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public void setData(String url) {
		photoView = createImageView(url);
		// Each call adds another ImageView, and photoView then refers to the newest one.
		layout.addView(photoView);
	}
}
