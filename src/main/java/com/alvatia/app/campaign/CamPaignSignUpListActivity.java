/*
 * Screen listing the campaigns the shop can sign up for. It fills its SignUpAdapter in mode 1 from
 * a single OrderLogic.campaignList request sent in onCreate.
 */
package com.alvatia.app.campaign;

import android.os.Bundle;
import android.widget.ListView;

import com.alvatia.af.BaseActivity;
import com.alvatia.app.campaign.adapter.SignUpAdapter;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.model.campaign.CampaignListRequest;
import com.alvatia.model.campaign.CampaignListResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;

/**
 * 活动报名列表: the campaigns the shop can sign up for, each row by SignUpAdapter (type 1, the
 * sign-up status area).
 */
public class CamPaignSignUpListActivity extends BaseActivity {
    /**
     * Created before the request, so the callback always has an adapter to fill.
     */
    private SignUpAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign_signup_list);
        // Mode 1 makes each row show the sign-up status area.
        mAdapter = new SignUpAdapter(this, 1);
        ((ListView) findViewById(R.id.lv_campaign_signup)).setAdapter(mAdapter);
        // The request runs once per onCreate, so returning to the screen does not reload it.
        new OrderLogic(this).campaignList(new CampaignListRequest(), new ZBJCallback<CampaignListResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // Only code 0 updates the list. Any other code leaves it empty, with nothing shown
                // to the user.
                if (zbjResponseData.getResultCode() == 0) {
                    CampaignListResponse response = (CampaignListResponse) zbjResponseData.getResponseInnerParams();
                    // Clearing before adding replaces the rows instead of appending duplicates.
                    mAdapter.clearList();
                    mAdapter.addList(response.getActivityList());
                }
            }
        });
    }
}
