/*
 * Adapts photos to a grid of square cells, each with a thumbnail and a check icon. A tap on the
 * icon, or on an unchecked photo, asks the listener's select first. The item's flag flips only
 * when select does not veto it. A tap on an already checked photo reports itemClick so the host
 * can preview. update re-syncs every flag with an external selection.
 */
package com.alvatia.widget.photo_album;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telnoren.platform.R;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.af.ApplicationGlobal;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoAlbumAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Cell side is screen width divided by NUM using integer division: 1080 gives 270, and 1081
     * also gives 270.
     */
    private final int NUM = 4;
    private SelectListener mListener;
    private List<PhotoItem> mDataList = new ArrayList<PhotoItem>(0);

    public interface SelectListener {
        boolean select(PhotoItem item);

        void itemClick(int index);
    }

    private class ViewHolder {
        private ImageView photoImg;
        private ImageView checkImg;
    }

    public PhotoAlbumAdapter(Context context, SelectListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    public PhotoItem getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public View getView(final int i, View convertview, ViewGroup viewGroup) {
        ViewHolder holder;
        //根据view的复用优化图片加载
        if (convertview == null) {
            holder = new ViewHolder();
            convertview = LayoutInflater.from(mContext).inflate(R.layout.item_photo, null);
            int photoWidth = ApplicationGlobal.WIDTH / NUM;
            // Square size is applied only on first inflation; recycled cells keep it.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(photoWidth, photoWidth);
            convertview.setLayoutParams(params);
            holder.photoImg = (ImageView) convertview.findViewById(R.id.photo_img);
            holder.checkImg = (ImageView) convertview.findViewById(R.id.photo_check_img);
            convertview.setTag(holder);
        } else {
            holder = (ViewHolder) convertview.getTag();
        }

        PhotoItem item = mDataList.get(i);
        //加载图片
        ImageLoader.get(mContext, holder.photoImg, Uri.fromFile(new File(item.getPath())),
                com.alvatia.witkey.R.drawable.tu, com.alvatia.witkey.R.drawable.tu, false);
        //设置选择框的状态
        setCheckImg(item.isCkecked(), holder.checkImg);
        final ViewHolder clickHolder = holder;
        // Both listeners are rebound per bind so a recycled cell acts on its current position.
        holder.photoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preView(i, clickHolder.checkImg);
            }
        });
        holder.checkImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCheckImg(i, clickHolder.checkImg);
            }
        });
        return convertview;
    }

    /**
     * An unchecked photo behaves like a check-icon tap; a checked one opens preview through
     * itemClick.
     */
    private void preView(int i, ImageView img) {
        if (!mDataList.get(i).isCkecked()) {
            clickCheckImg(i, img);
        } else {
            if (mListener != null) {
                mListener.itemClick(i);
            }
        }
    }

    /**
     * Without a listener nothing toggles. select is called before the flag flips, so the activity
     * still sees the old state and decides between add and remove from it.
     */
    private void clickCheckImg(int i, ImageView img) {
        if (mListener != null) {
            boolean isMax = mListener.select(mDataList.get(i));
            if (!isMax) {
                //改变该条目的状态
                mDataList.get(i).setCkecked(!mDataList.get(i).isCkecked());
                setCheckImg(mDataList.get(i).isCkecked(), img);
            }
        }
    }

    private void setCheckImg(boolean isCheck, ImageView img) {
        if (isCheck) {
            img.setImageResource(R.drawable.gouxuan_lan);
        } else {
            img.setImageResource(R.drawable.gou_bai);
        }
    }

    public void addList(List<PhotoItem> list) {
        if (list != null) {
            mDataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Items found in the list by equality are checked and all others unchecked; a null list leaves
     * flags untouched.
     */
    public void update(List<PhotoItem> list) {
        if (list != null) {
            for (PhotoItem item : mDataList) {
                if (list.contains(item)) {
                    item.setCkecked(true);
                } else {
                    item.setCkecked(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Does not refresh the view; a following addList does.
     */
    public void clear() {
        mDataList.clear();
    }
}
