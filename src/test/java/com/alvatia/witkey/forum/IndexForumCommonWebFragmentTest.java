/*
 * Robolectric test that adds IndexForumCommonWebFragment, given a URL, to a bare AppCompat host,
 * with no server behind it. It checks that the fragment's web view was asked to load that URL and
 * that the swipe-refresh spinner is running.
 */
package com.alvatia.witkey.forum;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;

import com.alvatia.witkey.forum.widget.ZClubPageWebView;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A web column of the forum tab (column type 0) loads the column's page and shows the refresh
 * spinner until the page has finished.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexForumCommonWebFragmentTest {

    public static class HostActivity extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void loadsTheColumnPage() {
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        IndexForumCommonWebFragment fragment = IndexForumCommonWebFragment.getInstance();
        // The URL is set before the commit so it is already known when the fragment builds its
        // view.
        fragment.setUrl("http://127.0.0.1:9/circle/index");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs pending main-looper tasks so a load posted during view creation has happened.
        shadowOf(Looper.getMainLooper()).idle();

        ZClubPageWebView web = fragment.getView().findViewById(R.id.forum_web_view);
        String loaded = web.getUrl();
        assertNotNull(loaded);
        // startsWith rather than equals, so anything appended after the given URL still passes.
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1:9/circle/index"));
        // Checked right after the load starts, with no page able to finish, so the spinner must
        // still be on.
        assertTrue(((SwipeRefreshLayout) fragment.getView().findViewById(R.id.module_forum_club_sf)).isRefreshing());
    }
}
