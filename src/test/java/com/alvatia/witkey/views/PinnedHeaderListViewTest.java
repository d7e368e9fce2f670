/*
 * Builds a pinned-header list over a two-row adapter, gives it a header view, then runs one
 * measure and layout pass at 480 by 800. It checks that the header took the first row's text and
 * the full list width. The adapter reports every position as visible, so the header's text comes
 * only from configurePinnedHeader, which writes the item at the given position into the header.
 */
package com.alvatia.witkey.views;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The list pins a header above its rows that shows the section of the first visible row. */
@RunWith(RobolectricTestRunner.class)
public class PinnedHeaderListViewTest {

    @Test
    public void headerOfTheFirstRowIsPinnedAtTheTop() {
        Context context = RuntimeEnvironment.getApplication();
        PinnedHeaderListView list = new PinnedHeaderListView(context, null);
        list.setAdapter(new Sections(context, "设计", "开发"));
        TextView header = new TextView(context);
        header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        list.setPinnedHeaderView(header);

        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals("设计", header.getText().toString());
        assertEquals(480, header.getWidth());
    }

    /**
     * Each title is both a row and a section title: getItem(position) feeds the row text and the
     * pinned header alike.
     */
    private static class Sections extends ArrayAdapter<String> implements PinnedHeaderListView.PinnedHeaderAdapter {
        Sections(Context context, String... titles) {
            super(context, android.R.layout.simple_list_item_1, titles);
        }

        @Override
        public int getPinnedHeaderState(int position) {
            return PINNED_HEADER_VISIBLE;
        }

        @Override
        public void configurePinnedHeader(View header, int position, int alpha) {
            ((TextView) header).setText(getItem(position));
        }
    }
}
