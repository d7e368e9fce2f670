/*
 * A full-screen, see-through window that shows one cloud task (price and title) taken from the
 * launching intent. Tapping the order image or the order button closes the window and then opens
 * the order's web page. Tapping the close image only closes it. Both close paths first ask the
 * server to close the dispatch for that order, so either the user opens the order or the order is
 * closed. The back key is swallowed, so one of those taps is the only way out.
 */
package com.alvatia.app.grab;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.utils.StatusBarUtil;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.grab.ClosePaidanRequest;
import com.alvatia.model.grab.ClosePaidanResponse;
import com.alvatia.model.order.CtTask;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ZBJToast;
import com.alvatia.witkey.R;

/**
 * 行云接活窗口
 */
public class CloudTenOrderWindowActivity extends Activity {

    /**
     * Shows either the task amount with a yen prefix or a fixed negotiable-price label when the
     * amount is empty; see fill.
     */
    private TextView cloud_ten_order_price = null;

    private TextView cloud_ten_order_title = null;
    private TextView cloud_ten_order_btn = null;

    // 客户端行云任务
    public static final String EXTRA_CT_TASK = "EXTRA_CT_TASK";

    /**
     * Read from the intent in initData; stays null when the extra is missing, in which case the
     * window is already finishing and fill and closePaidan do nothing.
     */
    private CtTask ctTask;
    /**
     * Created in initData just before ctTask is read, so whenever ctTask is non-null this is
     * non-null too, which closePaidan relies on.
     */
    private OrderLogic orderLogic;

    private ImageView orderImg;
    private ImageView closeImg;

    /**
     * The order matters: initView must find the views before addListener and initData use them,
     * and initData must set ctTask before fill reads it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_ten_order_window);
        ZbjClickManager.getInstance().addPage(this);
        // Stretches the window to the whole screen so its translucent background covers the
        // activity underneath.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Tints the status bar with the same translucent black as the background so the overlay
        // looks seamless.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.bg_black_transparent), 0);
        initView();
        addListener();
        initData();
        fill();
    }

    private void initView() {
        orderImg = (ImageView) findViewById(R.id.order_img);
        closeImg = (ImageView) findViewById(R.id.close_img);
        cloud_ten_order_price = (TextView) findViewById(R.id.cloud_ten_order_price);
        cloud_ten_order_title = (TextView) findViewById(R.id.cloud_ten_order_title);
        cloud_ten_order_btn = (TextView) findViewById(R.id.cloud_ten_order_btn);
    }

    /**
     * Passing 0, 0 turns off the open and close animations so the window simply appears and
     * disappears.
     */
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
     * The order image and the order button share one action; only the close image takes the plain
     * close path.
     */
    private void addListener() {
        orderImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOrderClick();
            }
        });
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backwordPage();
            }
        });
        cloud_ten_order_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOrderClick();
            }
        });
    }

    /**
     * Writes ctTask into the views. For example, an amount of "120" shows "¥ 120", while a null or
     * empty amount shows the negotiable label.
     */
    private void fill() {
        // 参数非法时页面已关闭
        if (ctTask == null) {
            return;
        }
        String price = ctTask.getAmount();
        if(TextUtils.isEmpty(price)){
            cloud_ten_order_price.setText("可议价");
        }else{
            cloud_ten_order_price.setText("¥ " + ctTask.getAmount());
        }
        cloud_ten_order_title.setText(ctTask.getTitle());

    }

    /**
     * Closes the window first, but finish does not stop this method, so navigation still runs.
     * With order id 88 the url becomes Config.ORDER_LIST_URL followed by "task/88".
     */
    private void handleOrderClick() {
        backwordPage();
        ARouter.getInstance().build("/app/order_new_web")
                .withString("url", Config.ORDER_LIST_URL + "task/" + ctTask.getOrderId())
                .navigation();
    }

    /**
     * On a missing intent or task extra, shows the illegal-parameter toast, finishes and returns
     * early, leaving ctTask null.
     */
    private void initData() {
        if (getIntent() == null) {
            ZBJToast.show(this, getString(com.telnoren.platform.R.string.illegal_param));
            finish();
            return;
        }
        orderLogic = new OrderLogic(null);
        ctTask = (CtTask) getIntent().getSerializableExtra(EXTRA_CT_TASK);
        if (ctTask == null) {
            ZBJToast.show(this, getString(com.telnoren.platform.R.string.illegal_param));
            finish();
            return;
        }
        orderImg.setImageResource(R.drawable.img_cloud_ten_order_upgarde);
    }

    /**
     * Sends the close request without waiting for its answer, then finishes at once.
     */
    private void backwordPage() {
        closePaidan();
        finish();
    }

    /**
     * 关闭抢单
     */
    private void closePaidan() {
        if (ctTask != null) {
            ClosePaidanRequest request = new ClosePaidanRequest();
            request.setOrderId(ctTask.getOrderId());
            // The callback ignores the result, so a failed close is not reported and the window
            // closes anyway.
            orderLogic.closePaidan(request, new ZBJCallback<ClosePaidanResponse>() {
                @Override
                public void onComplete(ZBJResponseData<ClosePaidanResponse> data) {
                }
            });
        }
    }

    /**
     * Every back press is consumed; all other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 拦截返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pairs with the addPage call in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZbjClickManager.getInstance().removePage(this);
    }
}
