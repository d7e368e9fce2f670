/*
 * Shows the outcome of a meeting-room order. ARouter fills the extras, and init binds the views,
 * tints part of the invoice link and wires three links. initData then picks the success or failure
 * picture and text and fills in the order details. Each link acts and then closes the screen.
 */
package com.renratia.client.biz_space.book.meeting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renratia.client.base.BaseActivity;
import com.renratia.client.base.event.SwitchTabEvent;
import com.renratia.client.base.utils.ImageLoader;
import com.renratia.client.base.widget.ZworkToolbar;
import com.renratia.client.biz_space.R;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * The confirm screen navigates to this path with all seven extras.
 */
@Route(path = "/space/book/meeting/trading_tips")
public class MeetingRoomTradingTipActivity extends BaseActivity implements View.OnClickListener{
    private ZworkToolbar stb;

    @Autowired
    public boolean tradeStatus; //支付状态 true - 成功   false - 失败
    @Autowired
    public String meetingRoomPic; //会议室图片地址
    @Autowired
    public String meetingRoomName; //会议室名称
    @Autowired
    public String duration;    //预定时长
    @Autowired
    public String time;    //预定时间
    @Autowired
    public String orderCount;  //订单编号
    @Autowired
    public String price;   //价格

    private ImageView mIvTradePic;
    private ImageView mIvTradeRoomPic;
    private TextView mTvTradeTip;
    private TextView mTvMeetingRoom;
    private TextView mTvLength;
    private TextView mTvTime;
    private TextView mTvOrder;
    private TextView mTvMoney;
    private TextView mTvGoHome;
    private TextView mTvCheckOrder;
    private LinearLayout mLlInvoice;
    private TextView mTvInvoice;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_space_meetingroom_trading_tips);
        // Injection must come before init, because initData reads every extra.
        ARouter.getInstance().inject(this);
        init();
    }

    protected void init() {
        stb = (ZworkToolbar) findViewById(R.id.stb);
        stb.setText("交易提示");

        mIvTradePic = (ImageView)findViewById(R.id.module_space_id_trade_tip_pic);
        mTvTradeTip = (TextView)findViewById(R.id.module_space_id_trade_tip);
        mIvTradeRoomPic = (ImageView)findViewById(R.id.module_space_id_trade_room_pic);
        mTvMeetingRoom = (TextView)findViewById(R.id.module_space_id_meeting_room_tv);
        mTvLength = (TextView)findViewById(R.id.module_space_id_time_length_tv);
        mTvTime = (TextView)findViewById(R.id.module_space_time_tv);
        mTvOrder = (TextView)findViewById(R.id.module_space_id_order_count_tv);
        mTvMoney = (TextView)findViewById(R.id.module_space_id_order_price_tv);
        mTvGoHome = (TextView)findViewById(R.id.module_space_id_go_home_tv);
        mTvCheckOrder = (TextView)findViewById(R.id.module_space_id_check_order_tv);
        mLlInvoice = (LinearLayout)findViewById(R.id.module_space_id_invoice_ll);
        mTvInvoice = (TextView)findViewById(R.id.module_space_id_invoice_tv);

        // Recolours characters 3 to 6 of the invoice text as laid out, since end index 7 is
        // exclusive. The text must be at least 7 characters long, or setSpan throws.
        SpannableStringBuilder style = new SpannableStringBuilder(mTvInvoice.getText().toString());
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.module_biz_space_200000));
        style.setSpan(blueSpan, 3, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvInvoice.setText(style);

        // All three links share onClick, which tells them apart by view id.
        mTvGoHome.setOnClickListener(this);
        mTvCheckOrder.setOnClickListener(this);
        mTvInvoice.setOnClickListener(this);

        initData();
    }

    private void initData() {
        if (tradeStatus) { //支付成功
            mIvTradePic.setImageResource(R.mipmap.module_biz_space_pay_success);
            mTvTradeTip.setText("支付成功");
        } else { //支付失败
            mIvTradePic.setImageResource(R.mipmap.module_biz_space_pay_fail);
            mTvTradeTip.setText("支付失败");
            // INVISIBLE keeps the row's space in the layout while hiding the invoice link on a
            // failed payment.
            mLlInvoice.setVisibility(View.INVISIBLE);
        }

        ImageLoader.get(this, mIvTradeRoomPic, meetingRoomPic);
        mTvMeetingRoom.setText(meetingRoomName);
        mTvLength.setText(duration);
        mTvTime.setText(time);
        // If orderCount or price was absent, concatenation shows the text "null" after the label.
        mTvOrder.setText("订单编号：" + orderCount);
        mTvMoney.setText("订单金额：\u00a5" + price);
    }

    /**
     * Every click on a registered view ends with finish, so this screen closes whichever link is
     * used.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.module_space_id_go_home_tv) { //回到首页
            // Posts a SwitchTabEvent with position 0 over HermesEventBus for whichever subscriber
            // handles tab switching.
            SwitchTabEvent tab = new SwitchTabEvent();
            tab.position = 0;
            HermesEventBus.getDefault().post(tab);
        } else if (id == R.id.module_space_id_check_order_tv) { //查看我的订单
            ARouter.getInstance().build("/my/order").navigation();
        } else if (id == R.id.module_space_id_invoice_tv) { //申请发票
            // Opens the feedback route with an invoice title and a hint that lists the invoice
            // details to enter.
            ARouter.getInstance().build("/my/feedback").withString("title", "申请发票").withString("hint", "请在此输入您的发票信息：发票抬头（个人或企业名称）、纳税人号、收票人电话、收票人地址，企业专用票需要提供开户行和银行账号。").navigation();
        }
        finish();
    }
}
