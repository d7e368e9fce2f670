/*
 * Shows the signed-in user's avatar and name, study and favorite counts, a sectioned list of
 * learning circles and offline activities, and a footer image, all in one RecyclerView. onCreate
 * binds the views, starts the course-info request with a loading dialog, attaches the header and
 * footer to the adapter, and then wires the click handlers. A successful response is kept in the
 * response field and turned by updateUI into section entities for the adapter. Opening the
 * study-record or favorite screen sets refreshFlag, so that onResume fetches the data again once
 * the user comes back.
 */
package com.alvatia.witkey.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnoren.platform.utils.Util;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.cache.UserCache;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.TextImageView;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.adapter.MyClassRoomAdapter;
import com.alvatia.witkey.mine.entity.LearnEnvironment;
import com.alvatia.witkey.mine.entity.MyCourseInfoItemEntity;
import com.alvatia.witkey.mine.entity.MyCourseInfoResponse;
import com.alvatia.witkey.mine.entity.OfflineActivity;
import com.alvatia.witkey.mine.logic.MyClassRoomLogic;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课堂
 */
public class MyClassRoomActivity extends MineBaseActivity {

    /**
     * 学习记录
     */
    public static final int FLAG_STUDY_RECORD = 1;

    /**
     * 课堂收藏
     */
    public static final int FLAG_CLASS_ROOM_COLL = 2;

    /**
     * The views from here down to the footer image are filled by bindView. Most of them belong to
     * the header and footer layouts, not to the activity's own layout.
     */
    RecyclerView bundleMineRecycleview;

    View headView;

    View footView;

    TextImageView bundleMineMyHeadIv;

    TextView bundleMineMyNicknameTv;

    TextView bundleMineStudyRecordTv;

    TextView bundleMineStudyRecordNumTv;

    TextView bundleMineClassRoomStarTv;

    TextView bundleMineClassRoomStarNumTv;

    RelativeLayout bundleMineStudyRecordFl;

    RelativeLayout bundleMineClassRoomStarFl;

    ImageView bundleMineMyClassRoomFootIv;

    /**
     * Null until the first successful load. The footer click and the "more" click read the ad and
     * more-circles URLs from it, so both do nothing before data arrives.
     */
    private MyCourseInfoResponse response;

    private MyClassRoomLogic myClassRoomLogic = new MyClassRoomLogic();

    private MyClassRoomAdapter myClassRoomAdapter;

    /**
     * Shown in init before the first request and dismissed in every request callback.
     */
    private ZBJLoadingProgress zbjLoadingProgress;

    /**
     * 刷新标志位
     */
    private int refreshFlag = 0;

    /**
     * The order matters: bindView must run before init, which writes into the header views.
     * initRecyclerView must create the adapter before addListener registers item listeners on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bundle_mine_activity_my_class_room);
        bindView();
        init();
        initRecyclerView();
        addListener();
    }

    @Override
    protected String fillTitle() {
        return getString(R.string.bundle_mine_my_class_romm);
    }

    /**
     * The header and footer are inflated with a null parent because the adapter, not this layout,
     * attaches them in initRecyclerView.
     */
    private void bindView() {
        View view = findViewById(R.id.mine_base_title_root);
        view.setBackgroundResource(R.color.white);
        bundleMineRecycleview = findViewById(R.id.bundle_mine_recycleview);
        headView = getLayoutInflater().inflate(R.layout.bundle_mine_head_my_class_room, null);
        bundleMineMyHeadIv = headView.findViewById(R.id.bundle_mine_my_head_iv);
        bundleMineMyNicknameTv = headView.findViewById(R.id.bundle_mine_my_nickname_tv);
        bundleMineStudyRecordTv = headView.findViewById(R.id.bundle_mine_study_record_tv);
        bundleMineStudyRecordNumTv = headView.findViewById(R.id.bundle_mine_study_record_num_tv);
        bundleMineClassRoomStarTv = headView.findViewById(R.id.bundle_mine_class_room_star_tv);
        bundleMineClassRoomStarNumTv = headView.findViewById(R.id.bundle_mine_class_room_star_num_tv);
        bundleMineStudyRecordFl = headView.findViewById(R.id.bundle_mine_study_record_fl);
        bundleMineClassRoomStarFl = headView.findViewById(R.id.bundle_mine_class_room_star_fl);

        footView = getLayoutInflater().inflate(R.layout.bundle_mine_foot_my_class_room, null);
        bundleMineMyClassRoomFootIv = footView.findViewById(R.id.bundle_mine_my_class_room_foot_iv);
    }

    /**
     * The avatar loader gets the brand name as well as the big-face URL. The same brand name is
     * used as the nickname text.
     */
    private void init() {
        showBack();
        setCloseTextGon();

        UserInfo userInfo = UserCache.getInstance().getUser();
        String bigFace = userInfo.getBigface();
        String nickName = userInfo.getBrandName();

        ImageLoader.getImgWithName(this, nickName, bundleMineMyHeadIv,
                bigFace);
        bundleMineMyNicknameTv.setText(nickName);
        zbjLoadingProgress = ZBJLoadingProgress.getLoadingObject(this);
        zbjLoadingProgress.showLoading();
        getMyCourseInfo();
    }

    /**
     * refreshFlag is nonzero only after the user taps one of the two header rows. It is cleared
     * before the refetch, so each return fetches exactly once. The first resume after onCreate
     * finds 0 and does not repeat the fetch that init started.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (refreshFlag > 0) {
            refreshFlag = 0;
            getMyCourseInfo();
        }
    }

    private void getMyCourseInfo() {
        myClassRoomLogic.getMyCourseInfo(this, new ZBJCallback<MyCourseInfoResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // The dialog is dismissed for every result code. On a nonzero code the UI and the
                // stored response keep their previous values.
                zbjLoadingProgress.dismisLoading();
                if (zbjResponseData.getResultCode() == 0) {
                    MyCourseInfoResponse courseInfoResponse = (MyCourseInfoResponse) zbjResponseData.getResponseInnerParams();
                    updateUI(courseInfoResponse);
                }
            }
        });
    }

    /**
     * The header and footer go on the adapter, so they scroll with the list and stay visible even
     * when updateUI supplies an empty list.
     */
    private void initRecyclerView() {
        myClassRoomAdapter = new MyClassRoomAdapter();
        bundleMineRecycleview.setLayoutManager(new LinearLayoutManager(this));
        bundleMineRecycleview.setAdapter(myClassRoomAdapter);
        myClassRoomAdapter.setHeaderView(headView);
        myClassRoomAdapter.setFooterView(footView);
    }

    /**
     * All header and footer views and the adapter must already exist, because each listener here
     * is set on one of them.
     */
    private void addListener() {
        bundleMineStudyRecordFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZbjClickManager.getInstance().setPageValue("");
                ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "学习记录"));

                // Any nonzero value makes onResume reload the counts after the user returns from
                // the record screen.
                refreshFlag = FLAG_STUDY_RECORD;
                Intent intent = new Intent(MyClassRoomActivity.this, MyStudyRecordActivity.class);
                startActivity(intent);
            }
        });

        bundleMineClassRoomStarFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZbjClickManager.getInstance().setPageValue("");
                ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "收藏记录"));

                refreshFlag = FLAG_CLASS_ROOM_COLL;
                CourseFavoriteActivity.open(MyClassRoomActivity.this);
            }
        });

        bundleMineMyClassRoomFootIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad link is opened only after a response has arrived. Before that the footer
                // image is hidden anyway, because updateUI is what makes it visible.
                if (response != null) {
                    ARouter.getInstance().build("/bundle_mine/CommonWebActivity")
                            .withString("url", response.getAdJumpUrl())
                            .navigation();
                }
            }
        });

        myClassRoomAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                // Only taps on head_more_tv are handled. Item types 1 and 2 are the two section
                // headers that updateUI builds. Types 3 and 4, the content rows, fall through the
                // switch with no action.
                if (viewId == R.id.head_more_tv) {
                    MyCourseInfoItemEntity myCourseInfoItemEntity = (MyCourseInfoItemEntity) adapter.getItem(position);
                    switch (myCourseInfoItemEntity.getItemType()) {
                        case 1:
                            ZbjClickManager.getInstance().setPageValue("");
                            ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "查看更多圈子"));

                            if (response != null) {
                                ARouter.getInstance().build("/bundle_forum/ZClubSubPageWebActivity")
                                        .withString("url", response.getLearnEnvironmentsMoreUrl())
                                        .navigation();
                            }
                            break;
                        case 2:
                            ZbjClickManager.getInstance().setPageValue("");
                            ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "查看更多活动"));

                            // A fixed sortType of 3 is passed to the list route.
                            ARouter.getInstance().build("/bundle_forum/salonlist")
                                    .withInt("sortType", 3)
                                    .navigation();
                            break;
                    }
                }
            }
        });

        myClassRoomAdapter.setOnItemClick(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is tested by its runtime type. Only LearnEnvironment and
                // OfflineActivity items navigate; any other item is ignored.
                Object obj = adapter.getItem(position);
                if (obj instanceof LearnEnvironment) {
                    LearnEnvironment learnEnvironment = (LearnEnvironment) obj;
                    ARouter.getInstance().build("/bundle_forum/ZClubSubPageWebActivity")
                            .withString("url", learnEnvironment.getJumpUrl())
                            .navigation();
                } else if (obj instanceof OfflineActivity) {
                    OfflineActivity offlineActivity = (OfflineActivity) obj;
                    ARouter.getInstance().build("/bundle_forum/salon_detail")
                            .withString("salonUrl", Util.generateCommonLoginUrl(offlineActivity.getJumpUrl())).navigation();
                }
            }
        });
    }

    /**
     * Builds a flat list from the response. Each non-empty section adds a header entity (type 1 or
     * 2), followed by one entity that carries the whole section list (type 3 or 4). For example,
     * two environments and no activities give two entries: a type-1 header and a type-3 entity
     * holding both environments. If both sections are null or empty, the list is empty.
     */
    private void updateUI(MyCourseInfoResponse courseInfoResponse) {
        this.response = courseInfoResponse;
        bundleMineRecycleview.setVisibility(View.VISIBLE);
        bundleMineStudyRecordNumTv.setText(String.valueOf(courseInfoResponse.getStudyNum()));
        bundleMineClassRoomStarNumTv.setText(String.valueOf(courseInfoResponse.getCollectNum()));
        List<MyCourseInfoItemEntity> list = new ArrayList<>();
        if (courseInfoResponse.getLearnEnvironments() != null && !courseInfoResponse.getLearnEnvironments().isEmpty()) {
            MyCourseInfoItemEntity headNameEntity = new MyCourseInfoItemEntity();
            headNameEntity.setItemType(1);
            headNameEntity.setHeadName("学习圈子");
            list.add(headNameEntity);

            MyCourseInfoItemEntity lerEnvironmentEntity = new MyCourseInfoItemEntity();
            lerEnvironmentEntity.setItemType(3);
            lerEnvironmentEntity.setLearnEnvironments(courseInfoResponse.getLearnEnvironments());
            list.add(lerEnvironmentEntity);
        }

        if (courseInfoResponse.getOfflineActivitys() != null && !courseInfoResponse.getOfflineActivitys().isEmpty()) {
            MyCourseInfoItemEntity headNameEntity = new MyCourseInfoItemEntity();
            headNameEntity.setItemType(2);
            headNameEntity.setHeadName("线下活动");
            list.add(headNameEntity);

            MyCourseInfoItemEntity offlineActivityEntity = new MyCourseInfoItemEntity();
            offlineActivityEntity.setItemType(4);
            offlineActivityEntity.setOfflineActivitys(courseInfoResponse.getOfflineActivitys());
            list.add(offlineActivityEntity);
        }

        // setNewData replaces the old data, so a refetch in onResume does not duplicate sections.
        myClassRoomAdapter.setNewData(list);

        // The footer image is only ever shown here, never hidden again. A later response with an
        // empty adUrl therefore leaves an earlier image visible.
        if (!TextUtils.isEmpty(courseInfoResponse.getAdUrl())) {
            ImageLoader.get(this, bundleMineMyClassRoomFootIv, courseInfoResponse.getAdUrl());
            bundleMineMyClassRoomFootIv.setVisibility(View.VISIBLE);
        }
    }
}
