/*
 * Image helpers for capture and display: camera and gallery intents, mapping a returned URI to a
 * file path, reading EXIF orientation, decoding within a pixel budget, rotating, cropping, view
 * snapshots and JPEG output. A typical path takes the camera file or getPath's result into
 * getSmallBitmap. getSmallBitmap reads the EXIF rotation, decodes with downsampling and passes the
 * bitmap through getBitmap. All methods are static, and none recycles its input bitmaps, so
 * callers own and free both the inputs and the results.
 */
package com.alvatia.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.alvatia.cache.ImageFileCache;
import com.alvatia.config.ZbjConfigManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照、相册、图片读取/旋转/裁剪/保存等工程内通用方法
 */
public class ProjectUtils {

	/**
	 * 图片的 EXIF 方向：需顺时针旋转的角度，是否左右翻转
	 */
	public static class ExifInfo {
		/**
		 * Degrees clockwise: 0, 90, 180 or 270.
		 */
		public int rotation;
		public boolean flip;

		public ExifInfo(int rotation, boolean flip) {
			this.rotation = rotation;
			this.flip = flip;
		}
	}

	/**
	 * 拍照并存到 picPath；没有外部存储时返回 null
	 */
	public static Intent usesCamera(String picPath) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		File file = new File(picPath);
		if (file.getParentFile() != null && !file.getParentFile().exists()) {
			// Creates the folder first because the camera app writes straight to this file.
			file.getParentFile().mkdirs();
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the full-size photo goes to the file instead of a thumbnail in the
		// result data.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		return intent;
	}

	/**
	 * 从相册选一张图片
	 */
	public static Intent usesAlbum(Context context) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		return intent;
	}

	/**
	 * uri 对应的文件路径：file 地址取其路径，content 地址查媒体库；查不到时返回 null
	 */
	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					// Reads the DATA column of the first row; the finally block closes the cursor
					// even on this return.
					return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		// Any other scheme, an empty cursor or a query error ends here with null.
		return null;
	}

	public static ExifInfo defineExifOrientation(String imagePath) {
		int rotation = 0;
		boolean flip = false;
		try {
			ExifInterface exif = new ExifInterface(imagePath);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
				case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
					flip = true;
					break;
				case ExifInterface.ORIENTATION_ROTATE_90:
					rotation = 90;
					break;
				case ExifInterface.ORIENTATION_TRANSPOSE:
					flip = true;
					rotation = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					rotation = 180;
					break;
				case ExifInterface.ORIENTATION_FLIP_VERTICAL:
					flip = true;
					rotation = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					rotation = 270;
					break;
				case ExifInterface.ORIENTATION_TRANSVERSE:
					flip = true;
					rotation = 270;
					break;
				default:
					break;
			}
		} catch (IOException e) {
			// 读不到 EXIF 时按不旋转处理
		}
		return new ExifInfo(rotation, flip);
	}

	/**
	 * 读入图片，像素总数不超过 1024x768，并按 EXIF 方向转正
	 */
	public static Bitmap getSmallBitmap(String filePath) {
		// 1024 * 768 = 786432 pixels; only the rotation is applied, and the flip flag is dropped.
		return getSmallBitmap(filePath, 1024 * 768, defineExifOrientation(filePath).rotation);
	}

	/**
	 * 读入图片，像素总数不超过 maxNumOfPixels，再顺时针旋转 rotation 度；读不到时返回 null
	 */
	public static Bitmap getSmallBitmap(String filePath, int maxNumOfPixels, int rotation) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		// Doubles the sample while the reduced size is too large, e.g. 4000x3000 against 786432: 2
		// gives 3000000, 4 gives 750000, so the sample is 4; the long cast keeps the product from
		// overflowing int.
		while ((long) (options.outWidth / sample) * (options.outHeight / sample) > maxNumOfPixels) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		// A failed full decode gives null, and getBitmap passes that null back.
		return getBitmap(BitmapFactory.decodeFile(filePath, options), rotation);
	}

	/**
	 * 顺时针旋转 degree 度；0 度或 bitmap 为 null 时原样返回
	 */
	public static Bitmap getBitmap(Bitmap bitmap, int degree) {
		// Multiples of 360, including -360 and 720, skip the copy; negative degrees turn
		// counter-clockwise.
		if (bitmap == null || degree % 360 == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	public static Bitmap getRotateBitmap(String path, int rotation) {
		return getBitmap(BitmapFactory.decodeFile(path), rotation);
	}

	public static Bitmap getBitmapFromPath(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * 居中裁出与 width:height 同比例的部分并缩放为 width x height；round 为 true 时裁成圆形
	 */
	public static Bitmap getCutImage(Bitmap bitmap, int width, int height, boolean round) {
		if (bitmap == null) {
			return null;
		}
		int srcW = bitmap.getWidth();
		int srcH = bitmap.getHeight();
		Rect src;
		// Compares aspect ratios by cross-multiplying in long instead of dividing; true means the
		// source is wider than the target.
		if ((long) srcW * height > (long) srcH * width) {
			int cutW = (int) ((long) srcH * width / height);
			// E.g. 1000x500 to 200x200: cutW is 500*200/200 = 500, so the crop is Rect(250, 0,
			// 750, 500).
			src = new Rect((srcW - cutW) / 2, 0, (srcW - cutW) / 2 + cutW, srcH);
		} else {
			int cutH = (int) ((long) srcW * height / width);
			src = new Rect(0, (srcH - cutH) / 2, srcW, (srcH - cutH) / 2 + cutH);
		}
		// width and height must be positive: a zero makes createBitmap throw, or divides by zero
		// above.
		Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		Rect dst = new Rect(0, 0, width, height);
		if (round) {
			canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
			// The circle is drawn first, so SRC_IN keeps bitmap pixels only inside it and the
			// corners stay transparent in the ARGB_8888 output.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		}
		canvas.drawBitmap(bitmap, src, dst, paint);
		return out;
	}

	/**
	 * 把 view 当前的样子画成图片
	 */
	public static Bitmap getViewBitmap(View view) {
		int width = view.getWidth() > 0 ? view.getWidth() : view.getMeasuredWidth();
		int height = view.getHeight() > 0 ? view.getHeight() : view.getMeasuredHeight();
		// At least 1x1, because createBitmap rejects a zero size.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * 以 JPEG（质量 100）写入 filePath，成功返回 true
	 */
	public static boolean saveImageToFile(Bitmap bitmap, String filePath) {
		if (bitmap == null || filePath == null) {
			return false;
		}
		File file = new File(filePath);
		if (file.getParentFile() != null && !file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// JPEG drops alpha; the return value is compress's own success flag.
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public static void saveBitmapJPG(String filePath, Bitmap bitmap) {
		// Takes its parameters in the opposite order and discards the success flag.
		saveImageToFile(bitmap, filePath);
	}

	/**
	 * 图片地址补全协议："//host/a.jpg" 为 "http://host/a.jpg"，其余原样
	 */
	public static String getDeviceImageUrl(String url) {
		if (url != null && url.startsWith("//")) {
			return "http:" + url;
		}
		return url;
	}

	/**
	 * 网络图片在 ZBJImageCache 文件缓存里的路径（存了文件的图片才有这个文件）
	 */
	public static String getImageFullPath(String url) {
		return new ImageFileCache().getFile(url).getPath();
	}

	/**
	 * 保存图片用的新文件：应用目录下，以当前时间命名，ext 为带点的扩展名
	 */
	public static File getSaveFileName(String ext) {
		String dir = ZbjConfigManager.getInstance().getDir();
		if (dir == null) {
			// Falls back to the public Pictures folder when no app folder is configured.
			dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
		}
		File folder = new File(dir);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		// Named by the current millisecond, e.g. ext ".jpg" gives <millis>.jpg; two calls in the
		// same millisecond get the same name.
		return new File(folder, System.currentTimeMillis() + ext);
	}
}
