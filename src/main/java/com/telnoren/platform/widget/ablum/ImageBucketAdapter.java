/*
 * Adapter over a list of ImageBucket that builds each cell in code: a 100dp square cover image
 * above one line of text. Recycled cells are reused as they are and only rebound, so getView
 * relies on the child order: image at 0, text at 1.
 */
package com.telnoren.platform.widget.ablum;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Grid cells of the picture folders: the newest picture, the folder name and its count.
 */
public class ImageBucketAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<ImageBucket> dataList;

    public ImageBucketAdapter(Activity activity, List<ImageBucket> dataList) {
        this.activity = activity;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are ones built below, so the cast and the child indices hold.
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(activity);
            cell.setOrientation(LinearLayout.VERTICAL);
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,
                    activity.getResources().getDisplayMetrics());
            ImageView cover = new ImageView(activity);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(cover, new LinearLayout.LayoutParams(size, size));
            cell.addView(new TextView(activity));
        }
        ImageBucket bucket = dataList.get(position);
        ImageView cover = (ImageView) cell.getChildAt(0);
        if (bucket.imageList != null && !bucket.imageList.isEmpty()) {
            // Loads the folder's first picture, which is its newest when the list comes from
            // AlbumHelper.
            Glide.with(activity).load(bucket.imageList.get(0).thumbnailPath).into(cover);
        } else {
            // Cleared so that a recycled cell does not keep the previous folder's cover.
            cover.setImageDrawable(null);
        }
        ((TextView) cell.getChildAt(1)).setText(bucket.bucketName + "(" + bucket.count + ")");
        return cell;
    }
}
