/*
 * Checks the paging guard of ClimbListView by counting bottom-listener calls while loadingFinish,
 * reachBottom and loadedFinish are called in a fixed sequence. loadingFinish allows exactly one
 * more request, a repeated reachBottom before the next loadingFinish is ignored, and after
 * loadedFinish no bottom reach asks again.
 */
package com.alvatia.witkey.utils;

import static org.junit.Assert.assertEquals;

import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Paging of the older lists: the end of the list asks for the next page once, and not after the last page. */
@RunWith(RobolectricTestRunner.class)
public class ClimbListViewTest {

    @Test
    public void bottomAsksOncePerPageAndStopsAfterTheLast() {
        ClimbListView list = new ClimbListView(RuntimeEnvironment.getApplication());
        list.initFooterView();
        list.setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, new ArrayList<String>(Arrays.asList("a", "b"))));
        // A one-element array lets the anonymous listener count, since a captured local must be
        // effectively final.
        final int[] asked = {0};
        list.setOnScrollBottomListener(new ClimbListView.OnScrollBottomListener() {
            @Override
            public void onScrollBottom() {
                asked[0]++;
            }
        });

        list.loadingFinish(); // a full page came in: more may follow
        list.reachBottom();
        list.reachBottom(); // still loading: no second request
        assertEquals(1, asked[0]);

        list.loadingFinish();
        list.reachBottom();
        assertEquals(2, asked[0]);

        list.loadedFinish(); // the last page
        list.reachBottom();
        assertEquals(2, asked[0]);
    }
}
