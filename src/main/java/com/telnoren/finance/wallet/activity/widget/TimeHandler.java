/*
 * Runs a 60-second countdown on a TextView for a verification-code button, using delayed messages
 * it sends to itself as the one-second tick.
 */
package com.telnoren.finance.wallet.activity.widget;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

public class TimeHandler extends Handler {
    private static final String TYPE_STR = "s";
    private static final int DEFAULT_TIME = 60;
    private static final String TYPE_DESCRIPTION = "获取验证码";
    private TextView mView = null;
    private String mDefault = null;
    int downTimes = 0;

    StringBuilder mStr = new StringBuilder();

    public TimeHandler(TextView textView, String defaultStr) {
        mView = textView;
        mDefault = defaultStr;
    }

    @Override
    public void handleMessage(Message msg) {
        // Each tick lowers the count. At zero the view is reset and no further message is posted,
        // so starting from 60 the label shows 59s down to 1s and then returns to the prompt.
        --downTimes;
        if (downTimes == 0) {
            stopVerifyTime();
        } else {
            updateVerifyTime(toStr(downTimes, TYPE_STR));
        }
    }

    /**
     * 开启验证码倒计时
     */
    public void beginVerifyTime() {
        // The view is disabled for the whole countdown and shows "60s" at once.
        downTimes = DEFAULT_TIME;
        mView.setEnabled(false);
        updateVerifyTime(toStr(downTimes, TYPE_STR));
    }

    private void updateVerifyTime(String time) {
        mView.setText(time);
        // Posting the next tick here keeps the chain going; stopVerifyTime posts none, which ends
        // it.
        sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * 结束倒计时，重置状态
     */
    private void stopVerifyTime() {
        mView.setText(TYPE_DESCRIPTION);
        mView.setEnabled(true);
    }

    private String toStr(int time, String type) {
        // The builder is reused, so it is cleared before each label is built.
        mStr.setLength(0);
        return mStr.append(time).append(type).toString();
    }

}
