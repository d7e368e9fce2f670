/*
 * Builds the header row for the order detail's submission list and, when it is tapped, queries the
 * task's work list to decide which tab OrderControbutionDetailActivity opens on. The constructor
 * stores the task, an already fetched work-list response and the list view, then inflates the
 * header and fills its count label and adapter from that response. The context must also be a
 * ZBJRequestHostPage, because WorkLogic is built from it. Callers place the header through getView
 * and feed later pages through addWorkList and clearWorkList, which act on the adapter that
 * initData creates.
 */
package com.alvatia.app.order.order_integration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.widget.ClimbListView;
import com.alvatia.app.order.adapter.WorkListAdapter;
import com.alvatia.app.order.logic.WorkLogic;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.draft.WorkList;
import com.alvatia.model.draft.WorkListRequest;
import com.alvatia.model.draft.WorkListResponse;
import com.alvatia.model.order.TaskInfoJava;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;

import java.util.List;

/**
 * 订单详情的投稿
 */

public class OrderDetailContrubition {

    private Context mContext;
    private RelativeLayout mContrubitionRelative;
    private TaskInfoJava mTaskInfoJava;
    private WorkListResponse mWorkListResponse;
    private WorkListAdapter mAdapter;
    private ClimbListView mClimbListView;

    private TextView mNumTextView;
    private WorkLogic mWorkLogic;

    public OrderDetailContrubition(Context context, TaskInfoJava taskInfoJava,
            WorkListResponse workListResponse, ClimbListView climbListView) {
        this.mContext = context;
        this.mTaskInfoJava = taskInfoJava;
        this.mWorkListResponse = workListResponse;
        this.mClimbListView = climbListView;
        // The cast throws ClassCastException if the context is not a ZBJRequestHostPage, before
        // any view is inflated.
        mWorkLogic = new WorkLogic((ZBJRequestHostPage) mContext);
        // initView has to run before initData, since initData writes to mNumTextView.
        initView();
        initData();
    }

    private void initView() {
        mContrubitionRelative = (RelativeLayout) LayoutInflater.from(mContext).inflate(
                R.layout.layout_work_title, null);
        mNumTextView = (TextView) mContrubitionRelative.findViewById(R.id.workTitle_num);
        mContrubitionRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap is logged before the null check, so it is recorded even when no request
                // is sent.
                ZbjClickManager.getInstance().insertNormalLog(
                        new ZbjClickElement("submission_list", "稿件列表"));
                if (mTaskInfoJava == null || mTaskInfoJava.getTask() == null){
                    return;
                }
                WorkListRequest request = new WorkListRequest();
                request.setTaskId(mTaskInfoJava.getTask().getTaskId());
                // One item per page is enough here: the response is only used to tell whether any
                // work exists.
                request.setPageSize(1);
                // Task modes map to request modes as 13 to 1, 10 to 2, 99 to 3 and 16 to 6; any
                // other mode leaves the request's mode unset.
                if (mTaskInfoJava.getTask().getMode() == 13) {
                    request.setMode(1);
                } else if (mTaskInfoJava.getTask().getMode() == 10) {
                    request.setMode(2);
                } else if (mTaskInfoJava.getTask().getMode() == 99) {
                    request.setMode(3);
                } else if (mTaskInfoJava.getTask().getMode() == 16) {
                    request.setMode(6);
                }
                request.setType(2);
                
                mWorkLogic.doWorkList(request, new ZBJCallback<WorkListResponse>() {
                    @Override
                    public void onComplete(ZBJResponseData zbjResponseData) {
                        // Result code 0 is the success case; any other code opens the detail
                        // screen on tab 2, the same as an empty work list.
                        if (zbjResponseData.getResultCode() == 0) {
                            // The new response replaces the one passed to the constructor, but the
                            // label and adapter are not rebuilt from it.
                            mWorkListResponse = (WorkListResponse) zbjResponseData
                                    .getResponseInnerParams();
                            // For example, a response holding three works opens tab 1, while a
                            // null or empty list opens tab 2.
                            if (mWorkListResponse.getWorks() != null && mWorkListResponse.getWorks().size() > 0) {
                                Intent intent = new Intent(mContext,
                                        OrderControbutionDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("taskinfo_java", mTaskInfoJava);
                                bundle.putInt("tab", 1);
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext,
                                        OrderControbutionDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("taskinfo_java", mTaskInfoJava);
                                bundle.putInt("tab", 2);
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(mContext,
                                    OrderControbutionDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("taskinfo_java", mTaskInfoJava);
                            bundle.putInt("tab", 2);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        });
    }

    private void initData() {
        // The adapter is built only from a non-empty initial response; otherwise mAdapter stays
        // null and getAdapter returns null.
        if (mWorkListResponse != null && mWorkListResponse.getWorks()!= null && mWorkListResponse.getWorks().size() > 0){
            // Mode 16 shows the label with no count; other modes append the task's works count in
            // brackets, for example "(5)". That count comes from the task, not from the size of
            // the list.
            if (16 == mTaskInfoJava.getTask().getMode()){
                mNumTextView.setText("参与的服务商");
            }else{
                mNumTextView.setText("参与的服务商 (" + mTaskInfoJava.getTask().getWorksNum() + ")");
            }
            mAdapter = new WorkListAdapter(mContext, mWorkListResponse.getWorks(),
                    mClimbListView,R.layout.item_work_list,mTaskInfoJava.getTask().getMode(),mTaskInfoJava);
        }
    }

    /**
     * Appends a further page of works to the adapter that initData built.
     */
    public void addWorkList(List<WorkList> isWorkList){
        mAdapter.addListItems(isWorkList);
    }
    /**
     * Removes every item from the adapter that initData built.
     */
    public void clearWorkList(List<WorkList> isWorkList){
        mAdapter.removeAllListData();
    }

    public View getView(){
        return mContrubitionRelative;
    }

    public WorkListAdapter getAdapter(){
        return mAdapter;
    }
}
