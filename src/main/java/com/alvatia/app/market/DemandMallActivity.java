/*
 * Lists tasks page by page below a banner header, filtered by a FilterObject read from saved
 * settings, and opens OrderDetailActivity for a tapped task. initData and the list's refresh and
 * load-more callbacks all go through implementsDoSearchTask, which keeps mPage and asks TaskLogic
 * for one page. Its callback routes to updateUIWhenLoadSuccess or updateUIWhenLoadFailed, which
 * switch between the list, the empty view and the network-error view. The title's right button
 * opens the filter screen. On return, onRestart reloads the saved filter and starts again from
 * page 0 when the static isRefresh flag is set.
 */
package com.alvatia.app.market;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.ListLoadingView;
import com.telnoren.platform.widget.TopTitleView;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.market.adapter.DemandMallAdapter;
import com.alvatia.app.order.logic.TaskLogic;
import com.alvatia.app.order.order_integration.OrderDetailActivity;
import com.alvatia.app.screen.logic.CategoryLogic;
import com.alvatia.model.screen.SearchTask;
import com.alvatia.model.screen.SearchTaskResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.witkey.R;

import java.util.List;

public class DemandMallActivity extends BaseActivity implements ClimbListView.IXListViewListener, View.OnClickListener {

    private TopTitleView mTopTitleView;
    private ImageView mRefresh;
    private ClimbListView mListView;
    private ListLoadingView mLoadingLy;
    private RelativeLayout mBlankLayout;

    /**
     * Static, so every instance shares it; onRestart reads it and clears it after reloading.
     */
    public static boolean isRefresh = false;
    private DemandMallAdapter mAdapter = null;
    /**
     * Zero-based page index sent with each search: reset to 0 for a refresh and increased by one
     * for each load-more.
     */
    private int mPage = 0;
    private FilterObject mFilterObj;
    private TaskLogic taskLogic;
    private CategoryLogic categoryLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand_mall);
        this.taskLogic = new TaskLogic(this);
        this.categoryLogic = new CategoryLogic(this);
        this.categoryLogic.doMallCategory(null);
        initView();
        initData();
    }

    private void initView() {

        mTopTitleView = (TopTitleView) this.findViewById(R.id.top_title);
        mTopTitleView.setMiddleText("\u5929\u7bf7\u7f51");
        mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
        mTopTitleView.setRightImage(R.drawable.saixuan);

        mLoadingLy = (ListLoadingView) this.findViewById(R.id.demand_mall_loading);
        mListView = (ClimbListView) this.findViewById(R.id.demand_mall_main_list);
        // The list's direct parent in the layout must be a SmartRefreshLayout, or this cast
        // throws.
        mListView.setRefreshLayout((SmartRefreshLayout) mListView.getParent());

        mBlankLayout = (RelativeLayout) this.findViewById(R.id.demand_mall_no_search);

        // Taps on the loading view's network prompt arrive in onClick at the bottom of this class.
        mLoadingLy.setNetWorkListener(this);

        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);

        LinearLayout layoutHeader = new LinearLayout(this);
        layoutHeader.setOrientation(LinearLayout.VERTICAL);
        ImageView imgBanner = new ImageView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ConvertUtils.dip2px(this, 120));
        imgBanner.setLayoutParams(lp);
        imgBanner.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.mall_banner));
        layoutHeader.addView(imgBanner);

        // The header takes list position 0, so the positions the item click listener receives are
        // shifted by the header count.
        mListView.addHeaderView(layoutHeader);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with one header, a tap at position 3 maps to adapter item 2. A negative
                // result falls back to the raw position.
                int realPositon = (position - mListView.getHeaderViewsCount()) < 0 ? position : (position - mListView
                        .getHeaderViewsCount());
                SearchTask searchTaskTmp = null;
                // A position outside the adapter's data throws here and is logged, and
                // searchTaskTmp stays null, so nothing opens.
                try {
                    searchTaskTmp = mAdapter.getItem(realPositon);
                } catch (Exception e) {
                    Log.e("get item data error", "error parse task detail obj");
                }
                if (searchTaskTmp != null) {
                    final SearchTask searchTask = searchTaskTmp;
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("task_id", "" + searchTask.getTaskId());
                    intent.setClass(DemandMallActivity.this, OrderDetailActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        // The empty handler makes the banner clickable, so the banner takes its own taps instead
        // of passing them to the list's item listener.
        layoutHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {
                Intent intent = new Intent();
                intent.setClass(DemandMallActivity.this, DemandMallFilterActivity.class);
                startActivity(intent);
            }
        });

        // This button is hidden just below. When it is visible, its listener opens a dialog for
        // typing a task id.
        mRefresh = (ImageView) this.findViewById(R.id.demand_mall_refresh);
        mRefresh.setOnClickListener(this.refreshListener);

        mRefresh.setVisibility(View.GONE);

    }

    private View.OnClickListener refreshListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The text typed into the box is passed as-is as task_id to the detail screen when go
            // is pressed.
            final Dialog d = new Dialog(DemandMallActivity.this);
            LinearLayout l = new LinearLayout(DemandMallActivity.this);
            l.setOrientation(LinearLayout.VERTICAL);
            final EditText et = new EditText(DemandMallActivity.this);
            et.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
            et.setLayoutParams(new LinearLayout.LayoutParams(ConvertUtils.dip2px(DemandMallActivity.this, 200),
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            l.addView(et);
            Button btn = new Button(DemandMallActivity.this);
            btn.setText("go");
            btn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("task_id", et.getText().toString());
                    intent.setClass(DemandMallActivity.this, OrderDetailActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);

                }
            });
            l.addView(btn);
            d.setContentView(l);
            d.show();
        }
    };

    private void initData() {
        mFilterObj = new FilterObject();
        // The filter must be filled before the first search, because implementsDoSearchTask reads
        // its fields.
        FilterObject.getSavedFilterData(this, null, mFilterObj);
        implementsDoSearchTask(false);
    }

    @Override
    public void onRefresh() {
        implementsDoSearchTask(false);
    }

    @Override
    public void onLoadMore() {
        implementsDoSearchTask(true);
    }

    /**
     * Example: the first load sends page 0. Two load-mores then send 1 and 2, and a
     * pull-to-refresh sends 0 again. The page number changes before the request is made, whatever
     * its result.
     */
    private void implementsDoSearchTask(final boolean isNext) {
        if (isNext) {
            mPage++;
        } else {
            mPage = 0;
        }
        taskLogic.doSearchTask(false, null, null, mFilterObj.mCategorySelectedList, mFilterObj.mEnterCategory,
                mFilterObj.mManagedType, mFilterObj.mMaxPrice, mFilterObj.mMinPrice, null, mPage, "", true,
                new ZBJCallback<SearchTaskResponse>() {
                    @Override
                    public void onComplete(ZBJResponseData zbjResponseData) {
                        // Both indicators are stopped on every response, because the callback does
                        // not know which gesture started the request.
                        mListView.stopLoadMore();
                        mListView.stopRefresh();
                        // Only a result code of 0 counts as success; any other code shows the
                        // network-error view.
                        if (zbjResponseData.getResultCode() == 0) {
                            SearchTaskResponse response = (SearchTaskResponse) zbjResponseData.getResponseInnerParams();
                            DemandMallActivity.this.updateUIWhenLoadSuccess(response, isNext);
                        } else {
                            DemandMallActivity.this.updateUIWhenLoadFailed(isNext);
                        }
                    }
                });
    }

    /**
     * Hides the list and the empty view and shows only the network prompt, which retries through
     * onClick.
     */
    private void updateUIWhenLoadFailed(boolean isNext) {
        mLoadingLy.setVisibility(View.VISIBLE);
        mLoadingLy.setLoadingGone();
        mLoadingLy.setNetWorkVisible();
        mListView.setVisibility(View.GONE);
        mBlankLayout.setVisibility(View.GONE);
    }

    private void updateUIWhenLoadSuccess(SearchTaskResponse response, boolean isNext) {
        List<SearchTask> list = null;
        if (response != null) {
            list = response.getTaskInfos();
        }

        mLoadingLy.setVisibility(View.GONE);
        mLoadingLy.setLoadingGone();
        mLoadingLy.setNetWorkGone();
        if (list != null && list.size() > 0) {
            mListView.setVisibility(View.VISIBLE);
            mBlankLayout.setVisibility(View.GONE);
            // A page with fewer than 10 tasks is treated as the last one and turns off load-more.
            // For example, 7 results disable it and 10 keep it on.
            if (list.size() < 10) {
                mListView.setPullLoadEnable(false);
            } else {
                mListView.setPullLoadEnable(true);
            }
        } else {
            // An empty first page shows the blank view. An empty later page keeps the rows already
            // shown and only stops further loading.
            if (!isNext) {
                mListView.setVisibility(View.GONE);
                mBlankLayout.setVisibility(View.VISIBLE);
            }
            mListView.setPullLoadEnable(false);
        }

        if (list != null && list.size() > 0) {
            // The adapter is created from the first non-empty result. After that, a refresh clears
            // it before appending, and a load-more only appends.
            if (mAdapter == null) {
                mAdapter = new DemandMallAdapter(this, list);
                mListView.setAdapter(mAdapter);
            } else {
                if (!isNext) {
                    mAdapter.removeAllListData();
                }
                mAdapter.addListItems(list);
            }
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads only when isRefresh was set. The saved filter is read into the same mFilterObj,
        // the rows are cleared and loading restarts from page 0.
        if (isRefresh) {
            FilterObject.getSavedFilterData(this, null, mFilterObj);
            if (mAdapter != null) {
                mAdapter.removeAllListData();
            }
            implementsDoSearchTask(false);
            isRefresh = false;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // network_ly is the retry area of the loading view. A tap shows the spinner, clears
            // the rows and reloads from page 0.
            case R.id.network_ly:
                mLoadingLy.setLoadingVisible();
                mLoadingLy.setNetWorkGone();
                if (mAdapter != null) {
                    mAdapter.removeAllListData();
                }
                implementsDoSearchTask(false);
                break;
            default:
                break;
        }
    }
}
