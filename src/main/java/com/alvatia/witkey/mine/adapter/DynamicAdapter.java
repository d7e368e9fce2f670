/*
 * Binds a list of posts into rows that each hold two alternative layouts, and lets the user delete
 * or share a post. A post with an external article URL fills the long layout and hides the mixed
 * one; any other post fills the mixed layout and hides the long one. Tap handlers are set during
 * binding. They open web pages or routed screens, show share dialogs, or send a delete request. A
 * successful delete removes the row from the shared list and notifies the view. The list comes
 * from the caller and is changed in place by deletes and appends.
 */
package com.alvatia.witkey.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tendcloud.tenddata.TCAgent;
import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.telnoren.platform.config.Config;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.bundle_share.model.ZBJShareEntity;
import com.alvatia.bundle_share.utils.ZBJShare;
import com.alvatia.utils.ZBJToast;
import com.alvatia.widget.CircleImageView;
import com.alvatia.witkey.circle.circle.DynamicListResDTO;
import com.alvatia.witkey.circle.deleteDynamic.DeleteDynamicDelete;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.activity.CommonWebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态适配器
 */
@Deprecated
public class DynamicAdapter extends RecyclerView.Adapter<DynamicAdapter.DynamicViewHolder>
        implements ShareContentCustomizeCallback {

    /**
     * Used to inflate rows, load images, read drawables, start navigation and show toasts, so it
     * must stay valid while the list is shown.
     */
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list, so deletes and appends
     * change the caller's list too; a null list is allowed and counts as zero rows.
     */
    private List<DynamicListResDTO> data = new ArrayList<>();

    public DynamicAdapter(Context context, List<DynamicListResDTO> data) {
        this.context = context;
        this.data = data;
    }


    /**
     * Returns the base value, so every row shares one view type and one layout; the two post
     * styles differ only by which child layout is visible.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public DynamicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with the parent but not attaching lets the row take the parent's layout params
        // while RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.bundle_mine_dynamic_adapter_item_view, parent, false);
        DynamicViewHolder holder = new DynamicViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(DynamicViewHolder holder, int position) {

        // A null entry binds nothing, so a recycled holder keeps whatever the earlier post left in
        // it.
        final DynamicListResDTO info = data.get(position);
        if (info != null) {
            // The layout is chosen by the external URL alone: any non-empty value picks the long
            // layout, and an empty or null value picks the mixed one.
            if (!TextUtils.isEmpty(info.externalArticleUrl)) {//是否是外链的文章 yes
                holder.longContentLayout.setVisibility(View.VISIBLE);
                holder.mixContentLayout.setVisibility(View.GONE);

                // The value 2 shows and wires the delete button here and 1 hides it. Other values
                // leave it as the layout or an earlier bind left it.
                if (info.isSamePerson == 1) {
                    holder.longDeleteImg.setVisibility(View.GONE);
                } else if (info.isSamePerson == 2) {
                    holder.longDeleteImg.setVisibility(View.VISIBLE);
                    holder.longDeleteImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends the row's current position at tap time; deleteItem removes that
                            // index once the server call succeeds.
                            deleteRequest(info.dynamicId, holder.getAdapterPosition());
                        }
                    });
                }

                // With no avatar URL the image is not reset, so a recycled row can still show an
                // earlier avatar.
                if (!TextUtils.isEmpty(info.avatarUrl)) {
                    ImageLoader.get(context, holder.longFaceImg, info.avatarUrl);
                }
                strEmptyView(holder.longNameTv, info.username);

                String companyName = "";
                if (!TextUtils.isEmpty(info.company)) {
                    companyName = info.company;
                }

                String postName = null;

                if (!TextUtils.isEmpty(info.postName)) {
                    if (!TextUtils.isEmpty(companyName)) {
                        postName = companyName + " · " + info.postName;
                    } else {
                        postName = info.postName;
                    }
                }


                // The post text goes into the long layout's body view, and strEmptyView blanks it
                // when the text is missing.
                strEmptyView(holder.longRoastTv, info.dynamicContent);

                // Labels are built by plain concatenation: a praise count of 5 shows as "赞5" and a
                // comment count of 12 shows as "评论12".
                strEmptyView(holder.longNumHeartTv, "赞" + info.praiseNum);//赞
                strEmptyView(holder.longNumCommentTv, "评论" + info.commentNum);//评论

                // Only the value 1 counts as praised; any other value gets the second drawable.
                if (info.isPraise == 1) {//已点赞
                    holder.longLikeImg.setImageDrawable(context.getResources().getDrawable(R.mipmap.bundle_mine_dy_list_item_prise_img));
                } else {//未点赞
                    holder.longLikeImg.setImageDrawable(context.getResources().getDrawable(R.mipmap.bundle_mine_ic_dynamic_praised));
                }

                if (!TextUtils.isEmpty(info.externalArticleUrl)) {//打开网页的地址
                    holder.longContentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonWebActivity.open4ExternalArticleUrl(context, null,
                                    info.externalArticleUrl, null);
                        }
                    });
                }

                holder.longFaceImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the author's home page, with the user id passed as a string and
                        // isSubUser passed as true only when the field is 1.
                        ARouter.getInstance().build("/bundle_mine/user_home_page").withString("userId", info.userId + "").withBoolean("isSubUser",info.isSubUser == 1).navigation();
                    }
                });

                holder.longShareLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The share title is the post text cut to its first 24 characters, so a
                        // 30-character post gives characters 0 to 23 and a 10-character post is
                        // used whole.
                        String title = "", content = "";

                        if (!TextUtils.isEmpty(info.dynamicContent)) {
                            if (info.dynamicContent.length() > 24) {
                                title = info.dynamicContent.substring(0, 24);
                            } else {
                                title = info.dynamicContent;
                            }
                        }

                        // The share body is "username|company" and is filled only when both parts
                        // are non-empty.
                        if (!TextUtils.isEmpty(info.username) && !TextUtils.isEmpty(info.company)) {
                            content = info.username + "|" + info.company;
                        }

                        // In this layout nothing is shared unless both the title and the body are
                        // non-empty.
                        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(title)) {
                            return;
                        } else {

                            // The external article URL itself becomes the share link. The empty
                            // string and 0L are passed as they stand.
                            ZBJShareEntity zbjShareEntity = ZBJShare.getShareEntity(content, title,
                                    info.externalArticleUrl,
                                    "",
                                    0L);
                            ZBJShare zbjShare = new ZBJShare(context, zbjShareEntity, null);
                            zbjShare.showDialog();

                        }

                    }
                });

            } else {//不是外链文章
                // The mixed layout is used for posts without an external URL. Its delete button
                // follows the same 1 and 2 rule as the long layout.
                holder.mixContentLayout.setVisibility(View.VISIBLE);
                holder.longContentLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(info.avatarUrl)) {
                    ImageLoader.get(context, holder.mixContentFaceImg, info.avatarUrl);
                }

                if (info.isSamePerson == 2) {
                    holder.mixDeleteImg.setVisibility(View.VISIBLE);
                    holder.mixDeleteImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteRequest(info.dynamicId, holder.getAdapterPosition());
                        }
                    });
                } else if (info.isSamePerson == 1) {
                    holder.mixDeleteImg.setVisibility(View.GONE);
                }


                // The name view is hidden rather than blanked when there is no username.
                if (!TextUtils.isEmpty(info.username)) {
                    holder.mName.setVisibility(View.VISIBLE);
                    holder.mName.setText(info.username);
                } else {
                    holder.mName.setVisibility(View.GONE);
                }

                String desText = "";

                String company = info.company;
                String postName = info.postName;

                // Joins company and post with "·" when both exist: company "A" and post "B" show
                // "A·B". When only one of them exists, that one is shown alone.
                if (!TextUtils.isEmpty(company) && !TextUtils.isEmpty(postName)) {
                    desText = company + "·" + postName;
                } else if (!TextUtils.isEmpty(company)) {
                    desText = company;
                } else if (!TextUtils.isEmpty(postName)) {
                    desText = postName;
                }

                if (!TextUtils.isEmpty(desText)) {
                    holder.mPostName.setVisibility(View.VISIBLE);
                    holder.mPostName.setText(desText);
                } else {
                    holder.mPostName.setVisibility(View.GONE);
                }

                // A title that is only whitespace is hidden, but a visible title is shown
                // untrimmed.
                if (info.dynamicTitle != null && info.dynamicTitle.trim().length() > 0) {
                    holder.mixTitleTv.setVisibility(View.VISIBLE);
                    holder.mixTitleTv.setText(info.dynamicTitle);
                } else {
                    holder.mixTitleTv.setVisibility(View.GONE);
                }
                strEmptyView(holder.mixContentTv, info.dynamicContent);
                // Only the first picture is shown, and only when the list exists and that first
                // URL is non-empty; otherwise the image view is hidden.
                if (info.pictureList != null && info.pictureList.size() > 0 && !TextUtils.isEmpty(info.pictureList.get(0))) {
                    ImageLoader.get(context, holder.mixContentImg, info.pictureList.get(0));
                    holder.mixContentImg.setVisibility(View.VISIBLE);
                } else {
                    holder.mixContentImg.setVisibility(View.GONE);
                }
                strEmptyView(holder.mixTimeAgoTv, info.publishTime);

                // A missing or whitespace-only circle name hides the icon, the arrow and the name
                // together, so the three stay in step.
                if (info.circleName == null || info.circleName.trim().length() == 0) {
                    holder.mixClubImgNext.setVisibility(View.GONE);
                    holder.mixClubNameTv.setVisibility(View.GONE);
                    holder.mixClubImg.setVisibility(View.GONE);
                } else {
                    holder.mixClubImg.setVisibility(View.VISIBLE);
                    holder.mixClubImgNext.setVisibility(View.VISIBLE);
                    holder.mixClubNameTv.setVisibility(View.VISIBLE);
                    strEmptyView(holder.mixClubNameTv, info.circleName);
                }

                strEmptyView(holder.mixNumHeartTv, "赞" + info.praiseNum);//赞
                strEmptyView(holder.mixNumCommentTv, "评论" + info.commentNum);//评论

                if (info.isPraise == 1) {//已点赞
                    holder.mixLikeImg.setImageDrawable(context.getResources().getDrawable(R.mipmap.bundle_mine_dy_list_item_prise_img));
                } else {//未点赞
                    holder.mixLikeImg.setImageDrawable(context.getResources().getDrawable(R.mipmap.bundle_mine_ic_dynamic_praised));
                }

                // Tapping anywhere on the mixed layout opens the post detail route with the post
                // id passed as a string.
                holder.mixContentLayout.setOnClickListener((View v) -> {
                    ARouter.getInstance().build("/community/dynamic/detail")
                            .withString("dynamicId", "" + info.dynamicId).navigation();
                });

                holder.mixContentFaceImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/bundle_mine/user_home_page").withString("userId", "" + info.userId).withBoolean("isSubUser",info.isSubUser == 1).navigation();
                    }
                });

                holder.mixShareLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String title = "", content = "";

                        if (!TextUtils.isEmpty(info.dynamicContent)) {
                            if (info.dynamicContent.length() > 24) {
                                title = info.dynamicContent.substring(0, 24);
                            } else {
                                title = info.dynamicContent;
                            }
                        }

                        if (!TextUtils.isEmpty(info.username) && !TextUtils.isEmpty(info.company)) {
                            content = info.username + "|" + info.company;
                        }

                        // Unlike the long layout, this path shares even when the title or body is
                        // empty. The link is the web base from Config plus
                        // "dynamicDetails?dynamicId=" and the id. Any exception while building or
                        // showing the dialog is printed and dropped.
                        try {

                            ZBJShareEntity zbjShareEntity = ZBJShare.getShareEntity(content, title,
                                    Config.WEB_ZWORK + "dynamicDetails?dynamicId=" + info.dynamicId,
                                    "",
                                    0L);
                            ZBJShare zbjShare = new ZBJShare(context, zbjShareEntity, null);
                            zbjShare.showDialog();

                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }
                });
            }

        }
    }

    /**
     * Maps sceneType 1 to 4 onto four drawables; any other value leaves the image as it was.
     */
    private void setClubImg(ImageView mixClubImg, int sceneType) {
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
     * Sends the delete request for one post asynchronously. On success the row at the given
     * position is removed locally. On failure a "删除失败" toast is shown and the list is left
     * unchanged.
     */
    private void deleteRequest(int dynamicId, final int position) {
        DeleteDynamicDelete.Request request = new DeleteDynamicDelete.Request();
        request.dynamicId = dynamicId;
        Tina.build().call(request)
                .callBack(new TinaSingleCallBack<DeleteDynamicDelete>() {
                    @Override
                    public void onSuccess(DeleteDynamicDelete response) {
                        deleteItem(position);
                    }

                    @Override
                    public void onFail(TinaException exception) {
                        ZBJToast.show(context, "删除失败");
                    }
                }).request();
    }

    /**
     * Always sets text, using "" for null or empty input, so a recycled row never shows the
     * previous post's text.
     */
    private void strEmptyView(TextView view, String s) {
        if (!TextUtils.isEmpty(s)) {
            view.setText(s);
        } else {
            view.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, which matches the null check in deleteItem.
        return data == null ? 0 : data.size();
    }

    /**
     * Removes one entry from the shared list and calls notifyItemRemoved, so only that row
     * animates out instead of the whole list rebinding. The position must be a valid index into
     * data.
     */
    private void deleteItem(int position) {
        if (data == null || data.isEmpty()) {
            return;
        }
        data.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * 增加数据
     *
     * @param list
     */
    public void addMoreItemData(List<DynamicListResDTO> list) {
        // A null batch is ignored. A null list is replaced with a new one before appending, and
        // the appended items go after the existing ones.
        if (list != null) {
            if (data == null) {
                data = new ArrayList<DynamicListResDTO>();
            }
            data.addAll(list);
            // notifyDataSetChanged rebinds every visible row, not only the appended ones.
            notifyDataSetChanged();

        }
    }

    /**
     * Holds the views of both layouts, found once per inflated row so binding only sets values and
     * visibility.
     */
    class DynamicViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout longContentLayout;
        CircleImageView longFaceImg;
        TextView longNameTv;
        TextView mName;
        TextView mPostName;
        ImageView longDeleteImg;
        TextView longRoastTv;
        TextView longNumHeartTv;
        TextView longNumCommentTv;
        ImageView longLikeImg;
        LinearLayout longPraiseLayout;
        LinearLayout longEvaluateLayout;
        LinearLayout longShareLayout;
        LinearLayout mixContentLayout;
        TextView mixTitleTv;
        ImageView mixDeleteImg;
        ImageView mixContentImg;
        CircleImageView mixContentFaceImg;
        TextView mixTimeAgoTv;
        TextView mixContentTv;
        TextView mixClubNameTv;
        TextView mixNumHeartTv;
        TextView mixNumCommentTv;
        LinearLayout mixShareLayout;
        ImageView mixLikeImg;
        ImageView mixClubImg;
        TextView mixClubImgNext;


        public DynamicViewHolder(View itemView) {
            super(itemView);
            longContentLayout = (RelativeLayout) itemView.findViewById(R.id.long_content_layout);
            longFaceImg = (CircleImageView) itemView.findViewById(R.id.long_face_img);
            longNameTv = (TextView) itemView.findViewById(R.id.long_name_tv);
            mName = (TextView) itemView.findViewById(R.id.name);
            mPostName = (TextView) itemView.findViewById(R.id.postName);
            longDeleteImg = (ImageView) itemView.findViewById(R.id.long_delete_img);
            longRoastTv = (TextView) itemView.findViewById(R.id.long_roast_tv);
            longNumHeartTv = (TextView) itemView.findViewById(R.id.long_num_heart_tv);
            longNumCommentTv = (TextView) itemView.findViewById(R.id.long_num_comment_tv);
            longLikeImg = (ImageView) itemView.findViewById(R.id.bundle_mine_dy_list_item_prise_img);
            longPraiseLayout = (LinearLayout) itemView.findViewById(R.id.bundle_mine_dy_list_item_prise_layout);
            longEvaluateLayout = (LinearLayout) itemView.findViewById(R.id.bundle_mine_dy_list_item_comment_layout);
            longShareLayout = (LinearLayout) itemView.findViewById(R.id.bundle_mine_dy_list_item_share_layout);
            mixContentLayout = (LinearLayout) itemView.findViewById(R.id.mix_content_layout);
            mixTitleTv = (TextView) itemView.findViewById(R.id.mix_title_tv);
            mixDeleteImg = (ImageView) itemView.findViewById(R.id.mix_delete_img_d);
            mixContentImg = (ImageView) itemView.findViewById(R.id.mix_content_img);
            mixContentFaceImg = (CircleImageView) itemView.findViewById(R.id.mix_content_face_img);
            mixTimeAgoTv = (TextView) itemView.findViewById(R.id.mix_time_ago_tv);
            mixContentTv = (TextView) itemView.findViewById(R.id.mix_content_tv);
            mixClubNameTv = (TextView) itemView.findViewById(R.id.mix_club_name_tv);
            mixNumHeartTv = (TextView) itemView.findViewById(R.id.mix_num_heart_tv);
            mixNumCommentTv = (TextView) itemView.findViewById(R.id.mix_num_comment_tv);
            mixShareLayout = (LinearLayout) itemView.findViewById(R.id.bundle_mine_dy_list_item_share_layout);
            mixLikeImg = (ImageView) itemView.findViewById(R.id.mix_like_img);
            mixClubImg = (ImageView) itemView.findViewById(R.id.mix_club_img);
            mixClubImgNext = (TextView) itemView.findViewById(R.id.mix_club_img_next);

        }


    }


    /**
     * When called as the share customize callback, records one analytics event under "动态分享" whose
     * "dynamic" parameter is the chosen platform's name.
     */
    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("dynamic", platform.getName());
        TCAgent.onEvent(context, "动态分享", "动态分享", map);
    }
}
