/*
 * Lets the user search services by keyword and pick one from a results list, returning result code
 * 151 to the caller on a pick. The search button, the keyboard's send, search or Enter key, and
 * pull-to-refresh all call load(true), which resets the shared request, sets the keyword and sends
 * it through ImLogic. Pull-up calls load(false), which sends the same request without resetting
 * it. Every successful response goes to updateUI, which fills the adapter and switches load-more
 * and the empty view.
 */
package com.alvatia.witkey.im;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.utils.ToastUtils;
import com.telnoren.platform.widget.ClimbListView;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.NoContentView;
import com.alvatia.witkey.im.activities.IMChooseServiceActivity;
import com.alvatia.app.im.adapter.IMChoiceServiceAdapter;
import com.alvatia.app.hot_shop.cache.ChoiceListCache;
import com.alvatia.witkey.im.logic.ImLogic;
import com.alvatia.model.hot_shop.HotServiceRequest;
import com.alvatia.witkey.im.module.HotShopServiceResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 按条件筛选服务
 *
 */
public class IMServiceFilterActivity extends ZbjBaseActivity{

    ClimbListView mListview;
    TextView mKeyEdit;
    NoContentView mEmptyView;

    private HotServiceRequest mRequest;
    private IMChoiceServiceAdapter mAdapter;
    private ImLogic mImLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bundle_im_activity_im_service_filter);
        init();
    }

    void init(){
        mKeyEdit = (TextView)findViewById(R.id.search_task_key);
        mListview = (ClimbListView)findViewById(R.id.mListView);
        mEmptyView = (NoContentView)findViewById(R.id.nocontent);

        mEmptyView.setImageResource(R.drawable.bundle_im_hot_no_data);
        mEmptyView.setTextString("暂无符合条件的服务");

        // The list's direct parent is cast to SmartRefreshLayout, so the layout must nest the list
        // inside one, or this cast throws ClassCastException.
        mListview.setRefreshLayout((SmartRefreshLayout)mListview.getParent());
        // Load-more stays off until the first response arrives, since the callback in load turns
        // it back on.
        mListview.setPullLoadEnable(false);

        mListview.setPullLoadEnable(false);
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
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // When an IME action fires, event can be null, so it is checked before reading the
                // key code; returning true consumes the action, and false leaves default handling.
                if(actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
                    load(true);
                    return true;
                }else {
                    return false;
                }
            }
        });


        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load(true);
            }
        });
    }


    private void load(final boolean refresh){
        if(refresh){
            // The request is reset before the keyword is checked, so an empty keyword still clears
            // paging state, but only shows a toast and sends nothing.
            getRequest().reSet();
            String key = mKeyEdit.getText().toString();
            if(TextUtils.isEmpty(key)){
                ToastUtils.show(IMServiceFilterActivity.this,"请输入关键词");
                return;
            }
            getRequest().setKeyWord(key);
        }
        // The id list is read from ChoiceListCache on every load, refresh or next page, so each
        // request carries the cache's current ids.
        List<Long> list  = ChoiceListCache.getInstence().getNetServiIdList();
        getRequest().setServiceList(list);
        getImLogic().searchShop(getRequest(), new ZBJCallback<HotShopServiceResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // Both pull directions are re-enabled on every completion, whatever the result
                // code; updateUI may turn load-more off again straight after. A non-zero result
                // code leaves the list unchanged.
                mListview.setPullLoadEnable(true);
                mListview.setPullRefreshEnable(true);
                if(zbjResponseData.getResultCode() == 0){
                    HotShopServiceResponse response = (HotShopServiceResponse)zbjResponseData.getResponseInnerParams();
                    updateUI(response);
                }
            }
        });
    }


    /**
     * Same outcome as picking an item: result code 151 with no data, then the screen closes.
     */
    void okResult(){
        setResult(151);
        finish();
    }


    private void updateUI(HotShopServiceResponse response){
        if(response != null){
            // Page 0 marks a fresh search, so old rows are cleared first; any other page is
            // appended to what is shown.
            if(getRequest().getPage() == 0){
                getAdapter().removeAllListData();
            }
            getAdapter().addListItems(response.getList());
            // A page shorter than the page size is treated as the last one; with a page size of
            // 10, a reply of 7 items turns load-more off.
            if (response.getList().size() == 0 || response.getList().size() < getRequest().getPageSize()) {
                mListview.setPullLoadEnable(false);
            }
            // Visibility depends on the adapter's total row count, so an empty later page keeps
            // earlier rows on screen and the empty view hidden.
            if(getAdapter().getCount() == 0){
                mEmptyView.setVisibility(View.VISIBLE);
            }else{
                mEmptyView.setVisibility(View.GONE);
            }
        }
    }

    private ImLogic getImLogic(){
        if(mImLogic == null){
            mImLogic = new ImLogic(IMServiceFilterActivity.this);
        }
        return mImLogic;
    }

    /**
     * One request object is shared by all loads, keeping the keyword and paging state between
     * refresh and load-more.
     */
    private HotServiceRequest getRequest(){
        if(mRequest == null){
            mRequest = new HotServiceRequest();
        }
        return mRequest;
    }

    /**
     * The adapter is created on first use, and only then attached to the list, so the list has no
     * adapter until the first successful response.
     */
    private IMChoiceServiceAdapter getAdapter(){
        if(mAdapter == null){
            mAdapter = new IMChoiceServiceAdapter(IMServiceFilterActivity.this,new ArrayList<>(0));
            mAdapter.setLisener(new IMChooseServiceActivity.ChoiceLisener() {
                @Override
                public void onChoice(int pos) {
                    // The chosen position is ignored; any pick returns 151 and closes.
                    setResult(151);
                    finish();
                }
            });
            mListview.setAdapter(mAdapter);
        }
        return mAdapter;
    }

}
