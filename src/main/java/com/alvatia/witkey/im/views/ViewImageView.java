/*
 * Shows one image loaded from a URL inside an inflated layout, with a button that writes what is
 * on screen to a file. setData builds a full-size ImageView and adds it to the inner container.
 * The download button copies that view's drawing cache into a new bitmap and saves it in an "im"
 * folder under the app's config directory. It then reports the outcome by checking whether the
 * file exists. setData must run before the button is pressed, because the click handler reads
 * photoView.
 */
package com.alvatia.witkey.im.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telnoren.platform.utils.ToastUtils;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.config.ZbjConfigManager;
import com.alvatia.witkey.im.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ViewImageView extends RelativeLayout {

	/**
	 * 图片显示的二级页面
	 */
	private RelativeLayout layout_2;
	
	private Context _context;
	private ImageView photoView;
	
	private OnClickListener downClick = new OnClickListener() {
		public void onClick(View v) {
			photoView.setDrawingCacheEnabled(true);
			// The cache is copied before it is disabled, because disabling the drawing cache
			// releases the bitmap it holds.
			Bitmap bmp = Bitmap.createBitmap(photoView.getDrawingCache());
			photoView.setDrawingCacheEnabled(false);
			
			// This is the wall-clock time. It is used only to build the file name.
			long systemTime = System.currentTimeMillis();
			// For example, a millis value of 123 gives <dir>/im/123.jpg.
			String downPath = 	ZbjConfigManager.getInstance().getDir() +"/im/" + systemTime + ".jpg";
			saveBitmapToFile(bmp, downPath);
			// saveBitmapToFile removes the file when saving fails, so success is shown only if it exists.
			if (new File(downPath).exists()) {
				ToastUtils.show(_context, "已保存"+downPath);
			} else {
				ToastUtils.show(_context, "保存失败");
			}
		}
	};
	
	public ViewImageView(Context context) {
		super(context);
		this._context = context;
		
		View view = View.inflate(context, R.layout.bundle_im_im_viewimage, null);
		this.layout_2 = (RelativeLayout) view.findViewById(R.id.im_image_show_pages);
		final ImageButton mMiddleBtn = (ImageButton) view.findViewById(R.id.im_image_down);
		// The listener is a field initialised before the constructor body runs, so it already
		// exists here.
		mMiddleBtn.setOnClickListener(downClick);
		addView(view);
	}
	
	public void setData(String url) {
		photoView = createImageView(url);
		layout_2.addView(photoView);
	}
	
	public void saveBitmapToFile(Bitmap bitmap,String path){
		BufferedOutputStream os = null;
		try {
			File file = new File(path);
            // The parent folder is whatever precedes the last separator, e.g. "/a/im" for
            // "/a/im/123.jpg". A path with no separator gives end -1, and substring then throws.
            int end = path.lastIndexOf(File.separator);
            String _filePath = path.substring(0, end);
			File filePath = new File(_filePath);
			if(!filePath.exists()){
				filePath.mkdirs();
			}
			// If the file already exists, createNewFile returns false and the stream below
			// overwrites it.
			file.createNewFile();
			os = new BufferedOutputStream(new FileOutputStream(file));
			// PNG is lossless, so the quality value of 100 does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);    
		} catch (IOException e) {
			e.printStackTrace();
			new File(path).delete();
		}finally{
			if(os!=null){
				// An error on close discards the file.
				try {
					os.close();
					os = null;
				} catch (IOException e) {
					new File(path).delete();
				}
			}
		}
	}
	
	/** 创建ImageView */
	public ImageView createImageView(String url) {
		ImageView mImageView = new ImageView(_context);
		
		LayoutParams params = new LayoutParams(
			android.view.ViewGroup.LayoutParams.MATCH_PARENT,
			android.view.ViewGroup.LayoutParams.MATCH_PARENT
		);
		// MATCH_PARENT on both axes makes the image fill the inner container.
		mImageView.setLayoutParams(params);

         // Loading is handed to ImageLoader, with the default-file drawable as its last argument.
         ImageLoader.get(getContext(), mImageView, url, R.drawable.bundle_im_im_default_file);

		return mImageView;
	}
}
