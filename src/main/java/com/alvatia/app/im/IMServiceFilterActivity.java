/*
 * Lets the user search services by keyword and pick from the results, then closes with result code
 * 151. AndroidAnnotations injects the views and calls init once the layout is in place. A new
 * search starts from the keyboard action, the arrow button or pull-to-refresh: load(true) resets
 * the shared request and sets the typed keyword. Load-more calls load(false), which keeps the
 * current request. Both attach the service ids held in ChoiceListCache, send the query through
 * OrderLogic.searchShop and hand a successful response to updateUI, which fills the lazily created
 * adapter.
 */
package com.alvatia.app.im;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.EditTextDeleteView;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.hot_shop.cache.ChoiceListCache;
import com.alvatia.app.im.activities.IMChooseServiceActivity;
import com.alvatia.app.im.adapter.IMChoiceServiceAdapter;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.model.hot_shop.HotServiceRequest;
import com.alvatia.model.hot_shop.HotShopServiceResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.NoContentView;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 选择,搜索服务
 *
 */
@EActivity(R.layout.activity_im_service_filter)
public class IMServiceFilterActivity extends BaseActivity {

    @ViewById(R.id.mListView) ClimbListView mListview;
    @ViewById(R.id.nocontent) NoContentView mEmptyView;
    @ViewById(R.id.search_task_key) EditTextDeleteView mKeyEdit;

    private HotServiceRequest mRequest;
    private IMChoiceServiceAdapter mAdapter;
    private OrderLogic mOrderLogic;

    @AfterViews
    void init() {
        mEmptyView.setImageResource(R.drawable.hot_no_data);
        mEmptyView.setTextString("暂无符合条件的服务");

        // The list view's parent in the layout has to be a SmartRefreshLayout, or this cast
        // throws.
        mListview.setRefreshLayout((SmartRefreshLayout) mListview.getParent());
        // Load-more stays off until the first response arrives; the completion callback in load
        // turns it back on.
        mListview.setPullLoadEnable(false);
        mListview.setPullLoadEnable(false);
        // Refresh restarts the search from a reset request; load-more continues with the request
        // as it stands.
        mListview.setXListViewListener(new ClimbListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                load(true);
            }

            @Override
            public void onLoadMore() {
                load(false);
            }
        });
        mKeyEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Send and Search IME actions pass no key event, so a null event is allowed; a
                // hardware Enter key also triggers the search. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    load(true);
                    return true;
                }
                return false;
            }
        });
    }

    @Click(R.id.backarrow)
    void backReturn() {
        finish();
    }

    @Click(R.id.arrows)
    void loadData() {
        load(true);
    }

    /**
     * When isfirst is true the request is reset and a non-empty keyword is required; an empty box
     * shows a short toast and sends nothing. When false, the keyword and paging already in the
     * request are reused.
     */
    private void load(boolean isfirst) {
        if(isfirst) {
            getRequest().reSet();
            final String key = mKeyEdit.getText().toString();
            if (TextUtils.isEmpty(key)) {
                ToastUtils.show(this, "请输入关键词", 1);
                return;
            } else {
                getRequest().setKeyWord(key);
            }
        }
        // The ids from ChoiceListCache go with every request, first page or later.
        List<Long> list = ChoiceListCache.getInstence().getNetServiIdList();
        getRequest().setServiceList(list);
        getOrderLogic().searchShop(getRequest(), new ZBJCallback<HotShopServiceResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // Both pulls are re-enabled on every completion before the result code is checked;
                // updateUI may switch load-more off again.
                mListview.setPullLoadEnable(true);
                mListview.setPullRefreshEnable(true);
                // Only result code 0 reaches the UI; any other code leaves the list as it was.
                if(zbjResponseData.getResultCode() == 0) {
                    HotShopServiceResponse response = (HotShopServiceResponse) zbjResponseData.getResponseInnerParams();
                    updateUI(response);
                }
            }
        });
    }

    @Click(R.id.ok_result)
    void okResult() {
        // Result code 151 is also what a pick from the adapter returns, so the caller sees the
        // same code either way.
        this.setResult(151);
        finish();
    }

    private void updateUI(HotShopServiceResponse response) {
        if(response != null) {
            // Page 0 means a fresh search, so the old rows are cleared before the new ones are
            // added.
            if(getRequest().getPage() == 0) {
                getAdapter().removeAllListData();
            }
            getAdapter().addListItems(response.getList());
            // A short page ends paging; for example, a page size of 20 with 12 results switches
            // load-more off.
            if((response.getList().size() == 0) || (response.getList().size() < getRequest().getPageSize())) {
                mListview.setPullLoadEnable(false);
            }
            // The empty view follows the adapter's total row count, not just the latest page.
            if(getAdapter().getCount() == 0) {
                mEmptyView.setVisibility(View.VISIBLE);
            }else {
                mEmptyView.setVisibility(View.GONE);
            }
        }
    }

    private OrderLogic getOrderLogic() {
        if(mOrderLogic == null) {
            mOrderLogic = new OrderLogic(this);
        }
        return mOrderLogic;
    }

    private HotServiceRequest getRequest() {
        if(mRequest == null) {
            mRequest = new HotServiceRequest();
        }
        return mRequest;
    }

    /**
     * Created and attached to the list view on first use, so the list has no adapter until the
     * first results arrive.
     */
    private IMChoiceServiceAdapter getAdapter() {
        if(mAdapter == null) {

            mAdapter = new IMChoiceServiceAdapter(this, new ArrayList<>(0));
            // Any pick, whatever the count, closes the screen with result 151.
            mAdapter.setLisener(new IMChooseServiceActivity.ChoiceLisener() {
                @Override
                public void onChoice(int count) {
                    IMServiceFilterActivity.this.setResult(151);
                    finish();
                }
            });
            mListview.setAdapter(mAdapter);
        }
        return mAdapter;
    }

}
