/*
 * Shows a notice dialog that the user can close only through its confirm button. Outside touches
 * and the back key are ignored, and a confirm click calls SureClickListener and then dismisses.
 * Views are bound in onCreate, after setContentView, from the strings given to the constructor.
 * The user name line is hidden when no name is given or the name is empty.
 */
package com.alvatia.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alvatia.witkey.R;

/**
 * 服务升级提示框
 */
public class ServiceUpgradeDialog extends Dialog {

    private TextView mTitleTextView,
            mContentTextView,
            mSureTextView,
            mUserNameTextView;

    private Context mContext;

    private String mTitleStr,
            mContentStr,
            mSureContentStr,
            mUserNameStr;

    private SureClickListener mSureClickListener;
    /**
     * Without a user name, mUserNameStr stays null and initView hides that line.
     */
    public ServiceUpgradeDialog(@NonNull Context context, @NonNull String titleStr, @NonNull String contentStr, @NonNull String sureContentStr, SureClickListener sureClickListener) {
        super(context, R.style.camera_dialog);

        mContext = context;
        mTitleStr = titleStr;
        mContentStr = contentStr;
        mSureContentStr = sureContentStr;
        mSureClickListener = sureClickListener;
    }

    public ServiceUpgradeDialog(@NonNull Context context, @NonNull String titleStr, @NonNull String contentStr, @NonNull String sureContentStr, @NonNull String userNameStr, SureClickListener sureClickListener) {
        super(context, R.style.camera_dialog);

        mContext = context;
        mTitleStr = titleStr;
        mContentStr = contentStr;
        mSureContentStr = sureContentStr;
        mUserNameStr = userNameStr;
        mSureClickListener = sureClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById searches this content.
        setContentView(R.layout.dialog_service_upgrade);
        setCanceledOnTouchOutside(false);
        initView();
    }

    /**
     * Consuming KEYCODE_BACK stops the back key from closing the dialog; every other key goes to
     * Dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {

        mTitleTextView = (TextView) findViewById(com.lanvevio.bobowitkey.R.id.title_tv);
        mContentTextView = (TextView) findViewById(com.telnoren.platform.R.id.content_tv);
        mSureTextView = (TextView) findViewById(com.telnoren.platform.R.id.sure_tv);
        mUserNameTextView = (TextView) findViewById(R.id.user_name_tv);

        // The listener is called without a null check, so it must be non-null; it runs before
        // dismiss.
        mSureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSureClickListener.onSureClickListener();
                dismiss();
            }
        });

        mTitleTextView.setText(mTitleStr);
        mContentTextView.setText(mContentStr);
        mSureTextView.setText(mSureContentStr);

        if (TextUtils.isEmpty(mUserNameStr)){
            mUserNameTextView.setVisibility(View.GONE);
        } else {
            mUserNameTextView.setText(mUserNameStr);
            mUserNameTextView.setVisibility(View.VISIBLE);
        }

    }


    public interface SureClickListener {
        void onSureClickListener();
    }
}
