/*
 * Confirms and pays for a meeting-room booking. ARouter fills the booking extras in onCreate. init
 * then derives the hours and full price, asks the server for the user's free time, and wires a
 * checkbox that trades free time for a discount and a pay button that posts the order. The
 * presenter loads the room's picture, name and equipment, which setBoardRoomInfo shows and keeps
 * for the result screen. Once the order is posted, the screen either skips the cashier or runs the
 * pay SDK, then opens the trading-tips route with the outcome and finishes.
 */
package com.renratia.client.biz_space.book.meeting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.telnoren.finance.counter.IPayCallback;
import com.telnoren.platform.widget.cache.UserCache;
import com.renratia.client.base.BaseActivity;
import com.renratia.client.base.utils.ImageLoader;
import com.renratia.client.base.utils.PayUtils;
import com.renratia.client.base.utils.ZworkToast;
import com.renratia.client.base.widget.ZworkToolbar;
import com.renratia.client.biz_space.R;
import com.alvatia.witkey.bespeak.boardroom.BoardroomPost;
import com.alvatia.witkey.bespeak.common.BoardroomInfo;
import com.alvatia.witkey.rake.getFreeDuration.GetFreeDurationGet;

@Route(path = "/space/book_meeting_confirm")
public class MeetingOrderConfirmActivity extends BaseActivity implements MeetingOrderConfirmContract.View {
    private MeetingOrderConfirmContract.Presenter presenter;
    private ZworkToolbar stb;
    @Autowired
    public int meetingRoomId;
    @Autowired
    public double univalence;
    @Autowired
    public String durationDesc;
    @Autowired
    public String day;
    @Autowired
    public String timeOfWeekDay;
    @Autowired
    public long beginTime;
    @Autowired
    public long endTime;
    @Autowired
    public int roomId;

    private LinearLayout layout_free_use;
    private TextView tv_free_duration;
    private TextView tv_discount_price;
    private CheckBox cb_free_switch;

    private ImageView ivCover;
    private TextView tvName;
    private TextView tvTime;
    private TextView tvDuration;
    private TextView tvEquipment;
    private TextView tvPrice;
    private TextView tvRealityPrice;
    private TextView btGopay;

    /**
     * Hours between beginTime and endTime, set once in init.
     */
    public double duration;//总时长
    /**
     * Full price, duration times univalence, before any free-time discount.
     */
    public double amount;

    private BoardroomInfo info;
    /**
     * Free-time count from the server, and 0 until that request succeeds. The code divides it by 2
     * to get hours, so two units make one hour.
     */
    private int myAllfreeDuration;

    /**
     * Kept in the same units as myAllfreeDuration. It is reset to 0 on uncheck and sent with the
     * order as an int.
     */
    private double freeDurationByUse;//消耗掉的免费时长
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_space_meetingroom_order);
        // Injection must run before init, because init reads the time range, univalence and the
        // text extras.
        ARouter.getInstance().inject(this);
        // The presenter must exist before init, since init ends by calling
        // presenter.getBoardRoomInfo.
        presenter=new MeetingOrderConfirmPresenterImpl(this);
        init();

    }

    private void init() {
        stb = (ZworkToolbar) findViewById(R.id.stb);
        stb.setText("订单确认");
        // The millisecond difference divided by 3,600,000 gives hours as a double: a 10:00 to
        // 11:30 slot is 5,400,000 ms, so 1.5.
        duration = (endTime-beginTime)/(1000*60*60.0);
        amount = duration * univalence;
        ivCover = (ImageView) findViewById(R.id.iv_cover);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTime =(TextView) findViewById(R.id.tv_time);
        tvTime.setText(timeOfWeekDay);
        tvDuration = (TextView) findViewById(R.id.tv_duration);
        tvDuration.setText(durationDesc);
        tvEquipment = (TextView) findViewById(R.id.tv_equipment);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        // With duration 1.5 and univalence 100, amount is 150.0, shown as "¥150.0" in both price
        // views until the checkbox changes the real price.
        tvPrice.setText("¥"+amount);
        tvRealityPrice = (TextView) findViewById(R.id.tv_reality_price);
        tvRealityPrice.setText("¥"+amount);
        btGopay = (TextView)findViewById(R.id.bt_go_pay);

        layout_free_use = (LinearLayout) findViewById(R.id.layout_free_use);
        tv_free_duration = (TextView) findViewById(R.id.tv_free_duration);
        tv_discount_price = (TextView) findViewById(R.id.tv_discount_price);
        cb_free_switch = (CheckBox) findViewById(R.id.cb_free_switch);
        cb_free_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    // With duration 1.5 and univalence 100: 2 units give 1.0 free hour, a 100.0
                    // discount, ¥50.0 to pay and 2 units used; 5 units give 2.5 hours, so 3 units
                    // are used and ¥0.0 is paid.
                    double freeDuration = myAllfreeDuration/2.0;
                    double discountPrice;
                    // When free hours exceed the booking, only the booking's own hours (duration*2
                    // units) are spent and the whole amount is discounted. Equal or fewer free
                    // hours are spent entirely.
                    if (freeDuration>duration){
                        freeDurationByUse = duration*2;
                        discountPrice = duration*univalence;
                    }else {
                        discountPrice = freeDuration*univalence;
                        freeDurationByUse = myAllfreeDuration;
                    }
                    tv_discount_price.setText("-  ¥"+discountPrice);
                    tvRealityPrice.setText("¥"+(amount-discountPrice));
                }else {
                    tv_discount_price.setText("-  ¥0");
                    tvRealityPrice.setText("¥"+amount);
                    freeDurationByUse = 0;
                }
            }
        });

        //获取免费抵用时长
        Tina.build().call(new GetFreeDurationGet.Request()).callBack(new TinaSingleCallBack<GetFreeDurationGet>() {
            // The free-time panel is made visible only for a non-null, non-zero count. Otherwise
            // myAllfreeDuration stays 0, so checking the box gives a zero discount.
            @Override
            public void onSuccess(GetFreeDurationGet obj) {
                if (obj!=null&& obj.data!=null && obj.data.freeDuration!=null && obj.data.freeDuration != 0){
                    myAllfreeDuration = obj.data.freeDuration;
                    layout_free_use.setVisibility(View.VISIBLE);
                    tv_free_duration.setText(Html.fromHtml("剩余 <font color='#ff8458'>"+myAllfreeDuration/2.0+"小时</font>可用，本次消耗 <font color='#ff8458'>"+duration+"小时</font>"));
                }
            }
            // A failure is ignored, and the order can still be posted at full price.
            @Override
            public void onFail(TinaException exception) {

            }
        }).request();

        //申请购买会议室
        btGopay.setOnClickListener(new View.OnClickListener() {
            // roomId, the time range and freeDurationByUse are read at tap time, so the checkbox
            // state when tapped decides the free time sent.
            @Override
            public void onClick(View v) {
                showProgress();
                BoardroomPost.Request request = new BoardroomPost.Request();
                request.boardroomId = roomId;
                request.beginTime = beginTime;
                request.endTime = endTime;
                // The cast drops any fraction: duration 1.25 with enough free time gives 2.5, sent
                // as 2.
                request.useFreeDuration = (int) freeDurationByUse;
                request.username = UserCache.getInstance().getUser().getNickname();
                Tina.build().call(request).callBack(new TinaSingleCallBack<BoardroomPost>() {
                    @Override
                    public void onSuccess(BoardroomPost obj) {
                        hideProgress();
                        // A response without data only hides progress and leaves the user on this
                        // screen.
                        if(obj!=null && obj.data!=null)
                        {
                            //免费抵消
                            if(obj.data.skipCashier == 1) {
                                // When skipCashier is 1, the pay SDK is not called and the result
                                // screen opens as a success. info is still null if the room
                                // details have not arrived, so picture and name are then sent as
                                // null.
                                ARouter.getInstance().build("/space/book/meeting/trading_tips")
                                        .withBoolean("tradeStatus", true)
                                        .withString("meetingRoomPic", info != null ? info.picUrl : null)
                                        .withString("meetingRoomName", info != null ? info.boardroomName : null)
                                        .withString("duration", duration + "小时")
                                        .withString("time", day)
                                        .withString("price", obj.data.amount)
                                        .withString("orderCount", obj.data.orderId + "").navigation();
                                finish();
                            }
                            else {
                                //调支付sdk支付
                                PayUtils.pay(mActivity,obj.data.orderId, new IPayCallback() {
                                    @Override
                                    public void onResult(Result code, String msg) {
                                        // 根据code拿到对应的结果
                                        boolean isSuccess = false;
                                        // Only SUCCESS sets isSuccess. CANCEL, FAIL and OTHER all
                                        // leave it false, so the result screen shows failure for
                                        // each.
                                        switch (code) {
                                            case SUCCESS: // 支付成功
                                                isSuccess = true;
                                                break;
                                            case CANCEL: // 支付取消
                                                isSuccess = false;
                                                break;
                                            case FAIL: // 支付失败
                                                isSuccess = false;
                                                break;
                                            case OTHER:
                                                isSuccess = false;
                                                break;
                                        }
                                        // These are the same extras as the skip-cashier path, so
                                        // the result screen differs only in tradeStatus. price is
                                        // the server's amount string, not the local amount.
                                        ARouter.getInstance().build("/space/book/meeting/trading_tips")
                                                .withBoolean("tradeStatus", isSuccess)
                                                .withString("meetingRoomPic", info != null ? info.picUrl : null)
                                                .withString("meetingRoomName", info != null ? info.boardroomName : null)
                                                .withString("duration", duration + "小时")
                                                .withString("time", day)
                                                .withString("price", obj.data.amount)
                                                .withString("orderCount", obj.data.orderId + "").navigation();
                                        finish();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFail(TinaException exception) {
                        // Progress is hidden on every failure, but a message appears only when an
                        // exception object is given.
                        hideProgress();
                        if (exception != null)
                            ZworkToast.show(mActivity, exception.getErrorMsg());
                    }
                }).request();

            }
        });

        // This runs last, after every view is bound, because setBoardRoomInfo writes into ivCover,
        // tvName and tvEquipment.
        presenter.getBoardRoomInfo(meetingRoomId);
    }

    @Override
    public void setRefreshing(boolean refreshing) {

    }

    @Override
    public void showErrorMsg(String msg) {
        ZworkToast.show(this,msg);
    }

    /**
     * Keeps info for the result-screen extras and fills the header. The presenter calls this only
     * with non-null data.
     */
    @Override
    public void setBoardRoomInfo(BoardroomInfo info) {
        this.info = info;
        ImageLoader.get(this,ivCover,info.picUrl);
        tvName.setText(info.boardroomName);
        tvEquipment.setText(info.equipment);
    }
}
