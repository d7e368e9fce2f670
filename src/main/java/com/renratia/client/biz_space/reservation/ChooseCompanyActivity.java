/*
 * Shows the companies of one workshop as a single-choice list and returns the one tapped through
 * an event. onCreate reads the workshop name, the workshop id and the current company id from the
 * intent, then getCompanies fetches that workshop's companies. The success callback fills
 * companies and the adapter in the same order and checks the row of the current company.
 * onItemClick depends on that order to map a tapped row back to a company; it then posts a
 * ChooseCompanyEventModel on HermesEventBus and closes the screen.
 */
package com.renratia.client.biz_space.reservation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.renratia.client.biz_space.reservation.model.ChooseCompanyEventModel;
import com.alvatia.witkey.bespeak.interview.Company;
import com.alvatia.witkey.bespeak.interview.InterviewGet;

import java.util.ArrayList;
import java.util.List;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * 选择公司：the companies of the workshop named by the "workShopId" extra, the one with the
 * "companyId" extra marked. A tap posts the company as a ChooseCompanyEventModel and closes.
 */
@Route(path = "/space/choose/company")
public class ChooseCompanyActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ZworkToolbar stb;
    private ListView lvCompany;
    private ArrayAdapter<String> companyAdapter;
    /**
     * Kept row for row with companyAdapter, which holds only the names; the position given to
     * onItemClick indexes this list.
     */
    private List<Company> companies = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_space_choose_company);
        stb = findViewById(R.id.stb);
        stb.setText("选择公司");
        ((TextView) findViewById(R.id.module_space_choose_company_factory_tv)).setText(getIntent().getStringExtra("workShopName"));
        lvCompany = findViewById(R.id.module_space_choose_company_lv);
        // Single choice lets setItemChecked mark exactly one row as the current company.
        lvCompany.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        companyAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice);
        lvCompany.setAdapter(companyAdapter);
        lvCompany.setOnItemClickListener(this);
        // A missing extra reads as 0, so the request goes out for workshop 0 and only a company
        // whose id is 0 would be checked.
        getCompanies(getIntent().getIntExtra("workShopId", 0), getIntent().getIntExtra("companyId", 0));
    }

    //获取工场下的公司
    private void getCompanies(int workShopId, final int companyId) {
        InterviewGet.Request request = new InterviewGet.Request();
        request.workShopId = workShopId;
        showProgress();
        Tina.build().call(request)
                .callBack(new TinaSingleCallBack<InterviewGet>() {
                    @Override
                    public void onSuccess(InterviewGet response) {
                        hideProgress();
                        // A null response or a null list leaves the list empty without an error
                        // message; only onFail shows a toast.
                        if (response != null && response.list != null) {
                            companies.addAll(response.list);
                            for (Company company : companies) {
                                companyAdapter.add(company.companyName);
                                // equals is called on the boxed companyId, so a null
                                // company.companyId simply fails to match instead of throwing.
                                if (Integer.valueOf(companyId).equals(company.companyId)) {
                                    // The matching name was just added, so its row is getCount() -
                                    // 1; for example, the third company added gives count 3 and
                                    // row 2.
                                    lvCompany.setItemChecked(companyAdapter.getCount() - 1, true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(TinaException e) {
                        hideProgress();
                        ZworkToast.show(mActivity, e.getErrorMsg());
                    }
                }).request();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChooseCompanyEventModel eventModel = new ChooseCompanyEventModel();
        eventModel.setCompanyId(companies.get(position).companyId);
        eventModel.setCompanyName(companies.get(position).companyName);
        // Listeners registered on the default HermesEventBus receive the choice; this screen
        // returns no activity result, so the event is the only way the choice comes back.
        HermesEventBus.getDefault().post(eventModel);
        finish();
    }
}
