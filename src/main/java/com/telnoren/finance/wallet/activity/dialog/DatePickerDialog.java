/*
 * Date picker dialog that edits a Calendar tied to a TextView. show2 seeds the picker from a
 * Calendar in the view's tag, or from the current date, and registers a check listener. Each date
 * change is offered to that listener; if it is accepted, the date is written to the Calendar and
 * the dialog is dismissed. showDialog shows or hides the dialog, and getCalendar returns the
 * Calendar in use.
 */
package com.telnoren.finance.wallet.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.util.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 日期选择dialog
 */
public class DatePickerDialog extends Dialog {

    private DatePicker datePicker = null;
    private Calendar calendar = null;
    private OnDateCheckListener dateCheckListener = null;
    private TextView targetView = null;

    public DatePickerDialog(Context context) {
        super(context);
        init();
    }

    private void init() {
        setContentView(R.layout.wallet_datepicker_dialog);

        datePicker = (DatePicker) findViewById(R.id.date_picker);
    }

    public void show2(TextView view, OnDateCheckListener listener) {
        targetView = view;
        Object tag = view.getTag();
        if(tag != null) {
            // The tag must be a Calendar or this cast throws. The same object is then updated in
            // place, so the view's tag follows accepted dates.
            calendar = (Calendar) tag;
        } else{
            calendar = new GregorianCalendar();
        }
        dateCheckListener = listener;
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, so 1 is added for the year-month-day text handed to
                // DateUtils.parseDate.
                Date date = DateUtils.parseDate(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                if (checkDate(date)) {
                    // Rejected dates leave the Calendar unchanged.
                    calendar.set(year, monthOfYear, dayOfMonth);
                }
            }
        });
    }

    private boolean checkDate(Date date) {
        // Requires show2 to have set the listener first. An accepted date closes the dialog, since
        // show2 always sets targetView.
        boolean result = dateCheckListener.onDateChecked(date);
        if (targetView != null && result) {
            dismiss();
        }
        return result;
    }

    /**
     * maxDate is in milliseconds, as DatePicker.setMaxDate expects.
     */
    public void setMaxDate(long maxDate){
        datePicker.setMaxDate(maxDate);
    }

    public void showDialog() {
        // Toggles: shows the dialog when hidden and dismisses it when visible.
        if(isShowing() == false){
            show();
        }else
        {
            dismiss();
        }
    }

    public interface OnDateCheckListener {
        boolean onDateChecked(Date date);
    }

    public Calendar getCalendar() {
        return calendar;
    }
}
