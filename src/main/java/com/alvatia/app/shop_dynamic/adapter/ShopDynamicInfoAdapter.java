/*
 * Renders a list row for each comment of a shop dynamic (avatar, name, text, time, province and an
 * optional quoted reply) and wires each row's reply, report and delete actions. Per row, the
 * cached logged-in user's id is compared with the comment's author id: the author sees only
 * delete, and anyone else sees report and reply; when flag is true, all three are hidden. Reply
 * hands the comment to the host ShopDynamicInfoActivity. Report and delete first ask for
 * confirmation, then call ShopDynamicLogic, and on result code 0 ask the activity to reload its
 * data. The constructor's context must be a ShopDynamicInfoActivity, because click handlers and
 * callbacks cast it.
 */
package com.alvatia.app.shop_dynamic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.utils.TimeUtils;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.app.shop_dynamic.ShopDynamicInfoActivity;
import com.alvatia.app.shop_dynamic.logic.ShopDynamicLogic;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.cache.ImageUtils;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.paymentdetails.DeleteCommentRequest;
import com.alvatia.model.shop_dynamic.CommentListVO;
import com.alvatia.model.shop_dynamic.ReportRecordRequest;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.CircleImageView;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺动态详界面cell
 */
public class ShopDynamicInfoAdapter extends BaseAdapter {
    /**
     * Reassigned on every getView call, so it only holds the holder of the row most recently
     * bound; listeners capture the row's comment, not this field.
     */
    private ViewHolder holder = null;
    private Context mContext;
    /**
     * The caller's list is kept by reference, so removeAllListData and addListItems change that
     * same list object.
     */
    private List<CommentListVO> mList;
    private LayoutInflater inflater;
    private ShopDynamicLogic mShopDynamicLogic;
    /**
     * When true, reply, report and delete are hidden on every row, overriding the ownership check.
     */
    private boolean flag;

    /**
     * The inflater is derived from the given context here, so the context cannot be swapped later
     * without rebuilding the adapter.
     */
    public ShopDynamicInfoAdapter(Context context, List<CommentListVO> list, ShopDynamicLogic shopDynamicLogic, boolean flag) {
        this.mContext = context;
        this.mList = list;
        this.mShopDynamicLogic = shopDynamicLogic;
        this.flag = flag;
        this.inflater = LayoutInflater.from(mContext);
    }

    /**
     * 清空ArrayList列表
     */
    public void removeAllListData() {
        // A null list is replaced rather than cleared; neither branch calls notifyDataSetChanged,
        // so the view refreshes only on a later notify such as the one in addListItems.
        if (mList == null) {
            mList = new ArrayList<CommentListVO>();
        } else {
            mList.clear();
        }
    }

    /**
     * 添加item项
     *
     * @param list 数据
     */
    public void addListItems(List<CommentListVO> list) {
        // A null or empty list is ignored and triggers no redraw.
        if (list != null && list.size() != 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CommentListVO getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across inserts or deletes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row inflates the layout and caches every child lookup in a ViewHolder tag; a
        // recycled row reuses that tag, so all visibility set below must be reset on each bind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_list_dynamic_info, null);
            holder.imgFace = (CircleImageView) convertView.findViewById(R.id.img_face); // 头像
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name); // 姓名
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_normal_circle_content); // 文字内容
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time); // 时间
            holder.tvProvince = (TextView) convertView.findViewById(R.id.tv_province); // 地区
            holder.tvReply = (TextView) convertView.findViewById(R.id.tv_reply); // 回复
            holder.tvDelete = (TextView) convertView.findViewById(R.id.tv_delete); // 删除
            holder.tvReplyContent = (TextView) convertView.findViewById(R.id.tv_reply_content);
            holder.layoutReplyContent = (LinearLayout) convertView.findViewById(R.id.layout_reply_content);
            holder.layoutReport = (RelativeLayout) convertView.findViewById(R.id.layout_report);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CommentListVO commentListVO = mList.get(position);
        ImageUtils.displayImage(holder.imgFace, commentListVO.getFace(), R.drawable.default_face);
        holder.tvName.setText(commentListVO.getUserName());
        holder.tvContent.setText(commentListVO.getContent());
        // The create time is turned into a string by concatenating it with an empty string before
        // formatting.
        holder.tvTime.setText(TimeUtils.getCommuTimeFormat(commentListVO.getCreateTime() + ""));
        holder.tvProvince.setText(commentListVO.getProvince());

        UserInfo user = UserCache.getInstance().getUser();
        // With no cached user or an empty user id, the action views keep whatever visibility the
        // inflated or recycled row already had; a non-numeric user id makes Long.parseLong throw
        // NumberFormatException.
        if (user != null && !TextUtils.isEmpty(user.getUser_id())) {
            if (Long.parseLong(user.getUser_id()) == commentListVO.getUserId()) {
                holder.layoutReport.setVisibility(View.GONE);
                holder.tvReply.setVisibility(View.GONE);
                holder.tvDelete.setVisibility(View.VISIBLE);
            } else {
                holder.layoutReport.setVisibility(View.VISIBLE);
                holder.tvReply.setVisibility(View.VISIBLE);
                holder.tvDelete.setVisibility(View.GONE);
            }
        }

        /**
         * 如果有评论显示评论内容
         */
        if (commentListVO.getCmentVO() != null) {
            holder.layoutReplyContent.setVisibility(View.VISIBLE);
            // The quoted line joins the reply author's name and content with a full-width colon,
            // e.g. name "A" and content "ok" give "A：ok".
            holder.tvReplyContent.setText(commentListVO.getCmentVO().getUserName() + "：" + commentListVO.getCmentVO().getContent());
        } else {
            holder.layoutReplyContent.setVisibility(View.GONE);
        }

        //回复评论
        holder.tvReply.setOnClickListener(new View.OnClickListener() {
            // Stores this row's comment on the activity and opens its input area, then sets the
            // comment id as the page value before logging the reply click.
            @Override
            public void onClick(View view) {
                ((ShopDynamicInfoActivity) mContext).commentListVO = commentListVO;
                ((ShopDynamicInfoActivity) mContext).setLayoutInputVisible(true);
                ZbjClickManager.getInstance().setPageValue(commentListVO.getCommentId() + "");
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "回复"));
            }
        });

        //举报
        holder.layoutReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Button order matters: the first label is the confirm action routed to
                // onSureListener, the second is cancel, and both cancel and dismiss do nothing.
                String[] str = {"确定", "取消"};
                BaseNoticeWindow.OnButtonListener listener = new BaseNoticeWindow.OnButtonListener() {

                    @Override
                    public void onSureListener(View v) {
                        doReportRecord(commentListVO);
                    }

                    @Override
                    public void onDiscardListener(View v) {

                    }

                    @Override
                    public void onDismissListener(View v, int nType) {

                    }
                };
                ZBJMessageBox box = new ZBJMessageBox.Builder(mContext)
                        .setText("确定举报此条评论？")
                        .setButtonText(str)
                        .setListener(listener)
                        .setButtonColorIndex(1)
                        .build();
                box.showBox();
            }
        });

        //删除评论
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] str = {"确定", "取消"};
                BaseNoticeWindow.OnButtonListener listener = new BaseNoticeWindow.OnButtonListener() {

                    @Override
                    public void onSureListener(View v) {
                        // Deletion runs only after the confirm button, using the comment captured
                        // when this row was bound.
                        delComment(commentListVO);
                    }

                    @Override
                    public void onDiscardListener(View v) {

                    }

                    @Override
                    public void onDismissListener(View v, int nType) {

                    }
                };
                ZBJMessageBox box = new ZBJMessageBox.Builder(mContext)
                        .setText("确定删除此条评论？")
                        .setButtonText(str)
                        .setListener(listener)
                        .setButtonColorIndex(1)
                        .build();
                box.showBox();
            }
        });

        // Applied last so it overrides the ownership-based visibility chosen above.
        if (flag) {
            holder.tvReply.setVisibility(View.GONE);
            holder.layoutReport.setVisibility(View.GONE);
            holder.tvDelete.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the row's child views so a recycled row skips repeated findViewById calls.
     */
    static class ViewHolder {
        private CircleImageView imgFace;
        private TextView tvName;
        private TextView tvContent;
        private TextView tvTime;
        private TextView tvProvince;
        private TextView tvReply;
        private TextView tvDelete;
        private TextView tvReplyContent;
        private LinearLayout layoutReplyContent;
        private RelativeLayout layoutReport;
    }

    /**
     * Shows a loading indicator and sends a delete request keyed by the comment id. The indicator
     * is dismissed for every result, but only result code 0 calls changeCommentCount(false),
     * reloads the activity's data, fires its update broadcast and shows the success toast; other
     * codes give no feedback here.
     */
    private void delComment(CommentListVO commentListVO) {
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(mContext);
        progress.showLoading();
        DeleteCommentRequest request = new DeleteCommentRequest();
        request.setCommentId(commentListVO.getCommentId());
        mShopDynamicLogic.deleteComment(request, new ZBJCallback<BaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                progress.dismisLoading();
                if (zbjResponseData.getResultCode() == 0) {
                    ((ShopDynamicInfoActivity) mContext).changeCommentCount(false);
                    ((ShopDynamicInfoActivity) mContext).getData(false);
                    ((ShopDynamicInfoActivity) mContext).releaseUpdateBroadcast();
                    ToastUtils.show(mContext, "删除成功", 2);
                }
            }
        });
    }

    /**
     * Sends a report keyed by the comment id with type 5. Unlike delete, success only reloads data
     * and shows a toast, without touching the comment count or sending a broadcast.
     */
    private void doReportRecord(CommentListVO commentListVO) {
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(mContext);
        progress.showLoading();
        ReportRecordRequest reportRecordRequest = new ReportRecordRequest();
        reportRecordRequest.setId(commentListVO.getCommentId());
        reportRecordRequest.setType(5);
        mShopDynamicLogic.reportRecord(reportRecordRequest, new ZBJCallback<BaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                progress.dismisLoading();
                if (zbjResponseData.getResultCode() == 0) {
                    ((ShopDynamicInfoActivity) mContext).getData(false);
                    ToastUtils.show(mContext, "举报成功", 2);
                }
            }
        });
    }
}
