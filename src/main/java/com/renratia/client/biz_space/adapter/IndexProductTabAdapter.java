/*
 * Drives a ViewPager from a list of SpaceIntroDto. The constructor builds every page up front in
 * init, binding the intro, price, business name, operation label and image, and wiring the booking
 * label to report the page index and its dto through Callback. instantiateItem only adds the
 * cached page to the container and destroyItem removes it, so a page can be shown, dropped and
 * shown again without being rebuilt. getCount reads the data list while pages come from the views
 * list, so the two must keep the same size after construction.
 */
package com.renratia.client.biz_space.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratia.client.base.utils.ImageLoader;
import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.entity.SpaceIntroDto;

import java.util.ArrayList;
import java.util.List;

public class IndexProductTabAdapter extends PagerAdapter {
	/**
	 * Receives the position and dto of the page whose booking label was tapped.
	 */
	public interface Callback{
		void onClicked(int i,SpaceIntroDto dto);
	}
	private Context context = null;
	private LayoutInflater inflater = null;
	private List<View> views = null;
	private List<SpaceIntroDto> list = null;
	private Callback callback = null;
	private int maxHeightView = 0;
	public IndexProductTabAdapter(Context context,List<SpaceIntroDto> datas,Callback callback){
		inflater  = LayoutInflater.from(context);
		this.context = context;
		list = datas;
		this.callback = callback;
		init();
	}
	/**
	 * Runs once from the constructor, so later changes to the data list are not reflected in the
	 * pages already built.
	 */
	private void init(){
		views = new ArrayList<View>();
		int size = list.size();
		for(int i=0;i<size;i++){
			// Copies the loop index into a final local so each click listener captures its own
			// page's position.
			final int ii = i;
			SpaceIntroDto dto = list.get(i);
			View v = inflater.inflate(R.layout.bundle_space_index_space_product_vp_item, null);
			TextView bundle_space_index_product_vp_item_price = (TextView) v.findViewById(R.id.bundle_space_index_product_vp_item_price);
			TextView bundle_space_index_product_vp_item_des = (TextView) v.findViewById(R.id.bundle_space_index_product_vp_item_des);
			TextView bundle_space_index_product_vp_item_name = (TextView) v.findViewById(R.id.bundle_space_index_product_vp_item_name);
			final TextView bundle_space_index_product_vp_item_booking = (TextView) v.findViewById(R.id.bundle_space_index_product_vp_item_booking);
			
			bundle_space_index_product_vp_item_des.setText(dto.getIntro());
			bundle_space_index_product_vp_item_price.setText(dto.getPrice());
			bundle_space_index_product_vp_item_name.setText(dto.getBusinessName());
			bundle_space_index_product_vp_item_booking.setText(dto.getOperationName());
			ImageView img = (ImageView)v.findViewById(R.id.bundle_space_index_product_vp_item_img);
			ImageLoader.getRound(context,img,dto.getIntroImg(),3);
			bundle_space_index_product_vp_item_booking.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A null callback makes the tap do nothing.
					if(callback != null){
						callback.onClicked(ii,dto);
					}
				}
			});
			views.add(v);
		}
	}
	
    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
        return arg0 == arg1;
    }
    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
    	// detach the cached page so it can be added again later
    	((ViewGroup) arg0).removeView((View) arg2);
    }
    @NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		// Hands back the cached view instead of inflating a new one. This works only because
		// destroyItem detaches the view first; adding a view that still has a parent throws.
		View v = views.get(position);
		container.addView(v);
    	return v;
	}
    
   
}
