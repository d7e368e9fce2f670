/*
 * A dialog that hosts a recording view. Both constructors inflate recode_layout as a LinearLayout
 * content view. addRecode swaps its children for the given AudioRecordView. show() and dismiss()
 * only act when the state allows it.
 */
package com.alvatia.witkey.mine.widget.file_selector;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.widget.AudioRecordView;

/**
 * 语音录制界面
 */

public class RecodeDialog extends Dialog {

    private LinearLayout mView;
    private Context context = null;

    /**
     * Uses the default dialog theme. The second constructor applies the date_calendar_style theme.
     */
    public RecodeDialog(Context context, View v) {
        super(context);
        this.context = context;
        mView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.recode_layout, null);
        setContentView(mView);
    }

    public RecodeDialog(Context context) {
        super(context, R.style.date_calendar_style);
        this.context = context;
        mView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.recode_layout, null);
        setContentView(mView);
    }

    public void addRecode(AudioRecordView view){
        // Earlier recorders are cleared so repeated recordings do not stack in the layout.
        mView.removeAllViews();
        mView.addView(view);
    }
    @Override
    public void show() {
        // The context is cast to Activity, so the dialog must be built with an Activity. It is
        // never shown over one that is finishing.
        if (!isShowing() && !((Activity) context).isFinishing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // The guard lets this be called repeatedly, as the recording controller does.
        if (isShowing()) {
            super.dismiss();
        }
    }
}
