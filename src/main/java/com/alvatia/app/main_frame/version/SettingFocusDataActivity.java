/*
 * Lets the user choose which of eight dashboard figures to follow, each shown as a Switch.
 * onCreate builds an OrderLogic, wires every switch to this listener and sets up the title bar,
 * then asks the server for the current focus data. On a zero result code the returned items set
 * the switches. Each later switch change is mapped from its view id to a numeric attention id and
 * sent back through OrderLogic.doUpdateUserAttention with the new checked state, while a loading
 * indicator is shown.
 */
package com.alvatia.app.main_frame.version;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.main_frame.FocusData;
import com.alvatia.model.main_frame.GetFocusDataResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;

import java.util.List;

public class SettingFocusDataActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * 成交量
     */
    private Switch mTradingVolumeSwitch;

    /**
     * 成交金额
     */
    private Switch mTransactionMoneySwitch;

    /**
     * 托管金额
     */
    private Switch mHostMoneySwitch;

    /**
     * 今日页面浏览量
     */
    private Switch mTodayPageViewSwitch;

    /**
     * 今日访客数
     */
    private Switch mTodayVisitorsSwitch;

    /**
     * 待跟进订单
     */
    private Switch mFollowUpOrdersSwitch;

    /**
     * 待付款数量
     */
    private Switch mBePaymentSwitch;

    /**
     * 今日投标量
     */
    private Switch mTodayBidAmountSwitch;

    /**
     * Created in onCreate before initView and initData, because both the fetch and every update go
     * through it.
     */
    private OrderLogic orderLogic;

    /**
     * Attention ids 1 to 8, matched against getAttentionId in the fetched FocusData list and sent
     * unchanged in update requests. initSwitchCheckedStatus and onCheckedChanged must map each
     * switch to the same id.
     */
    private final int TRADING_VOLUME_ID = 1;
    private final int TRANSACTION_MONEY_ID = 2;
    private final int HOST_MONEY_ID = 3;
    private final int TODAY_PAGE_VIEW_ID = 4;
    private final int TODAY_VISITORS_ID = 5;
    private final int FOLLOW_UP_ORDERS_ID = 6;
    private final int BE_PAYMENT_ID = 7;
    private final int TODAY_BID_AMOUNT_ID = 8;

    //顶部TopTitleView
    private TopTitleView mTopTitleView;

    /**
     * 关注数据
     */
    private List<FocusData> mFocusDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus_data_setting);
        orderLogic = new OrderLogic(this);
        initView();
        initData();
    }

    private void initView() {
        mTradingVolumeSwitch = (Switch) findViewById(R.id.trading_volume_switch);
        mTransactionMoneySwitch = (Switch) findViewById(R.id.transaction_money_switch);
        mHostMoneySwitch = (Switch) findViewById(R.id.host_money_switch);
        mTodayPageViewSwitch = (Switch) findViewById(R.id.today_page_view_switch);
        mTodayVisitorsSwitch = (Switch) findViewById(R.id.today_visitors_switch);
        mFollowUpOrdersSwitch = (Switch) findViewById(R.id.to_follow_up_orders_switch);
        mBePaymentSwitch = (Switch) findViewById(R.id.be_payment_switch);
        mTodayBidAmountSwitch = (Switch) findViewById(R.id.today_bid_amount_switch);

        mTradingVolumeSwitch.setOnCheckedChangeListener(this);
        mTransactionMoneySwitch.setOnCheckedChangeListener(this);
        mHostMoneySwitch.setOnCheckedChangeListener(this);
        mTodayPageViewSwitch.setOnCheckedChangeListener(this);
        mTodayVisitorsSwitch.setOnCheckedChangeListener(this);
        mFollowUpOrdersSwitch.setOnCheckedChangeListener(this);
        mBePaymentSwitch.setOnCheckedChangeListener(this);
        mTodayBidAmountSwitch.setOnCheckedChangeListener(this);

        mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
        mTopTitleView.setMiddleText("设置关注数据");
        mTopTitleView.setLeftImage(R.drawable.img_back);
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onRightClick(View v) {

            }

            @Override
            public void onLeftClick(View v) {
                // Logs the back click through ZbjClickManager before closing.
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
                finish();
            }
        });
    }

    private void initData() {
        getFocusDatas();
    }

    /**
     * 初始化开关
     */
    private void initSwitchCheckedStatus() {
        // A failed fetch leaves the list null, so the switches keep their layout defaults. Items
        // whose id is outside 1..8 fall to default and are ignored, and if an id appears twice the
        // later entry wins.
        if (null != mFocusDatas) {
            for (FocusData focusData : mFocusDatas) {
                // Listeners are already attached by initView, so any setChecked here that changes
                // a switch's state fires onCheckedChanged and sends an update request for that id
                // with the value just loaded.
                switch (focusData.getAttentionId()) {
                    case TRADING_VOLUME_ID:
                        initSwitchStatus(mTradingVolumeSwitch, focusData.isShow());
                        break;
                    case TRANSACTION_MONEY_ID:
                        initSwitchStatus(mTransactionMoneySwitch, focusData.isShow());
                        break;
                    case HOST_MONEY_ID:
                        initSwitchStatus(mHostMoneySwitch, focusData.isShow());
                        break;
                    case TODAY_PAGE_VIEW_ID:
                        initSwitchStatus(mTodayPageViewSwitch, focusData.isShow());
                        break;
                    case TODAY_VISITORS_ID:
                        initSwitchStatus(mTodayVisitorsSwitch, focusData.isShow());
                        break;
                    case FOLLOW_UP_ORDERS_ID:
                        initSwitchStatus(mFollowUpOrdersSwitch, focusData.isShow());
                        break;
                    case BE_PAYMENT_ID:
                        initSwitchStatus(mBePaymentSwitch, focusData.isShow());
                        break;
                    case TODAY_BID_AMOUNT_ID:
                        initSwitchStatus(mTodayBidAmountSwitch, focusData.isShow());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 初始化switchBox 状态
     */
    private void initSwitchStatus(Switch switchView, boolean isShow) {
        // Equivalent to switchView.setChecked(isShow); the switch ends up checked exactly when the
        // figure is shown.
        if (isShow) {
            switchView.setChecked(true);
        } else {
            switchView.setChecked(false);
        }
    }

    /**
     * 关注
     */
    private void updateUserAttention(int attentionId, boolean isShow) {
        // The loading indicator is dismissed in onComplete whatever the result code, and the
        // switch is not moved back, so it keeps its new position even when the server answers with
        // a non-zero code.
        final ZBJLoadingProgress loadingProgress = ZBJLoadingProgress.getLoadingObject(this);
        loadingProgress.showLoading();
        orderLogic.doUpdateUserAttention(attentionId, isShow, new ZBJCallback<BaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData response) {
                loadingProgress.dismisLoading();
                if (response.getResultCode() == 0) {

                }
            }
        }, true);
    }

    /**
     * 获取关注数据的接口
     */
    private void getFocusDatas() {
        // The request is asynchronous, so the switches reflect server state only after this
        // callback runs; a non-zero result code leaves them untouched.
        orderLogic.doGrabFocusDatas(new ZBJCallback<GetFocusDataResponse>() {
            @Override
            public void onComplete(ZBJResponseData response) {
                if (response.getResultCode() == 0) {
                    // The inner params are cast to GetFocusDataResponse, matching the callback's
                    // type parameter.
                    GetFocusDataResponse getFocusDataResponse = (GetFocusDataResponse) response.getResponseInnerParams();
                    mFocusDatas = getFocusDataResponse.getItems();
                    initSwitchCheckedStatus();
                }
            }
        }, true);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Maps the switch's view id to its attention id; a view id not listed here is ignored.
        switch (buttonView.getId()) {
            case R.id.trading_volume_switch:
                checkedChangedListener(isChecked, TRADING_VOLUME_ID);
                break;
            case R.id.transaction_money_switch:
                checkedChangedListener(isChecked, TRANSACTION_MONEY_ID);
                break;
            case R.id.host_money_switch:
                checkedChangedListener(isChecked, HOST_MONEY_ID);
                break;
            case R.id.today_page_view_switch:
                checkedChangedListener(isChecked, TODAY_PAGE_VIEW_ID);
                break;
            case R.id.today_visitors_switch:
                checkedChangedListener(isChecked, TODAY_VISITORS_ID);
                break;
            case R.id.to_follow_up_orders_switch:
                checkedChangedListener(isChecked, FOLLOW_UP_ORDERS_ID);
                break;
            case R.id.be_payment_switch:
                checkedChangedListener(isChecked, BE_PAYMENT_ID);
                break;
            case R.id.today_bid_amount_switch:
                checkedChangedListener(isChecked, TODAY_BID_AMOUNT_ID);
                break;
        }
    }

    /**
     * 根据开关状态更新关注
     */
    private void checkedChangedListener(boolean isChecked, int id) {
        // Both branches pass isChecked through, so checking sends true and unchecking sends false
        // for the given id.
        if (isChecked) {

            updateUserAttention(id, true);

        } else {

            updateUserAttention(id, false);
        }
    }

}
