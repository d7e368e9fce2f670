/*
 * Backs a grid of photo cells, one cell per PhotoOrderBean in the list passed to the constructor.
 * getView reuses or inflates an item view and caches its child views in a ViewHolder kept as the
 * view's tag. It then shows either the photo layout or the add button, and shows a progress bar
 * while the entry is uploading. Taps on add, delete and the image go to the ICallback given to
 * setICallBackClick, so it must be set before the grid is touched. The list is kept as passed, so
 * the caller's later edits appear once the adapter is told its data changed.
 */
package com.alvatia.witkey.plaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.witkey.plaza.R;
import com.alvatia.witkey.plaza.model.PhotoOrderBean;

import java.util.List;

public class PhotoSelectorAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater = null;
    private Context context = null;
    private List<PhotoOrderBean> datas;
    private ICallback callback = null;

    public PhotoSelectorAdapter(Context context, List<PhotoOrderBean> photos) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.datas = photos;
    }

    @Override
    public int getCount() {
        // The size is read from the shared list on every call, so entries the caller adds or
        // removes count on the next layout pass.
        return datas.size();
    }

    public void setICallBackClick(ICallback callBack) {
        this.callback = callBack;
    }


    @Override
    public PhotoOrderBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an entry's id changes when entries before it are
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view already carries its ViewHolder tag, so inflation only happens the first
        // time a cell view is created.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.bundle_plaza_photo_selector_item, null);
        }
        ViewHolder holder = ViewHolder.getHolder(convertView);
        final PhotoOrderBean photoOrderBean = getItem(position);
        // type 1 is the "add photo" entry
        if (photoOrderBean.type == 1) {
            // The add entry shows its add button only when the list holds at least one other
            // entry. For a list holding only [add], the size is 1, so the normal photo layout is
            // shown instead and no image is loaded into it here.
            if(datas.size() > 1){
                holder.normalLayout.setVisibility(View.GONE);
                holder.add.setVisibility(View.VISIBLE);
                holder.add.setOnClickListener(v -> {
                    callback.onAddClick();
                });
            }else{
                holder.normalLayout.setVisibility(View.VISIBLE);
                holder.add.setVisibility(View.GONE);
            }
        } else {
            holder.normalLayout.setVisibility(View.VISIBLE);
            holder.add.setVisibility(View.GONE);
            ImageLoader.get(context, holder.img, photoOrderBean.path);
        }

        // This runs for every cell, including the add entry, so a recycled view never keeps the
        // previous entry's progress state.
        if (photoOrderBean.isUploading == true) {
            holder.progressBar.setVisibility(View.VISIBLE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
        }
        // The listeners are set again on every bind because a recycled view still holds lambdas
        // that captured an older position.
        holder.del.setOnClickListener(v -> {
            callback.onDelete(position);
        });
        holder.img.setOnClickListener(v -> {
            callback.onClick(position);
        });
        return convertView;
    }

    private static class ViewHolder {
        ImageView img = null;
        ImageView del = null;
        ImageView add;
        ProgressBar progressBar;
        FrameLayout normalLayout;


        private ViewHolder(View convertView) {
            img = (ImageView) convertView.findViewById(R.id.bundle_plaza_photo_selector_grid_item_img);
            del = (ImageView) convertView.findViewById(R.id.bundle_plaza_selector_grid_item_delete_img);
            add = (ImageView) convertView.findViewById(R.id.bundle_plaza_photo_selector_grid_item__add_img);
            progressBar = (ProgressBar) convertView.findViewById(R.id.bundle_plaza_photo_selector_grid_item_progress_img);
            normalLayout = (FrameLayout) convertView.findViewById(R.id.bundle_plaza_photo_selector_grid_item_framlayout);
        }

        /**
         * Builds the holder once per item view and stores it as the tag, so later binds of the
         * same view skip the findViewById lookups.
         */
        public static ViewHolder getHolder(View convertView) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }

    /**
     * Receives the cell taps; delete and image taps carry the adapter position of the tapped
     * entry, and add taps carry nothing.
     */
    public interface ICallback {
        void onAddClick();
        void onDelete(int position);
        void onClick(int position);
    }

}
