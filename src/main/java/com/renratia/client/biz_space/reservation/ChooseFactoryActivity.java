/*
 * Lets the user pick a workshop, filtered by city, and returns it through an event. onCreate
 * builds a horizontal city strip over the cities list and a single-choice workshop list, then
 * fetches every city with its workshops. On success the cities are stored and itemClick(0) shows
 * the workshops of all cities. itemClick rebuilds workshops and the adapter in the same order and
 * checks the row whose name equals the factory extra. That order lets onItemClick map a tapped row
 * back to a workshop, post a WorkshopEventModel on HermesEventBus and finish.
 */
package com.renratia.client.biz_space.reservation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.renratia.client.base.BaseActivity;
import com.renratia.client.base.event.WorkshopEventModel;
import com.renratia.client.base.utils.ZworkToast;
import com.renratia.client.base.widget.ZworkToolbar;
import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.book.meeting.adapter.RcyCityAdapter;
import com.alvatia.witkey.space.workshopAndCityList.AssembleList;
import com.alvatia.witkey.space.workshopAndCityList.WorkshopAndCityListGet;
import com.alvatia.witkey.space.workshopAndCityList.WorkshopList;

import java.util.ArrayList;
import java.util.List;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * 选择工场：the workshops of every city ("全部") or of the city tapped, the one named by the
 * "factory" extra marked. A tap posts the workshop as a WorkshopEventModel and closes.
 */
@Route(path = "/space/choose/factory")
public class ChooseFactoryActivity extends BaseActivity implements RcyCityAdapter.CityItemClickListener, AdapterView.OnItemClickListener {

    private ZworkToolbar stb;
    private RcyCityAdapter cityAdapter;
    private ListView lvWorkshop;
    private ArrayAdapter<String> workshopAdapter;
    /**
     * Filled once from the fetch and handed to RcyCityAdapter at creation; itemClick reads cities
     * by the strip position minus one.
     */
    private List<AssembleList> cities = new ArrayList<>();
    /**
     * Kept row for row with workshopAdapter; it is cleared and refilled on every city tap.
     */
    private List<WorkshopList> workshops = new ArrayList<>();
    private String factory;//已选工场的名字

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_space_choose_factory);
        // May be null when the caller passes no extra. TextUtils.equals treats two nulls as equal,
        // so a workshop with a null name would then be checked.
        factory = getIntent().getStringExtra("factory");
        stb = findViewById(R.id.stb);
        stb.setText("选择工场");
        RecyclerView rcyCity = findViewById(R.id.module_space_choose_factory_city_rcy);
        rcyCity.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter is built while cities is still empty; the fetch callback fills the list and
        // itemClick(0) calls notifyDataSetChanged.
        cityAdapter = new RcyCityAdapter(this, cities);
        cityAdapter.setCityItemClickListener(this);
        rcyCity.setAdapter(cityAdapter);
        lvWorkshop = findViewById(R.id.module_space_choose_factory_lv);
        lvWorkshop.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        workshopAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice);
        lvWorkshop.setAdapter(workshopAdapter);
        lvWorkshop.setOnItemClickListener(this);
        getWorkshopAndCityList();
    }

    //获取城市和城市下的工场
    private void getWorkshopAndCityList() {
        showProgress();
        Tina.build().call(new WorkshopAndCityListGet.Request())
                .callBack(new TinaSingleCallBack<WorkshopAndCityListGet>() {
                    @Override
                    public void onSuccess(WorkshopAndCityListGet response) {
                        hideProgress();
                        if (response != null && response.list != null) {
                            // addAll appends, so a second successful fetch in the same screen
                            // would list every city twice.
                            cities.addAll(response.list);
                            // Selects 全部 so the first screen shows every workshop. User taps take
                            // the same path, so the list and its checked row are built in one
                            // place.
                            itemClick(0);
                        }
                    }

                    @Override
                    public void onFail(TinaException e) {
                        hideProgress();
                        ZworkToast.show(mActivity, e.getErrorMsg());
                    }
                }).request();
    }

    //城市点击：0是全部，其余是cities里position - 1的城市
    @Override
    public void itemClick(int position) {
        // The strip must redraw after the selection changes, so notifyDataSetChanged follows.
        cityAdapter.setSelectedItem(position);
        cityAdapter.notifyDataSetChanged();
        workshops.clear();
        for (int i = 0; i < cities.size(); i++) {
            // Position 0 takes every city. Otherwise only index position - 1 matches: tapping
            // position 2 keeps only i = 1, the second city. Cities with a null workshopList are
            // skipped.
            if ((position == 0 || position == i + 1) && cities.get(i).workshopList != null) {
                workshops.addAll(cities.get(i).workshopList);
            }
        }
        workshopAdapter.clear();
        // Without clearChoices, the row checked for the previous city would stay checked on
        // whatever workshop now sits at that index.
        lvWorkshop.clearChoices();
        for (WorkshopList workshop : workshops) {
            workshopAdapter.add(workshop.workshopName);
            // Matching is by name, not id. If several rows share the name, single-choice mode
            // leaves only the last of them checked.
            if (TextUtils.equals(workshop.workshopName, factory)) {
                lvWorkshop.setItemChecked(workshopAdapter.getCount() - 1, true);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WorkshopEventModel eventModel = new WorkshopEventModel();
        // Valid because workshops and the adapter rows were filled in the same order in itemClick.
        eventModel.setWorkShopId(workshops.get(position).workshopId);
        eventModel.setWorkShopName(workshops.get(position).workshopName);
        HermesEventBus.getDefault().post(eventModel);
        finish();
    }
}
