/*
 * The whole layout is built in code: a bar with cancel, title and confirm, then a date picker, a
 * 24-hour time picker and a hidden long-term box. Callers set the title, time visibility,
 * long-term visibility and latest date, then call showDateChooseDialog, which docks the window at
 * the bottom at full width. Confirm reads the pickers at that moment into text, passes it with the
 * box's state to the interface when there is one, and closes; cancel only closes.
 */
package com.telnoren.platform.widget.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.math.BigInteger;
import java.util.Locale;

/**
 * Date (and time) chooser at the bottom of the screen. Confirm hands the choice to the
 * DateChooseInterface as "yyyy-MM-dd" (with " HH:mm" while the time picker shows), together
 * with whether "长期" (long term) is ticked.
 */
public class DateChooseWheelViewDialog extends Dialog {

    public interface DateChooseInterface {
        void getDateTime(String time, boolean longTimeChecked);
    }

    private final DateChooseInterface mChooseInterface;
    private final TextView mTitleView;
    private final DatePicker mDatePicker;
    private final TimePicker mTimePicker;
    private final CheckBox mLongTermBox;

    public DateChooseWheelViewDialog(Context context, DateChooseInterface chooseInterface) {
        super(context);
        // The title feature has to be removed before setContentView, which this constructor calls
        // at its end.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mChooseInterface = chooseInterface;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button(context, "取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setTextColor(Color.BLACK);
        TextView confirm = button(context, "确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null interface is allowed, and confirm then only closes the dialog.
                if (mChooseInterface != null) {
                    mChooseInterface.getDateTime(getChosenTime(), mLongTermBox.isChecked());
                }
                dismiss();
            }
        });
        bar.addView(cancel);
        // Width 0 with weight 1 lets the title take all the room between the two buttons, keeping
        // them at the edges.
        bar.addView(mTitleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        mDatePicker = new DatePicker(context);
        root.addView(mDatePicker);
        mTimePicker = new TimePicker(context);
        // Shows hours 0 to 23, the same range as the HH in the chosen text.
        mTimePicker.setIs24HourView(true);
        root.addView(mTimePicker);
        mLongTermBox = new CheckBox(context);
        mLongTermBox.setText("长期");
        // Hidden by default; its state is passed on confirm whether it is shown or not.
        mLongTermBox.setVisibility(View.GONE);
        root.addView(mLongTermBox);
        setContentView(root);
    }

    private static TextView button(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.BLUE);
        // These paddings are raw pixels, not dp.
        view.setPadding(30, 30, 30, 30);
        return view;
    }

    public void setDateDialogTitle(String title) {
        mTitleView.setText(title);
    }

    /** true hides the time (hours and minutes): only a date is chosen. */
    public void setTimePickerGone(boolean gone) {
        mTimePicker.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    /** Offers the "长期" (long term) choice. */
    public void showLongTerm(boolean show) {
        mLongTermBox.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The latest date that can be chosen, in seconds since 1970. */
    public void setMaxs(BigInteger maxSeconds) {
        // Seconds times 1000 gives the milliseconds DatePicker expects, so 86,400 becomes
        // 86,400,000.
        mDatePicker.setMaxDate(maxSeconds.multiply(BigInteger.valueOf(1000)).longValue());
    }

    public void showDateChooseDialog() {
        Window window = getWindow();
        // Without a window the dialog is shown with its default placement.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Set before show so the dialog opens at full width at the bottom.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        show();
    }

    private String getChosenTime() {
        // DatePicker counts months from 0, hence the +1, so January is written as 01; Locale.US
        // keeps the digits ASCII whatever the device language.
        String date = String.format(Locale.US, "%04d-%02d-%02d", mDatePicker.getYear(),
                mDatePicker.getMonth() + 1, mDatePicker.getDayOfMonth());
        // The time is added only while its picker is visible, so setTimePickerGone(true) gives
        // just the date part.
        if (mTimePicker.getVisibility() == View.VISIBLE) {
            date += String.format(Locale.US, " %02d:%02d", mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute());
        }
        return date;
    }
}
