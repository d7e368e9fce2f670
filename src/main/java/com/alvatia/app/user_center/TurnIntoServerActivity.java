/*
 * Shows the conditions for becoming a service provider in a ThreeConditions view that is added to
 * the layout at runtime. Data passed in the launching intent is shown on the first resume and then
 * dropped, so each later resume fetches fresh data from OrderLogic. haveMember carries the
 * membership flag from one load to the next. Both the title bar cancel button and the hardware
 * back key leave through onBack, which finishes with a bottom-out animation.
 */
package com.alvatia.app.user_center;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.main_frame.VerificationCredential;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.ThreeConditions;
import com.alvatia.witkey.R;

/**
 * 成为服务商
 */
public class TurnIntoServerActivity extends ZbjBaseActivity {

    public static final int HAVE_SELLTED = 10000;
    LinearLayout turn_into_server_contain;
    ThreeConditions joinConditionView;
    VerificationCredential data;
    private TopTitleView mToptitleView;
    private OrderLogic orderLogic;
    /**
     * Membership flag, seeded from the intent data and updated after each fetch; requestData keeps
     * a value of -1 once it is set.
     */
    int haveMember;
    private boolean blnShowTopImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderLogic = new OrderLogic(this);
        data = (VerificationCredential) getIntent().getSerializableExtra("data");
        // Read before init because the ThreeConditions constructor takes this flag.
        blnShowTopImageView = getIntent().getBooleanExtra("blnShowTopImageView", false);
        if (data != null) {
            haveMember = data.getIsMembers();
        }
        setContentView(R.layout.activity_turn_into_server);
        init();
    }

    private void init() {
        turn_into_server_contain = (LinearLayout) findViewById(R.id.turn_into_server_contain);
        joinConditionView = new ThreeConditions(this, blnShowTopImageView);
        turn_into_server_contain.addView(joinConditionView);

        mToptitleView = (TopTitleView) findViewById(R.id.top_title);
        mToptitleView.setLeftText("取消");
        mToptitleView.setMiddleText("成为服务商");
        mToptitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                // Logs the cancel click as a button element before leaving.
                ZbjClickManager.getInstance().insertNormalLog(
                        new ClickElement(
                                "button",
                                "取消"
                        )
                );
                onBack();
            }

            @Override
            public void onRightClick(View view) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Intent data is used only once: clearing it makes the next onResume call requestData.
        if (data != null) {
            joinConditionView.setData(data);
            data = null;
        } else {
            requestData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    // 页面所有数据请求
    private void requestData() {
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        // The loading dialog is dismissed on every reply; a non-zero result leaves the view
        // unchanged.
        orderLogic.doVerificationCredential(3, new ZBJCallback<VerificationCredential>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                progress.dismisLoading();
                if (responseData.getResultCode() == 0) {
                    VerificationCredential data = (VerificationCredential) responseData.getResponseInnerParams();
                    // Once haveMember is -1 it overrides the server's value: intent data with
                    // isMembers -1 followed by a fetch returning 1 still shows -1. Any other
                    // earlier value is replaced by the server's value.
                    if (haveMember == -1) {
                        data.setIsMembers(haveMember);
                    }
                    haveMember = data.getIsMembers();
                    joinConditionView.setData(data);
                }
            }
        }, true);
    }

    private void onBack() {
        this.finish();
        // The bottom_out animation plays as this screen closes, with no enter animation for the
        // screen beneath.
        this.overridePendingTransition(com.telnoren.platform.R.anim.bottom_out, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so it uses the same exit animation as the cancel button; other
        // keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
