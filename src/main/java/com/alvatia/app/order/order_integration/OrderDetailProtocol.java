/*
 * Shows the order detail's protection agreement with a checkbox image that starts selected, and
 * reports each toggle of that image to a ProtocolLisener. The constructor inflates the layout and
 * makes the image the click target. It then writes the agreement text with the given rate and
 * draws the checkbox to match isOpen. Callers place the view through getView.
 */
package com.alvatia.app.order.order_integration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatia.witkey.R;

/**
 * 订单详情保护协议
 */

public class OrderDetailProtocol implements View.OnClickListener{

    private Context mContext;
    private ProtocolLisener mLisener;

    private View mView;
    private RelativeLayout mBtnRelative;
    private TextView mContentText;
    private ImageView mImageView;

    /**
     * Starts true, so the checkbox first shows as selected and the first tap reports false.
     */
    private boolean isOpen = true;
    /**
     * The constructor overwrites this default before setData reads it.
     */
    private  String mRate = "2";

    public OrderDetailProtocol(Context context,String rate,ProtocolLisener listener) {
        this.mContext = context;
        this.mLisener = listener;
        this.mRate = rate;
        initViews();
        setData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.protocol_img:
                // The flag flips before the image is redrawn and before the listener is called, so
                // both see the new state.
                isOpen = !isOpen;
                setImg();
                if (mLisener != null){
                    mLisener.onClick(isOpen);
                }
                break;
        }
    }

    private void initViews() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.order_detail_protocol, null);
        mBtnRelative = (RelativeLayout) mView.findViewById(R.id.btn_relative);
        mContentText = (TextView) mView.findViewById(R.id.protocol_content_text);
        mImageView = (ImageView) mView.findViewById(R.id.protocol_img);
        mImageView.setOnClickListener(this);
    }

    private void setData() {
        // The rate is inserted exactly as given, so "2" produces "2%" at the end of the agreement
        // sentence.
        mContentText.setText("您需保证按时按质完成工作，若违约时雇主可能会发起维权。若出现纠纷，平台将代您先行赔付以保障您的声誉，但您需在7天内返款给平台，否则您将受到严厉处罚。每笔订单仅需付出订单金额的"+mRate+"%即可获得以上权益。");
        setImg();
    }

    private void setImg() {
        if (isOpen){
            mImageView.setImageResource(com.telnoren.platform.R.drawable.check_boxes_select);
        }else{
            mImageView.setImageResource(com.telnoren.platform.R.drawable.check_boxes_unselected);
        }
    }

    public View getView(){
        return mView;
    }


    /**
     * Receives the checkbox state after each toggle: true when it is selected, false when it is
     * cleared.
     */
    public interface ProtocolLisener {
        void onClick(boolean select);
    }


}
