/*
 * Lists services that can be chosen for a limited-time discount, page by page, and tracks how many
 * are selected. Selections live in the ChoiceListCache singleton: their ids go with every list
 * request, and onResume reads the cache size into the counter. loadData fills one shared
 * HotServiceRequest, whose page is reset on refresh and advanced only after a full page arrives;
 * updateUi then builds or extends the adapter and decides whether more pages can load. Confirming
 * returns result code 151, and the filter screen opened with request code 150 can pass that same
 * code back through this activity. The title's right image checks a privilege and then opens a
 * logged-in web page for publishing a new service.
 */
package com.alvatia.app.hot_shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.hot_shop.adapter.HotChoiceServiceAdapter;
import com.alvatia.app.hot_shop.cache.ChoiceListCache;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.app.shop.ZbjShopBridgeWebActivity;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.CommonLoginWebRequest;
import com.alvatia.bundle_user.model.CommonLoginWebResponse;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.model.hot_shop.HotServiceRequest;
import com.alvatia.model.hot_shop.HotShopServiceItem;
import com.alvatia.model.hot_shop.HotShopServiceResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.SwitchIconView;
import com.alvatia.witkey.R;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

/**
 * 选择服务
 */

@EActivity(R.layout.activity_hot_choose_service)
public class HotChooseServiceActivity extends BaseActivity {

    /**
     * Lets the adapter report the current number of chosen services back to the activity's
     * counter.
     */
    public interface ChoiceLisener {
        void onChoice(int num);
    }

    @ViewById(R.id.toptitle)
    TopTitleView mTitle;
    @ViewById(R.id.hot_choose_list)
    ClimbListView mListView;
    @ViewById(R.id.hot_choose_ok_text)
    SwitchIconView mOkText;
    @ViewById(R.id.hot_choose_num_text)
    TextView mNumText;
    @ViewById(R.id.hot_choose_filter_text)
    TextView mFilterText;
    @ViewById(R.id.not_data_view)
    RelativeLayout mNoDataView;
    private HotChoiceServiceAdapter mAdapter = null;

    private OrderLogic mOrderLogic;
    private HotServiceRequest mRequest;
    private UserInfoLogic userInfoLogic;
    private UserLogic userLogic;

    @AfterViews
    void init() {
        // The back drawable is taken from the uCrop library's resources rather than this app's.
        mTitle.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
        mTitle.setMiddleText("限时折扣");
        mTitle.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onRightClick(View view) {
            }

            @Override
            public void onLeftClick(View view) {
                HotChooseServiceActivity.this.finish();
            }
        });
        // Both pull gestures are disabled here and re-enabled in the load callback, so no second
        // request can start before the first response.
        loadData(true);
        mListView.setRefreshLayout((SmartRefreshLayout) mListView.getParent());
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);
        mListView.setXListViewListener(new ClimbListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }

            @Override
            public void onLoadMore() {

                loadData(false);
            }
        });
    }

    @Click(R.id.hot_choose_ok_text)
    void okReturn() {
        // 151 is the result code the caller receives on confirmation; result() below forwards the
        // same code.
        setResult(151);
        finish();
    }

    @Click(R.id.toptitle_right_image)
    void pulishService() {

        // Without the listed privilege only a message is shown and no web login is attempted.
        boolean b = getUserInfoLogic().checkPrivilege("pc1-fw1-ff1");
        if (b == false) {
            showNoPermissionMessage();
        } else {
            String targetUrl =Config.JAVA_WEB_BASE_RUL + "choose-category.html?refreshShopList=1";
            commonWebLogin(targetUrl);
        }
    }

    @Click(R.id.hot_choose_filter_text)
    void filter() {
        HotFilterActivity_.intent(this).startForResult(150);
    }

    /**
     * Request code 150 matches the one used to start the filter screen; any result other than 151
     * keeps this screen open.
     */
    @OnActivityResult(150)
    void result(int resultCode) {
        if (resultCode == 151) {
            setResult(151);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cache may have changed while another screen was in front, so the counter and the row
        // states are refreshed on every resume.
        setChoiceNum(ChoiceListCache.getInstence().size());
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

    }

    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            // A refresh resets the shared request before the cached service ids are set on it, so
            // filters and ids stay while the page starts over.
            getRequest().reSet();
        }
        List<Long> list = ChoiceListCache.getInstence().getNetServiIdList();
        getRequest().setServiceList(list);
        getOrderLogic().getHotServiceList(getRequest(), new ZBJCallback<HotShopServiceResponse>() {
            @Override
            public void onComplete(ZBJResponseData jsonResultData) {
                // Stops both spinners and re-enables pulling on every response, success or not;
                // updateUi may turn load-more off again.
                mListView.stopLoadMore();
                mListView.stopRefresh();
                mListView.setPullLoadEnable(true);
                mListView.setPullRefreshEnable(true);
                if (jsonResultData.getResultCode() == 0) {
                    final HotShopServiceResponse response = (HotShopServiceResponse) jsonResultData.getResponseInnerParams();
                    updateUi(response);
                }
            }
        });
    }

    private void updateUi(HotShopServiceResponse response) {
        final List<HotShopServiceItem> list = response.getList();
        // The first successful response creates the adapter and wires its choice callback to the
        // counter; later responses reuse it.
        if (mAdapter == null) {
            mAdapter = new HotChoiceServiceAdapter(this, list);
            mAdapter.setLisener(new ChoiceLisener() {
                @Override
                public void onChoice(int num) {
                    HotChooseServiceActivity.this.setChoiceNum(num);
                }
            });
            mListView.setAdapter(mAdapter);
        } else {
            // A response for page 0 replaces the existing rows instead of appending to them.
            if (getRequest().getPage() == 0) {
                mAdapter.clear();
            }
            mAdapter.addListItems(list);
        }
        mNoDataView.setVisibility(View.GONE);
        // An empty page ends paging; the no-data view appears only when the adapter also holds
        // nothing.
        if (list == null || list.size() == 0) {
            if (mAdapter.getCount() <= 0) {
                mListView.setPullLoadEnable(false);
                mListView.setPullLoadEnable(false);
                mNoDataView.setVisibility(View.VISIBLE);
            }
            mListView.setPullLoadEnable(false);
        } else if (list.size() < getRequest().getPageSize()) {
            mListView.setPullLoadEnable(false);
        } else {
            // Only a full page advances the request, so the next load-more asks for the following
            // page.
            getRequest().next();
        }
    }

    private OrderLogic getOrderLogic() {
        if (mOrderLogic == null) {
            mOrderLogic = new OrderLogic(this);
        }
        return mOrderLogic;
    }


    private UserLogic getUserLogic(){
        if (userLogic == null){
            userLogic = new UserLogic(this);
        }
        return userLogic;
    }

    private UserInfoLogic getUserInfoLogic(){
        if( userInfoLogic == null ) userInfoLogic = new UserInfoLogic(this);
        return userInfoLogic;
    }

    private HotServiceRequest getRequest() {
        if (mRequest == null) {
            mRequest = new HotServiceRequest();
        }
        return mRequest;
    }

    private void setChoiceNum(int num) {
        mNumText.setText("已选择" + num + "件");
        // The icon state is switched only when enabled status actually changes, so the switch
        // state and the enabled flag move together: off at zero selections, on above zero.
        if (num <= 0 && mOkText.isEnabled()) {
            mOkText.switchState();
            mOkText.setEnabled(false);
        }
        if (num > 0 && !mOkText.isEnabled()) {
            mOkText.switchState();
            mOkText.setEnabled(true);
        }
    }


    private void commonWebLogin(String targetUrl){

        // The loading indicator is dismissed in the callback whatever the result code.
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        CommonLoginWebRequest request = new CommonLoginWebRequest();
        request.setTargetUrl(targetUrl);

        getUserLogic().getCommonLoginWebUrl(request, new ZBJCallback<CommonLoginWebResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                progress.dismisLoading();
                // On success the server-issued URL is opened in the bridge web screen, with the
                // "is_have_url" flag telling it a URL is supplied.
                if( zbjResponseData.getResultCode() == 0){
                    CommonLoginWebResponse response = (CommonLoginWebResponse) zbjResponseData.getResponseInnerParams();
                    String finalUrl = response.getUrl();
                    Intent intent = new Intent(HotChooseServiceActivity.this, ZbjShopBridgeWebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_have_url" , true );
                    bundle.putString("url",finalUrl);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }





}
