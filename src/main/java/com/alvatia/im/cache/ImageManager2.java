/*
 * Loads images for ImageViews on a single background thread, backed by an in-memory LruCache, a
 * DiskLruCache and HTTP downloads. Requests go onto a stack so the newest is served first, and
 * each view keeps at most one waiting request. sendRequest moves the top request into a FIFO and
 * posts it to the loader thread, but only when no request is in flight. The loader thread decodes
 * a local file, reads the disk cache, or downloads and decodes the image, then caches it and posts
 * MSG_REPLY. The main-thread handler pairs the reply with the FIFO head and shows the bitmap only
 * if the view's tag still names that URL. It then marks the loader idle and sends the next
 * request. View tags must be null or ImageTagObj.
 */
package com.alvatia.im.cache;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.LruCache;
import android.widget.ImageView;

import com.alvatia.im.utils.IMUtils;
import com.alvatia.utils.ImageTools;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Stack;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

@SuppressLint("NewApi")
public class ImageManager2 {

	/** 正在请求执行下载网络图片的响应标识 */
	private static final int MSG_REQUEST = 1;

	/** 已经响应请求下载网络图片消息的响应标识 */
	private static final int MSG_REPLY = 2;

	/** 停止 */
	private static final int MSG_STOP = 3;

	/** 存放图片的栈，后添加进来的图片会放在栈顶，优先进行下载 */
	private Stack<ImageRef> mImageQueue = new Stack<ImageRef>();

	/** 存放解析出来图片的二进制请求队列，在图片解析线程解析好之后会出队 */
	private Queue<ImageRef> mRequestQueue = new LinkedList<ImageRef>();

	/** 图片下载线程的循环消息队列 */
	private Handler mImageLoaderHandler;

	/** 图片下载线程处理好消息之后返回主线程的Handler */
	private Handler mImageManagerHandler = new Handler() {
		// Runs on the main thread, because this Handler binds to the looper of the thread that
		// constructs the manager, and from() only allows the main thread.
		@Override
		public void handleMessage(Message msg) {
			if (msg != null) {
				switch (msg.what) {
				case MSG_REPLY:
					// Only one request is ever in flight, so replies arrive in the order requests
					// were sent and the FIFO head is the request this bitmap belongs to.
					ImageRef imageRef = mRequestQueue.remove();
					if (imageRef != null && imageRef.imageView != null) {
						ImageTagObj tagObj = (ImageTagObj) imageRef.imageView
								.getTag();
						// A view that was given another URL, or had its tag cleared, after this
						// request was sent keeps its newer content. A null bitmap from a failed
						// load also stops here.
						if (tagObj != null
								&& tagObj.imageUrl != null
								&& imageRef.url != null
								&& msg.obj instanceof Bitmap && msg.obj != null
								&& imageRef.url
										.equals(tagObj.imageUrl)) {

							Bitmap bitmap = (Bitmap) msg.obj;
							Bitmap bitmapGray = tagObj.putGray ? ImageTools
									.toGrayscale(bitmap) : bitmap;
							setImageBitmap(imageRef.imageView,
									bitmapGray, isFromNet);
							// Cleared after use, so later cache-hit displays are not treated as
							// network results.
							isFromNet = false;
						}

					}
					break;
				}
			}

			// Reached for every message, including failed loads, so the queue keeps moving after
			// an error.
			mImageLoaderIdle = true;
			// 检查队列是否还有图片下载请求，有的话则继续发送图片请求。
			if (mImageLoaderHandler != null)
				sendRequest();

		}
	};

	/** 缓存处理 */
	public DiskLruCache mDiskCache;

	/** 当前图片下载线程是否在下载图片，同一时间只允许一个线程执行图片下载 */
	private boolean mImageLoaderIdle = true;

	private static ImageManager2 imageManager;

	/**
	 * Keys are the bare URL or, for sized requests, the URL followed by the width and height, e.g.
	 * "a.jpg" at 100x80 becomes "a.jpg10080".
	 */
	public LruCache<String, Bitmap> mMemoryCache;

	/**
	 * Written on the loader thread when a bitmap was downloaded or thumbnailed, and read then
	 * cleared on the main thread.
	 */
	private boolean isFromNet = true;

	/**
	 * Called once per download, so each fetch gets its own connection manager, with 20-second
	 * connect and read timeouts.
	 */
	private HttpClient createHttpClient() {
		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, "ISO-8859-1");
		HttpProtocolParams.setUseExpectContinue(params, true);
		HttpConnectionParams.setConnectionTimeout(params, 20 * 1000);
		HttpConnectionParams.setSoTimeout(params, 20 * 1000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		SchemeRegistry schReg = new SchemeRegistry();
		schReg.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schReg.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));
		ClientConnectionManager connectionManager = new ThreadSafeClientConnManager(
				params, schReg);
		return new DefaultHttpClient(connectionManager, params);
	}

	private static final int DISK_CACHE_SIZE = 1024 * 1024 * 20; // 20MB
	private static final String DISK_CACHE_SUBDIR = "thumbnails";

	/**
	 * The memory cache gets one eighth of the app's memory class, with the class capped at 32MB.
	 * For example, 24 gives 3MB, and any class of 32 or more gives 4MB.
	 */
	private ImageManager2(Context context) {
		// 动态确定应用程序所使用的最大内存数
		final int memClass = ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();

		// 对于图像缓存的内存不要超过8MB
		final int cacheSize = 1024 * 1024 * (memClass > 32 ? 32 : memClass)
				/ 8;

		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Counts bytes per row times rows, the same unit as cacheSize. A null value counts
				// as 0.
				return (value != null) ? value.getRowBytes() * value.getHeight()
						: 0;
			}

		};

		final File diskCache = DiskLruCache.getDiskCacheDir(context,
				DISK_CACHE_SUBDIR);
		// Opens a 20MB disk cache in the thumbnails subdirectory of the cache location chosen by
		// DiskLruCache.
		mDiskCache = DiskLruCache.openCache(context, diskCache, DISK_CACHE_SIZE);
	}

	/**
	 * 从网络下载获取byte数组
	 * 
	 * @param address
	 * @return
	 */
	private byte[] loadByteArrayFromNetwork(String address) {
		byte[] array = null;

		// Any exception, from a bad URL through a network failure, leaves array null, and the
		// caller treats null as a failed download.
		try {
			HttpGet get = new HttpGet(address);
			HttpResponse response = createHttpClient().execute(get);
			HttpEntity realEntity = response.getEntity();
			array = EntityUtils.toByteArray(realEntity);
		} catch (Exception e) {

		}

		return array;
	}

	/**
	 * 返回ImageManager的实例
	 * 
	 * @param context
	 * @return
	 */
	public static ImageManager2 from(Context context) {
		// The main-thread check guards both the unlocked lazy creation and the main-looper binding
		// of the reply handler.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new RuntimeException(
					"Cannot instantiate outside UI thread.");
		}
		if (imageManager == null)
			imageManager = new ImageManager2(context);
		return imageManager;
	}

	/**
	 * 异步获取网络图片
	 * 
	 * @param imageView
	 *            图片容器
	 * @param url
	 *            图片链接
	 * @param placeholder
	 *            默认图片Resource id
	 */
	public void displayImage(ImageView imageView, String url, int placeholder) {
		this.displayImage(imageView, url, placeholder, false);
	}

	public void displayImage(ImageView imageView, String url, int placeholder,
			int width, int height) {
		// 将变量添加到栈当中，即使重复加入，也以最后加入的为为准.
		if (imageView != null) {
			// A negative placeholder leaves the view as it is. Otherwise the placeholder becomes
			// the background only if there is none yet, and the current image is cleared.
			if (placeholder >= 0) {
				if (imageView.getBackground() == null)
					imageView.setBackgroundResource(placeholder); // 设置背景资源，有些时候下载图片少会可以显示
																	// 默认图片
				imageView.setImageDrawable(null);
			}
			if (url == null || url.equals("")) {
				// Clearing the tag makes the reply check reject any request still pending for this
				// view.
				imageView.setTag(null);
				return;
			}
			// The tag is set before the cache lookup, so an older in-flight request for another
			// URL is rejected when its reply arrives.
			imageView.setTag(new ImageTagObj(url, false));
			// Sized entries are looked up by URL plus width plus height, matching the keys the
			// loader thread writes.
			Bitmap bitmap = mMemoryCache.get(url+width+height);

			if (bitmap != null) {
				// 在缓存中查找到了需要的图片，不用再到磁盘去查了。
				this.setImageBitmap(imageView, bitmap, false);
			} else {
				String urlKey = this.urlToFilePath(url);
				// urlToFilePath returns null for a URL with no '.', and such URLs are never
				// queued.
				if (urlKey == null) {
					return;
				}
				this.queueImage(new ImageRef(imageView, url, urlKey,
						placeholder,width,height));
			}
		}
	}

	/**
	 * 异步获取网络图片
	 * 
	 * @param imageView
	 *            图片容器
	 * @param url
	 *            图片链接
	 * @param placeholder
	 *            默认图片Resource id
	 */
	public void displayImage(ImageView imageView, String url, int placeholder,
			boolean putGray) {
		// A null view or URL does nothing, so the empty-URL check further down only catches "".
		if (imageView == null || url == null)
			return;

		// The cast requires the tag to be null or an ImageTagObj; any other tag throws
		// ClassCastException.
		ImageTagObj tagObj = (ImageTagObj) imageView.getTag();

		boolean isUrl = false;
		boolean isPutGray = false;

		if (tagObj != null) {
			isUrl = tagObj.imageUrl.equals(url);
			// True when the stored and requested gray flags match. For example, stored false and
			// requested false gives true == true, which is true.
			isPutGray = (tagObj.putGray == false) == (putGray == false);
		}

		// 一般时不重新加载和刷新图片
		if (isUrl && isPutGray) {
			// 如果图片URL没变则不用刷新
			// A bitmap that is not in memory and has no pending request is loaded again.
			if (mMemoryCache.get(url) == null && !isPending(imageView, url)) {
				String urlKey = this.urlToFilePath(url);
				if (urlKey != null) {
					this.queueImage(new ImageRef(imageView, url, urlKey,
							placeholder));
				}
			}
		} else {
			// 一般时不重新刷新任何东西
			// 一般时重新加载图片
			if (isUrl && isPutGray == false) {
				// 如果url没变，灰度有变，直接从内存当中将图片拿出来，再做灰度处理

				imageView.setTag(new ImageTagObj(url, putGray));
				// 因为这个时候没有重新请求图片，只需要重新做灰度就行了
				// 这个时候如果用统一ImageManager2则会出现问题
				Bitmap bitmap = mMemoryCache.get(url);

				if (bitmap != null) {
					this.setImageBitmap(imageView,
							putGray ? ImageTools.toGrayscale(bitmap) : bitmap,
							false);
				}
			} else {
				// A new URL shows the placeholder at once and retags the view. A memory hit is
				// then shown synchronously, otherwise the request is queued. These lookups use the
				// bare URL key, so entries stored by the sized variant are not found here.
				if (placeholder >= 0) {
					imageView.setImageResource(placeholder);
				}

				if (url == null || url.equals("")) {
					imageView.setTag(null);
					return;
				}

				imageView.setTag(new ImageTagObj(url, putGray));
				Bitmap bitmap = mMemoryCache.get(url);

				if (bitmap != null) {
					this.setImageBitmap(imageView,
							putGray ? ImageTools.toGrayscale(bitmap) : bitmap,
							false);
				} else {
					String urlKey = this.urlToFilePath(url);
					if (urlKey != null) {
						this.queueImage(new ImageRef(imageView, url, urlKey,
								placeholder));
					}
				}
			}
		}
	}

	/**
	 * Returns true if a waiting or running request exists for this view and URL.
	 */
	private boolean isPending(ImageView imageView, String url) {
		// Checks both the waiting stack and the in-flight FIFO, matching the view by identity and
		// the URL by equals.
		for (ImageRef ref : mImageQueue) {
			if (ref.imageView == imageView && url.equals(ref.url))
				return true;
		}
		for (ImageRef ref : mRequestQueue) {
			if (ref.imageView == imageView && url.equals(ref.url))
				return true;
		}
		return false;
	}

	/**
	 * 将图片信息添加到队列当中
	 * 
	 * @param imageRef
	 *            图片封装对象
	 */
	public void queueImage(ImageRef imageRef) {
		// 如果图片队列已经包含需要下载url的图片，则先将已存在的图片删除。
		Iterator<ImageRef> iterator = mImageQueue.iterator();
		// Removes every waiting request for the same view whatever its URL, so only the newest one
		// survives. The in-flight request is not touched; its reply is filtered by the tag check
		// instead.
		while (iterator.hasNext()) {
			ImageRef reference = iterator.next();
			if (reference.imageView == imageRef.imageView) {
				iterator.remove();
			}
		}
		mImageQueue.push(imageRef);
		// 发送图片请求
		this.sendRequest();
	}

	/**
	 * 启动图片下载线程并发送图片请求
	 */
	private void sendRequest() {
		// The loader thread is started on the first request and reused after that.
		if (mImageLoaderHandler == null) {

			// 开启一个新的线程，用来处理，用来阻塞
			HandlerThread handlerThread = new HandlerThread("image_loader");
			handlerThread.start();
			mImageLoaderHandler = new ImageLoaderHandler(
					handlerThread.getLooper());

		}

		// The flag is cleared below and set again only in the reply handler, so at most one
		// request is with the loader thread at a time. pop takes the most recently queued request.
		if (mImageLoaderIdle && mImageQueue.size() > 0) {
			// 抛出图片队列顶部的的对象，
			// 即使重复下载获取图片，在handler当中还会进行比对，完全重复的图片不会显示多次
			ImageRef imageRef = mImageQueue.pop();
			Message msg = mImageLoaderHandler.obtainMessage(MSG_REQUEST,
					imageRef);
			mImageLoaderHandler.sendMessage(msg);
			// 避免请求重复的图片
			mImageLoaderIdle = false;
			// Recorded so the reply handler can take it back off in the same order.
			mRequestQueue.add(imageRef);
		}
	}

	/**
	 * 设置图片到ImageView
	 * 
	 * @param imageView
	 * @param bitmap
	 */
	@SuppressLint("NewApi")
	private void setImageBitmap(ImageView imageView, Bitmap bitmap,
			boolean fade) {
		imageView.setImageBitmap(bitmap);
	}

	/**
	 * 图片下载线程的Handler,将接收到的图片消息进行分析和压缩，并且存储到SD卡
	 */
	class ImageLoaderHandler extends Handler {
		/**
		 * Bound to the image_loader thread's looper, so downloading and decoding stay off the main
		 * thread.
		 */
		public ImageLoaderHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg != null) {
				Bitmap bitmap = null;
				switch (msg.what) {
				case MSG_REQUEST:
					// 在这里图片二进制下载 解码 缓存
					if (msg.obj != null && msg.obj instanceof ImageRef) {
						ImageRef imageRef = (ImageRef) msg.obj;

						String url = imageRef.url;
						if (url == null)
							break; // 没有url不处理

						// 分两种，网络的与本地的
						if (url.toLowerCase().contains("dcim")) {
							// 本地图片
							BitmapFactory.Options opts = new BitmapFactory.Options();
							opts.inSampleSize = 1;
							opts.inJustDecodeBounds = true;

							// With inJustDecodeBounds set, only outWidth and outHeight are filled
							// and no pixels are allocated.
							BitmapFactory.decodeFile(url, opts);

							// The sample size is width times height times 4 divided by 2,000,000.
							// For example, 2000x1500 gives 12,000,000 / 2,000,000 = 6. Small
							// images give 0, which the decoder treats as 1.
							opts.inSampleSize = (opts.outHeight * opts.outWidth * 4) / (1000 * 1000 * 2);
							opts.inJustDecodeBounds = false;
							// 根据options参数，减少所需要的内存
							bitmap = BitmapFactory.decodeFile(url, opts);
							
							if (imageRef.width != 0 && imageRef.height != 0) {
								// Scales and crops to exactly width by height and recycles the
								// input bitmap.
								bitmap =ThumbnailUtils.extractThumbnail(bitmap, imageRef.width, imageRef.height,ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
								isFromNet = true;
							}
						} else {
							// 网络上的图片
							bitmap = mDiskCache.get(imageRef.width != 0 && imageRef.height != 0
									? url + imageRef.width + imageRef.height : url);

						}

						// Bitmaps from the disk cache or a local file are copied into memory
						// unless an entry already exists.
						if (bitmap != null) {

							// 给内存加上图片缓存
							if (imageRef.width != 0 && imageRef.height != 0) {
								if (mMemoryCache.get(url+imageRef.width+imageRef.height) == null)
									mMemoryCache.put(url+imageRef.width+imageRef.height, bitmap);

							} else {
								if (mMemoryCache.get(url) == null)
									mMemoryCache.put(url, bitmap);
							}
							
						} else {
							// 网络下载与缓存工作

							try {
								// Reached only when neither the local decode nor the disk cache
								// produced a bitmap.
								byte[] array = loadByteArrayFromNetwork(url);
								if (array != null) {
									// 图片需要压缩
									BitmapFactory.Options opts = new BitmapFactory.Options();
									opts.inSampleSize = 1;
									opts.inJustDecodeBounds = true;
									BitmapFactory.decodeByteArray(array,
											0, array.length, opts);
									// At 4 bytes per pixel, 800x600 needs 1,920,000 bytes, which
									// is over the limit, so it decodes at 400x300. A 500x500 image
									// needs 1,000,000 bytes and decodes at full size.
									if (opts.outHeight * opts.outWidth * 4 > 1200000) {
										opts.inSampleSize = 2; // 尺寸压缩倍数,值越大，图片尺寸越小
									}
									opts.inJustDecodeBounds = false;

									// 根据options参数，减少所需要的内存
									bitmap = BitmapFactory.decodeByteArray(
											array, 0, array.length, opts);

									if (imageRef.width != 0 && imageRef.height != 0) {
										bitmap = ThumbnailUtils.extractThumbnail(bitmap,imageRef.width, imageRef.height,ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
									}

									// The disk and memory caches receive the same key for the same
									// bitmap.
									if (bitmap != null && url != null) {

										// 给硬盘加上图片缓存，按宽高区分缓存键
										if (imageRef.width != 0 && imageRef.height != 0) {
											mDiskCache.put(url+imageRef.width+imageRef.height,bitmap);

											// 给内存加上图片缓存

											mMemoryCache.put(url+imageRef.width+imageRef.height,bitmap);

										} else {

											mDiskCache.put(url, bitmap);

											// 给内存加上图片缓存
											mMemoryCache.put(url, bitmap);
										}

										isFromNet = true;
									}
								}
							} catch (OutOfMemoryError ooe) {
								// 出现内存溢出时忽略本次加载
							}
						}
					}

					// 把结果发回主线程
					if (mImageManagerHandler != null) {
						// The reply is sent even with a null bitmap, so the main thread still
						// removes the request and resumes the queue.
						Message message = mImageManagerHandler.obtainMessage(
								MSG_REPLY, bitmap);
						mImageManagerHandler.sendMessage(message);
					}
					break;
				case MSG_STOP:
					// Ends the loader thread's message loop.
					Looper.myLooper().quit();
					break;
				}
			}
		}
	}

	/**
	 * 将一个URL转化成一个文件路径，例如：http://images.example/image.png->
	 * /mnt/sdcard/images/123468735
	 * 
	 * @param url
	 * @return
	 */
	public String urlToFilePath(String url) {
		String filePath = null;
		int index = url.lastIndexOf('.');
		if (index == -1) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		builder.append(IMUtils.SD_DIR).append('/');
		builder.append(MD5.Md5(url)).append(url.substring(index));
		filePath = builder.toString();
		return filePath;
	}

	/**
	 * 图片信息的封装类
	 */
	class ImageRef {
		/**
		 * Filled from urlToFilePath when queued.
		 */
		String filePath;

		ImageView imageView;

		int resId;

		String url;
		
		/**
		 * A width and height of 0 mean an unsized request, which uses the bare URL as its cache
		 * key.
		 */
		int width;
		
		int height;

		ImageRef(ImageView imageView, String url, String filePath, int resId) {
			this.width = 0;
			this.height = 0;
			this.imageView = imageView;
			this.url = url;
			this.filePath = filePath;
			this.resId = resId;
		}
		
		ImageRef(ImageView imageView, String url, String filePath, int resId,int width,int height) {
			this.imageView = imageView;
			this.url = url;
			this.filePath = filePath;
			this.resId = resId;
			this.width = width;
			this.height = height;
		}

	}

	/**
	 * Only waiting requests are dropped; a request already with the loader thread still completes
	 * and replies.
	 */
	public void stop() {
		mImageQueue.clear();
	}

	/**
	 * 图片信息的封装类
	 */
	public class ImageTagObj {

		/**
		 * Stored as the view's tag and compared with the request URL when a reply arrives.
		 */
		String imageUrl;

		/** true 表示灰度，false 表示普通不灰度 */
		boolean putGray = false;

		ImageTagObj(String imageUrl, boolean putGray) {
			this.imageUrl = imageUrl;
			this.putGray = putGray;
		}

	}
}
