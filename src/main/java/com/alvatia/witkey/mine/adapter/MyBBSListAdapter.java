/*
 * Backs a RecyclerView of the user's saved forum posts, kept in a list the adapter owns.
 * resetDatas replaces the list and addItems appends to it, and both refresh the whole view;
 * deleteData only removes an entry. Each bound row shows the post's title and icon. Tapping a row
 * routes to the forum web page with the post's jump URL, and a long press hands the entry to the
 * Callback.
 */
package com.alvatia.witkey.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.widget.CircleImageView;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.entity.QueryAndDeletePostEntity;

import java.util.ArrayList;
import java.util.List;

public class MyBBSListAdapter extends RecyclerView.Adapter<MyBBSListAdapter.MyBBSListViewHolder> {
    private Context context;
    /**
     * Owned by the adapter and never null. Callers' lists are copied in, so later changes to those
     * lists are not seen here.
     */
    private List<QueryAndDeletePostEntity.PostFavorite> datas = new ArrayList<QueryAndDeletePostEntity.PostFavorite>();
    private Callback callback = null;

    public MyBBSListAdapter(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Clears before copying, so a reload does not mix with old entries. A null listVal throws only
     * after the old entries are gone.
     */
    public void resetDatas(List<QueryAndDeletePostEntity.PostFavorite> listVal) {
        datas.clear();
        datas.addAll(listVal);
        this.notifyDataSetChanged();
    }

    public void addItems(List<QueryAndDeletePostEntity.PostFavorite> listVal) {
        datas.addAll(listVal);
        this.notifyDataSetChanged();
    }

    /**
     * Removes the first element equal to postFavorite, using equals. No change notification is
     * sent here, so the row disappears only once the caller notifies the adapter.
     */
    public void deleteData(QueryAndDeletePostEntity.PostFavorite postFavorite) {
        if (datas != null) {
            datas.remove(postFavorite);
        }
    }

    @Override
    public MyBBSListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.bundle_mine_fragment_my_bbs_item, parent, false);
        return new MyBBSListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyBBSListViewHolder holder, int position) {
        // Listeners are set again on every bind, so a recycled holder acts on the entity at its
        // new position, captured as final for the anonymous classes.
        if (holder instanceof MyBBSListViewHolder) {
            final QueryAndDeletePostEntity.PostFavorite entity = datas.get(position);

            holder.bundle_forum_bbs_recycleview_item_name.setText(entity.getTitle());
            ImageLoader.get(context, holder.bundle_forum_bbs_recycleview_item_img, entity.getPostIconUrl(), R.mipmap.bundle_mine_club_banner_default);
            holder.bundle_forum_bbs_recycleview_item_panel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jump(entity.getJumpUrl());
                }
            });

            holder.bundle_forum_bbs_recycleview_item_panel.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (callback != null) {
                        callback.onShowDialog(entity);
                    }
                    // Returning true consumes the long press, so the plain click handler does not
                    // also fire and open the post.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    class MyBBSListViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout bundle_forum_bbs_recycleview_item_panel;
        private CircleImageView bundle_forum_bbs_recycleview_item_img;
        private TextView bundle_forum_bbs_recycleview_item_name;

        public MyBBSListViewHolder(View itemView) {
            super(itemView);
            bundle_forum_bbs_recycleview_item_panel = (RelativeLayout) itemView.findViewById(R.id.bundle_forum_bbs_recycleview_item_panel);
            bundle_forum_bbs_recycleview_item_img = (CircleImageView) itemView.findViewById(R.id.bundle_forum_bbs_recycleview_item_img);
            bundle_forum_bbs_recycleview_item_name = (TextView) itemView.findViewById(R.id.bundle_forum_bbs_recycleview_item_name);
        }
    }

    public interface Callback {
        public void onShowDialog(QueryAndDeletePostEntity.PostFavorite entity);
    }

    /**
     * Navigates by ARouter path and passes the post's address under the key url for the target
     * page to load.
     */
    private void jump(String url) {
        ARouter.getInstance()
                .build("/bundle_forum/ZClubSubPageWebActivity")
                .withString("url", url)
                .navigation();
    }
}
