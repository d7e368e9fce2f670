/*
 * Screen for assigning station places among the user and sub-accounts: it receives an office type,
 * office name and place limit through routing extras, refreshes a user list for that office type,
 * and shows how many listed users have a place opened against the limit. The count is recomputed
 * on a worker task each time the adapter reports a change.
 */
package com.renratia.client.biz_space.manage.station;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.devin.refreshview.MarsRefreshView;
import com.devin.refreshview.VenusOnLoadListener;
import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.renratia.client.base.BaseActivity;
import com.renratia.client.base.utils.ThreadUtils;
import com.renratia.client.base.widget.ZworkToolbar;
import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.manage.station.adapter.MySubAccountListAdapter;
import com.alvatia.witkey.office.listUser.ListUserGet;

/**
 * 子账号工位管理列表
 */
@Route(path = "/space/my_sub_account")
public class MySubAccountListActivity extends BaseActivity {

    private ZworkToolbar toolbar;

    private MarsRefreshView mrv;
    private MySubAccountListAdapter adapter;

    private TextView tv_quota;
    private TextView tv_manage_station_desc;

    /**
     * Filled from the "orderOfficeTypeId" extra and sent with each list request; stays 0 if the
     * extra is absent.
     */
    @Autowired
    public int orderOfficeTypeId;

    @Autowired
    public String officeName;

    /**
     * Denominator of the quota text; 0 when the extra was not supplied.
     */
    @Autowired
    public int limitAmount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_space_manage_sub_account);
        // Injection has to run before officeName is read below; otherwise the description text
        // would show "null" in place of the name.
        ARouter.getInstance().inject(this);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setText("工位分配");

        mrv = findViewById(R.id.mrv);

        adapter = new MySubAccountListAdapter(this);

        tv_manage_station_desc = findViewById(R.id.tv_manage_station_desc);
        tv_manage_station_desc.setText("在此为自己和你的子账号分配" + officeName + "名额");
        tv_quota = findViewById(R.id.tv_quota);

        mrv.setLinearLayoutManager()
                .setAdapter(adapter)
                .setColorSchemeColors(getResources().getColor(R.color._0077FF))
                .setVenusOnLoadListener(1, new VenusOnLoadListener() {
                    @Override
                    public void onRefresh(int indexPage) {
                        request();
                    }

                    @Override
                    public void onLoadMore(int page) {

                    }
                });

        // The spinner set here is cleared only by the request callbacks.
        mrv.setRefreshing(true);

        // Once registered, each change notification from the adapter refreshes the quota text.
        adapter.registerAdapterDataObserver(new RecyclerViewAdapterDataObserver());
    }

    public void request() {
        ListUserGet.Request request = new ListUserGet.Request();
        request.orderOfficeTypeId = orderOfficeTypeId;
        Tina.build().call(request).callBack(new TinaSingleCallBack<ListUserGet>() {
            @Override
            public void onSuccess(ListUserGet response) {
                mrv.setRefreshing(false);
                // A null or empty list leaves the earlier rows and quota text as they were.
                if (response != null && response.list != null && response.list.size() > 0) {
                    adapter.bindData(response.list);
                }
            }

            @Override
            public void onFail(TinaException e) {
                // Failure only stops the spinner; no message is shown.
                mrv.setRefreshing(false);
            }
        }).request();
    }

    class RecyclerViewAdapterDataObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            super.onChanged();

            ThreadUtils.get(ThreadUtils.Type.CACHED).callBack(new ThreadUtils.TpCallBack() {
                @Override
                public void onResponse(Object o) {
                    // A result that is not an Integer is dropped silently, leaving the previous
                    // quota text.
                    try {
                        int x = (Integer) o;
                        tv_quota.setText(x + "/" + limitAmount);
                    }catch (Exception e) {

                    }
                }
            }).run(new ThreadUtils.TpRunnable() {
                @Override
                public Object execute() {
                    // Counts rows whose isOpened equals 1, e.g. three opened rows with a limit of
                    // 5 give "3/5"; an empty list gives 0 over the limit.
                    int x = 0;
                    for(int i=0; i<adapter.data.size(); i++) {
                        if(adapter.data.get(i).isOpened == 1) {
                            x++;
                        }
                    }
                    return x;
                }
            });
        }
    }
}
