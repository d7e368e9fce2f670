/*
 * Inflates the protect-list view for the order detail and writes the deposit rate into its
 * introduction text. The constructor binds the views and then fills the text, and callers take the
 * finished view through getView.
 */
package com.alvatia.app.order.order_integration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatia.model.order.TaskInfoJava;
import com.alvatia.witkey.R;

/**
 * 订单详情保护列表
 */

public class OrderDetailProtectList {

    private Context mContext;
    private TaskInfoJava mTaskInfoJava;

    private View mView;
    private RelativeLayout mFinishLayout;
    private ImageView mFinishImg;
    private TextView mFinishNameText;
    private TextView mFinishIntroduceText;

    public OrderDetailProtectList(Context context,TaskInfoJava taskInfoJava) {
        this.mContext = context;
        this.mTaskInfoJava = taskInfoJava;
        initViews();
        setData();
    }

    private void initViews() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.order_detail_protocol_list_view, null);
        mFinishLayout = (RelativeLayout) mView.findViewById(R.id.protocol_list_finish_linear);
        mFinishImg = (ImageView) mView.findViewById(R.id.finish_img);
        mFinishNameText = (TextView) mView.findViewById(R.id.finish_name_text);
        mFinishIntroduceText = (TextView) mView.findViewById(R.id.finish_introduce_text);
    }

    /**
     * With a null task the introduction keeps the layout's own text. Otherwise the text states the
     * task's rate as the percentage of the order amount taken as a deposit; a rate of 5, for
     * example, gives "5%" in the sentence.
     */
    private void setData() {
        if (mTaskInfoJava != null){
            mFinishIntroduceText.setText("保证完成将收取您"+mTaskInfoJava.getTask().getAndanRate()+"%订单金额作为保证金");
        }

    }

    public View getView(){
        return mView;
    }


}
