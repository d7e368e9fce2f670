/*
 * Builds the half-hour grid adapter with four rows, 08 to 11, each with a first-half button
 * (bt_am) and a second-half button (bt_pm). Every row is inflated once and the buttons are clicked
 * directly. The listener records each reported span as its detail, duration and length in ms, so a
 * test can compare the last report or check that none came. Cell flags are set before show, so the
 * rows are bound with them.
 */
package com.renratia.client.biz_space.book.meeting.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.SpaceTestServer;
import com.renratia.client.biz_space.book.meeting.bean.TimeCellBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The meeting room's half-hour grid: two picks make one span filled in between; past halves can't
 * be picked; a span over a booked half is refused with a tip and not reported.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingRoomAdapterTest {

    private final List<TimeCellBean> cells = new ArrayList<>();
    private final List<String> reported = new ArrayList<>();
    private final List<View> rows = new ArrayList<>();
    private MeetingRoomAdapter adapter;

    @Before
    public void setUp() {
        for (String hour : new String[]{"08", "09", "10", "11"}) {
            TimeCellBean cell = new TimeCellBean();
            cell.time = hour;
            cells.add(cell);
        }
        adapter = new MeetingRoomAdapter(RuntimeEnvironment.getApplication());
        adapter.setListener(new MeetingRoomAdapter.OnGetDurationListener() {
            @Override
            public void getDuration(long beginTime, long endTime, String durationDetail, String duration) {
                // Joins the three reported parts with spaces, e.g. 09:00-12:00 3.0小时 10800000.
                reported.add(durationDetail + " " + duration + " " + (endTime - beginTime));
            }
        });
    }

    private void show() {
        adapter.bindData(cells);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        for (int i = 0; i < cells.size(); i++) {
            // Each row is inflated fresh, with no view to reuse, and kept, so that clicks act on
            // these exact views.
            rows.add(adapter.getView(i, null, parent));
        }
    }

    private void pick(int row, boolean firstHalf) {
        rows.get(row).findViewById(firstHalf ? R.id.bt_am : R.id.bt_pm).performClick();
    }

    @Test
    public void twoPicksMakeOneSpan() {
        show();
        pick(1, true);
        pick(3, false);
        // Row 1's first half starts at 09:00 and row 3's second half ends at 12:00: 3 hours, or 3
        // × 3,600,000 = 10,800,000 ms.
        assertEquals("09:00-12:00 3.0小时 10800000", reported.get(reported.size() - 1));
        // Row 2 lies between the two picks, so both of its halves are filled in.
        assertTrue(cells.get(2).btAMClicked && cells.get(2).btPMClicked);
    }

    @Test
    public void pastHalvesCannotBePicked() {
        // Marks 08:00-08:30 as past before the rows are bound.
        cells.get(0).amExpired = true;
        show();
        pick(0, true);
        assertFalse(cells.get(0).btAMClicked);
        assertTrue(reported.isEmpty());
    }

    @Test
    public void aSpanOverABookedHalfIsRefused() {
        cells.get(2).amOccupancy = true;
        show();
        pick(1, true);
        int before = reported.size();
        pick(3, false);
        assertEquals("您选择的时间段部分被占用，请重新选择", SpaceTestServer.latestTip());
        assertEquals(before, reported.size());
        // one of the two picks is dropped
        assertTrue(cells.get(1).btAMClicked != cells.get(3).btPMClicked);
        // The booked half itself is never marked as picked.
        assertFalse(cells.get(2).btAMClicked);
    }

    @Test
    public void aSpanFromARowWithItsSecondHalfBookedIsRefused() {
        cells.get(1).pmOccupancy = true;
        show();
        pick(1, true);
        pick(3, false);
        assertEquals("您选择的时间段部分被占用，请重新选择", SpaceTestServer.latestTip());
        assertFalse(cells.get(1).btPMClicked);
        // Row 1's second half (09:30-10:00) is booked, so the span is refused. Only 11:30-12:00 is
        // then reported: 0.5 hours, or 1,800,000 ms.
        assertEquals("11:30-12:00 0.5小时 1800000", reported.get(reported.size() - 1));
    }
}
