package com.alvatia.witkey.forum.model;

/**
 * type defaults to 0, which the list below marks as an invalid image.
 */
public class PhotoOrderBean {
	/** 资源序号 */
	public String id = null;
	/** 本地资源地址 */
	public String path = null;
	/** 是资源上传中? */
	public boolean isUploading = false;
	/** 资源对应的服务器url */
	public String url = null;
	/*
	 * 资源类型
	 * 0：非法图片
	 * 1：不带水印
	 * 2：远程图片
	 * 3：本地图片
	 * 4：本地视频
	 * 5：本地音频
	 */
	public int type;
}
