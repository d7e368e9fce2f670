/*
 * Shows the ImageItem list from the intent as a grid of thumbnails and lets the user toggle items
 * up to a limit. The done button then appends the chosen image paths to the shared Bimp.drr list
 * and closes the screen. Selection is kept on each item's isSelected flag, so the click listener,
 * chosenCount and the done button all read the same objects. The adapter is refreshed after each
 * toggle to redraw the selected state.
 */
package com.alvatia.app.draft;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.telnoren.platform.widget.ablum.Bimp;
import com.telnoren.platform.widget.ablum.ImageItem;
import com.alvatia.witkey.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The images of one album bucket, opened by ZBJAblumActivity: a tap chooses or drops an image (at
 * most "maxcount"); 完成 hands the chosen paths on in Bimp.drr.
 */
public class ImageGridActivity extends Activity {
	private List<ImageItem> dataList;
	private int maxCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		// A missing extra becomes an empty list, so the adapter and the loops below never see
		// null.
		dataList = (List<ImageItem>) getIntent().getSerializableExtra(ZBJAblumActivity.EXTRA_IMAGE_LIST);
		if (dataList == null) {
			dataList = new ArrayList<ImageItem>();
		}
		// Without the extra, the limit is 4.
		maxCount = getIntent().getIntExtra(ZBJAblumActivity.EXTRA_IMAGE_COUNT, 4);
		setTitle(getIntent().getStringExtra("title"));
		GridView gridView = (GridView) findViewById(R.id.image_grid);
		final ArrayAdapter<ImageItem> adapter = new ArrayAdapter<ImageItem>(this, 0, dataList) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled cells are reused as ImageViews. The resource 0 given to ArrayAdapter is
				// not used, because this getView builds its own view.
				ImageView view = convertView != null ? (ImageView) convertView : new ImageView(getContext());
				ImageItem item = getItem(position);
				// Falls back to the full image when there is no thumbnail path. With neither path,
				// the image is cleared, so a recycled cell shows no stale picture.
				String path = item.thumbnailPath != null ? item.thumbnailPath : item.imagePath;
				view.setImageURI(path == null ? null : Uri.fromFile(new File(path)));
				view.setSelected(item.isSelected);
				view.setBackgroundResource(R.drawable.bg_image_grid_item);
				return view;
			}
		};
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageItem item = dataList.get(position);
				// Deselecting is always allowed. Selecting is refused once the count reaches the
				// limit: with maxCount 4 and four chosen, a fifth tap only shows the toast.
				if (!item.isSelected && chosenCount() >= maxCount) {
					Toast.makeText(ImageGridActivity.this, "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
					return;
				}
				item.isSelected = !item.isSelected;
				adapter.notifyDataSetChanged();
			}
		});
		findViewById(R.id.image_grid_done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (ImageItem item : dataList) {
					// The contains check keeps a path already in Bimp.drr from being added twice
					// across visits. Deselected items are not removed from it here.
					if (item.isSelected && !Bimp.drr.contains(item.imagePath)) {
						Bimp.drr.add(item.imagePath);
					}
				}
				finish();
			}
		});
	}

	/**
	 * Walks the whole list on every click, so the count always matches the items' current flags.
	 */
	private int chosenCount() {
		int n = 0;
		for (ImageItem item : dataList) {
			if (item.isSelected) {
				n++;
			}
		}
		return n;
	}
}
