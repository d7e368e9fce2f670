/*
 * Binds a list of feedback menu entries to rows that show a name, a description and a remote icon,
 * and turns a tap on a row into navigation. Each row's click handler first logs a click event and
 * then picks a destination. Entries without a jump URL are routed by their tool id to a native
 * screen, and entries with one open the shared web page route with that URL. The list given to the
 * constructor is used directly, so changes to it show once the owning view is told the data
 * changed.
 */
package com.alvatia.witkey.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.utils.ContextUtil;
import com.telnoren.platform.utils.ToastUtils;
import com.renratia.client.base.utils.AppUtils;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.activity.FeedbackCommitActivity;
import com.alvatia.witkey.mine.activity.MyFeedbackListActivity;
import com.alvatia.witkey.mine.entity.FeedbackListEntity;

import java.util.List;

public class FeedbackLisAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Backing list, held by reference; getCount and getView read it on every call, so it must not
     * be null.
     */
    private List<FeedbackListEntity> mFeedbackListEntityList;

    public FeedbackLisAdapter(Context context, List<FeedbackListEntity> list) {
        this.mContext = context;
        this.mFeedbackListEntityList = list;
    }

    @Override
    public int getCount() {
        return mFeedbackListEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return mFeedbackListEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final FeedbackListEntity feedbackListEntity = mFeedbackListEntityList.get(position);

        ViewHolder holder;
        // A fresh row is inflated and its child views are looked up once, then the holder is
        // stored as the tag so recycled rows skip the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_feedback, null);
            holder.feedbackNameTextView = (TextView) convertView.findViewById(R.id.feedback_name_tv);
            holder.feedbackDesTextView = (TextView) convertView.findViewById(R.id.feedback_describe_tv);
            holder.feedbackImageView = (ImageView) convertView.findViewById(R.id.feedback_iv);
            holder.feedbackLayout = (RelativeLayout) convertView.findViewById(R.id.feedback_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.feedbackNameTextView.setText(feedbackListEntity.getName());
        holder.feedbackDesTextView.setText(feedbackListEntity.getDescribe());
        // The bundled feedback icon is passed as the default image for the load.
        ImageLoader.get(mContext, holder.feedbackImageView, feedbackListEntity.getPicUrl(), R.mipmap.bundle_mine_feedback_icon);

        // The listener is replaced on every bind because a recycled row would otherwise keep the
        // handler, and with it the entity, of the position it showed before.
        holder.feedbackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page value is reset before the click is logged under the menu-list element
                // with the entry name.
                ZbjClickManager.getInstance().setPageValue("");
                ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("menu_list", feedbackListEntity.getName()));
                if (TextUtils.isEmpty(feedbackListEntity.getJumpUrl())) {
                    // With no jump URL, the tool id selects a native target: 3 opens the feedback
                    // form, 2 goes to the ARouter path shown, and 6 opens the user's own feedback
                    // list. Any other id, for example 5, only shows a toast asking the user to get
                    // the newest app version.
                    if (feedbackListEntity.getToolId() == 3) {

                        Intent intent = new Intent(mContext, FeedbackCommitActivity.class);
                        Bundle bundle = new Bundle();
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else if (feedbackListEntity.getToolId() == 2) {
                        ARouter.getInstance().build("/app/promotedestservice").navigation();

                    } else if (feedbackListEntity.getToolId() == 6) {
                        Intent intent = new Intent(mContext, MyFeedbackListActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtils.show(mContext, "请下载最新版本");
                    }
                } else {

                    // A URL entry whose name matches one fixed label, ignoring case, opens the web
                    // page with the extra isDynamic flag; every other URL entry opens it without
                    // that flag and then writes a log line.
                    if (!TextUtils.isEmpty(feedbackListEntity.getName()) && feedbackListEntity.getName().equalsIgnoreCase("智能客服")) {
                        ARouter.getInstance().build("/bundle_mine/CommonWebActivity")
                                .withString("url", feedbackListEntity.getJumpUrl())
                                .withBoolean("is_have_url", true)
                                .withBoolean("isDynamic", true)
                                .navigation();
                    } else {
                        ARouter.getInstance().build("/bundle_mine/CommonWebActivity")
                                .withString("url", feedbackListEntity.getJumpUrl())
                                .withBoolean("is_have_url", true)
                                .navigation();
                        tinkerLog();
                    }
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        private TextView feedbackNameTextView;
        private TextView feedbackDesTextView;
        private ImageView feedbackImageView;
        private RelativeLayout feedbackLayout;
    }

    /**
     * Writes the app version name with a fixed suffix to the log; any exception from reading the
     * version is printed and ignored.
     */
    private void tinkerLog() {

        try {
            Log.i("tinker_log", "tinkerId :" + AppUtils.getVersionName(ContextUtil.getContext()) + "patch1");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
