/*
 * Shows a paged list of favorited courses with pull-to-refresh, load-more and long-press deletion.
 * onCreate binds the views in initView, then initData resets to page 1 and calls obtainDatas,
 * which asks CourseLogic for ten items per page. Each response goes to full, which replaces or
 * appends to the shared datas list that the adapter wraps, and then decides whether to show the
 * empty view. A confirmed long press calls deleteCourse, which removes the entry by id on success;
 * courseDeleteService's callback is a second removal path that runs on the UI thread.
 */
package com.alvatia.witkey.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.adapter.CourseFavoriteAdapter;
import com.alvatia.witkey.mine.entity.CourseDeleteEntity;
import com.alvatia.witkey.mine.entity.CourseFavoriteEntity;
import com.alvatia.witkey.mine.event.CourseDeleteServiceImpl;
import com.alvatia.witkey.mine.logic.CourseLogic;

import java.util.ArrayList;
import java.util.List;

/**
 * [课程收藏界面]
 */
public class CourseFavoriteActivity extends MineBaseActivity {

    private SmartRefreshLayout activity_index_mine_course_favorite_refresh = null;
    private ListView activity_index_mine_course_favorite_listview = null;
    private LinearLayout activity_index_mine_course_favorite_listview_empty = null;
    private TextView activity_index_mine_course_favorite_listview_empty_jump = null;
    private CourseFavoriteAdapter adapter = null;
    /**
     * The same list instance is handed to the adapter, so it must be changed in place rather than
     * reassigned, or the adapter would stop seeing updates.
     */
    private List<CourseFavoriteEntity.Course> datas = new ArrayList<CourseFavoriteEntity.Course>();
    private CourseLogic courseLogic = new CourseLogic();
    private CourseDeleteServiceImpl courseDeleteService = new CourseDeleteServiceImpl();
    /**
     * Last page requested: load-more increments it before the request, refresh resets it to 1, and
     * a failed later page rolls it back.
     */
    private int pageNo = 1;

    /**
     * 跳转至[课程收藏界面]
     *
     * @param context
     */
    public static void open(Context context) {
        // Plain intent with no extras; the screen loads everything itself.
        Intent intent = new Intent(context, CourseFavoriteActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_mine_course_favorite);
        // initView must run first, because initData uses the refresh layout and full uses the
        // adapter, both of which are set up there.
        this.initView();
        this.initData();
    }

    @Override
    protected String fillTitle() {
        return "课程收藏";
    }

    /**
     * 初始化视图
     */
    private void initView() {
        this.activity_index_mine_course_favorite_listview_empty = findViewById(R.id.activity_index_mine_course_favorite_listview_empty);
        this.activity_index_mine_course_favorite_listview_empty_jump = findViewById(R.id.activity_index_mine_course_favorite_listview_empty_jump);
        this.activity_index_mine_course_favorite_refresh = findViewById(R.id.activity_index_mine_course_favorite_refresh);
        this.activity_index_mine_course_favorite_listview = findViewById(R.id.activity_index_mine_course_favorite_listview);
        this.activity_index_mine_course_favorite_refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Pre-increment means the request and the field agree on the new page, e.g. after
                // page 1 a load-more requests page 2; a failure rolls the field back to 1.
                obtainDatas(++pageNo);
            }
        });
        this.activity_index_mine_course_favorite_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CourseFavoriteEntity.Course course = (CourseFavoriteEntity.Course) parent.getItemAtPosition(position);
                // The course id is set as the page value before the click log, so the log entry
                // carries that id.
                ZbjClickManager.getInstance().setPageValue(course.getMainId() + "");
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("course_list", "收藏课程"));
                ARouter.getInstance().build("/bundle_forum/classroom_detail_web_event")
                        .withInt("type", 0)
                        .withInt("id", course.getMainId())
                        .navigation();
            }
        });
        this.activity_index_mine_course_favorite_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                CourseFavoriteEntity.Course object = (CourseFavoriteEntity.Course) parent.getItemAtPosition(position);
                CourseFavoriteActivity.this.showDialog(object);
                // Returning true consumes the long press, so the item click does not also open the
                // detail page.
                return true;
            }
        });
        this.activity_index_mine_course_favorite_listview_empty_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 空页面跳转至: 课堂列表
                ARouter.getInstance().build("/bundle_forum/class_room_list").navigation();
            }
        });
        // Removal path driven by the delete service, not by this screen's dialog; the callback may
        // arrive off the main thread, hence runOnUiThread around the list change. Only the first
        // entry with a matching id is removed.
        this.courseDeleteService.setCallback(new CourseDeleteServiceImpl.Callback() {

            @Override
            public void onSuccess(final int courseId) {
                if (CourseFavoriteActivity.this.datas != null) {
                    CourseFavoriteActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < CourseFavoriteActivity.this.datas.size(); i++) {
                                if (CourseFavoriteActivity.this.datas.get(i).getMainId() == courseId) {
                                    CourseFavoriteActivity.this.datas.remove(i);
                                    CourseFavoriteActivity.this.adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    });
                }
            }
        });
        // The adapter reads from datas directly, so later changes need only notifyDataSetChanged.
        this.adapter = new CourseFavoriteAdapter(this, this.datas);
        this.activity_index_mine_course_favorite_listview.setAdapter(this.adapter);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Refresh re-enables load-more, because reaching the last page in obtainDatas may have
        // turned it off.
        this.activity_index_mine_course_favorite_refresh.setEnableRefresh(true);
        this.activity_index_mine_course_favorite_refresh.setEnableLoadmore(true);
        this.pageNo = 1;
        this.obtainDatas(pageNo);
    }

    /**
     * 填充数据
     *
     * @param pageNumber
     * @param list
     */
    private void full(int pageNumber, List<CourseFavoriteEntity.Course> list) {
        // Hidden first; setIsShowEmptyView decides from the adapter count after the new data is in
        // place.
        this.activity_index_mine_course_favorite_listview_empty.setVisibility(View.GONE);
        // Page 1 (or lower) replaces the list, later pages append, e.g. page 2 adds its ten items
        // after the first ten.
        if (pageNumber <= 1) {
            this.datas.clear();
        }
        if (list != null) {
            this.datas.addAll(list);
        }
        this.adapter.notifyDataSetChanged();
        this.setIsShowEmptyView();
    }

    /**
     * 设置是否显示空视图
     */
    private void setIsShowEmptyView() {
        // Decided from the adapter count, so it reflects whatever datas holds after adds or
        // removals.
        if (this.adapter.getCount() == 0) {
            this.activity_index_mine_course_favorite_listview_empty.setVisibility(View.VISIBLE);
        } else {
            this.activity_index_mine_course_favorite_listview_empty.setVisibility(View.GONE);
        }
    }

    /**
     * [获取对应页的数据]<br>
     *
     * @param pageNo
     */
    private void obtainDatas(final int pageNo) {
        CourseFavoriteEntity.Request request = new CourseFavoriteEntity.Request();
        request.setPage(pageNo);
        // Page size 10 must match the 10 used in the last-page check below.
        request.setLimit(10);

        this.courseLogic.getCourseFavoriteList(this, request, new ZBJCallback<CourseFavoriteEntity>() {

            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData != null && zbjResponseData.getResultCode() == 0) {
                    // The payload is cast to the list entity; a null entity or null course set
                    // skips both filling and the load-more update.
                    CourseFavoriteEntity entity = (CourseFavoriteEntity) zbjResponseData.getResponseBSData().getData();
                    if (entity != null && entity.getCourseSets() != null) {
                        CourseFavoriteActivity.this.full(pageNo, entity.getCourseSets());
                        if (entity.getPageInfo() != null) {
                            // Example with total 25: page 2 gives 25 - 20 = 5, so load-more stays
                            // on; page 3 gives 25 - 30 = -5, so it turns off.
                            if (entity.getPageInfo().getTotal() - pageNo * 10 <= 0) {
                                CourseFavoriteActivity.this.activity_index_mine_course_favorite_refresh.setEnableLoadmore(false);
                            } else {
                                CourseFavoriteActivity.this.activity_index_mine_course_favorite_refresh.setEnableLoadmore(true);
                            }
                        }
                    }
                } else {
                    // Rolls back only if the field still matches this request's page, so a refresh
                    // that reset it to 1 meanwhile is not overwritten. E.g. a failed page 3 sets
                    // it back to 2, and the next load-more retries page 3.
                    if (pageNo > 1 && CourseFavoriteActivity.this.pageNo == pageNo) {
                        CourseFavoriteActivity.this.pageNo = pageNo - 1;
                    }
                    // On failure the list is left unchanged; only the empty view is re-evaluated.
                    CourseFavoriteActivity.this.setIsShowEmptyView();
                }

                // Both finish calls run on every outcome, so the spinner stops whichever gesture
                // started the request.
                CourseFavoriteActivity.this.activity_index_mine_course_favorite_refresh.finishLoadmore();
                CourseFavoriteActivity.this.activity_index_mine_course_favorite_refresh.finishRefresh();
            }
        });
    }

    /**
     * [显示删除消息框]<br>
     */
    private void showDialog(final CourseFavoriteEntity.Course object) {
        // Two-button confirm box; only the confirm button acts, the discard and dismiss handlers
        // do nothing.
        ZBJMessageBox lBox = new ZBJMessageBox.Builder(this)
                .setText("确认删除?")
                .setButtonText(new String[]{"确定", "取消"})
                .setListener(new BaseNoticeWindow.OnButtonListener() {

                    @Override
                    public void onSureListener(View v) {
                        CourseFavoriteActivity.this.deleteCourse(object.getMainId());
                    }

                    @Override
                    public void onDiscardListener(View v) {

                    }

                    @Override
                    public void onDismissListener(View v, int nType) {

                    }
                }).build();
        lBox.showBox();
    }

    /**
     * [删除课程收藏]<br>
     */
    private void deleteCourse(final int courseId) {
        // Loading is shown before the request and hidden in the callback whatever the result.
        this.showLoading();
        this.courseLogic.deleteCourseFavorite(this, courseId, new ZBJCallback<CourseDeleteEntity>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // Success is judged by the business error code here, whereas the list request
                // checks the result code.
                if (zbjResponseData != null && zbjResponseData.getResponseBSData().getErrCode() == 0) {
                    CourseFavoriteActivity.this.removeCourseById(courseId);
                    // After removal the adapter is notified and the empty view re-checked, so
                    // deleting the last item shows the empty state.
                    CourseFavoriteActivity.this.adapter.notifyDataSetChanged();
                    CourseFavoriteActivity.this.setIsShowEmptyView();
                    // Logged only on successful deletion, with the course id as page value.
                    ZbjClickManager.getInstance().setPageValue(courseId + "");
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("course_list", "删除课程"));
                }
                CourseFavoriteActivity.this.hideLoading();
            }
        });
    }

    /**
     * [根据课程id删除课程记录]<br>
     * @param courseId
     */
    private void removeCourseById(int courseId){
        // Stops at the first match; breaking right after remove avoids stepping over the element
        // that shifts into index i.
        for (int i = 0; i < this.datas.size(); i++) {
            if (this.datas.get(i).getMainId() == courseId) {
                this.datas.remove(i);
                break;
            }
        }
    }

}
