/*
 * Shows a swipeable pager of images. The "url_list" string array extra is read before
 * super.onCreate and given to a DriftingPagerAdapter on the DriftingViewPager. With no extras,
 * imageUrls stays null and the adapter receives null.
 */
package com.alvatia.witkey.activity;

import android.os.Bundle;

import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.adapters.DriftingPagerAdapter;
import com.alvatia.witkey.widgets.DriftingViewPager;

import java.util.List;

public class PhotoActivity extends BaseActivity {

	private DriftingViewPager pager = null;
	private List<String> imageUrls = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			imageUrls = bundle.getStringArrayList("url_list");
		}
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.photo_layout);
		
		pager = (DriftingViewPager) findViewById(R.id.drifting_image_pager);
		DriftingPagerAdapter adapter = new DriftingPagerAdapter(this, imageUrls);
		pager.setAdapter(adapter);
	}

}
