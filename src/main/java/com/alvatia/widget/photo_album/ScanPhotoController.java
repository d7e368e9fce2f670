/*
 * Reads image rows from the MediaStore external images table and turns them into PhotoItem lists
 * and FolderItem bucket summaries. Each public method opens its own cursor, walks it from the last
 * row backwards, skips small images by their SIZE column and closes the cursor before returning; a
 * null or empty cursor yields an empty list. Photo lists take their small path from a thumbnail
 * map keyed by image id, falling back to the full image path. The only state kept between calls is
 * the ContentResolver.
 */
package com.alvatia.widget.photo_album;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Images.Thumbnails;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 扫描图片对外开放的类
 */
public class ScanPhotoController {
	private ContentResolver resolver;


	/**
	 * Only the resolver is kept; the context itself is not stored.
	 */
	public ScanPhotoController(Context context) {
		resolver = context.getContentResolver();
	}


	/**
	 * 获得最近使用的图片列表
	 */
	public ArrayList<PhotoItem> getCurrent() {
		Cursor cursor = resolver.query(Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID,
						MediaStore.Images.Media.DATA,
						MediaStore.Images.Media.DATE_ADDED,
						MediaStore.Images.Media.SIZE }, null,
				null, MediaStore.Images.Media.DATE_ADDED);
		ArrayList<PhotoItem> photos = null;
		// moveToNext only tests that a row exists; the loop then starts from moveToLast and goes
		// backwards, so with ascending DATE_ADDED order the newest photo comes first.
		if (null != cursor && cursor.moveToNext()) {
			photos = new ArrayList<PhotoItem>();
			String image_id;
			cursor.moveToLast();// 将指针放到最后一条数据
			// The thumbnail map is built once per call, before the loop, rather than per row.
			HashMap<String, String> thumbnailsData = getThumbnailData();
			do {
				// 添加图片过滤大小
				long size = cursor.getLong(cursor
						.getColumnIndex(MediaStore.Images.Media.SIZE));
				// Strictly greater than 10240 bytes: a 10240-byte image is skipped, a 10241-byte
				// one is kept.
				if (10 * 1024 < size) {
					image_id = cursor.getString(cursor
							.getColumnIndex(MediaStore.Images.Media._ID));
					PhotoItem photoItem = new PhotoItem();
					photoItem.setPath(cursor.getString(cursor
							.getColumnIndex(MediaStore.Images.Media.DATA)));
					String thumbPath = thumbnailsData.get(image_id);
					if (TextUtils.isEmpty(thumbPath)) {
						thumbPath = cursor
								.getString(cursor
										.getColumnIndex(MediaStore.Images.Media.DATA));
					}
					photoItem.setSmallPath(thumbPath);
					photos.add(photoItem);
				}
			} while (cursor.moveToPrevious());
		} else {
			photos = new ArrayList<PhotoItem>();
		}
		if (null != cursor) {
			cursor.close();
		}
		return photos;
	}


	/**
	 * 获取相册列表
	 */
	public ArrayList<FolderItem> getAlbums() {
		ArrayList<FolderItem> list = new ArrayList<FolderItem>();
		Map<String, FolderItem> foderName = new HashMap<String, FolderItem>();
		Cursor cursor = resolver.query(Media.EXTERNAL_CONTENT_URI,
				new String[] { Media.DATA, Media.BUCKET_DISPLAY_NAME,
						Media.SIZE }, null, null, null);
		if (null != cursor && cursor.moveToNext()) {
			cursor.moveToLast();// 将指针放到最后一条数据
			// The aggregate entry is added first with a count of 0 and takes the last row's image
			// as its cover; it is then counted once for every image that passes the size check.
			FolderItem current = new FolderItem("最近使用", 0,
					cursor.getString(cursor.getColumnIndex(Media.DATA)), true);
			list.add(current);
			do {
				// 添加图片过滤大小
				int size = cursor.getInt(cursor.getColumnIndex(Media.SIZE));
				// This check is inclusive, so an image of exactly 10240 bytes is counted here
				// although the photo lists skip it.
				if (size >= 10*1024) {
					// 最近使用个数加一
					current.increaseCount();

					String folderName = cursor.getString(cursor
							.getColumnIndex(Media.BUCKET_DISPLAY_NAME));
					// Buckets are keyed by display name; the first image seen for a bucket,
					// walking backwards, becomes its cover and starts the count at 1, and the list
					// keeps buckets in that first-seen order after the aggregate entry.
					if (foderName.keySet().contains(folderName)) {
						FolderItem oneFolderItem = foderName.get(folderName);
						oneFolderItem.increaseCount();
					} else {
						FolderItem oneFolderItem = new FolderItem(folderName,
								1, cursor.getString(cursor
										.getColumnIndex(Media.DATA)));
						foderName.put(folderName, oneFolderItem);
						list.add(oneFolderItem);
					}
				}

			} while (cursor.moveToPrevious());
		} else {
			list = new ArrayList<FolderItem>();
		}
		if (null != cursor) {
			cursor.close();
		}
		return list;
	}


	/**
	 * 获得分组中的图片列表
	 * 
	 * @param name
	 *            分组的名称
	 */
	public ArrayList<PhotoItem> getAlbum(String name) {
		// The bucket name is bound through the ? placeholder rather than joined into the selection
		// text.
		Cursor cursor = resolver.query(Media.EXTERNAL_CONTENT_URI,
				new String[] { Media.BUCKET_DISPLAY_NAME, Media._ID,
						Media.DATA, MediaStore.Images.Media.DATE_ADDED,
						MediaStore.Images.Media.SIZE }, Media.BUCKET_DISPLAY_NAME
						+ " = ?", new String[] { name },
				MediaStore.Images.Media.DATE_ADDED);
		ArrayList<PhotoItem> photos = null;
		if (null != cursor && cursor.moveToNext()) {
			photos = new ArrayList<PhotoItem>();
			String image_id;
			cursor.moveToLast();// 将指针放到最后一条数据
			HashMap<String, String> thumbnailsData = getThumbnailData();
			do {
				// 添加图片过滤大小
				long size = cursor.getLong(cursor
						.getColumnIndex(MediaStore.Images.Media.SIZE));
				if (10 * 1024 < size) {
					image_id = cursor.getString(cursor
							.getColumnIndex(MediaStore.Images.Media._ID));
					PhotoItem photoItem = new PhotoItem();
					photoItem.setPath(cursor.getString(cursor
							.getColumnIndex(MediaStore.Images.Media.DATA)));
					String thumbPath = thumbnailsData.get(image_id);
					if (TextUtils.isEmpty(thumbPath)) {
						thumbPath = cursor
								.getString(cursor
										.getColumnIndex(MediaStore.Images.Media.DATA));
					}
					photoItem.setSmallPath(thumbPath);
					photos.add(photoItem);
				}
			} while (cursor.moveToPrevious());
		} else {
			photos = new ArrayList<PhotoItem>();
		}
		if (null != cursor) {
			cursor.close();
		}
		return photos;
	}


	/**
	 * 获取之前保存的缩略图
	 */
	private HashMap<String, String> getThumbnailData() {
		String[] projection = { MediaStore.Images.Thumbnails.IMAGE_ID,
				MediaStore.Images.Thumbnails.DATA };
		Cursor thumbnailCursor = resolver.query(
				Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);
		HashMap<String, String> thumbnailPhotos = new HashMap<String, String>();
		// Maps IMAGE_ID to the thumbnail file path; if several thumbnail rows share an image id,
		// the last one read wins.
		if (thumbnailCursor.moveToFirst()) {
			do {
				String image_id = thumbnailCursor.getString(thumbnailCursor
						.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID));
				String image_path = thumbnailCursor
						.getString(thumbnailCursor
								.getColumnIndex(MediaStore.Images.Thumbnails.DATA));
				thumbnailPhotos.put(image_id, image_path);
			} while (thumbnailCursor.moveToNext());
		}
		thumbnailCursor.close();
		return thumbnailPhotos;
	}

}
