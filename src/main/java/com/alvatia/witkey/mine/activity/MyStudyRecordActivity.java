/*
 * Shows the user's learning records as a paged pull-to-refresh list, with a header row holding a
 * filter icon that switches the list to records not yet learned. Refresh resets the request and
 * load-more advances it; both call getLearningRecordList, whose result goes to updateListUi.
 * updateListUi fills two shared lists: every loaded record, and the subset not yet learned. The
 * filter icon's tag decides which list the adapter shows. Opening a course or the course list sets
 * forwordFlag, and onResume uses it to re-fetch one record's status or reload the whole list.
 */
package com.alvatia.witkey.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.model.ZbjBaseResponse;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.adapter.MyStudyRecordAdapter;
import com.alvatia.witkey.mine.entity.LearningRecord;
import com.alvatia.witkey.mine.entity.LearningRecordListRequest;
import com.alvatia.witkey.mine.entity.LearningRecordResponse;
import com.alvatia.witkey.mine.logic.MyClassRoomLogic;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的学习记录
 */
public class MyStudyRecordActivity extends ZbjBaseActivity {

    private MyClassRoomLogic myClassRoomLogic = new MyClassRoomLogic();
    private TopTitleView title;
    private RecyclerView bundleMineRecycleview;
    private MyStudyRecordAdapter myStudyRecordAdapter;
    private SmartRefreshLayout bundleMineSmartRefreshLayout;
    private LearningRecordListRequest request = new LearningRecordListRequest();
    /**
     * Every record loaded so far, across all pages, in server order; the adapter shows this list
     * when the filter is off.
     */
    private List<LearningRecord> learningRecords = new ArrayList<>();
    /**
     * Subset of learningRecords whose isLearned() is false, rebuilt in step with it; the adapter
     * shows this list when the filter is on.
     */
    private List<LearningRecord> noLearnedRecords = new ArrayList<>();
    private ViewStub bundleMineNoClassSv;
    private View emptyView;
    private TextView noTipTv;
    private ImageView filterStudyRecordIv;
    private View headView;
    private ZBJLoadingProgress zbjLoadingProgress;
    /**
     * Which screen was opened last, FLAG_FORWORD_KT or FLAG_FORWORD_SP, so onResume knows what to
     * reload; 0 means none.
     */
    private int forwordFlag;
    public static final int FLAG_FORWORD_KT = 1;
    public static final int FLAG_FORWORD_SP = 2;
    /**
     * Record tapped before opening its course detail; read and then cleared in onResume.
     */
    private LearningRecord learningRecord;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bundle_mine_my_study_record);
        // Order matters: bindView creates headView before initRecyclerView adds it as a header,
        // and the adapter must exist before addListener attaches the item click listener.
        bindView();
        initRecyclerView();
        init();
        addListener();
        title.setLeftImage(R.drawable.img_back);
        title.setMiddleText("学习记录");
        title.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                MyStudyRecordActivity.this.finish();
            }

            @Override
            public void onRightClick(View view) {

            }
        });
    }

    private void bindView() {
        title = (TopTitleView) findViewById(R.id.title);
        bundleMineRecycleview = (RecyclerView) findViewById(R.id.bundle_mine_recycleview);
        bundleMineSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        bundleMineNoClassSv = (ViewStub) findViewById(R.id.bundle_mine_no_class_sv);

        // Inflated with no parent because the adapter, not the layout, places it as the list
        // header that scrolls with the rows.
        headView = getLayoutInflater().inflate(R.layout.bundle_mine_filter_study_record, null);
        filterStudyRecordIv = headView.findViewById(R.id.filter_study_record_iv);
    }

    private void initRecyclerView() {
        myStudyRecordAdapter = new MyStudyRecordAdapter(learningRecords);
        bundleMineRecycleview.setLayoutManager(new LinearLayoutManager(this));
        bundleMineRecycleview.setAdapter(myStudyRecordAdapter);
        myStudyRecordAdapter.addHeaderView(headView);
    }

    private void init() {
        zbjLoadingProgress = ZBJLoadingProgress.getLoadingObject(this);
        // Starts the refresh animation after a 10 ms delay, which fires onRefresh and loads page
        // one.
        bundleMineSmartRefreshLayout.autoRefresh(10);
    }


    private void refreshList() {
        // Returns the request to its first page, so updateListUi sees isFirst() and clears the old
        // records.
        request.reset();
        getLearningRecordList();

    }

    private void nextPageList() {
        request.plus();
        getLearningRecordList();
    }

    private void getLearningRecordList() {
        myClassRoomLogic.getLearningRecordList(this, request, new ZBJCallback<LearningRecordResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                // Both indicators are finished whichever one was running and whether or not the
                // call succeeded. On a nonzero result code the lists stay unchanged.
                bundleMineSmartRefreshLayout.finishRefresh();
                bundleMineSmartRefreshLayout.finishLoadmore();
                if (responseData.getResultCode() == 0) {
                    LearningRecordResponse response = (LearningRecordResponse) responseData.getResponseInnerParams();
                    if (response.getList() != null) {
                        updateListUi(response.getList());
                    }
                }
            }
        });
    }

    private void addListener() {
        myStudyRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Set before navigating so that onResume, after the detail screen closes,
                // re-fetches the status of just this record.
                forwordFlag = FLAG_FORWORD_SP;
                learningRecord = (LearningRecord) adapter.getItem(position);
                ARouter.getInstance().build("/bundle_forum/classroom_detail_web_event")
                        .withInt("type", 0)
                        .withInt("id", learningRecord.getCourseId())
                        .navigation();
            }
        });

        filterStudyRecordIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null tag means the filter is off, so isSelected is true when this tap turns it
                // on. On the first tap the tag is null, so isSelected is true, the tag becomes
                // false and noLearnedRecords is shown. On the next tap the tag is non-null, so
                // isSelected is false, the tag goes back to null and the full list returns.
                boolean isSelected = notFilter();
                filterStudyRecordIv.setSelected(isSelected);
                // 筛选状态切换
                filterStudyRecordIv.setTag(isSelected ? false : null);
                changeStatus(isSelected);
                String pi = "筛选【取消】";
                if (isSelected) {
                    pi = "筛选【开启】";
                }
                // The page value reflects the new filter state before the click is logged.
                ZbjClickManager.getInstance().setPageValue(pi);
                ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "筛选完已学课程"));
                // 埋点筛选
            }
        });

        bundleMineSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshList();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                nextPageList();
            }
        });
    }

    /**
     * True when the filter is off; the tag alone holds the filter state, and the icon's selected
     * state only mirrors it.
     */
    private boolean notFilter() {
        return filterStudyRecordIv.getTag() == null;
    }

    private void resetFilterStatus() {
        filterStudyRecordIv.setTag(null);
        filterStudyRecordIv.setSelected(false);
    }

    /**
     * With the filter on and nothing left unlearned, the filtered empty message is shown. With the
     * filter off and no records at all, the list is reloaded from the server instead of showing a
     * message.
     */
    private void changeStatus(boolean isSelected) {
        if (isSelected) {
            myStudyRecordAdapter.setNewData(noLearnedRecords);
            if (noLearnedRecords.isEmpty()) {
                showEmptyView((R.string.bundle_mine_no_filter_study_record));
            }
        } else {
            myStudyRecordAdapter.setNewData(learningRecords);
            if (learningRecords.isEmpty()) {
                bundleMineSmartRefreshLayout.autoRefresh(10);
            } else {
                hideEmptyView();
            }
        }
    }


    /**
     * Load-more is turned off while the message shows. The ViewStub is inflated only on the first
     * call; later calls reuse emptyView and only change its text.
     */
    private void showEmptyView(int resId) {
        bundleMineSmartRefreshLayout.setEnableLoadmore(false);
        if (emptyView == null) {
            emptyView = bundleMineNoClassSv.inflate();
            ImageView noTipIv = emptyView.findViewById(R.id.bundle_mine_no_tip_iv);
            noTipTv = emptyView.findViewById(R.id.bundle_mine_no_tip_tv);

            Button noTipForwordBtn = emptyView.findViewById(R.id.bundle_mine_no_tip_forword_btn);
            noTipIv.setImageResource(R.drawable.bundle_platform_empty_b);


            noTipForwordBtn.setVisibility(View.VISIBLE);
            noTipForwordBtn.setText(R.string.bundle_mine_forword_course_center);
            noTipForwordBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Makes onResume refresh the whole list after the user returns from the course
                    // list.
                    forwordFlag = FLAG_FORWORD_KT;
                    ARouter.getInstance().build("/bundle_forum/class_room_list").navigation();
                }
            });
        }
        noTipTv.setText(resId);
        emptyView.setVisibility(View.VISIBLE);

    }

    private void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        // Turns load-more back on, undoing showEmptyView.
        bundleMineSmartRefreshLayout.setEnableLoadmore(true);
    }

    /**
     * Any page that arrives turns the filter off, so the adapter ends up on the full list that
     * this method fills.
     */
    private void updateListUi(List<LearningRecord> list) {
        // 筛选状态重置
        if (!notFilter()) {
            resetFilterStatus();
        }

        hideEmptyView();

        // A first page replaces both lists. An empty first page shows the no-record message and
        // hides the header, since there is nothing to filter.
        if (request.isFirst()) {
            learningRecords.clear();
            noLearnedRecords.clear();
            if (list == null || list.isEmpty()) {
                myStudyRecordAdapter.setNewData(learningRecords);
                showEmptyView(R.string.bundle_mine_no_study_record);
                headView.setVisibility(View.GONE);
                return;
            }
            headView.setVisibility(View.VISIBLE);
        }

        // A page shorter than 20 ends paging: 20 items keep load-more available, 7 items mark it
        // finished. For later pages the list is non-null because the caller checks it.
        bundleMineSmartRefreshLayout.setLoadmoreFinished(list.size() < 20);
        // Only unlearned records are appended to the filtered list, keeping their server order.
        for (LearningRecord learningRecord : list) {
            if (!learningRecord.isLearned()) {
                noLearnedRecords.add(learningRecord);
            }
        }

        learningRecords.addAll(list);

        myStudyRecordAdapter.setNewData(learningRecords);
        bundleMineRecycleview.setVisibility(View.VISIBLE);
    }

    private void showConfirmDeleteDialog(final LearningRecord learningRecord) {
        String[] str = {"确定", "取消"};
        // The title names the course; only the confirm button goes on to deleteRecord.
        new ZBJMessageBox.Builder(this).setTitle("确认删除" + learningRecord.getTitle() + "课程？").setButtonText(str).setListener(new BaseNoticeWindow.OnButtonListener() {
            @Override
            public void onSureListener(View v) {
                deleteRecord(learningRecord);
            }

            @Override
            public void onDiscardListener(View v) {

            }

            @Override
            public void onDismissListener(View v, int nType) {

            }
        }).build().showBox();

    }

    private void deleteRecord(final LearningRecord learningRecord) {
        zbjLoadingProgress.showLoading();
        // The loading dialog is dismissed whatever the result. On success the record is removed
        // from both lists, so the change holds whichever list the adapter shows.
        myClassRoomLogic.removeLearningRecord(this, learningRecord.getCourseId(), new ZBJCallback<ZbjBaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                zbjLoadingProgress.dismisLoading();
                if (responseData.getResultCode() == 0) {
                    learningRecords.remove(learningRecord);
                    noLearnedRecords.remove(learningRecord);
                    myStudyRecordAdapter.notifyDataSetChanged();
                    // If the filter is off and no records remain, the list is reloaded. If the
                    // filter is on and no unlearned records remain, the filtered empty message is
                    // shown instead.
                    if (notFilter()) {
                        if (learningRecords.isEmpty()) {
                            bundleMineSmartRefreshLayout.autoRefresh(10);
                        }
                    } else {
                        if (noLearnedRecords.isEmpty()) {
                            showEmptyView(R.string.bundle_mine_no_filter_study_record);
                        }
                    }
                }

            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        switch (forwordFlag) {
            case FLAG_FORWORD_KT:
                // Reloads at once with no delay, since the user may have started new courses from
                // the course list.
                bundleMineSmartRefreshLayout.autoRefresh(0);
                break;
            case FLAG_FORWORD_SP:
                updateStudyRecordStatus(learningRecord);
                break;
        }
        // Both are cleared so a later resume, such as coming back from the background, does not
        // repeat the reload.
        forwordFlag = 0;
        learningRecord = null;
    }

    private void updateStudyRecordStatus(final LearningRecord record) {
        if (record != null) {
            // The tapped object came from the adapter's data, so updating it in place changes the
            // entry held in the lists, and notifyDataSetChanged redraws it. A null record, or a
            // nonzero result code, leaves the list unchanged.
            myClassRoomLogic.getLearningStatus(this, record.getCourseId(), new ZBJCallback<LearningRecord>() {
                @Override
                public void onComplete(ZBJResponseData responseData) {
                    if (responseData.getResultCode() == 0) {
                        LearningRecord lr = (LearningRecord) responseData.getResponseInnerParams();
                        record.updateData(lr);
                        myStudyRecordAdapter.notifyDataSetChanged();

                    }
                }
            });
        }

    }


}
