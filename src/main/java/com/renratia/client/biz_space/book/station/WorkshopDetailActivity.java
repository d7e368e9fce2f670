package com.renratia.client.biz_space.book.station;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.renratia.client.base.BaseActivity;
import com.renratia.client.base.utils.ZworkToast;
import com.renratia.client.base.widget.ZworkToolbar;
import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.book.station.adapter.StationTypesAdapter;
import com.alvatia.witkey.bespeak.workshopInfo.WorkshopInfo;
import com.alvatia.witkey.bespeak.workshopType.WorkshopTypeGet;
import com.alvatia.witkey.workshop.listWorkshopOffice.WorkshopOfficeResData;

import java.util.List;

/**
 * 社区详情：the workshop named by the "factoryId" extra, with its introduction and offices
 * (WorkshopDetailPresenterImpl) above its office types, whose rows go on to /space/book/station.
 */
@Route(path = "/space/factory/detail")
public class WorkshopDetailActivity extends BaseActivity implements WorkshopDetailView {

    private ZworkToolbar stb;
    private TextView tvName, tvAddress, tvIntroduction, tvOffices;
    private StationTypesAdapter stationTypesAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_space_factory_detail);
        int factoryId = getIntent().getIntExtra("factoryId", 0);
        stb = findViewById(R.id.stb);
        stb.setText("社区详情");
        View header = getLayoutInflater().inflate(R.layout.module_space_factory_detail_header, null);
        tvName = header.findViewById(R.id.module_space_factory_name_tv);
        tvAddress = header.findViewById(R.id.module_space_factory_address_tv);
        tvIntroduction = header.findViewById(R.id.module_space_factory_introduction_tv);
        tvOffices = header.findViewById(R.id.module_space_factory_offices_tv);
        ListView lvStationTypes = findViewById(R.id.module_space_factory_station_types_lv);
        lvStationTypes.addHeaderView(header, null, false);
        stationTypesAdapter = new StationTypesAdapter(this);
        lvStationTypes.setAdapter(stationTypesAdapter);

        WorkshopDetailPresenter presenter = new WorkshopDetailPresenterImpl(this);
        presenter.getFactoryIntroduction(factoryId);
        presenter.getListWorkshopOffice(factoryId);
        getStationTypes(factoryId);
    }

    /**
     * 获取社区的办公类型
     */
    private void getStationTypes(int factoryId) {
        WorkshopTypeGet.Request request = new WorkshopTypeGet.Request();
        request.workshopId = factoryId;
        Tina.build().call(request)
                .callBack(new TinaSingleCallBack<WorkshopTypeGet>() {
                    @Override
                    public void onSuccess(WorkshopTypeGet workshopTypeGet) {
                        if (workshopTypeGet != null && workshopTypeGet.list != null) {
                            stationTypesAdapter.bindData(workshopTypeGet.list);
                        }
                    }

                    @Override
                    public void onFail(TinaException e) {
                        showErrorMsg(e.getErrorMsg());
                    }
                }).request();
    }

    @Override
    public void setFactoryIntroduction(WorkshopInfo factory) {
        tvName.setText(factory.workshopName);
        tvAddress.setText(factory.address);
        tvIntroduction.setText(factory.spaceIntroduction);
        // the office types' booking takes the workshop's address
        stationTypesAdapter.address = factory.address;
    }

    @Override
    public void setEmptyView() {
        tvOffices.setText("");
    }

    @Override
    public void setWorkshopOfficeView(List<WorkshopOfficeResData> workshopOfficeList) {
        StringBuilder offices = new StringBuilder();
        for (WorkshopOfficeResData office : workshopOfficeList) {
            if (offices.length() > 0) offices.append("\n");
            offices.append(office.officeName).append("  ¥").append(office.price).append("/").append(office.unit);
        }
        tvOffices.setText(offices);
    }

    @Override
    public void showErrorMsg(String msg) {
        ZworkToast.show(this, msg);
    }
}
