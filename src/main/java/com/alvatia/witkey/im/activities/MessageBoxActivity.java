/*
 * Dialog-like screen whose message and two button captions come from intent extras; the left
 * button closes it, and the right one opens a task web page by router path when the type extra is
 * 1. initView must run before getBundleData, because the extras are written straight into the text
 * views it looks up.
 */
package com.alvatia.witkey.im.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.alvatia.witkey.im.R;

/**
 * 自定义弹框
 */
public class MessageBoxActivity extends ZbjBaseActivity{
    private TextView mContentTextView;
    private TextView mLeftTextView;
    private TextView mRightTextView;
    /**
     * Read with getInt, so an absent extra gives 0, and the right button then does nothing.
     */
    private int mType; // 1:去完成
    private int mOpenShopStatus;
    public static final String MESSAGE_BOX_CONTENT = "message_box_content";
    public static final String MESSAGE_BOX_LEFT = "message_box_left";
    public static final String MESSAGE_BOX_RIGHT = "message_box_right";
    public static final String MESSAGE_BOX_TYPE = "message_box_type";
    public static final String MESSAGE_BOX_OPEN_SHOP_TYPE = "message_box_open_shop_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bundle_im_activity_message_box);

        initView();
        getBundleData();
    }

    private void getBundleData(){
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            mContentTextView.setText(bundle.getString(MESSAGE_BOX_CONTENT));
            mLeftTextView.setText(bundle.getString(MESSAGE_BOX_LEFT));
            mRightTextView.setText(bundle.getString(MESSAGE_BOX_RIGHT));
            mType = bundle.getInt(MESSAGE_BOX_TYPE);
            mOpenShopStatus = bundle.getInt(MESSAGE_BOX_OPEN_SHOP_TYPE);
        }
    }

    private void initView(){
        mContentTextView = (TextView) findViewById(R.id.content_tv);
        mLeftTextView = (TextView) findViewById(R.id.message_box_left_tv);
        mRightTextView = (TextView) findViewById(R.id.message_box_right_tv);

        mLeftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen stays open after navigating; only the left button calls finish.
                if(mType == 1){
                    ARouter.getInstance().build("/plaza/new_task_web").navigation();
                }

            }
        });
    }
}
