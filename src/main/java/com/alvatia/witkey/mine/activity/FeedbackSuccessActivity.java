/*
 * Confirmation screen shown after feedback is accepted. The title-bar back arrow and the finish
 * button both close it. A third view opens the user's feedback list on top of it. The static open
 * helper starts it from any context without extras.
 */
package com.alvatia.witkey.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.widget.TopTitleView;
import com.alvatia.witkey.mine.R;

public class FeedbackSuccessActivity extends ZbjBaseActivity {

    private Button mFinishButton;
    private TopTitleView mTopTitleView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_success);

        initView();
    }

    private void initView() {
        mFinishButton = (Button) findViewById(R.id.finish_btn);
        mTopTitleView = (TopTitleView) findViewById(R.id.toptitle_view);
        mTopTitleView.setLeftImage(R.drawable.img_back);
        mTopTitleView.setMiddleText("意见反馈");
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View clickView) {
                finish();
            }

            @Override
            public void onRightClick(View clickView) {

            }
        });

        mFinishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Starts the list screen without finishing, so going back from the list returns here.
        findViewById(R.id.feedback_success_jump_myfeedback).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
               Intent intent = new Intent(FeedbackSuccessActivity.this, MyFeedbackListActivity.class);
               startActivity(intent);
            }
        });
    }

    /**
     * Launches with no extras, matching what onCreate expects.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, FeedbackSuccessActivity.class);
        context.startActivity(intent);
    }
}
