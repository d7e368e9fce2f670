/*
 * Holds the image viewer layout inflated from im_viewimage and wires a download listener to its
 * button. addImage() puts full-size ImageViews into the pages container and hands each load to the
 * shared ImageDownloader with a default placeholder. saveBitmap() writes a bitmap to a file path
 * as PNG.
 */
package com.alvatia.app.im.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alvatia.cache.ImageDownloader;
import com.alvatia.cache.ImageDownloaderListener;
import com.alvatia.witkey.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ViewImageView extends  RelativeLayout{

	Context context;
	ImageView imageView;
	private RelativeLayout pagesLayout;

	private OnClickListener downloadListener = new DownloadClickListener(this);
	
	public ViewImageView(Context context) {
		super(context);
		this.context = context;
		
		View convertView = View.inflate(context, R.layout.im_viewimage, null);
		pagesLayout = (RelativeLayout) convertView.findViewById(R.id.im_image_show_pages);
		ImageButton image = (ImageButton) convertView.findViewById(R.id.im_image_down);
		image.setOnClickListener(downloadListener);
		
		this.addView(convertView);
	}
	
	public void saveBitmap(Bitmap bitmap,String fileName){
		BufferedOutputStream bos = null;
	    File file = new File(fileName);
	    try {
		        // The text before the last separator is the directory: "/sdcard/a/b.png" gives
		        // "/sdcard/a", which is then created along with any missing parents.
		        String path = fileName.substring(0, fileName.lastIndexOf(File.separator));
		        File dirs = new File(path);
		        if (!dirs.exists()) {  
		            dirs.mkdirs();  
		        }  
		        file.createNewFile();
		        bos = new BufferedOutputStream(new FileOutputStream(file));
		        // PNG is lossless, so the quality argument of 100 does not change the output.
		        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
	    } catch (IOException e) {
	        e.printStackTrace();
	    } finally {
	         // Closing flushes the buffered bytes to the file; any failure while closing is
	         // ignored.
	         if (bos != null) {
	             try {
	            	 bos.close();
	             }catch (IOException e) {
	            }
	        }
	    }
    }
	
	public void addImage(String imagePath){
		// The field keeps only the latest ImageView; earlier ones stay in the layout.
		imageView = createImageView(imagePath);
		pagesLayout.addView(imageView);
	}

	public ImageView createImageView(String imagePath) {
		ImageView image = new ImageView(context);
		// Fills the pages container, so each added image covers the whole area.
		LayoutParams matchParent = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		image.setLayoutParams(matchParent);
		ImageDownloader.getInstance().downloadImage(image, imagePath, R.drawable.im_default_file, new ImageDownloaderListener());
		return image;
	}
	
}
