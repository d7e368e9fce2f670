/*
 * Binds a list of circle dynamics into RecyclerView rows built from one layout, choosing per item
 * which title, image, picture-grid and circle-footer views show. onCreateViewHolder inflates the
 * row and DynamicViewHolder looks up its child views once; onBindViewHolder then sets text, images
 * and click routes from the DynamicListResDTO at that position. The list given to the constructor
 * is held by reference and grown by addMoreItemData, and deleteRequest removes a row through
 * deleteItem once the server call succeeds. The adapter also serves as the share customize
 * callback, logging an analytics event that names the share platform.
 */
package com.alvatia.witkey.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tendcloud.tenddata.TCAgent;
import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.utils.ZBJToast;
import com.alvatia.witkey.circle.circle.DynamicListResDTO;
import com.alvatia.witkey.circle.deleteDynamic.DeleteDynamicDelete;
import com.alvatia.witkey.mine.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicAdapter2 extends RecyclerView.Adapter<DynamicAdapter2.DynamicViewHolder> implements
        ShareContentCustomizeCallback {

    /**
     * Used for inflating rows, loading images, toasts and the analytics call, so it must stay
     * valid while the adapter lives.
     */
    private Context context;
    /**
     * Overwritten by the constructor argument, which may be null; getItemCount and addMoreItemData
     * both handle that case.
     */
    private List<DynamicListResDTO> data = new ArrayList<>();

    public DynamicAdapter2(Context c, List<DynamicListResDTO> data) {
        this.context = c;
        // The caller's list is stored, not copied, so changes made through this adapter also show
        // in the caller's list.
        this.data = data;
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the base class, which returns 0, so every row shares one view type and one
        // layout.
        return super.getItemViewType(position);
    }

    @Override
    public DynamicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.bundle_mine_dynamic_item, parent, false);
        final DynamicViewHolder holder = new DynamicViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(final DynamicViewHolder holder, int position) {

        // A null entry returns at once and leaves the holder's views untouched.
        final DynamicListResDTO info = data.get(position);
        if (info == null) {
            return;
        }

        // 动态内容
        holder.dynamic_item_content.setText(Html.fromHtml(info.dynamicContent));

        // 根据场景处理 布局
        switch (info.sceneType) {

            // Scene type 81 shows only the content text: title, side image, picture grid and
            // circle footer are hidden, and the top panel's click listener is cleared so a
            // recycled holder keeps no route from an earlier item.
            case 81:

                // 处理布局
                holder.dynamic_item_title.setVisibility(View.GONE); // 图文详情
                holder.dynamic_item_bottom_panel.setVisibility(View.GONE); // 底部圈子信息
                holder.dynamic_item_img.setVisibility(View.GONE); // 新样式 右侧图片
                holder.dynamic_item_picture_panel.setVisibility(View.GONE); // 旧样式图片区域
                holder.dynamic_item_top_panel.setOnClickListener(null); // 点击区域不跳转

                break;

            default: // 默认

                // A non-empty title selects the article style: title plus at most one right-side
                // image taken from the first picture. Otherwise the plain style uses the
                // three-slot picture grid.
                if (!TextUtils.isEmpty(info.dynamicTitle)) { // 图文详情
                    // 文章详情标题
                    holder.dynamic_item_title.setVisibility(View.VISIBLE);
                    holder.dynamic_item_title.setText(info.dynamicTitle);
                    // 图片处理
                    if (info.pictureList != null && !info.pictureList.isEmpty()) {
                        holder.dynamic_item_img.setVisibility(View.VISIBLE);
                        holder.dynamic_item_picture_panel.setVisibility(View.GONE);
                        ImageLoader.get(context, holder.dynamic_item_img, info.pictureList.get(0));
                    } else {
                        holder.dynamic_item_img.setVisibility(View.GONE);
                        holder.dynamic_item_picture_panel.setVisibility(View.GONE);
                    }
                } else { // 普通内容
                    holder.dynamic_item_title.setVisibility(View.GONE);
                    // 图片列表处理
                    if (info.pictureList != null && !info.pictureList.isEmpty()) {
                        holder.dynamic_item_img.setVisibility(View.GONE);
                        holder.dynamic_item_picture_panel.setVisibility(View.VISIBLE);
                        // Always true inside this branch because the list is non-empty, so slot 0
                        // always gets the first picture.
                        if (info.pictureList.size() > 0) {
                            ImageLoader.get(context, holder.dynamic_item_picture_0, info.pictureList.get(0));
                        }
                        if (info.pictureList.size() > 1) {
                            holder.dynamic_item_picture_1.setVisibility(View.VISIBLE);
                            ImageLoader.get(context, holder.dynamic_item_picture_1, info.pictureList.get(1));
                        } else {
                            // Missing slots are cleared and made INVISIBLE rather than GONE, so a
                            // reused holder drops its old image while the slot keeps its space.
                            // Example: two pictures fill slots 0 and 1 and blank slot 2.
                            holder.dynamic_item_picture_1.setImageDrawable(null);
                            holder.dynamic_item_picture_1.setVisibility(View.INVISIBLE);
                        }
                        if (info.pictureList.size() > 2) {
                            holder.dynamic_item_picture_2.setVisibility(View.VISIBLE);
                            ImageLoader.get(context, holder.dynamic_item_picture_2, info.pictureList.get(2));
                        } else {
                            holder.dynamic_item_picture_2.setImageDrawable(null);
                            holder.dynamic_item_picture_2.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        holder.dynamic_item_img.setVisibility(View.GONE);
                        holder.dynamic_item_picture_panel.setVisibility(View.GONE);
                    }
                }

                // 底部栏 显示处理
                if (TextUtils.isEmpty(info.circleName)) {
                    holder.dynamic_item_bottom_panel.setVisibility(View.GONE);
                } else {
                    holder.dynamic_item_bottom_panel.setVisibility(View.VISIBLE);
                    ImageLoader.getCircle(context, holder.dynamic_item_icon, info.quanAvator); // 圆形头像
                    holder.dynamic_item_type_name.setText(info.circleName);

                    // 区分类型名称 不同事件
                    if (!TextUtils.isEmpty(info.jumpQuanUrl)) {
                        holder.dynamic_item_type_name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ARouter.getInstance().build("/bundle_forum/ZClubSubPageWebActivity")
                                        .withString("url", info.jumpQuanUrl)
                                        .navigation();
                            }
                        });
                    } else {
                        // Clearing matters because holders are reused; without it, a row with no
                        // circle link would still open the previous item's circle page.
                        holder.dynamic_item_type_name.setOnClickListener(null);
                    }
                }

                // 点击监听
                holder.dynamic_item_top_panel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ARouter.getInstance().build("/bundle_forum/ZClubSubPageWebActivity")
                                .withString("url", info.jumpInfoUrl)
                                .navigation();
                    }
                });

                break;
        }
    }


    @Override
    public int getItemCount() {
        // Null data counts as an empty list, so no position is ever bound.
        return data == null ? 0 : data.size();
    }

    /**
     * view holder
     */
    class DynamicViewHolder extends RecyclerView.ViewHolder {

        // 主要
        RelativeLayout dynamic_item_top_panel;
        TextView dynamic_item_title;
        TextView dynamic_item_content;
        RelativeLayout dynamic_item_picture_panel;
        ImageView dynamic_item_picture_0;
        ImageView dynamic_item_picture_1;
        ImageView dynamic_item_picture_2;
        ImageView dynamic_item_img;
        // 底部
        RelativeLayout dynamic_item_bottom_panel;
        ImageView dynamic_item_icon;
        TextView dynamic_item_type_name;


        /**
         * Child views are found once here and cached, so binding does not repeat findViewById each
         * time a row scrolls into view.
         */
        public DynamicViewHolder(View itemView) {
            super(itemView);

            // 主要
            dynamic_item_top_panel = (RelativeLayout) itemView.findViewById(R.id.dynamic_item_top_panel);
            dynamic_item_title = (TextView) itemView.findViewById(R.id.dynamic_item_title);
            dynamic_item_content = (TextView) itemView.findViewById(R.id.dynamic_item_content);

            dynamic_item_img = (ImageView) itemView.findViewById(R.id.dynamic_item_img);

            dynamic_item_picture_panel = (RelativeLayout) itemView.findViewById(R.id.dynamic_item_picture_panel);
            dynamic_item_picture_0 = (ImageView) itemView.findViewById(R.id.dynamic_item_picture_0);
            dynamic_item_picture_1 = (ImageView) itemView.findViewById(R.id.dynamic_item_picture_1);
            dynamic_item_picture_2 = (ImageView) itemView.findViewById(R.id.dynamic_item_picture_2);

            // 底部
            dynamic_item_bottom_panel = (RelativeLayout) itemView.findViewById(R.id.dynamic_item_bottom_panel);
            dynamic_item_icon = (ImageView) itemView.findViewById(R.id.dynamic_item_icon);
            dynamic_item_type_name = (TextView) itemView.findViewById(R.id.dynamic_item_type_name);

        }
    }

    /**
     * 类型设置对应图片
     */
    private void setClubImg(ImageView mixClubImg, int sceneType) {
        // Maps scene types 1 to 4 to their drawables; any other value leaves the image as it was.
        switch (sceneType) {
            case 1:
                mixClubImg.setImageDrawable(context.getResources().getDrawable(R.drawable.pub_dynamic));
                break;
            case 2:
                mixClubImg.setImageDrawable(context.getResources().getDrawable(R.drawable.topic));
                break;
            case 3:
                mixClubImg.setImageDrawable(context.getResources().getDrawable(R.drawable.ask_one));
                break;
            case 4:
                mixClubImg.setImageDrawable(context.getResources().getDrawable(R.drawable.find_one_do_sm));
                break;
        }
    }


    /**
     * 删除动态, 成功后移除对应条目
     */
    private void deleteRequest(final int dynamicId, final int position) {
        // Sends the delete asynchronously. On success the row at position is removed; on failure a
        // toast is shown and the list stays unchanged.
        DeleteDynamicDelete.Request req = new DeleteDynamicDelete.Request();
        req.dynamicId = dynamicId;
        Tina.build().call(req).callBack(new TinaSingleCallBack<DeleteDynamicDelete>() {
            @Override
            public void onSuccess(DeleteDynamicDelete deleteDynamicDelete) {
                deleteItem(position);
            }

            @Override
            public void onFail(TinaException e) {
                ZBJToast.show(context, "删除失败");
            }
        }).request();
    }

    /**
     * 数据赋值
     */
    private void strEmptyView(TextView contentView, String contnet) {
        // Null and empty strings both become empty text, so a reused view never keeps an old
        // value.
        if (!TextUtils.isEmpty(contnet)) {
            contentView.setText(contnet);
        } else {
            contentView.setText("");
        }
    }

    private void deleteItem(int position) {
        // The empty check prevents removing from an empty list; the position itself must still be
        // in range.
        if (data != null && !data.isEmpty()) {
            data.remove(position);
            // notifyItemRemoved lets RecyclerView animate only that row rather than rebinding
            // every row.
            notifyItemRemoved(position);
        }
    }

    /**
     * A null argument is ignored, and a null backing list is created first. notifyDataSetChanged
     * rebinds the whole list rather than just the appended range.
     */
    public void addMoreItemData(List<DynamicListResDTO> list) {
        if (list != null) {
            if (data == null) {
                data = new ArrayList<>();
            }
            data.addAll(list);
            notifyDataSetChanged();
        }

    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        // Records one analytics event per share, with the share platform's name under the key
        // dynamic.
        Map<String, String> event = new HashMap<>();
        event.put("dynamic", platform.getName());
        TCAgent.onEvent(context, "动态分享", "动态分享", event);
    }
}
