/*
 * A full-screen, see-through window that asks the user to confirm an original order described by
 * the CRMDetailResponse in its intent, showing the order title and price. Tapping confirm opens
 * the order-transfer route with the task id. Every tap, confirm or cancel, then sends a
 * close-dispatch request for the order id and finishes. The back key is swallowed, so one of the
 * two buttons is the only way out.
 */
package com.alvatia.app.grab;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.utils.StatusBarUtil;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.grab.ClosePaidanRequest;
import com.alvatia.model.grab.ClosePaidanResponse;
import com.alvatia.model.order.CRMDetailResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;

import java.text.DecimalFormat;

/**
 * 抢单达人原单确认
 */
public class SumSendOrderWindowActivity extends Activity implements View.OnClickListener {

    /**
     * Although ButterKnife.bind runs, these fields are actually filled by the findViewById calls
     * in initView.
     */
    TextView titleTv;
    TextView contentTv;
    TextView orderTitleTv;
    TextView priceTv;
    TextView cancelTv;
    FrameLayout sureTv;

    private CRMDetailResponse response;
    /**
     * Pattern "#,##0.00" would turn 1234.5 into "1,234.50".
     */
    private DecimalFormat decimalFormat= new DecimalFormat("#,##0.00");

    /**
     * Intent key under which GrabOrderService puts the serialized CRMDetailResponse.
     */
    public static final String EXTRA_DATA = "_extra_data_";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_order_window);
        ButterKnife.bind(this);
        ZbjClickManager.getInstance().addPage(this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.bg_black_transparent), 0);
        // initView must run before initData, which writes into the price and title views.
        initView();
        initData();
    }

    private void initView() {
        titleTv = (TextView) findViewById(com.lanvevio.bobowitkey.R.id.title_tv);
        contentTv = (TextView) findViewById(com.telnoren.platform.R.id.content_tv);
        orderTitleTv = (TextView) findViewById(R.id.order_title_tv);
        priceTv = (TextView) findViewById(R.id.price_tv);
        cancelTv = (TextView) findViewById(R.id.cancel_tv);
        sureTv = (FrameLayout) findViewById(com.telnoren.platform.R.id.sure_tv);
        cancelTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
    }


    /**
     * A missing extra finishes the window and leaves the views empty. Otherwise an amount of "99"
     * shows "￥99" with a full-width sign and no space, and an empty amount shows the negotiable
     * label.
     */
    private void initData() {
         response = (CRMDetailResponse) getIntent().getSerializableExtra(EXTRA_DATA);
        if (response == null) {
            finish();
        }else{
            String price = response.getAmount();
            if(TextUtils.isEmpty(price)){
                priceTv.setText("可议价");
            }else{
                priceTv.setText("￥"+price );
            }
            orderTitleTv.setText(response.getTitle());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }


    /**
     * Only sure_tv adds navigation, passing taskId as a long. Every click, from either view, then
     * falls through to backwordPage.
     */
    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case com.telnoren.platform.R.id.sure_tv://跳转到改单界面
                ARouter.getInstance().build("/bundle_platform/orderTrandfer")
                        .withLong("taskId",response.getTaskId()).navigation();
                break;
        }
        backwordPage();

    }

    /**
     * Reads the order id from response, which initData sets before any click can happen.
     */
    private void backwordPage() {
        closePaidan(response.getOrderId());
        finish();
    }

    /**
     * 关闭抢单
     */
    private void closePaidan(long orderid) {
        ClosePaidanRequest request = new ClosePaidanRequest();
        request.setOrderId(orderid);
        new OrderLogic(null).closePaidan(request, new ZBJCallback<ClosePaidanResponse>() {
            @Override
            public void onComplete(ZBJResponseData<ClosePaidanResponse> data) {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes every back press; all other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 拦截返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addPage call in onCreate.
        ZbjClickManager.getInstance().removePage(this);
    }


}
