/*
 * Shows a paged, filterable list of the user's feedback records. A FeedbackListHeadContainer,
 * added as the list header, holds two groups of check boxes: one for feedback type and one for
 * processing status. Each click leaves at most one box checked in its group and reports the
 * current pair, which resets paging and refreshes. getData sends mRequest through FeedbackLogic;
 * its callback either replaces (refresh) or appends (load more) rows in mList, which the adapter
 * shares, then sets load-more and the empty view from the total page count and list size. mPage is
 * shared by pull refresh, load more and the filter callback, and is stepped back when a load more
 * fails.
 */
package com.alvatia.witkey.mine.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.TopTitleView;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.NoContentView;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.adapter.MyFeedbackListAdapter;
import com.alvatia.witkey.mine.entity.FeedbackListItem;
import com.alvatia.witkey.mine.entity.FeedbackListItemRequest;
import com.alvatia.witkey.mine.entity.FeedbackListItemResponse;
import com.alvatia.witkey.mine.logic.FeedbackLogic;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的反馈列表界面
 */
@Route(path = "/bundle_mine/mine_myfeedback")
public class MyFeedbackListActivity extends ZbjBaseActivity {
    /**
     * 界面的顶部
     */
    private TopTitleView mTopTitleView;
    /**
     * 带有刷新功能的列表
     */
    private ClimbListView mClimbListView;
    /**
     * 列表的适配器
     */
    private MyFeedbackListAdapter mAdapter;
    /**
     * 反馈记录的列表
     */
    private List<FeedbackListItem> mList;
    /**
     * 反馈记录的网络请求逻辑
     */
    private FeedbackLogic mFeedbackLogic;
    /**
     * 反馈记录的网络请求
     */
    private FeedbackListItemRequest mRequest;
    /**
     * Zero-based index of the page last requested, copied into mRequest before each call.
     */
    private int mPage = 0;
    /**
     * 刷新布局
     */
    private SmartRefreshLayout mRefreshLayout;
    /**
     * 无数据时，提示
     */
    private NoContentView mNoContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bundle_mine_activity_my_feedback_list);

        initView();
        initData();
        initListener();
    }

    private void initView(){
        mTopTitleView = (TopTitleView) findViewById(R.id.bundle_mine_my_feedback_list_top_title_view);
        mClimbListView = (ClimbListView) findViewById(R.id.bundle_mine_feedback_list_climb_list_view);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.bundle_mine_feedback_list_refresh_layout);
        mTopTitleView.setLeftTextWithImg("返回", R.drawable.img_back);

        mNoContentView = (NoContentView) findViewById(R.id.bundle_mine_feedback_list_no_content_view);
        mTopTitleView.setMiddleText("我的反馈");
        mClimbListView.setRefreshLayout(mRefreshLayout);
        mNoContentView.setTextString("没有符合条件的反馈记录噢");
        mNoContentView.findViewById(R.id.main).setBackgroundColor(Color.parseColor("#00ffffff"));

        // The header is created here, before initData calls getData, because getData(boolean)
        // reads the filter from it.
        feedbackListHeadContainer = new FeedbackListHeadContainer(this);
        feedbackListHeadContainer.setOnSelectedListener(new FeedbackListHeadContainer.OnSelectedListener() {
            @Override
            public void onSelected(Integer typeId, Integer statusId) {
                // A filter change restarts at page 0 and replaces the list with the filtered first
                // page. mRequest already exists by then because clicks can only come after
                // onCreate has run initData.
                mPage = 0;
                mRequest.setPage(mPage);
                mRequest.setPageNum(mPage);
                getData(true, typeId, statusId);
            }
        });

        mClimbListView.addHeaderView(feedbackListHeadContainer.getView());
    }

    private void initData(){
        mFeedbackLogic = new FeedbackLogic();
        mList = new ArrayList<>();

        mAdapter = new MyFeedbackListAdapter(this, mList);
        mClimbListView.setAdapter(mAdapter);

        mRequest =new FeedbackListItemRequest();
        // The first load uses whatever the header shows, which is no filter unless the layout
        // checks a box.
        getData(true);

    }

    private void initListener(){
        mClimbListView.setXListViewListener(new ClimbListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                mPage = 0;

                mRequest.setPage(mPage);
                mRequest.setPageNum(mPage);
                getData(true);
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request so it asks for the next page; the failure branch
                // in getData undoes the step.
                ++mPage;

                mRequest.setPage(mPage);
                mRequest.setPageNum(mPage);
                getData(false);

            }
        });
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
    }


    private void getData(boolean isRefresh, Integer typeId, Integer statusId){
        // A null typeId or statusId means no box in that group is checked, and it is passed to the
        // request as is.
        mRequest.setStatus(statusId);
        mRequest.setType(typeId);
        mFeedbackLogic.getFeedbackRecord(MyFeedbackListActivity.this, mRequest, new ZBJCallback<FeedbackListItemResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode()== 0){
                    FeedbackListItemResponse response = (FeedbackListItemResponse) zbjResponseData.getResponseInnerParams();
                    if (response!=null){
                        // A refresh clears mList even when the new page is empty, so the
                        // no-content view appears for an empty result.
                        if (isRefresh){
                            mList.clear();
                            if (response.getDataList()!=null&&!response.getDataList().isEmpty()){
                                mList.addAll(response.getDataList());
                            }
                            mClimbListView.stopRefresh();
                        }else {
                            if (response.getDataList()!=null&&!response.getDataList().isEmpty()){
                                mList.addAll(response.getDataList());
                            }
                            mClimbListView.stopLoadMore();
                        }
                        // mPage is zero-based and compared with the total page count. At page 0
                        // with 1 total page, 1 >= 1 turns load more off; at page 1 of 3, 2 < 3
                        // leaves it on. A total of 0 also turns it off.
                        if ((mPage + 1) >= response.getTotalPage()) {
                            mClimbListView
                                    .setPullLoadEnable(false);
                        } else {
                            mClimbListView
                                    .setPullLoadEnable(true);
                        }
                        // The refresh layout stays visible in both cases; only the no-content view
                        // is toggled over it.
                        if (mList!=null&&!mList.isEmpty()){

                            mRefreshLayout.setVisibility(View.VISIBLE);
                            mNoContentView.setVisibility(View.GONE);

                        }else {
                            mRefreshLayout.setVisibility(View.VISIBLE);
                            mNoContentView.setVisibility(View.VISIBLE);
                        }
                        // mAdapter was built on mList itself, so notifying it is enough to show
                        // the replaced or appended rows.
                        mAdapter.notifyDataSetChanged();
                        return;
                    }
                }
                // Reached on a nonzero result code or a null body. A failed load more steps mPage
                // back so the next pull retries the same page; a failed refresh keeps the rows
                // already shown.
                if (isRefresh){
                    mClimbListView.stopRefresh();
                }else {
                    --mPage;
                    mRequest.setPage(mPage);
                    mRequest.setPageNum(mPage);
                    mClimbListView.stopLoadMore();
                }
                Toast.makeText(MyFeedbackListActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 按头部当前选中的类型和状态请求数据
     */
    private void getData(boolean isRefresh){
        // Both filters are read at call time, so pull refresh and load more keep the filter
        // currently chosen in the header.
        getData(isRefresh, feedbackListHeadContainer.getCurrentTypeId(), feedbackListHeadContainer.getCurrentStatusId());
    }

    /**
     * 我的反馈界面的列表头部容器
     */
    public static class FeedbackListHeadContainer{
        private Context context = null;
        private View rootView = null;
        private OnSelectedListener listener = null;

        /**
         * The type boxes get tags 0, 1 and 2 and the status boxes get tags 0 and 1 in init().
         * These tags are the values getCurrentTypeId and getCurrentStatusId return and the request
         * sends.
         */
        private CheckBox
                 bundle_mine_activity_feedback_list_head_fun_err      = null
                ,bundle_mine_activity_feedback_list_head_pd_opinion = null
                ,bundle_mine_activity_feedback_list_head_other      = null
                
                ,bundle_mine_activity_feedback_list_head_processing = null
                ,bundle_mine_activity_feedback_list_head_done       = null
                
                ;
        public FeedbackListHeadContainer(Context context){
            this.context = context;
            rootView = LayoutInflater.from(context).inflate(R.layout.bundle_mine_activity_my_feedback_list_head, null);

            // Field initializers, including the two click listeners declared below, run before
            // this constructor body, so init() registers non-null listeners.
            init();
        }
        public View getView(){
            return rootView;
        }
        private void init(){
            bundle_mine_activity_feedback_list_head_fun_err     = (CheckBox) rootView.findViewById(R.id.bundle_mine_activity_feedback_list_head_fun_err);
            bundle_mine_activity_feedback_list_head_pd_opinion  = (CheckBox) rootView.findViewById(R.id.bundle_mine_activity_feedback_list_head_pd_opinion);
            bundle_mine_activity_feedback_list_head_other       = (CheckBox) rootView.findViewById(R.id.bundle_mine_activity_feedback_list_head_other);

            bundle_mine_activity_feedback_list_head_processing  = (CheckBox) rootView.findViewById(R.id.bundle_mine_activity_feedback_list_head_processing);
            bundle_mine_activity_feedback_list_head_done        = (CheckBox) rootView.findViewById(R.id.bundle_mine_activity_feedback_list_head_done);

            // These tag values match the type and status values the detail screen switches on for
            // its label and status text.
            bundle_mine_activity_feedback_list_head_other.setTag(0);
            bundle_mine_activity_feedback_list_head_fun_err.setTag(1);
            bundle_mine_activity_feedback_list_head_pd_opinion.setTag(2);


            bundle_mine_activity_feedback_list_head_processing.setTag(0);
            bundle_mine_activity_feedback_list_head_done.setTag(1);

            bundle_mine_activity_feedback_list_head_other.setOnClickListener(typeClickListener);
            bundle_mine_activity_feedback_list_head_fun_err.setOnClickListener(typeClickListener);
            bundle_mine_activity_feedback_list_head_pd_opinion.setOnClickListener(typeClickListener);

            bundle_mine_activity_feedback_list_head_processing.setOnClickListener(statusClickListener);
            bundle_mine_activity_feedback_list_head_done.setOnClickListener(statusClickListener);

            // -1 matches no case in selectType or selectStatus, so these calls change no box and
            // log nothing.
            selectType(-1);
            selectStatus(-1);

        }
        public void setOnSelectedListener(OnSelectedListener listener){
            this.listener = listener;
        }
        /**
         * Runs after the CheckBox has already toggled itself on click, so the clicked box keeps
         * its new state and only the other boxes in the group are cleared. Clicking an already
         * checked box therefore leaves the group empty. Each case also logs the click, with a
         * selected or deselected page value read from the clicked box.
         */
        private void selectType(int typeId){
            switch (typeId){
                case 0:
                    bundle_mine_activity_feedback_list_head_fun_err.setChecked(false);
                    bundle_mine_activity_feedback_list_head_pd_opinion.setChecked(false);
                    ZbjClickManager.getInstance().setPageValue(bundle_mine_activity_feedback_list_head_other.isChecked() ? "选中" : "取消选中");
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("", "其他"));
                    break;
                case 1:
                    bundle_mine_activity_feedback_list_head_pd_opinion.setChecked(false);
                    bundle_mine_activity_feedback_list_head_other.setChecked(false);
                    ZbjClickManager.getInstance().setPageValue(bundle_mine_activity_feedback_list_head_fun_err.isChecked() ? "选中" : "取消选中");
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("", "功能异常"));
                    break;
                case 2:
                    bundle_mine_activity_feedback_list_head_fun_err.setChecked(false);
                    bundle_mine_activity_feedback_list_head_other.setChecked(false);
                    ZbjClickManager.getInstance().setPageValue(bundle_mine_activity_feedback_list_head_pd_opinion.isChecked() ? "选中" : "取消选中");
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("", "产品意见"));
                    break;
            }
        }
        /**
         * Works like selectType for the two status boxes: the clicked box keeps its state, the
         * other is cleared, and the click is logged.
         */
        private void selectStatus(int statusId){
            switch (statusId){
                case 0:
                    bundle_mine_activity_feedback_list_head_done.setChecked(false);
                    ZbjClickManager.getInstance().setPageValue(bundle_mine_activity_feedback_list_head_processing.isChecked() ? "选中" : "取消选中");
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("", "处理中"));
                    break;
                case 1:
                    bundle_mine_activity_feedback_list_head_processing.setChecked(false);
                    ZbjClickManager.getInstance().setPageValue(bundle_mine_activity_feedback_list_head_done.isChecked() ? "选中" : "取消选中");
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("", "已完成"));
                    break;
            }
        }
        private View.OnClickListener typeClickListener = new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // The tag was set in init() as an autoboxed int, so the cast back to Integer holds
                // for the three type boxes.
                selectType((Integer) v.getTag());
                if(listener != null)
                    listener.onSelected(getCurrentTypeId(), getCurrentStatusId());
            }
        };
        private View.OnClickListener statusClickListener = new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Same flow as the type listener; the header always reports both current filters
                // together, not just the one that changed.
                selectStatus((Integer) v.getTag());
                if(listener != null)
                    listener.onSelected(getCurrentTypeId(), getCurrentStatusId());
            }
        };

        public interface OnSelectedListener{
            void onSelected(Integer typeId, Integer statusId);
        }

        /**
         * Returns the tag of the checked type box, or null when none is checked, which means no
         * type filter.
         */
        public Integer getCurrentTypeId(){
            if(bundle_mine_activity_feedback_list_head_fun_err.isChecked())
                return (Integer) bundle_mine_activity_feedback_list_head_fun_err.getTag();
            if(bundle_mine_activity_feedback_list_head_pd_opinion.isChecked())
                return (Integer) bundle_mine_activity_feedback_list_head_pd_opinion.getTag();
            if(bundle_mine_activity_feedback_list_head_other.isChecked())
                return (Integer) bundle_mine_activity_feedback_list_head_other.getTag();
            return null;
        }

        /**
         * Returns the tag of the checked status box, or null when neither is checked, which means
         * no status filter.
         */
        public Integer getCurrentStatusId(){
            if(bundle_mine_activity_feedback_list_head_processing.isChecked())
                return (Integer) bundle_mine_activity_feedback_list_head_processing.getTag();
            if(bundle_mine_activity_feedback_list_head_done.isChecked())
                return (Integer) bundle_mine_activity_feedback_list_head_done.getTag();
            return null;
        }

    }

    /**
     * Assigned in initView and null before that, so getData(boolean) must not run earlier.
     */
    private FeedbackListHeadContainer feedbackListHeadContainer = null;
}
