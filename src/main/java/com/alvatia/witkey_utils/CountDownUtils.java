/*
 * Runs an Android CountDownTimer that writes a prefix plus an HH:MM:SS form of the time left into
 * a TextView on each tick. It also forwards each tick and the finish to an optional listener. The
 * constructor starts the timer when the duration is not negative, and cancel stops it.
 */
package com.alvatia.witkey_utils;

import android.os.CountDownTimer;
import android.text.Html;
import android.widget.TextView;

public class CountDownUtils {
    private long mMilliSecondTime = 0;
    private long mTimeInterval = 0;
    private TextView mTimeTextView = null;
    private CountDownTimer cd = null;
    private String mHaveStr = "";
    private CountDownListener mListener;

    public CountDownUtils(long lMilliSecond, int lTimeInterval, TextView lTimeTextView, String lHaveStr, CountDownListener listener) {
        this.mMilliSecondTime = lMilliSecond;
        this.mTimeInterval = lTimeInterval;
        this.mTimeTextView = lTimeTextView;
        // A null prefix becomes empty, so the text never starts with the word null.
        this.mHaveStr = lHaveStr == null ? "" : lHaveStr;
        this.mListener = listener;
        // With a negative duration no timer is created, and cancel then does nothing.
        if(mMilliSecondTime >= 0) {
            initView();
        }
    }


    private void initView() {
        cd = new CountDownTimer(mMilliSecondTime, mTimeInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The prefix and time are parsed as HTML, so the prefix may carry markup.
                mTimeTextView.setText(Html.fromHtml(mHaveStr + getTime(millisUntilFinished)));
                if(mListener != null) {
                    mListener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if(mListener != null) {
                    mListener.onFinished();
                }
            }
        };
        cd.start();
    }


    private String getTime(long lMilliSecondTime) {
        String lTime = "";

        long lTimeNum = lMilliSecondTime;

        // Example: 3,725,000 ms gives 01:02:05. Hours are not wrapped at 24, and leftover
        // milliseconds are dropped.
        lTime += String.format("%02d", lTimeNum / (1000 * 60 * 60)) + ":";
        lTimeNum = lTimeNum % (1000 * 60 * 60);
        lTime += String.format("%02d", lTimeNum / (1000 * 60)) + ":";
        lTimeNum = lTimeNum % (1000 * 60);
        lTime += String.format("%02d", lTimeNum / (1000));
        return lTime;
    }


    public void cancel() {
        if(cd != null) {
            cd.cancel();
        }
    }


    public interface CountDownListener{
        void onTick(long millisUntilFinished);
        void onFinished();
    }

}
