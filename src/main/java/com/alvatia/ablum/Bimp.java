package com.alvatia.ablum;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图的共享状态：已选图片的路径与对应的缩略图
 */
public class Bimp {

	/** 已选图片的路径 */
	public static List<String> drr = new ArrayList<String>();

	/** 已选图片的缩略图，与 drr 一一对应 */
	public static List<Bitmap> bmp = new ArrayList<Bitmap>();
}
