/*
 * Seeds the saved search history as a JSON string array and opens SearchListActivity from two
 * entry points. With isComeFromOrderHall it searches orders and opens OrderSearchResultActivity.
 * With TRADE_TYPE it searches tasks and opens SearchResultActivity, carrying the trade mode on as
 * tradeMod. Either way the chosen keyword is moved to the front of the stored history. The history
 * list's footer row is the clear control.
 */
package com.alvatia.app.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alvatia.app.order.OrderSearchResultActivity;
import com.alvatia.witkey.R;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The keyword search, opened as the demand hall opens it (trade_type) and as the order hall's
 * search result opens it (isComeFromOrderHall): the saved history is listed, a search moves its
 * keyword to the front and opens the matching result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchListActivityTest {

    @Before
    public void setUp() {
        // Every test starts from the same history order, app, logo, 网站, stored as a JSON array
        // string.
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        WitkeySettings.setSearcTaskhHistory("[\"app\",\"logo\",\"网站\"]");
    }

    private SearchListActivity open(Intent intent) {
        return Robolectric.buildActivity(SearchListActivity.class, intent).setup().get();
    }

    @Test
    public void anOrderHallSearchOpensTheOrderResultAndKeepsTheKeywordFirst() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchListActivity.class);
        intent.putExtra("isComeFromOrderHall", true);
        SearchListActivity activity = open(intent);
        ListView list = (ListView) activity.findViewById(R.id.mListView);
        // The adapter's count includes the footer, so it is subtracted to give the three history
        // rows, listed in saved order.
        assertEquals(3, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertEquals("logo", list.getAdapter().getItem(1));

        // With the search box still empty, pressing search starts nothing.
        activity.findViewById(R.id.search).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.search_task_key)).setText("logo");
        activity.findViewById(R.id.search).performClick();
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderSearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("logo", result.getStringExtra("keyWord"));
        // The keyword is moved to the front without being duplicated: [app, logo, 网站] becomes
        // [logo, app, 网站], and the search screen finishes.
        assertTrue(activity.isFinishing());
        List<String> saved = JSON.parseArray(WitkeySettings.getSearcTaskhHistory(), String.class);
        assertEquals("[logo, app, 网站]", saved.toString());
    }

    @Test
    public void aDemandHallSearchFromHistoryOpensTheTaskResultAndHistoryCanBeCleared() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchListActivity.class);
        intent.putExtra(SearchListActivity.TRADE_TYPE, 2);
        SearchListActivity activity = open(intent);
        ListView list = (ListView) activity.findViewById(R.id.mListView);

        // There are no headers, so position 2 is the third history entry; tapping it searches that
        // keyword with the trade mode from TRADE_TYPE.
        list.performItemClick(null, 2, 2);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("网站", result.getStringExtra("keyWord"));
        assertEquals(2, result.getIntExtra("tradeMod", -1));

        // A new instance opened with the same intent lists 网站 first, because the previous search
        // moved it to the front.
        activity = open(intent);
        list = (ListView) activity.findViewById(R.id.mListView);
        assertEquals("网站", list.getAdapter().getItem(0));
        // Position 3 is past the three rows, so it is the footer clear control, which stays
        // visible while there is history.
        View clear = list.getAdapter().getView(3, null, list);
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        // Clearing stores an empty string rather than an empty JSON array, empties the list and
        // hides the control itself.
        assertEquals("", WitkeySettings.getSearcTaskhHistory());
        assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertEquals(View.GONE, clear.getVisibility());
    }
}
