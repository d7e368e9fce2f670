/*
 * A TextView used as the get-code button. startTimer disables it, turns it grey and shows a
 * seconds countdown, then restores the saved text and re-enables it in the primary color.
 * changeVerifyState switches it on or off, but it is ignored while a countdown runs, so enabling
 * can't cut a countdown short.
 */
package com.telnoren.sdk.login.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * "获取验证码"按钮：可点时用主色，发出后 60 秒倒计时，倒计时中不可点
 */
public class VerifyCodeTextView extends AppCompatTextView {

    private static final int SECONDS = 60;

    private int primaryColor = Color.parseColor("#1E88E5");
    private CountDownTimer timer;
    private boolean timerFinished = true;
    /**
     * Label saved at the start of a countdown and put back when the countdown ends or is
     * cancelled.
     */
    private CharSequence idleText;

    public VerifyCodeTextView(Context context) {
        super(context);
    }

    public VerifyCodeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerifyCodeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
        // Re-applies the current state with the new color. During a countdown the guard skips
        // this, so the color shows once the countdown ends.
        changeVerifyState(isEnabled());
    }

    public void changeVerifyState(boolean enable) {
        if (!timerFinished) {
            return;
        }
        setEnabled(enable);
        setTextColor(enable ? primaryColor : Color.GRAY);
    }

    public boolean isTimerFinished() {
        return timerFinished;
    }

    public void startTimer() {
        // Cancelling first restores the old label, so idleText is taken from it and not from a
        // countdown string like "42s".
        cancelTimer();
        idleText = getText();
        timerFinished = false;
        setEnabled(false);
        setTextColor(Color.GRAY);
        timer = new CountDownTimer(SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down, so 59500 ms left shows "59s".
                setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                // resetText must run before changeVerifyState(true), because it sets
                // timerFinished; without that, the guard would skip the re-enable.
                timer = null;
                resetText();
                changeVerifyState(true);
            }
        };
        timer.start();
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            // Restores only the text; the view stays disabled and grey until changeVerifyState is
            // called.
            resetText();
        }
    }

    private void resetText() {
        timerFinished = true;
        if (idleText != null) {
            setText(idleText);
        }
    }
}
