/*
 * Shows a message with two text buttons, with all three texts taken from the intent. The left
 * button closes the screen. The right button opens the "/plaza/new_task_web" route through
 * ARouter, but only when the passed type is 1.
 */
package com.alvatia.app.im.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.af.BaseActivity;
import com.alvatia.witkey.R;

public class MessageBoxActivity extends BaseActivity {
    public static final String MESSAGE_BOX_CONTENT = "message_box_content";
    public static final String MESSAGE_BOX_LEFT = "message_box_left";
    public static final String MESSAGE_BOX_RIGHT = "message_box_right";
    public static final String MESSAGE_BOX_TYPE = "message_box_type";
    public static final String MESSAGE_BOX_OPEN_SHOP_TYPE = "message_box_open_shop_type";
    private TextView mContentTextView;
    private TextView mLeftTextView;
    private TextView mRightTextView;
    /**
     * Bundle.getInt reads a missing key as 0, so an intent without a type leaves the right button
     * doing nothing.
     */
    private int mType;
    private int mOpenShopStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_box);
        initView();
        // Runs after initView because it writes into the text views found there; with no extras
        // the layout's own texts stay.
        getBundleData();
    }

    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mContentTextView.setText(bundle.getString(MESSAGE_BOX_CONTENT));
            mLeftTextView.setText(bundle.getString(MESSAGE_BOX_LEFT));
            mRightTextView.setText(bundle.getString(MESSAGE_BOX_RIGHT));
            mType = bundle.getInt(MESSAGE_BOX_TYPE);
            mOpenShopStatus = bundle.getInt(MESSAGE_BOX_OPEN_SHOP_TYPE);
        }
    }

    private void initView() {
        // The content view id comes from the platform library's R class, not the app's, so the
        // layout must use that id.
        mContentTextView = (TextView)this. findViewById(com.telnoren.platform.R.id.content_tv);
        mLeftTextView = (TextView) findViewById(R.id.message_box_left_tv);
        mRightTextView = (TextView) findViewById(R.id.message_box_right_tv);
        mLeftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageBoxActivity.this.finish();
            }
        });
        mRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any other type ignores the tap, and even after navigating this screen stays
                // open, since nothing here finishes it.
                if (mType == 1) {
                    ARouter.getInstance().build("/plaza/new_task_web").navigation();
                }
            }
        });

    }
}
