/*
 * Runs the photo grid of the service publishing screen, where every cell is a picked image with a
 * delete button or a trailing "add" cell. The list given to the constructor is kept by reference
 * and changed directly. setBlankLayout removes the first PhotoItem with an empty small path and
 * appends a fresh one while the item count is below mMaxNum. Clicks go to the context cast to
 * PublishServiceActivity: the add cell opens its photo menu, a thumbnail opens a preview, and
 * delete removes the item before calling deleteItem.
 */
package com.alvatia.app.shop_dynamic.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.telnoren.platform.R;
import com.alvatia.app.shop_dynamic.PublishServiceActivity;
import com.alvatia.cache.ImageUtils;
import com.alvatia.widget.photo_album.PhotoItem;

import java.util.ArrayList;
import java.util.List;

public class PublishServicePicAdapter extends BaseAdapter{
	
	   private Context mContext;  
	   private List<PhotoItem> mList; 
	   /**
	    * Reset on each getView call and valid only for the row being bound at that moment.
	    */
	   private ViewHolder holder = null;  
	   private LayoutInflater inflater;
	   /**
	    * Upper bound on real photos; once it is reached, setBlankLayout appends no add cell.
	    */
	   private int mMaxNum = 6;
		@Override
		public int getCount() {
			
			return mList.size();
		}

		public PublishServicePicAdapter(Context ctx, List<PhotoItem> mlist,int maxNum) {
			mContext = ctx;
			// The list is shared with the caller, so the caller sees every change the adapter
			// makes.
			mList = mlist;
			mMaxNum = maxNum;
			inflater = LayoutInflater.from(mContext);
		}
		/**
		 * Leaves the grid unrefreshed and without an add cell until setBlankLayout runs again.
		 */
		public void removeAllListData(){
			if(mList == null){
				mList = new ArrayList<PhotoItem>();
			}else{

				mList.clear();
			}
		}
		/**
		 * The placeholder is moved to the end: [P, blank] plus [Q] becomes [P, blank, Q], then [P,
		 * Q], then [P, Q, blank].
		 */
		public void addListItems(List<PhotoItem> mList2) {
			if(mList2!=null){
				mList.addAll(mList2);
				setBlankLayout();
				notifyDataSetChanged();
			}
		
			
		}
		public void reSetList(List<PhotoItem> mList2) {
			mList.clear();
			mList.addAll(mList2);
			setBlankLayout();
			notifyDataSetChanged();
		}
		/**
		 * A null item is ignored; any other item goes through the same placeholder rebalancing.
		 */
		public void addListItems(PhotoItem mList2) {
			if(mList2!=null){
				mList.add(mList2);
				setBlankLayout();
				notifyDataSetChanged();
			}
		}
		@Override
		public PhotoItem getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(com.alvatia.witkey.R.layout.item_grid_publis_service, null);
				holder.layoutBlank=(RelativeLayout) convertView.findViewById(com.alvatia.witkey.R.id.layout_blank);
				holder.layoutUrl=(RelativeLayout) convertView.findViewById(com.alvatia.witkey.R.id.layout_url);
				holder.addText=(TextView) convertView.findViewById(com.alvatia.witkey.R.id.layout_blank_text);
				holder.imgUrl=(ImageView) convertView.findViewById(com.alvatia.witkey.R.id.img_url);
				holder.imgDel=(ImageView) convertView.findViewById(com.alvatia.witkey.R.id.img_del);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final PhotoItem item=mList.get(position);
			// The "add" caption is hidden in every cell, placeholder included.
			holder.addText.setVisibility(View.GONE);
			if(TextUtils.isEmpty(item.getSmallPath())){
				holder.layoutBlank.setVisibility(View.VISIBLE);
				holder.layoutUrl.setVisibility(View.GONE);
				
			}else{
				holder.layoutBlank.setVisibility(View.GONE);
				holder.layoutUrl.setVisibility(View.VISIBLE);
			
				try {
					// Decoding only checks whether the thumbnail can be read; when it returns
					// null, the original path at getPath is loaded instead.
					Bitmap bp=BitmapFactory.decodeFile(item.getSmallPath());
					if(bp != null ){
						ImageUtils.displayImage(holder.imgUrl, "file://"+item.getSmallPath(), options,null);
					} else {
						ImageUtils.displayImage(holder.imgUrl, "file://"+item.getPath(), options,null);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Handlers are re-bound each time so that recycled rows act on their current item.
			holder.layoutBlank.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					((PublishServiceActivity)mContext).showPhotoMenu();
				}
			});
			holder.imgDel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Deleting from a full grid of six leaves five photos and lets setBlankLayout
					// add a placeholder back.
					mList.remove(item);
					setBlankLayout();
					((PublishServiceActivity)mContext).deleteItem(item);
				}
			});
			holder.imgUrl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					((PublishServiceActivity)mContext).showPreview(item);
				}
			});
			return convertView;
		}
		public void setBlankLayout(){
			for (int i = 0; i < mList.size(); i++) {
				if(TextUtils.isEmpty(mList.get(i).getSmallPath())){
					// Only the first empty entry is removed, because of the break that follows.
					mList.remove(i);
					break;
				}
			}
			if(mList.size()<mMaxNum){
				PhotoItem item=new PhotoItem();
				item.setSmallPath("");
				mList.add(item);
			}
			notifyDataSetChanged();
		}
		static class ViewHolder{
			private RelativeLayout layoutBlank,layoutUrl;
			private TextView addText;
			private ImageView imgUrl,imgDel;
		}
		/**
		 * With memory and disk caching off, each bind decodes the file again, with subsampling and
		 * RGB_565 to limit memory.
		 */
		private DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.tu) //设置图片在下载期间显示的图片
		.showImageForEmptyUri(R.drawable.tu)//设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.tu)  //设置图片加载/解码过程中错误时候显示的图片
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.cacheInMemory(false)
		.cacheOnDisk(false)
		.build();
}
