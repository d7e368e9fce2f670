/*
 * Shows a swipeable gallery of the images listed in the intent's "image_path_list", opening on the
 * index in "img_postion". onCreate reads both extras and sets the layout, then initViews builds a
 * HackyViewPager whose SamplePagerAdapter creates one PhotoView per URL at construction and starts
 * each download through ZBJImageCache. The pager then shows those prebuilt views as its pages. The
 * field position is shared: it sets the first page shown and is also read by the adapter.
 */
package com.alvatia.witkey.activity.gallery;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatia.cache.ZBJImageCache;
import com.alvatia.utils.FileDownLoadUtils;
import com.alvatia.utils.Log;
import com.alvatia.utils.ProjectUtils;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerActivity extends Activity implements View.OnClickListener{
	
	ViewPager viewPager;
	List<String> imagePaths = null;
	/**
	 * 0-based index of the first page, taken from the "img_postion" extra; getInt gives 0 when it
	 * is absent.
	 */
	int position = 0;
	private ImageButton downButton = null;
	TextView pagesText = null;

	private ViewPager.OnPageChangeListener pageChangeListener = new ProgressItemClick(this);
	private android.view.View.OnClickListener clickListener = new StatusItemClick(this);
	
	/**
	 * Builds every page view eagerly, so memory and downloads grow with the number of URLs, not
	 * with the pages on screen.
	 */
	public class SamplePagerAdapter extends PagerAdapter {

		private Context context;
		private List<String> imageUrls = null;
		private List<PhotoView> photoViews = null;
		private TextView pageText;
		
		private PhotoView currentPhoto = null;
		private android.view.View.OnClickListener clickListener;
		
		public SamplePagerAdapter(Context context, List<String> imagePaths, TextView pageText, android.view.View.OnClickListener clickListener) {
			this.context = context;
			this.imageUrls = imagePaths;
			this.pageText = pageText;
			this.clickListener = clickListener;
			setupPages();
		}
		
		/**
		 * Each view gets the listener passed to the constructor; initViews passes the activity
		 * itself, so tapping a photo finishes the screen.
		 */
		private void loadImage(int index) {
			String urlOfImage = imageUrls.get(index);
			
			currentPhoto = new PhotoView(this.context);
			currentPhoto.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			currentPhoto.setOnClickListener(this.clickListener);
			
			// The download goes into the view it is given, with default_file as the fallback
			// drawable; photoViews keeps the same index as imageUrls.
			ZBJImageCache.getInstance().downloadImage(currentPhoto, urlOfImage, R.drawable.default_file);
			photoViews.add(currentPhoto);
		}
		
		private void setupPages() {
			// Reads the outer position. For position 2 and 5 URLs it formats "3" and "5". The text
			// is set only once, here.
			pageText.setText(context.getString(R.string.pic_page, "" + (position + 1), "" + imageUrls.size()));
			photoViews = new ArrayList<PhotoView>();
			
			// The list must be non-null; when the intent lacks "image_path_list", imagePaths stays
			// null and this size() call throws.
			for(int i=0,n=imageUrls.size(); i<n; i++) {
				loadImage(i);
			}
		}
		
		/**
		 * The parameter position hides the outer field; pages reuse the views built in setupPages
		 * instead of creating new ones.
		 */
		public View addPhotoView(ViewGroup container, int position) {
			((ViewPager) container).addView(photoViews.get(position));
			return photoViews.get(position);
		}
		
		/**
		 * Uses the outer position field, not the pager's current item.
		 */
		public String getCurrentImageUrl() {
			return ProjectUtils.getDeviceImageUrl(imageUrls.get(position));
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view is only detached; it stays in photoViews and is added again if the page
			// comes back.
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return imageUrls.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return addPhotoView(container, position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the key, so identity is enough here.
			return view == object;
		}
	
	}
	
	private void initViews(){
		final RelativeLayout viewpagerLayout = (RelativeLayout) this.findViewById(R.id.image_show_pages);
		
		downButton = (ImageButton) findViewById(R.id.image_down);
		pagesText = (TextView) this.findViewById(R.id.image_pages);
		
		viewPager = new HackyViewPager(this);  
        viewPager.setAdapter(new SamplePagerAdapter(this, imagePaths, pagesText, this));  
        // Called after setAdapter, because the pager needs a page count before it can move to an
        // index.
        viewPager.setCurrentItem(position);  
        viewPager.setOnPageChangeListener(pageChangeListener);
        
        viewpagerLayout.addView(viewPager);
        
        downButton.setOnClickListener(clickListener);
		 
	}
	
    final void copyFile(final String inputFilename, final String outputFilename) { 
    	FileDownLoadUtils.copyFile(inputFilename, outputFilename);
    } 
    
    @Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        
        final Bundle extras = getIntent().getExtras(); 
        
        if(extras != null) {
        	if(extras.containsKey("image_path_list")) {
        		imagePaths = (List<String>) extras.getSerializable("image_path_list");
        	}
        }
        
        if (extras != null) {
        	position = extras.getInt("img_postion");
        }
        
        Log.e("postions", "" + position);
        
        // Must come before initViews, whose findViewById calls read this layout.
        setContentView(R.layout.activity_pic);  

        initViews();
    }  

	@Override
	public void onClick(View v) {
		this.finish();
		
	} 


	
}
