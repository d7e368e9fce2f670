/*
 * Uses no server: setUp seeds the stored search history as a JSON array string, `open` builds a
 * fresh page from it, and each test checks both the list and the stored string afterward.
 */
package com.alvatia.witkey.forum.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alvatia.witkey.forum.R;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The course search page, opened from the classroom column's search bar, searches the typed
 * words and keeps them as the newest history entry (a repeat moves to the front); the footer
 * clears the history.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassRoomSearchHistoryActivityTest {

    @Before
    public void setUp() {
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        // Each test starts from two entries, with "logo" first.
        WitkeySettings.setSearchClassRoomHistory("[\"logo\",\"brand\"]");
    }

    /**
     * Built through setup so the history list is already filled from the stored string.
     */
    private ClassRoomSearchHistoryActivity open() {
        return Robolectric.buildActivity(ClassRoomSearchHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClassRoomSearchHistoryActivity.class)).setup().get();
    }

    @Test
    public void searchesTheWordsAndMovesThemToTheFrontOfTheHistory() {
        ClassRoomSearchHistoryActivity page = open();
        ListView history = page.findViewById(R.id.mListView);
        // The list shows the entries in stored order, so the first array element is item 0.
        assertEquals("logo", history.getAdapter().getItem(0));

        ((EditText) page.findViewById(R.id.search_task_key)).setText("brand");
        // Searching "brand", the second entry, starts the results page and moves the word to the
        // front.
        page.findViewById(R.id.search).performClick();
        Intent search = shadowOf(page).getNextStartedActivity();
        assertEquals(ClassRoomSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("brand", search.getStringExtra(ClassRoomSearchActivity.EXTRA_SEARCH_TEXT));
        assertTrue(page.isFinishing());
        // The repeat is moved, not added twice: ["logo","brand"] becomes ["brand","logo"].
        assertEquals("[\"brand\",\"logo\"]", WitkeySettings.getSearchClassRoomHistory());
    }

    @Test
    public void footerClearsTheHistory() {
        ClassRoomSearchHistoryActivity page = open();
        ListView history = page.findViewById(R.id.mListView);
        // Position 2 follows the two entries and is the footer; `getView` is called directly to
        // get a clickable view without laying out the list.
        history.getAdapter().getView(2, null, history).performClick();
        // Clearing stores an empty string, and the adapter still counts 1, the footer alone.
        assertEquals("", WitkeySettings.getSearchClassRoomHistory());
        assertEquals(1, history.getAdapter().getCount());
    }
}
