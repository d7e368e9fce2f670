/*
 * Checks the date choice dialog: it opens on today, its date text follows the date wheel, and its
 * save button refuses an empty reminder and, on a device without a calendar, says none was found.
 * Each test builds a fresh activity and dialog through open.
 */
package com.telnoren.platform.widget.wheelview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.telnoren.platform.R;
import com.telnoren.platform.widget.wheelview.view.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/**
 * The follow-up reminder dialog of FollowOrderNoActivity and SecondOrderRecordActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class WheelViewDateChooseDialogTest {

    private WheelViewDateChooseDialog open() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelViewDateChooseDialog dialog = new WheelViewDateChooseDialog(activity, null);
        dialog.show();
        // Running the main looper lets work the dialog posts while showing finish before the views
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static String dateText(Calendar c) {
        // Builds the text the dialog shows for a date, with a leading space; Calendar months start
        // at zero, hence the added one.
        return " " + c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日";
    }

    @Test
    public void showsTodayAndFollowsTheDateWheel() {
        WheelViewDateChooseDialog dialog = open();
        TextView date = (TextView) dialog.findViewById(R.id.date_calendar_text);
        assertEquals(dateText(Calendar.getInstance()), date.getText().toString());

        WheelView wheel = (WheelView) dialog.findViewById(R.id.wv_date);
        wheel.setCurrentItem(wheel.getCurrentItem() + 1);
        Calendar tomorrow = Calendar.getInstance();
        // Adding to DAY_OF_MONTH rolls into the next month or year, so the expected text is right
        // even on a month's last day.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(dateText(tomorrow), date.getText().toString());
    }

    @Test
    public void saveWithoutReminderTextIsRefused() {
        WheelViewDateChooseDialog dialog = open();
        dialog.findViewById(R.id.date_save_img).performClick();
        assertEquals("请填写提醒内容", ShadowToast.getTextOfLatestToast());
        // A refused save keeps the dialog open.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void saveOnAPhoneWithoutCalendarSaysSo() {
        WheelViewDateChooseDialog dialog = open();
        ((TextView) dialog.findViewById(R.id.date_remind_edit)).setText("给雇主回电话");
        dialog.findViewById(R.id.date_save_img).performClick();
        assertEquals("没有检查到您手机上的日历", ShadowToast.getTextOfLatestToast());
    }
}
