/*
 * Backs a grid of chosen services on the service publishing screen, with a ShopItem whose service
 * id is -1 acting as the "add" cell. The list passed in is shared and changed in place.
 * setBlankLayout removes the first placeholder and appends one while fewer than mMaxNum items
 * remain. Tapping the add cell strips the placeholders and opens ChoiceServiceActivity with the
 * current list, and deleting a cell removes it and tells the PublishServiceActivity that must host
 * this adapter.
 */
package com.alvatia.app.shop_dynamic.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alvatia.app.shop_dynamic.ChoiceServiceActivity;
import com.alvatia.app.shop_dynamic.PublishServiceActivity;
import com.alvatia.cache.ImageUtils;
import com.alvatia.model.shop.ShopItem;
import com.alvatia.witkey.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PublishServiceAadapter extends BaseAdapter{
	
	   private Context mContext;  
	   private List<ShopItem> mList; 
	   private ViewHolder holder = null;  
	   private LayoutInflater inflater;
	   /**
	    * This default is replaced by the constructor argument.
	    */
	   private int mMaxNum = 2;
		@Override
		public int getCount() {
			
			return mList.size();
		}

		public PublishServiceAadapter(Context ctx, List<ShopItem> mlist,int maxNum) {
			mContext = ctx;
			mList = mlist;
			mMaxNum = maxNum;
			inflater = LayoutInflater.from(mContext);
		}
		public void removeAllListData(){
			if(mList == null){
				mList = new ArrayList<ShopItem>();
			}else{

				mList.clear();
			}
		}
		/**
		 * No placeholder is added or moved here; the add cell changes only when setBlankLayout
		 * runs.
		 */
		public void addListItems(List<ShopItem> mList2) {
			if(mList2!=null){
				mList.addAll(mList2);
				notifyDataSetChanged();
			}
		}
		@Override
		public ShopItem getItem(int position) {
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
				convertView = inflater.inflate(R.layout.item_grid_publis_service, null);
				holder.layoutBlank=(RelativeLayout) convertView.findViewById(R.id.layout_blank);
				holder.layoutUrl=(RelativeLayout) convertView.findViewById(R.id.layout_url);
				holder.imgUrl=(ImageView) convertView.findViewById(R.id.img_url);
				holder.imgDel=(ImageView) convertView.findViewById(R.id.img_del);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final ShopItem shopItem=mList.get(position);
			// -1 is the sentinel id that marks the add cell.
			if(shopItem.getServiceId()==-1L){
				holder.layoutBlank.setVisibility(View.VISIBLE);
				holder.layoutUrl.setVisibility(View.GONE);
			}else{
				holder.layoutBlank.setVisibility(View.GONE);
				holder.layoutUrl.setVisibility(View.VISIBLE);
				// The image URL is passed unchanged, with the platform "tu" drawable as its
				// fallback image.
				ImageUtils.displayImage(holder.imgUrl, shopItem.getImgurl(), com.telnoren.platform.R.drawable.tu);
			}
			holder.layoutBlank.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Placeholders are removed from the shared list itself, not from a copy, so
					// the chooser gets only real services, and no refresh is triggered here.
					for (int i = 0; i < mList.size(); i++) {
						if(mList.get(i).getServiceId()==-1L){
							mList.remove(mList.get(i));
						}
					}
					Intent intent=new Intent(mContext,ChoiceServiceActivity.class);
					// The cast needs the list's runtime type to be Serializable, or it throws
					// ClassCastException; the result returns to the activity with request code
					// 103.
					intent.putExtra("choiceServiceList",(Serializable)mList);
					((PublishServiceActivity)mContext).startActivityForResult(intent,103);
				}
			});
			holder.imgDel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Removal uses the captured item, so it does not depend on the row's position.
					mList.remove(shopItem);
					setBlankLayout();
					((PublishServiceActivity)mContext).deleteItem(shopItem);
				}
			});
			return convertView;
		}
		/**
		 * With a limit of 2: [S1, blank] first loses the blank, and since 1 < 2 a fresh blank is
		 * appended; [S1, S2] gets no blank.
		 */
		public void setBlankLayout(){
			for (int i = 0; i < mList.size(); i++) {
				if(mList.get(i).getServiceId()==-1L){
					mList.remove(mList.get(i));
					break;
				}
			}
			if(mList.size()<mMaxNum){
				ShopItem item=new ShopItem();
				item.setServiceId(-1L);
				mList.add(item);
			}
			notifyDataSetChanged();
		}
		static class ViewHolder{
			private RelativeLayout layoutBlank,layoutUrl;
			private ImageView imgUrl,imgDel;
		}
}
