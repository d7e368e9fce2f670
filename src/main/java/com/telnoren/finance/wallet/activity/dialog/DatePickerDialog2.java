/*
 * Date picker dialog that writes the chosen day into a Calendar kept as a TextView's tag. show2
 * binds the target view and validator and loads the picker, and showDialog toggles visibility.
 * Each picker change is validated; an accepted date closes the dialog and updates the calendar,
 * which getCalendar returns.
 */
package com.telnoren.finance.wallet.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.util.DateFormatUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 日期选择器
 */
public class DatePickerDialog2 extends Dialog {

    private DatePicker datePicker = null;
    private Calendar calendar = null;
    private TextView targetView = null;
    private DateValidator validator = null;

    public DatePickerDialog2(Context context) {
        super(context);
        init();
    }

    private void init(){
        setContentView(R.layout.wallet_datepicker_dialog);
        datePicker = (DatePicker) findViewById(R.id.date_picker);
    }

    public void show2(TextView targetView,DateValidator validator){
        this.targetView = targetView;
        Object object = targetView.getTag(); //获取文本框的Tag属性
        if(null!=object){
            // The tag object itself is used, so accepted changes also update the Calendar stored
            // on the TextView.
            calendar = (Calendar) object;
        }else{
            // Without a tag the picker opens on the current date.
            calendar = new GregorianCalendar();
        }

        this.validator = validator;
        // show2 only sets up the picker; showDialog must then be called to display it.
        datePicker.init(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE),
                new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Picker months start at 0, so month index 2 is written as 3 before parsing.
                Date date = DateFormatUtil.parseDate(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
                if(checkDate(date)) {  //验证成功,保存日期
                    // A rejected date leaves the calendar unchanged, while the picker still shows
                    // the new day.
                    calendar.set(year, monthOfYear, dayOfMonth);
                }
            }
        });
    }

    /**
     * 验证日期
     * @param date 日期
     * @return 是否通过验证
     */
    private boolean checkDate(Date date){
        // show2 must have set a validator before any date change.
        boolean flag = this.validator.validate(date);
        if(targetView!=null && flag) { //验证成功,隐藏对话框
            dismiss();
        }
        return flag;
    }

    public void setMaxDate(long maxDate){
        // maxDate is in milliseconds since the epoch, as DatePicker expects.
        datePicker.setMaxDate(maxDate);
    }

    public void showDialog(){
        if(!isShowing()){   //显示
            show();
        }else{  //隐藏
            dismiss();
        }
    }

    /**
     * 获取日历
     * @return 日历
     */
    public Calendar getCalendar(){
        // This is null until show2 has run.
        return this.calendar;
    }

    public interface DateValidator{
        boolean validate(Date date);
    }
}
