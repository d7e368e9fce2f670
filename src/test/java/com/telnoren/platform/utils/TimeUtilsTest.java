/*
 * Runs the same checks on two TimeUtils classes, the platform utils one and the school widget one,
 * so that they keep behaving alike. With the 12-hour system setting, the format each returns must
 * tell 15:30 from 03:30 and parse its own output back to the same instant. string2Timestamp must
 * give equal results in both for a full date-time. For a date with no time part it must throw
 * IllegalArgumentException whose message includes the input.
 */
package com.telnoren.platform.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.text.SimpleDateFormat;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {

    @Test
    public void aTwelveHourClockTellsMorningFromEvening() throws Exception {
        // This switches the 12/24-hour system setting that the returned formats are expected to
        // follow.
        ShadowSettings.set24HourTimeFormat(false);
        Context context = RuntimeEnvironment.getApplication();
        SimpleDateFormat plain = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (SimpleDateFormat format : new SimpleDateFormat[]{TimeUtils.getRealDateFormat(context),
                com.telnoren.school.widget.TimeUtils.getRealDateFormat(context)}) {
            String evening = format.format(plain.parse("2024-05-01 15:30:00"));
            // If the format dropped the morning/evening distinction, 15:30 and 03:30 would both
            // print as 03:30 and this check would fail.
            assertTrue(evening, !evening.equals(format.format(plain.parse("2024-05-01 03:30:00"))));
            // The round trip fails unless the printed text keeps enough to rebuild the hour, e.g.
            // 15:30 must parse back as 15:30, not 03:30.
            assertEquals(plain.parse("2024-05-01 15:30:00"), format.parse(evening));
        }
    }

    @Test
    public void aDateOutsideThePatternIsRefusedWithTheParseError() {
        // The same input must give the same timestamp from both classes, so neither may drift in
        // pattern or time zone.
        assertEquals(TimeUtils.string2Timestamp("2024-05-01 00:00:00"),
                com.telnoren.school.widget.TimeUtils.string2Timestamp("2024-05-01 00:00:00"));
        try {
            // A date-only string is expected to be refused; fail() marks the test failed if no
            // exception is thrown.
            TimeUtils.string2Timestamp("2024-05-01");
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("2024-05-01"));
        }
        try {
            com.telnoren.school.widget.TimeUtils.string2Timestamp("2024-05-01");
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("2024-05-01"));
        }
    }
}
