/*
 * Fills a grid with UserInfoItemBench entries, each cell showing an image, a title and either a
 * red dot or a red text tag. Items arrive through setList, which swaps in the new list and
 * refreshes the grid; until then the list is empty. Images load through the ImageLoader singleton
 * using the shared displayImageOptions.
 */
package com.alvatia.app.main_frame.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.alvatia.bundle_userinfo.model.UserInfoItemBench;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class UserCenterGridAdapter extends BaseAdapter {

    // 上下文
    private Context mContext;
    // 分类菜单
    private List<UserInfoItemBench> mList = new ArrayList<UserInfoItemBench>(0);

    /**
     * Built once for each adapter. Images are stretched to the view's exact size and cached in
     * memory and on disk. They are decoded as RGB_565, which takes 2 bytes per pixel where
     * ARGB_8888 takes 4.
     */
    private DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    public UserCenterGridAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new view gets a ViewHolder stored in its tag. A reused view gets its holder back from
        // the tag, so the lookups run once per view.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_user_grid, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UserInfoItemBench modules = mList.get(position);
        if (modules.isUser() || modules.getUser_img() > 0) {
            ImageLoader.getInstance().displayImage("drawable://" + modules.getUser_img(), holder.mImg, displayImageOptions);
        } else {
            ImageLoader.getInstance().displayImage(modules.getFile_key(), holder.mImg, displayImageOptions);
        }
        // The text tag wins over the dot. If both flags are set, the dot is shown first, then the
        // second block shows the text and hides the dot. If neither flag is set, both stay hidden.
        if (modules.isShowRedIcon()) {
            holder.mRedImg.setVisibility(View.VISIBLE);
            holder.mRedStrText.setVisibility(View.GONE);
        } else {
            holder.mRedImg.setVisibility(View.GONE);
        }
        if (modules.isShowRedTag()) {
            holder.mRedStrText.setText(modules.getRedTagStr());
            holder.mRedStrText.setVisibility(View.VISIBLE);
            holder.mRedImg.setVisibility(View.GONE);
        } else {
            holder.mRedStrText.setVisibility(View.GONE);
        }
        holder.mText.setText(modules.getTitle());

        // The color is set on both branches so a reused cell takes the right one: text_11 for a
        // disabled item, text_10 for an enabled one.
        if (!modules.isEnable()) {
            holder.mText.setTextColor(mContext.getResources().getColor(R.color.text_11));

        } else {
            holder.mText.setTextColor(mContext.getResources().getColor(R.color.text_10));
        }

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row position.
        return position;
    }

    @Override
    public UserInfoItemBench getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    public void setList(List<UserInfoItemBench> list) {
        // A null list is ignored, which keeps the current items and skips the refresh. The list is
        // held rather than copied, so later changes to it show only after another
        // notifyDataSetChanged.
        if (list != null) {
            mList = list;
            notifyDataSetChanged();
        }
    }

    class ViewHolder {
        ImageView mImg; // 图片
        ImageView mRedImg; // 图片
        TextView mText; // 文字描述
        RelativeLayout mRedStrRelative;
        TextView mRedStrText;

        public ViewHolder(View view) {
            mImg = (ImageView) view.findViewById(R.id.grid_img);
            mRedImg = (ImageView) view.findViewById(R.id.grid_red_img);
            mText = (TextView) view.findViewById(R.id.grid_text);
            mRedStrRelative = (RelativeLayout) view.findViewById(R.id.redstr_relative);
            mRedStrText = (TextView) view.findViewById(R.id.redstr_text);
        }
    }

}
