/*
 * Shows the current user's office list in a pull-to-refresh list: each refresh sends one list
 * request, and its callback stops the spinner and hands a non-empty result to the adapter.
 * Failures stop the spinner and show the server's error message as a toast.
 */
package com.renratia.client.biz_space.manage.station;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.devin.refreshview.MarsOnLoadListener;
import com.devin.refreshview.MarsRefreshView;
import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.renratia.client.base.BaseActivity;
import com.renratia.client.base.utils.ZworkToast;
import com.renratia.client.base.widget.ZworkToolbar;
import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.manage.station.adapter.MyStationListAdapter;
import com.alvatia.witkey.office.listMyOffice.ListMyOfficeGet;

/**
 * 我的工位管理列表
 */
@Route(path = "/space/my_station")
public class MyStationListActivity extends BaseActivity {

    private ZworkToolbar toolbar;

    private MarsRefreshView mrv;
    private MyStationListAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_space_manage_my_station);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setText("工位分配");

        mrv = findViewById(R.id.mrv);

        adapter = new MyStationListAdapter(this);

        // The chained calls set layout, adapter, spinner color and load listener on the refresh
        // view before it is first shown refreshing.
        mrv.setLinearLayoutManager()
                .setAdapter(adapter)
                .setColorSchemeColors(getResources().getColor(R.color._0077FF))
                .setMarsOnLoadListener(new MarsOnLoadListener() {
                    @Override
                    public void onRefresh() {
                        request();
                    }

                    @Override
                    public void onLoadMore() {

                    }
                });

        // The spinner shown here is cleared only by the request's success or failure callback.
        mrv.setRefreshing(true);
    }

    public void request() {
        ListMyOfficeGet.Request request = new ListMyOfficeGet.Request();
        request.timeOut = 0;
        Tina.build().call(request).callBack(new TinaSingleCallBack<ListMyOfficeGet>() {
            @Override
            public void onSuccess(ListMyOfficeGet response) {
                // The spinner stops before the data check, so it ends even on a null or empty
                // response.
                mrv.setRefreshing(false);
                // A null, missing or empty list leaves the adapter untouched, so rows from an
                // earlier refresh stay on screen.
                if (response != null && response.list != null && response.list.size() > 0) {
                    adapter.bindData(response.list);
                }
            }

            @Override
            public void onFail(TinaException e) {
                mrv.setRefreshing(false);
                // A null exception stops the spinner without a toast.
                if(e != null) {
                    ZworkToast.show(getApplicationContext(), e.getErrorMsg());
                }
            }
        }).request();
    }
}
