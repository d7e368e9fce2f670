/*
 * Lists the device's image buckets from AlbumHelper in a grid and, when one is tapped, opens
 * ImageGridActivity with that bucket's images, its name and the maximum count. The count comes
 * from the "maxcount" extra, defaults to 4 and is passed on unchanged. Tapping a bucket first
 * clears both Bimp lists and then closes this screen.
 */
package com.alvatia.app.draft;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.telnoren.platform.widget.ablum.AlbumHelper;
import com.alvatia.ablum.Bimp;
import com.telnoren.platform.widget.ablum.ImageBucket;
import com.telnoren.platform.widget.ablum.ImageBucketAdapter;
import com.alvatia.witkey.R;

import java.io.Serializable;
import java.util.List;

/**
 * 相册视图
 */
@Deprecated
public class ZBJAblumActivity extends Activity{
	// 显示手机里的所有图片的列表控件
	GridView gridView;
	// gridView的adapter
	ImageBucketAdapter adapter;
	// 照片列表
	List<ImageBucket> dataList;

	/**
	 * Extra keys shared with ImageGridActivity; EXTRA_IMAGE_COUNT matches the key read in
	 * initData.
	 */
	public static final String EXTRA_IMAGE_LIST = "imagelist";
	public static final String EXTRA_IMAGE_COUNT = "maxcount";

	private int count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_bucket);
		initData();
		initView();
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		dataList = AlbumHelper.getHelper().getImagesBucketList();
		//init maxCount
		count = getIntent().getIntExtra("maxcount", 4);
	}

	/**
	 * 初始化view视图
	 */
	private void initView() {
		findViewById(com.telnoren.platform.R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		gridView = (GridView) findViewById(R.id.gridview);
		adapter = new ImageBucketAdapter(this, dataList);
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// Both static lists on Bimp are cleared before the grid opens.
				Bimp.drr.clear();
				Bimp.bmp.clear();
				
				Intent intent = new Intent(ZBJAblumActivity.this, ImageGridActivity.class);
				intent.putExtra(EXTRA_IMAGE_LIST, (Serializable) dataList
						.get(position).imageList);
				intent.putExtra("title", (Serializable) dataList.get(position)
						.bucketName);
				//output max count
				intent.putExtra(EXTRA_IMAGE_COUNT, count);
				startActivity(intent);
				// This screen finishes right after the launch, so going back from the grid skips
				// the bucket list.
				finish();
			}

		});
	}

}
