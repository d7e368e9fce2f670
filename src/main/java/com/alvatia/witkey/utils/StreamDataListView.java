/*
 * List view on ClimbListView that loads user avatars through its own ImageCacheManager. Setup
 * enables scrolling down and configures the cache with the default face, the head subfolder of the
 * SD directory and headCallBack. When a download finishes, headCallBack draws the cached bitmap
 * into the HeadView passed as the container. The flags and strings set by the setters are only
 * stored here.
 */
package com.alvatia.witkey.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alvatia.witkey.BaseApplication;
import com.alvatia.witkey.R;

public class StreamDataListView extends ClimbListView implements
		View.OnClickListener {

	public static final String tag = StreamDataListView.class.getSimpleName();

	/**
	 * 搜索框
	 */
	private TextView mSearchEdit = null;

	/**
	 * 判断当前是否滚动中
	 */
	public boolean isScroll = true;

	/**
	 * 头像图片缓存
	 */
	private ImageCacheManager headCache = null;

	/**
	 * 是否有头像点击,默认有
	 */
	public boolean headClick = true;

	/**
	 * 是否有搜索栏
	 */
	public boolean isShowSearch = true;

	/**
	 * 搜索栏显示的名称
	 */
	public String follow = "";

	public String hisUserId = "";
	
	public boolean followPopele = true;

	public Context context;

	public StreamDataListView(Context context) {
		super(context);
		this.context = context;
		initStreamDataListView();
	}

	public StreamDataListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initStreamDataListView();
	}

	public void setHisUserId(String id) {
		this.hisUserId = id;
	}

	/**
	 * 设置搜索栏显示名称
	 * 
	 * @param follow
	 */
	public void setFollow(String follow) {
		this.follow = follow;
	}

	/**
	 * 设置是否显示搜索功能
	 * 
	 * @param isShowSearch
	 */
	public void setShowSearch(Boolean isShowSearch) {
		this.isShowSearch = isShowSearch;
	}

	/**
	 * 设置是否有用户头像点击事件
	 * 
	 * @param headClick
	 */
	public void setHeadClick(Boolean headClick) {
		this.headClick = headClick;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}

	/**
	 * 初始化列表控件
	 */
	private void initStreamDataListView() {
		// set can scroll down
		setScrollDown(true);

		// headCallBack is already assigned here because field initializers run right after super()
		// returns, before the constructor calls this method.
		headCache = new ImageCacheManager();
		headCache.setDefaultImage(getContext(), R.drawable.default_face);
		headCache.setLocalCachePath(BaseApplication.SD_DIR + "/head");
		headCache.setCallBack(headCallBack);
	}

	
	@Override
	protected void initHeadView() {
		super.initHeadView();
	}

	int offsetY = 0;
	int offsetY2 = 0;
	int headViewLeft = 0;
	int headViewTop = 0;
	int headViewRight = 0;
	int headViewBottom = 0;
	boolean canPadding = false;

	@Override
	public void onClick(View v) {
	}

	private ImageCacheManager.ImageCallBack headCallBack = new ImageCacheManager.ImageCallBack() {

		@Override
		public void callBack(Object obj, Object key) {
			// The container must be a HeadView; the key is the MD5 file name, and getImageCache
			// falls back to the default face when the bitmap is missing.
			HeadView img = (HeadView) obj;
			if (img != null) {
				Bitmap bitmap = headCache.getImageCache(key.toString());
				img.setCircleImageBitmap(bitmap);
				img.invalidate();
			}
		}
	};

}
