/*
 * Screen that lists articles by sub-channel under the parent channel id passed in the intent.
 * onCreate reads the extras, finds the views, attaches listeners and then requests the
 * sub-channels. When they arrive, a horizontal strip of tabs is drawn, the first tab is selected
 * and its first page of articles is loaded. Clicking a tab or pulling to refresh reloads page 0,
 * while load-more asks for the next page. All three paths share one request object and a
 * generation counter, so replies to superseded requests are ignored. updateUI then switches
 * between the list and the empty view, turns load-more on or off, and replaces or appends the
 * adapter's rows.
 */
package com.telnoren.school.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.school.R;
import com.telnoren.school.base.BaseActivity;
import com.telnoren.school.controller.PopServiceController;
import com.alvatia.plugin.school.model.ArticlePoJo;
import com.telnoren.school.model.ChannelArticle;
import com.alvatia.plugin.school.model.ChannelArticleListRequest;
import com.telnoren.school.model.ChannelArticleListResponse;
import com.alvatia.plugin.school.model.SecondChannelItem;
import com.telnoren.school.model.SecondChannelListRequest;
import com.telnoren.school.model.SecondChannelListResponse;
import com.alvatia.cache.ImageUtils;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.log.Log;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

public class ChannelActivity extends BaseActivity {

    /**
     * Intent extra keys: the parent channel id to browse and the text shown in the title bar.
     */
    public static final String KEY_SELECTED_PARENT_CHANNEL_ID = "selected_parent_channel_id";
    public static final String KEY_TITLE = "title";

    private TopTitleView mTopTitleView;

    private String mTitleText;//顶部title

    /**
     * Set to -1 when the extra is missing; it stays 0 if the intent has no extras at all.
     */
    private int mParentChannelId;

    private RelativeLayout mNoDataView;
    private ClimbListView mArticleListView;
    private HorizontalScrollView mHorizontalScrollView;
    private LinearLayout mChannellistLayout;
    /**
     * The tab that is currently blue; a tab click turns it back to black before highlighting the
     * new one.
     */
    private TextView mSelectedView;

    private ZBJLoadingProgress mProgress = ZBJLoadingProgress.getLoadingObject(this);
    private ChannelArticleListAdapter adapter = null;

    private PopServiceController popServiceController = new PopServiceController();
    /**
     * One request object is reused for every call, so its page number and category carry over;
     * this is how load-more continues from the last page fetched.
     */
    private ChannelArticleListRequest request = new ChannelArticleListRequest();
    /**
     * Increased by every fresh (non-append) load. Each callback keeps the value from when it was
     * sent and drops its reply if a newer fresh load has started. Load-more does not increase it.
     */
    private int mArticleRequestGeneration = 0;
    /**
     * An empty item until the channels arrive; its category id goes into every fresh article
     * request.
     */
    private SecondChannelItem mSelectedChannel = new SecondChannelItem();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the extras must be read before initView sets the title, and the views
        // must exist before initListener attaches listeners to them.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_channel);
        this.getTransferedData();
        this.initView();
        this.initListener();
        this.initChannels();
    }

    private void getTransferedData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mParentChannelId = extras.getInt(KEY_SELECTED_PARENT_CHANNEL_ID, -1);
            mTitleText = extras.getString(KEY_TITLE, "");
        }
    }

    /**
     * If the call fails, the response is null or the list is empty, the loading dialog is simply
     * dismissed; no tabs are drawn and no articles are requested. On success the dialog stays open
     * until the article callback closes it.
     */
    private void initChannels() {
        mProgress.showLoading();
        SecondChannelListRequest channelreuqest = new SecondChannelListRequest();
        channelreuqest.setParentId(mParentChannelId);
        popServiceController.getSecondChannelByParentId(channelreuqest, this, new ZBJCallback<SecondChannelListResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() != 0) {
                    mProgress.dismisLoading();
                } else {
                    SecondChannelListResponse secondChannelListResponse = (SecondChannelListResponse) zbjResponseData.getResponseInnerParams();
                    if (null == secondChannelListResponse) {
                        mProgress.dismisLoading();
                        return;
                    }

                    List<SecondChannelItem> secondChannelItemList = secondChannelListResponse.getList();
                    if (null == secondChannelItemList || secondChannelItemList.isEmpty()) {
                        mProgress.dismisLoading();
                        return;
                    }

                    // The first channel is used twice: it is highlighted in the strip and it
                    // becomes the category of the first article request.
                    drawChannelListView(secondChannelItemList, secondChannelItemList.get(0));
                    mSelectedChannel = secondChannelItemList.get(0);
                    initChannelArticleData(false);
                }
            }
        });
    }

    private void initView() {

        /*标题栏视图*/
        mTopTitleView = (TopTitleView) this.findViewById(R.id.channel_article_list_title);
        mTopTitleView.setLeftImage(R.drawable.img_back);
        mTopTitleView.setMiddleText(mTitleText);

        mNoDataView = (RelativeLayout) this.findViewById(R.id.article_no_data);
        mHorizontalScrollView = (HorizontalScrollView) this.findViewById(R.id.header_layout_layout_scroll_view);
        mArticleListView = (ClimbListView) this.findViewById(R.id.article_list);
        mChannellistLayout = (LinearLayout) this.findViewById(R.id.channel_list);

        adapter = new ChannelArticleListAdapter(this, new ArrayList<ChannelArticle>());
        mArticleListView.setAdapter(adapter);
        // The list's parent view must be a SmartRefreshLayout, since it is cast to one.
        mArticleListView.setRefreshLayout((SmartRefreshLayout) mArticleListView.getParent());
    }


    /*根据频道列表数据，绘制频道名称栏*/
    private void drawChannelListView(List<SecondChannelItem> channels, SecondChannelItem selectedChannel) {
        if (null == channels || channels.isEmpty()) {
            return;
        }

        for (int i = 0; i < channels.size(); i++) {
            final SecondChannelItem channelItem = channels.get(i);
            final TextView channelTV = new TextView(this);
            channelTV.setTextSize(16);
            // Adding a null name to "" gives the text "null", and measureTextSizeAsPX turns a null
            // name into the same text, so the width always matches what is shown.
            channelTV.setText("" + channelItem.getName());
            channelTV.setGravity(Gravity.CENTER);
            channelTV.setWidth(measureTextSizeAsPX(16, channelItem.getName()));
            channelTV.setHeight(ConvertUtils.dip2px(this, 44));
            if (null != selectedChannel && selectedChannel.getCategoryId() == channelItem.getCategoryId()) {
                channelTV.setTextColor(getResources().getColor(R.color.blue_bg01));
                mSelectedView = channelTV;
            } else {
                channelTV.setTextColor(getResources().getColor(R.color.black));
            }
            // The tag carries the channel, so the click handler reads the channel from the view it
            // receives.
            channelTV.setTag(channelItem);
            channelTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectedView.setTextColor(getResources().getColor(R.color.black));
                    channelTV.setTextColor(getResources().getColor(R.color.blue_bg01));
                    float curX = channelTV.getX();
                    // Scrolls the strip so that the clicked tab's left edge lines up with the left
                    // side of the scroll view.
                    mHorizontalScrollView.smoothScrollTo((int) curX, 0);
                    SecondChannelItem tagChannel = (SecondChannelItem) v.getTag();
                    mSelectedChannel = tagChannel;
                    mSelectedView = channelTV;
                    // Clicking the tab that is already selected also reloads its page 0.
                    initChannelArticleData(false);
                }
            });

            mChannellistLayout.addView(channelTV);

            View view = new View(this);
            view.setMinimumWidth(60);
            view.setMinimumHeight(ConvertUtils.dip2px(this, 44));
            view.setBackgroundColor(getResources().getColor(R.color.white));
            mChannellistLayout.addView(view);
        }
    }

    private int measureTextSizeAsPX(int dimenAsSP, String s) {
        TextPaint FONT_PAINT = new TextPaint();
        FONT_PAINT.setTextSize(ConvertUtils.sp2px(this, (float) dimenAsSP));
        // The cast cuts off the fraction and the +1 adds one pixel back; for example, a width of
        // 57.3 becomes 58, so the text is never narrower than measured.
        return (int) FONT_PAINT.measureText(s + "") + 1;
    }

    private void initListener() {

        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                // The title is recorded as the page value before the back click is logged, and
                // only then does the screen close.
                ZbjClickManager.getInstance().setPageValue(mTitleText + "");
                ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "返回"));
                finish();
            }

            @Override
            public void onRightClick(View view) {

            }
        });

        // Refresh reloads page 0 of the selected channel; load-more asks for the next page.
        mArticleListView.setXListViewListener(new ClimbListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                initChannelArticleData(false);
            }

            @Override
            public void onLoadMore() {
                initChannelArticleData(true);
            }
        });

        mArticleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int realPositon = 0;
                // Positions inside the header range keep their raw value; with one header,
                // position 3 maps to index 2, and position 0 maps to index 0.
                if (position - mArticleListView.getHeaderViewsCount() < 0) {
                    realPositon = position;
                } else {
                    realPositon = position - mArticleListView.getHeaderViewsCount();
                }
                ChannelArticle channelArticleTmp = null;
                // getItem returns null when the index is out of range, and the catch covers a
                // failed cast; in both cases the early return below ends the click.
                try {
                    channelArticleTmp = (ChannelArticle) adapter.getItem(realPositon);
                } catch (Exception e) {
                    Log.e("get item data error", "error parse task detail obj");
                }
                if (null == channelArticleTmp) {
                    return;
                }

                ChannelArticle channelArticleItem = channelArticleTmp;

                ZbjClickManager.getInstance().setPageValue(mTitleText + "");
                // The click is logged with the article's web URL, built from the base URL and the
                // article id.
                ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("post_list", Config.JAVA_WEB_BASE_RUL + "college-service.html?articleId=" + channelArticleItem.getArticleId()));

                //intent detail activity
                Intent intent = new Intent(ChannelActivity.this, ServiceDetailActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen receives an ArticlePoJo under the key "article", holding the
                // picture path, the id, the title and an empty fourth value.
                bundle.putSerializable("article", new ArticlePoJo(channelArticleItem.getPicturePath(), channelArticleItem.getArticleId(), channelArticleItem.getTitle(), ""));
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
    }

    /*获取频道下的文章数据*/
    private void initChannelArticleData(boolean append) {
        if (append) {
            request.setPageNum(request.getPageNum() + 1);
        } else {
            request.setPageNum(0);
            request.setCategoryId("" + mSelectedChannel.getCategoryId());
            mArticleRequestGeneration++;
            mProgress.showLoading();
        }
        final int generation = mArticleRequestGeneration;

        popServiceController.getChannelArticleList(request, this, new ZBJCallback<ChannelArticleListResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // If the user clicks tab A and then tab B quickly, the counter goes 2 and then 3;
                // A's reply still holds 2, so it is dropped and B's reply updates the list.
                if (generation != mArticleRequestGeneration) {
                    return;
                }
                mProgress.dismisLoading();
                final boolean success = zbjResponseData.getResultCode() == 0;
                if (success) {
                    /*成功获取到文章列表*/
                    ChannelArticleListResponse channelArticleListResponse = (ChannelArticleListResponse) zbjResponseData.getResponseInnerParams();
                    // A fresh load (not append) tells updateUI to clear the current rows.
                    updateUI(true, !append, channelArticleListResponse);
                } else {
                    /*没有获取到文章，用空数据填充*/
                    updateUI(false, !append, null);
                }
            }
        });
    }

    /*根据是否获取到数据，以及是否为刷新操作，更新文章列表视图*/
    private void updateUI(boolean success, boolean clearAllData, ChannelArticleListResponse channelArticleListResponse) {
        // Both the refresh and the load-more indicators are stopped first, whatever the result.
        mArticleListView.stopLoadMore();
        mArticleListView.stopRefresh();

        if (!success) {
            // A failed load-more moves the page counter back, so the next try asks for the same
            // page again; for example, page 3 fails, the counter drops to 2, and the retry
            // requests 3. A failed fresh load shows the empty view instead.
            if (!clearAllData) {
                request.setPageNum(request.getPageNum() - 1);
                mArticleListView.setPullLoadEnable(true);
            } else {
                mArticleListView.setVisibility(View.GONE);
                mNoDataView.setVisibility(View.VISIBLE);
            }
            return;
        }

        List<ChannelArticle> channelArticles = null;
        if (null != channelArticleListResponse) {
            channelArticles = channelArticleListResponse.getList();
        }

        // An empty reply turns load-more off. It shows the empty view only for a fresh load, so a
        // short final append keeps the rows already shown.
        if (null == channelArticles || channelArticles.size() <= 0) {
            if (clearAllData) {
                mArticleListView.setVisibility(View.GONE);
                mNoDataView.setVisibility(View.VISIBLE);
            }
            mArticleListView.setPullLoadEnable(false);
        } else {

            mArticleListView.setVisibility(View.VISIBLE);
            mNoDataView.setVisibility(View.GONE);

            // A page of fewer than 10 articles is treated as the last one; 10 or more leaves
            // load-more on.
            if (channelArticles.size() < 10) {
                mArticleListView.setPullLoadEnable(false);
            } else {
                mArticleListView.setPullLoadEnable(true);
            }

            // initView has already created the adapter, so this branch builds one only if it is
            // missing.
            if (null == adapter) {
                adapter = new ChannelArticleListAdapter(this, channelArticles);
                mArticleListView.setAdapter(adapter);
            } else {
                // A fresh load clears the old rows, so the list shows just the new first page; an
                // append keeps the earlier pages.
                if (clearAllData) {
                    adapter.removeAllData();
                }
                adapter.addData(channelArticles);
            }
        }
    }

    private class ChannelArticleListAdapter extends BaseAdapter {

        private Context mContext;
        private ArrayList<ChannelArticle> mDataList;

        /**
         * The given rows are copied into the adapter's own ArrayList, so later changes to the
         * caller's list do not reach the adapter.
         */
        public ChannelArticleListAdapter(Context context, List<ChannelArticle> todayTaskList) {
            mContext = context;
            mDataList = new ArrayList<ChannelArticle>(0);
            if ((null != todayTaskList) && (todayTaskList.size() > 0)) {
                mDataList.addAll(todayTaskList);
            }
        }

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns null outside the range, which the item-click handler relies on.
            return (i >= 0 && i < mDataList.size()) ? mDataList.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0; the click handler works with positions, not ids.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row view is inflated only when no recycled one is passed in; the ViewHolder in
            // the tag keeps its child views so they are not looked up again.
            ViewHolder viewHolder = null;
            if (null == view) {
                viewHolder = new ViewHolder();
                LayoutInflater layoutInflater = LayoutInflater.from(mContext);
                view = layoutInflater.inflate(R.layout.view_school_service_item, null);

                viewHolder.articleCoverImage = (ImageView) view.findViewById(R.id.pop_service_item_img);
                viewHolder.articleTitleTv = (TextView) view.findViewById(R.id.pop_service_item_title);
                viewHolder.articleCommentNumTv = (TextView) view.findViewById(R.id.pop_service_item_comment_num);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            ChannelArticle itemData = mDataList.get(i);
            updateItemData(viewHolder, itemData);
            return view;
        }

        private void updateItemData(ViewHolder viewHolder, ChannelArticle itemData) {
            // A negative comment count is shown as "0".
            viewHolder.articleCommentNumTv.setText(itemData.getCommentNum() < 0 ? "0" : ("" + itemData.getCommentNum()));
            ImageUtils.displayImage(viewHolder.articleCoverImage, itemData.getPicturePath(), R.drawable.default_shop);
            viewHolder.articleTitleTv.setText(itemData.getTitle());
        }

        public void removeAllData() {
            if (null != mDataList) {
                mDataList.clear();
                notifyDataSetChanged();
            }
        }

        /**
         * updateUI calls this only with a non-empty list.
         */
        public void addData(List<ChannelArticle> channelArticles) {
            if (null != mDataList) {
                mDataList.addAll(channelArticles);
                notifyDataSetChanged();
            }
        }

        private class ViewHolder {
            private ImageView articleCoverImage;
            private TextView articleTitleTv;
            private TextView articleCommentNumTv;
        }
    }
}
