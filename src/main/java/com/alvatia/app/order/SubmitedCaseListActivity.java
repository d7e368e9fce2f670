/*
 * Shows the cases bound to one work item as a list screen. onCreate reads the work id from the
 * launching intent's extras, builds the title bar and list view, then asks CaseLogic for the case
 * list. The callback hides the loading indicator and fills the list. initView must run before the
 * request so the callback finds mListView already set.
 */
package com.alvatia.app.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.app.order.adapter.SubmitedCaseAdapter;
import com.alvatia.app.order.logic.CaseLogic;
import com.alvatia.model.order.GetUserCaseBindListRequest;
import com.alvatia.model.order.GetUserCaseBindListResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;

public class SubmitedCaseListActivity extends ZbjBaseActivity {

    /**
     * Intent extra key under which the caller passes the work id as a long.
     */
    public static final String WORK_ID = "work_id";

    // Res
    private TopTitleView mTopTitle;
    private ListView mListView;

    // Var
    private long mWorkId;
    private SubmitedCaseAdapter mSubmitedCaseAdapter;
    private CaseLogic mCaseLogic;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submited_case_list);
        mCaseLogic = new CaseLogic(this);
        // getLong returns 0 when this extra is absent, so the request would then carry work id 0.
        mWorkId = getIntent().getExtras().getLong(WORK_ID);
        initView();
        initData();
    }

    private void initData() {
        getUserCaseBindList(mWorkId);
    }

    private void initView() {
        mTopTitle = (TopTitleView) ((this.findViewById(R.id.top_title)));
        mTopTitle.setLeftImage(R.drawable.img_back);
        mTopTitle.setMiddleText("已提交案例");
        mTopTitle.setTopTitleListener(new TopTitleView.ITopTitleListener() {

            // The title bar has no right-side action, so right clicks are ignored.
            @Override
            public void onRightClick(View view) {

            }

            @Override
            public void onLeftClick(View view) {
                // The back image on the left closes this screen.
                finish();
            }
        });
        mListView = (ListView) this.findViewById(R.id.submited_case_lv);
    }

    /**
     * 获取用户绑定案例列表
     */
    private void getUserCaseBindList(long workId) {
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        // The indicator is shown before the request and dismissed first in onComplete, so it
        // closes whether or not the call succeeds.
        progress.showLoading(false);
        GetUserCaseBindListRequest request = new GetUserCaseBindListRequest();
        request.setWorkId(workId);
        mCaseLogic.getUserCaseBindList(request, new ZBJCallback<GetUserCaseBindListResponse>() {

            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                progress.dismisLoading();
                // Only result code 0 counts as success; any other code leaves the list unchanged
                // and shows no message.
                if (zbjResponseData.getResultCode() == 0) {
                    GetUserCaseBindListResponse response = (GetUserCaseBindListResponse) zbjResponseData
                            .getResponseInnerParams();
                    if (response.getList() == null) {
                        return;
                    }
                    // The first successful response creates the adapter around its list and
                    // attaches it; later responses only notify the existing adapter.
                    if (mSubmitedCaseAdapter == null) {
                        mSubmitedCaseAdapter = new SubmitedCaseAdapter(SubmitedCaseListActivity.this,
                                response.getList());
                        mListView.setAdapter(mSubmitedCaseAdapter);
                    } else {
                        mSubmitedCaseAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

}
