package com.alvatia.cache;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * ImageDownloader 的加载回调；默认不做处理，按需覆写
 */
public class ImageDownloaderListener extends SimpleImageLoadingListener {
}
