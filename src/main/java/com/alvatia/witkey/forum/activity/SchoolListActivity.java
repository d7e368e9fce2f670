/*
 * Shows a paged list of courses filtered by a type id (typeVal) and sorted by hotVal, with two
 * drop-down popups for changing each. Start values come from route extras that ARouter injects in
 * onCreate, before the views read them. A new sort or type choice resets curPage to 1 and replaces
 * the whole adapter list, and scrolling to the end fetches the next page and appends it. The type
 * list is loaded from the server on the first tap of the type header and then reused. Both popups
 * share lineView as their anchor, and each tap on a header toggles that header's popup.
 */
package com.alvatia.witkey.forum.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.devin.refreshview.MarsRefreshView;
import com.devin.refreshview.VenusOnLoadListener;
import com.telnoren.platform.config.ClickElement;
import com.renratia.client.base.BaseActivity;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.utils.JSONHelper;
import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.adapter.SchoolListAdapter;
import com.alvatia.witkey.forum.controller.ClassroomBaseController;
import com.alvatia.witkey.forum.controller.ClassroomController;
import com.alvatia.witkey.forum.model.ClassHotModel;
import com.alvatia.witkey.forum.model.ClassTypeResponse;
import com.alvatia.witkey.forum.model.CourseListResponse;
import com.alvatia.witkey.forum.view.SchoolTypeAllWindow;
import com.alvatia.witkey.forum.view.SchoolTypePopuWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * @deprecated 课堂列表
 */
@Deprecated
@Route(path = "/bundle_forum/school_list")
public class SchoolListActivity extends BaseActivity implements View.OnClickListener,
        SchoolTypePopuWindow.HotClickListener,
        SchoolTypeAllWindow.TypeAllClickListener {
    //默认值
    @Autowired
    public int typeVal = 0; //接收到的课程的类型  默认是全部
    @Autowired
    public int hotVal = 4; //接收到的排序方式，4 热门，5 最新

    @Autowired
    public String typeNameVal; //接收到的类型名称

    private TextView recommendView;//热门
    private TextView allView;//全部

    private LinearLayout recommendLayout;//点击范围
    private LinearLayout allLayout;//点击范围

    private View lineView;//热门、全部选择下面那条线
    private TextView backView;//返回

    private MarsRefreshView refreshView;//课程列表

    private SchoolTypePopuWindow typePopuWindow;
    private SchoolTypeAllWindow typeAllWindow;


    /**
     * A shared controller instance that sends both the course-list request and the type-list
     * request.
     */
    private ClassroomController controller;
    SchoolListAdapter schoolListAdapter;
    List<ClassTypeResponse.ClassType> classTypes = new ArrayList<>(); //category接口返回的类型，首位拼接上全部
    List<ClassHotModel> hotModels = new ArrayList<>();//热门、最新选项
    private List<ClassTypeResponse.ClassType> typeDatas = new ArrayList<>(); //类型弹窗展示的数据

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bundle_forum_school_list_activity);
        // Injection has to happen before initView, which reads typeVal, hotVal and typeNameVal to
        // set the labels and mark which sort option is selected.
        ARouter.getInstance().inject(this);
        controller = ClassroomController.getInstance();
        initView();
        initData();
    }

    //当前页数
    private int curPage = 1;

    private void initView() {
        recommendView = (TextView) findViewById(R.id.module_forum_school_list_recommend_type);
        allView = (TextView) findViewById(R.id.module_forum_school_list_all_type);

        recommendLayout = (LinearLayout) findViewById(R.id.module_forum_school_list_recommend_type_layout);
        allLayout = (LinearLayout) findViewById(R.id.module_forum_school_list_all_type_layout);

        lineView = findViewById(R.id.module_forum_school_list_line_view);
        backView = (TextView) findViewById(R.id.module_forum_school_list_back_view);

        refreshView = (MarsRefreshView) findViewById(R.id.module_forum_school_list_recycleview);
        refreshView.setLinearLayoutManager();
        schoolListAdapter = new SchoolListAdapter(this);
        refreshView.setAdapter(schoolListAdapter);

        // Any hotVal other than 4 or 5 leaves the label text from the layout.
        if (hotVal == 4) {
            recommendView.setText("热门");
        } else if (hotVal == 5) {
            recommendView.setText("最新");
        }
        if (typeNameVal != null) {
            allView.setText(typeNameVal);
        }

        Drawable drawable = this.getResources().getDrawable(R.mipmap.bundle_forum_club_left_pic);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        backView.setCompoundDrawables(drawable, null, null, null);

        recommendLayout.setOnClickListener(this);
        allLayout.setOnClickListener(this);
        backView.setOnClickListener(this);

        typePopuWindow = new SchoolTypePopuWindow(this);
        typePopuWindow.setHotClickListener(this);
        typeAllWindow = new SchoolTypeAllWindow(this);
        typeAllWindow.setTypeAllClickListener(this);


        // The sort popup always offers exactly these two options. The one whose id equals the
        // incoming hotVal gets state 1, and the other gets state 0.
        ClassHotModel hotModel = new ClassHotModel();
        hotModel.setId(4);
        hotModel.setName("热门");
        if (hotVal == 4) {
            hotModel.setState(1);
        } else {
            hotModel.setState(0);
        }

        ClassHotModel newModel = new ClassHotModel();
        newModel.setId(5);
        newModel.setName("最新");
        if (hotVal == 5) {
            newModel.setState(1);
        } else {
            newModel.setState(0);
        }

        hotModels.add(hotModel);
        hotModels.add(newModel);

        // curPage is still 1 here, so the listener starts counting from the first page.
        refreshView.setVenusOnLoadListener(curPage, new VenusOnLoadListener() {
            @Override
            public void onRefresh(int indexPage) {
                curPage = 1;
                // A pull always reloads from page 1 with 10 items, using the current type and
                // sort.
                getSchoolListDataByCategoryAndType(String.valueOf(typeVal), hotVal, curPage, 10);
            }

            @Override
            public void onLoadMore(int page) {
                // curPage advances before the request is sent, and onFailed steps it back.
                curPage++;
                loadMoreData(String.valueOf(typeVal), hotVal, curPage, 10);
            }
        });

    }

    /**
     * Reloads page 1 with the current type and sort, and the result replaces the whole adapter
     * list.
     */
    private void initData() {
        curPage = 1;
        getSchoolListDataByCategoryAndType(String.valueOf(typeVal), hotVal, curPage, 10);
    }

    @Override
    public void onClick(View v) {
        // The sort header reuses hotModels on every tap, while the type header opens its popup
        // only once typeDatas has been filled.
        if (v.getId() == R.id.module_forum_school_list_recommend_type_layout) {

            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("Sort", "热门"));
            typePopuWindow.setOrderDatas(hotModels);
            showTypePop();
        } else if (v.getId() == R.id.module_forum_school_list_all_type_layout) {

            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("Sort", "全部"));
            if (typeDatas.size() > 0) {
                typeAllWindow.setOrderDatas(typeDatas);
                showTypeAllPop();
            } else {
                // First tap, or after a failed or empty load: fetch the types, and the callback
                // opens the popup itself.
                getAssortmentListInfo();//类型列表
            }
        } else if (v.getId() == R.id.module_forum_school_list_back_view) {
            finish();
        }
    }

    private void showTypePop() {

        // isOpen is kept by hand, so a second tap on the same header closes the popup instead of
        // showing it again.
        if (typePopuWindow.isOpen) {
            typePopuWindow.dismiss();
            typePopuWindow.isOpen = false;
        } else {
            typePopuWindow.isOpen = true;
            typePopuWindow.showAsDropDown(lineView);
            // The header is tinted when its popup opens and reset through hotDismiss, so highlight
            // and popup stay in step.
            setHotTypeSelected();
        }

    }

    private void showTypeAllPop() {

        if (typeAllWindow.isOpen) {
            typeAllWindow.isOpen = false;
            typeAllWindow.dismiss();

        } else {
            typeAllWindow.isOpen = true;
            // Anchored below the same line as the sort popup, so both drop down from the same
            // place.
            typeAllWindow.showAsDropDown(lineView);
            setAllTypeSelected();
        }
    }

    /**
     * Selected and normal styles differ only in text color and the arrow drawable. The drawable
     * needs bounds set before setCompoundDrawables, or it would not be drawn.
     */
    private void setHotTypeSelected() {
        recommendView.setTextColor(getResources().getColor(R.color.bundle_forum_0077FF));
        Drawable drawable = this.getResources().getDrawable(R.mipmap.bundle_form_class_down_selected_img);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        recommendView.setCompoundDrawables(null, null, drawable, null);

    }

    private void setHotTypeNormal() {
        recommendView.setTextColor(getResources().getColor(R.color.bundle_forum_333333));
        Drawable drawable = this.getResources().getDrawable(R.mipmap.bundle_form_class_down_normal_img);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        recommendView.setCompoundDrawables(null, null, drawable, null);
    }

    private void setAllTypeSelected() {
        allView.setTextColor(getResources().getColor(R.color.bundle_forum_0077FF));
        Drawable drawable = this.getResources().getDrawable(R.mipmap.bundle_form_class_down_selected_img);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        allView.setCompoundDrawables(null, null, drawable, null);


    }

    private void setAllTypeNormal() {
        allView.setTextColor(getResources().getColor(R.color.bundle_forum_333333));
        Drawable drawable = this.getResources().getDrawable(R.mipmap.bundle_form_class_down_normal_img);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        allView.setCompoundDrawables(null, null, drawable, null);

    }

    @Override
    public void hotClickListener(ClassHotModel object) {
        recommendView.setText(object.getName());
        // The chosen option's id, 4 or 5, becomes the sort, and initData reloads page 1 with it.
        hotVal = object.getId();
        initData();
    }

    @Override
    public void hotDismiss() {
        setHotTypeNormal();
    }

    @Override
    public void typeAllClick(ClassTypeResponse.ClassType object) {
        allView.setText(object.getAssortmentName());
        // The id string must be numeric or parseInt throws. The prepended all-types entry has id
        // "0", so choosing it sets typeVal back to 0.
        typeVal = Integer.parseInt(object.getAssortmentId());
        initData();
    }

    @Override
    public void typeAllDismiss() {
        setAllTypeNormal();
    }

    /**
     * A progress dialog covers the fetch. On success the response is parsed, an all-types entry is
     * put first, the current type is marked, and the popup opens.
     */
    private void getAssortmentListInfo() {
        showProgress();
        controller.getAssortmentList(new ClassroomBaseController.SimpleCallBack() {
            @Override
            public void onSuccess(String result) {
                hideProgress();
                Log.e("zbj", "course，category=" + result);
                if (result != null) {
                    ClassTypeResponse classTypeResponse = (ClassTypeResponse) JSONHelper.jsonToObject(result, ClassTypeResponse.class);
                    if (classTypeResponse != null) {

                        // With a type already chosen, the all-types entry is unselected and only
                        // the server entry whose trimmed id equals typeVal gets state 1. For
                        // example, typeVal 12 matches an id of " 12".
                        if (typeVal != 0) {//传了分类id
                            ClassTypeResponse.ClassType allModel = new ClassTypeResponse.ClassType();
                            allModel.setAssortmentId("0");
                            allModel.setAssortmentName("全部类型");
                            allModel.setState(0);

                            classTypes.addAll(classTypeResponse.getData());
                            // Inserting at index 0 after addAll puts the all-types entry at the
                            // top of the popup.
                            classTypes.add(0, allModel);

                            //将当前分类标记为选中
                            for (int i = 0; i < classTypeResponse.getData().size(); i++) {
                                ClassTypeResponse.ClassType classType = classTypeResponse.getData().get(i);
                                if (String.valueOf(typeVal).equals(classType.getAssortmentId().trim())) {
                                    classType.setState(1);
                                } else {
                                    classType.setState(0);
                                }
                            }
                            typeDatas.addAll(classTypes);
                        } else {
                            ClassTypeResponse.ClassType allModel = new ClassTypeResponse.ClassType();
                            allModel.setAssortmentId("0");
                            allModel.setAssortmentName("全部类型");
                            allModel.setState(1);

                            classTypes.addAll(classTypeResponse.getData());
                            classTypes.add(0, allModel);
                            typeDatas.addAll(classTypes);
                        }
                        typeAllWindow.setOrderDatas(typeDatas);
                        showTypeAllPop();
                    }
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                // Only the dialog is closed, and typeDatas stays empty, so the next tap on the
                // type header sends the request again.
                hideProgress();
            }
        });
    }


    /**
     * Used by initData and pull-to-refresh. Either way it ends the refresh indicator, and it
     * replaces the adapter contents only when the parsed response reports success.
     */
    private void getSchoolListDataByCategoryAndType(String assortmentId, int type, int page, int pagesize) {
        controller.getSchoolListDataByCategoryAndType(assortmentId, type, page, pagesize, new ClassroomBaseController.SimpleCallBack() {
            @Override
            public void onSuccess(String result) {
                refreshView.setRefreshing(false);
                Log.e("zbj", "course=" + result);
                if (result != null) {
                    CourseListResponse courseListResponse = (CourseListResponse) JSONHelper.jsonToObject(result, CourseListResponse.class);
                    if (courseListResponse != null && courseListResponse.success) {
                        Log.e("zbj", "response=" + courseListResponse.toString());
                        schoolListAdapter.resetDatas(courseListResponse.getData());
                    }
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                // A failed reload keeps the list already on screen.
                refreshView.setRefreshing(false);
            }
        });
    }

    /**
     * Appends a page to the list and leaves the refresh state alone. A failure steps curPage back
     * so that page is asked for again.
     */
    private void loadMoreData(String assortmentId, int type, final int page, int pagesize) {
        controller.getSchoolListDataByCategoryAndType(assortmentId, type, page, pagesize, new ClassroomBaseController.SimpleCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("zbj", "course=" + result);
                if (result != null) {
                    CourseListResponse courseListResponse = (CourseListResponse) JSONHelper.jsonToObject(result, CourseListResponse.class);
                    if (courseListResponse != null && courseListResponse.success) {
                        // A successful page is appended after the items already shown.
                        schoolListAdapter.addItems(courseListResponse.getData());
                    }
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                // Steps back only if no later change moved curPage. For example, if load-more
                // moved curPage to 3 and that request fails, curPage goes back to 2. If a refresh
                // had already reset curPage to 1, it stays at 1.
                if (curPage == page) {
                    curPage = page - 1;
                }
            }
        });
    }
}
