/*
 * Confirms that community feedback was sent. Its back button posts a FeedbackEvent on
 * HermesEventBus, jumps to the mine fragment and closes this screen.
 */
package com.alvatia.witkey.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renratia.client.base.event.EventJumpUtils;
import com.renratia.client.base.utils.CommonUtils;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.event.FeedbackEvent;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * @description: 反馈成功页面
 */
public class FeedbackCommunitySuccessActivity extends MineBaseActivity implements View.OnClickListener {

    private TextView btnBack;
    private TextView tvContent;

    public static void open(Context context) {
        Intent intent = new Intent(context, FeedbackCommunitySuccessActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_mine_feedback_community_problem_success);
        ARouter.getInstance().inject(this);
        CommonUtils.setStatusBarFontDark(this, true);
        initView();
    }

    @Override
    protected String fillTitle() {
        return "反馈成功";
    }

    private void initView() {
        tvContent = findViewById(R.id.module_biz_my_tv_success_tip);
        btnBack = findViewById(R.id.module_biz_my_back_btn);
        btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.module_biz_my_back_btn) {
            //发送事件
            HermesEventBus.getDefault().post(new FeedbackEvent());
            EventJumpUtils.go2MineFragment();
            finish();
        }
    }
}
