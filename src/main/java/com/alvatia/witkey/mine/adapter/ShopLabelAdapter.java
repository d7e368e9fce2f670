package com.alvatia.witkey.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.witkey.mine.R;
import com.alvatia.model.order.LabelInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses two row layouts. Items with tagId 2 show level text over a background image; all other
 * items show a single label image.
 */
public class ShopLabelAdapter extends BaseAdapter {

    /**
     * View type values must lie in 0 to TYPE_COUNT - 1, as BaseAdapter requires.
     */
    private static final int NORM_HOLDER = 1;

    private static final int LEVEL_HOLDER = 0;
    private static final int TYPE_COUNT = 2;

    private Context mContext;

    private List<LabelInfo> mLabelList;

    public ShopLabelAdapter(Context context, List<LabelInfo> labelInfoList) {
        this.mContext = context;
        this.mLabelList = labelInfoList;
        // A null list is replaced by an empty one, so getCount never dereferences null.
        if (this.mLabelList == null) {
            this.mLabelList = new ArrayList<LabelInfo>(0);
        }
    }


    @Override
    public int getCount() {
        return mLabelList.size();
    }

    @Override
    public LabelInfo getItem(int position) {
        return mLabelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        return (getItem(position).getTagId() == 2)? LEVEL_HOLDER: NORM_HOLDER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView passes back only a convertView of the same view type, so a reused view always
        // has the matching layout.
        if (getItemViewType(position) == LEVEL_HOLDER) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.bundle_mine_item_shop_level_layout, null, false);
            }
        } else {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.bundle_mine_item_shop_label_layout, null, false);
            }
        }
        LabelInfo labelInfo = getItem(position);
        // A null item leaves the row unbound.
        if (labelInfo != null) {
            if (getItemViewType(position) == LEVEL_HOLDER) {
                LevelHolder levelHolder = LevelHolder.getLevelHolder(convertView);
                levelHolder.levelText.setText(labelInfo.getValue());
                // level_bg is the fallback image for the level background.
                ImageLoader.get(mContext, levelHolder.levelBg, labelInfo.getPicUrl(), R.mipmap.level_bg);
            } else {
                ViewHolder holder = ViewHolder.getViewHolder(convertView);
                ImageLoader.get(mContext, holder.imageView, labelInfo.getPicUrl());
            }
        }

        return convertView;
    }

    private static class ViewHolder {
        private ImageView imageView;

        private ViewHolder(View convertView) {
            imageView = (ImageView) convertView.findViewById(R.id.shop_label_image_view);
        }

        /**
         * The holder is created on first use and cached in the view's tag. Each layout belongs to
         * one view type, so the tag always holds the matching holder class.
         */
        public static ViewHolder getViewHolder(View convertView) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }

    private static class LevelHolder {
        private ImageView levelBg;
        private TextView levelText;

        private LevelHolder(View convertView) {
            levelBg = (ImageView) convertView.findViewById(R.id.level_bg_img);
            levelText = (TextView) convertView.findViewById(R.id.level_text);
        }

        public static LevelHolder getLevelHolder(View convertView) {
            LevelHolder levelHolder = (LevelHolder) convertView.getTag();
            if (levelHolder == null) {
                levelHolder = new LevelHolder(convertView);
                convertView.setTag(levelHolder);
            }
            return levelHolder;
        }
    }
}
