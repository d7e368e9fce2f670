/*
 * Adapts a list of photo folders for a ListView, showing a cover image from the folder's recent
 * photo path, a name, a count and a check icon. The check icon acts as single selection: it clears
 * every other folder, marks the tapped one and reports it to the listener. Tapping an already
 * checked folder reports null instead. Data is replaced by calling clear and then addList.
 */
package com.alvatia.widget.photo_album;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.platform.R;
import com.renratia.client.base.utils.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Owned by the adapter; addList appends, so callers clear first to replace contents.
     */
    private List<FolderItem> mDataList = new ArrayList<FolderItem>(0);
    private FolderSelectLinstener mListener;

    public interface FolderSelectLinstener {
        void select(FolderItem item);
    }

    private class ViewHolder {
        public ImageView faceImg;
        public TextView titleText;
        public TextView numText;
        public ImageView checkImg;
    }

    public FolderAdapter(Context context, FolderSelectLinstener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public FolderItem getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public View getView(final int i, View convertview, ViewGroup viewGroup) {
        ViewHolder holder;
        // Rows are inflated once and their views cached in the tag; recycled rows only rebind
        // data.
        if (convertview == null) {
            holder = new ViewHolder();
            convertview = LayoutInflater.from(mContext).inflate(R.layout.item_folder, null);
            holder.faceImg = (ImageView) convertview.findViewById(R.id.folder_img);
            holder.titleText = (TextView) convertview.findViewById(R.id.folder_title_text);
            holder.numText = (TextView) convertview.findViewById(R.id.folder_time_text);
            holder.checkImg = (ImageView) convertview.findViewById(R.id.folder_check_img);
            convertview.setTag(holder);
        } else {
            holder = (ViewHolder) convertview.getTag();
        }

        FolderItem item = mDataList.get(i);
        // The cover is loaded from a file URI built from the folder's recent path, with the same
        // drawable used as placeholder and error image.
        ImageLoader.get(mContext, holder.faceImg, Uri.fromFile(new File(item.getRecent())),
                com.alvatia.witkey.R.drawable.tu, com.alvatia.witkey.R.drawable.tu, false);
        holder.titleText.setText(item.getName());
        holder.numText.setText(item.getCount() + "张");
        setCheck(item.isCheck(), holder.checkImg);
        final ViewHolder clickHolder = holder;
        // The click listener is set again on every bind, so a recycled row reports the position it
        // currently shows.
        holder.checkImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCheck(i, clickHolder.checkImg);
            }
        });

        return convertview;
    }

    /**
     * Example: folder A is checked and B is tapped, so A is unchecked, B checked, the list redrawn
     * and B reported. Tapping A while it is checked leaves temp null, so the listener gets null;
     * PhotoAlbumActivity then only hides the folder panel.
     */
    private void clickCheck(int i, ImageView img) {
        FolderItem temp = null;
        if (!mDataList.get(i).isCheck()) {
            for (FolderItem item : mDataList) {
                item.setCheck(false);
            }
            mDataList.get(i).setCheck(true);
            temp = mDataList.get(i);
            notifyDataSetChanged();
        }
        if (mListener != null) {
            mListener.select(temp);
        }
    }

    private void setCheck(boolean isCheck, ImageView img) {
        if (isCheck) {
            img.setImageResource(com.alvatia.witkey.R.drawable.gouxuanok);
        } else {
            img.setImageResource(com.alvatia.witkey.R.drawable.gouxuanno);
        }
    }

    /**
     * A null list is ignored; otherwise items are appended and the view refreshed.
     */
    public void addList(List<FolderItem> list) {
        if (list != null) {
            mDataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Does not notify the view; callers follow it with addList, which refreshes.
     */
    public void clear() {
        mDataList.clear();
    }

}
