/*
 * Shows a paged list of community notices. onCreate resets the page number and list, binds the
 * views and loads page 0. Pull-to-refresh goes back to page 0 and pull-up moves to the next page;
 * both go through initData, which requests ten items per page. Each non-empty page goes to doLoad,
 * which replaces the rows of listNotices, or doLoadMore, which appends; both keep paging on only
 * when a full page arrived and report the page's advice ids through setNoticeNum. An error or an
 * empty first result shows the empty layout, whose button fetches a dynamic count and opens a
 * publish dialog.
 */
package com.alvatia.app.user_center;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.ListLoadingView;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.shop_dynamic.logic.ShopDynamicLogic;
import com.alvatia.app.user_center.adapter.MsgNoticeAdapter;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.base.BaseRequest;
import com.alvatia.model.shop_dynamic.GetDynamicCountResponse;
import com.alvatia.model.shop_dynamic.GetDynamicListResponse;
import com.alvatia.model.shop_dynamic.PingLunReadResponse;
import com.alvatia.model.shop_dynamic.UserMsgNoticeRequest;
import com.alvatia.model.shop_dynamic.UserMsgNoticeResponse;
import com.alvatia.model.user_center.UserMsgNoticeModel;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.ZBJReleaseDynamic;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

public class MsgNoticeActivity extends BaseActivity implements ClimbListView.IXListViewListener {
    private ClimbListView listView;
    private MsgNoticeAdapter mZAdapter;
    /**
     * Backing list passed to the adapter; it is cleared and refilled in place before
     * notifyDataSetChanged is called, so the same list object is kept for the activity's lifetime.
     */
    private List<UserMsgNoticeModel> listNotices;
    private View noCotentLayout;
    private LinearLayout contentLayout;
    /**
     * Page number sent as pageNum, starting at 0; onLoadMore raises it by one before each further
     * request.
     */
    private int currentNo = 0;
    private TopTitleView mTopTitleView;
    private ShopDynamicLogic shopDynamicLogic;
    private ListLoadingView loadingView;
    private ImageView emptyImg;
    private TextView emptyContent;
    private TextView emptyBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_notice);
        currentNo = 0;
        shopDynamicLogic = new ShopDynamicLogic(this);
        listNotices = new ArrayList<UserMsgNoticeModel>();
        initView();
        initData(true);
    }

    private void initView() {
        contentLayout = (LinearLayout) this.findViewById(R.id.msg_content_layout);
        noCotentLayout = this.findViewById(R.id.msg_notice_empty);

        listView = (ClimbListView) this.findViewById(R.id.msg_notice_listview);
        loadingView = (ListLoadingView) this.findViewById(R.id.show_loading_main);
        emptyImg = (ImageView) this.findViewById(R.id.common_img_pic);
        emptyContent= (TextView) this.findViewById(R.id.common_no_content);
        emptyBtn = (TextView) this.findViewById(R.id.common_btn_view);
        emptyImg.setImageResource(R.drawable.notice_empty_img);
        emptyContent.setText("还没有来自社区的消息\n务必注意，一定要遵守社区规章哦");
        emptyBtn.setText("发布动态");

        // The list's parent must be a SmartRefreshLayout or this cast fails; the refresh and
        // load-more gestures call onRefresh and onLoadMore through the listener set below.
        listView.setRefreshLayout((SmartRefreshLayout) listView.getParent());
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        mTopTitleView = (TopTitleView)findViewById(R.id.msg_top_title);
        mTopTitleView.setMiddleText("社区通知");
        mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View v) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
                MsgNoticeActivity.this.finish();
            }

            @Override
            public void onRightClick(View v) {

            }
        });

        emptyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ZBJReleaseDynamic zbjReleaseDynamic = new ZBJReleaseDynamic(MsgNoticeActivity.this);
                if(zbjReleaseDynamic.mDialog == null || !zbjReleaseDynamic.mDialog.isShowing()) {
                    final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(MsgNoticeActivity.this);
                    progress.showLoading();
                    BaseRequest baseRequest = new BaseRequest();
                    // The publish dialog is shown only after the count request returns result code
                    // 0; on any other code the loading indicator is dismissed and nothing opens.
                    shopDynamicLogic.getDynamicCount(baseRequest, new ZBJCallback<GetDynamicCountResponse>() {
                        @Override
                        public void onComplete(ZBJResponseData zbjResponseData) {
                            progress.dismisLoading();
                            if (zbjResponseData.getResultCode() == 0) {
                                GetDynamicCountResponse response = (GetDynamicCountResponse) zbjResponseData.getResponseInnerParams();
                                // The first argument is the sum of count and surplus and the
                                // second is the surplus alone; for example, count 3 and surplus 2
                                // give 5 and 2.
                                zbjReleaseDynamic.setStyle(response.getCount() + response.getSurplus(), response.getSurplus(), response.isRedPackage, response.isService);
                                zbjReleaseDynamic.showDialog();
                            }
                        }
                    });
                }
            }
        });
    }
    private void initData(final boolean isFirstLoad) {
        UserMsgNoticeRequest userMsgNoticeRequest = new UserMsgNoticeRequest();
        // Every request asks for ten items of page currentNo, so the caller must set currentNo
        // before calling.
        userMsgNoticeRequest.setPageNum(currentNo);
        userMsgNoticeRequest.setPageSize(10);
        // 获取列表数据
        shopDynamicLogic.doNoticeList(userMsgNoticeRequest,new ZBJCallback<UserMsgNoticeResponse>() {
            public void onComplete(ZBJResponseData responseData) {
                // The loading view and both pull indicators are stopped on every reply, success or
                // not, so a failed request does not leave a spinner running.
                loadingView.setVisibility(View.GONE);
                listView.stopLoadMore();
                listView.stopRefresh();
                if (responseData.getResultCode() == 0) {
                    // A null body, null data or empty data counts as the end of the list. Paging
                    // is turned off, and the empty layout appears only if nothing has been loaded
                    // yet, so an empty later page keeps the rows already shown.
                    if (responseData.getResponseInnerParams() == null || ((UserMsgNoticeResponse) responseData.getResponseInnerParams()).getData() == null || ((UserMsgNoticeResponse) responseData.getResponseInnerParams()).getData().size() == 0) {
                        listView.setPullLoadEnable(false);
                        if (listNotices.size() == 0) {
                            contentLayout.setVisibility(View.GONE);
                            noCotentLayout.setVisibility(View.VISIBLE);
                        } else {
                            contentLayout.setVisibility(View.VISIBLE);
                            noCotentLayout.setVisibility(View.GONE);
                        }
                    }else{
                        // isFirstLoad is true for the first load and for refreshes, which replace
                        // the list; load-more passes false and appends.
                        if (isFirstLoad) {
                            doLoad(((UserMsgNoticeResponse) responseData.getResponseInnerParams()).getData());

                        } else {
                            doLoadMore(((UserMsgNoticeResponse) responseData.getResponseInnerParams()).getData());
                        }
                    }
                } else {
                    // Any nonzero result code hides the content and shows the empty layout, even
                    // when rows were already loaded.
                    contentLayout.setVisibility(View.GONE);
                    noCotentLayout.setVisibility(View.VISIBLE);
                }
            }
        });

    }
    private void doLoadMore(List<UserMsgNoticeModel> listModel) {
        // A full page of ten means there may be more, so paging stays on; for example, 10 rows
        // enables it and 7 rows disables it.
        if (listModel.size() >= 10) {
            listView.setPullLoadEnable(true);
        } else {
            listView.setPullLoadEnable(false);
        }
        List<Integer> listNum = new ArrayList<Integer>();

        // Collects the numeric advice ids of the page, skipping null items and null or blank ids;
        // an id that is not a valid integer makes Integer.parseInt throw.
        for (UserMsgNoticeModel checkDynamicStatus : listModel) {
            if (checkDynamicStatus != null) {
                if (checkDynamicStatus.getAdviceId() != null && !"".equals(checkDynamicStatus.getAdviceId().trim())) {
                    listNum.add(Integer.parseInt(checkDynamicStatus.getAdviceId()));

                }
            }
        }

        setNoticeNum(listNum);

        // Page 0 replaces the rows and creates the adapter if none exists yet; any later page is
        // appended and needs an existing adapter.
        if (currentNo == 0) {
            if (mZAdapter != null) {
                listNotices.clear();
                listNotices.addAll(listModel);
                mZAdapter.notifyDataSetChanged();
            } else {
                listNotices.clear();
                listNotices.addAll(listModel);

                mZAdapter = new MsgNoticeAdapter(this, listNotices);
                listView.setAdapter(mZAdapter);
            }
        } else {
            listNotices.addAll(listModel);
            mZAdapter.notifyDataSetChanged();
        }
    }


    private void doLoad(List<UserMsgNoticeModel> listModel) {

        // Same full-page rule as doLoadMore: ten or more rows keep paging on.
        if (listModel.size() >= 10) {
            listView.setPullLoadEnable(true);
        } else {
            listView.setPullLoadEnable(false);
        }
        List<Integer> listNum = new ArrayList<Integer>();

        for (UserMsgNoticeModel checkDynamicStatus : listModel) {
            if (checkDynamicStatus != null) {
                if (checkDynamicStatus.getAdviceId() != null && !"".equals(checkDynamicStatus.getAdviceId().trim())) {
                    listNum.add(Integer.parseInt(checkDynamicStatus.getAdviceId()));

                }
            }
        }

        setNoticeNum(listNum);


        // The rows are replaced in place; the adapter is created on the first load and only
        // notified afterwards.
        listNotices.clear();
        listNotices.addAll(listModel);

        if (mZAdapter == null) {
            mZAdapter = new MsgNoticeAdapter(this, listNotices);
            listView.setAdapter(mZAdapter);
        } else {
            mZAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onRefresh() {
        // Refresh restarts at page 0 and replaces the list.
        currentNo =0;
        initData(true);
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request, so a load-more asks for the next page; it
        // is not rolled back if the request fails.
        currentNo = currentNo+1;
        initData(false);
    }

    /**
     * Sends the given advice ids in one doNoticeListRead request; the reply is ignored, so a
     * failure there does not affect the list.
     */
    private void setNoticeNum(List<Integer> listNum){
        GetDynamicListResponse.NoticeUpdateRequest mRequest = new GetDynamicListResponse.NoticeUpdateRequest();
        mRequest.setAdviceIdList(listNum);
        shopDynamicLogic.doNoticeListRead(mRequest, new ZBJCallback<PingLunReadResponse>() {
            public void onComplete(ZBJResponseData responseData) {
            }
        });
    }
}
