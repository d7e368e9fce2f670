/*
 * Hosts the forum's salon fragment in a bare AppCompat activity and serves its requests from a
 * MockWebServer. setUp installs a dispatcher for the banner, hot-salon and past-salon paths,
 * initialises WitkeySettings, sets the platform Config to its local type with the server's port,
 * calls Config.init and passes the server to Loopback.useTina. tearDown sets Config.type back to
 * the public type. Each test adds the fragment with commitNow and polls the main looper in 20 ms
 * steps until the server has been asked and the views are filled. One test feeds a GPS fix through
 * Robolectric's location shadows and checks the coordinates sent with the hot-salon request.
 */
package com.alvatia.witkey.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvatia.af.Loopback;
import com.alvatia.witkey.forum.salon.SalonListActivity;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.utils.GPSUtils;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The salon (events) column of the forum tab shows the server's salon banners, its hot and past
 * salons each in its own strip, and its "nearby" button opens the salon list on the nearby category.
 */
@RunWith(RobolectricTestRunner.class)
public class SalonFragmentTest {

    /**
     * A minimal host for the fragment. The AppCompat theme is set before super.onCreate because
     * AppCompatActivity refuses to start with a theme that is not AppCompat.
     */
    public static class HostActivity extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    /**
     * Created with each test instance, so every test starts with a fresh server and a request
     * count of zero.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The banner request carries a query string, so it is matched by prefix up to "?";
                // the salon lists are matched by suffix, and any other path gets an empty JSON
                // object.
                if (request.getPath().startsWith("/rake/listRakeBanner?")) {
                    return new MockResponse().setBody("{\"list\":[{\"bannerId\":8,\"imageUrl\":\"http://127.0.0.1/b.png\"}]}");
                }
                if (request.getPath().endsWith("/community/listActivity")) {
                    return new MockResponse().setBody("{\"errCode\":0,\"data\":{\"list\":[{\"sId\":1,\"activityTitle\":\"热门沙龙\",\"activityTimeState\":1}]}}");
                }
                if (request.getPath().endsWith("/community/listReviewActivity")) {
                    return new MockResponse().setBody("{\"errCode\":0,\"data\":{\"list\":[{\"sId\":2,\"activityTitle\":\"往期沙龙\",\"activityTimeState\":3}]}}");
                }
                return new MockResponse().setBody("{}");
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        Config.type = Config.TYPE_LOCAL;
        // The local type is paired with the server's port, and Config.init is called only after
        // both are set.
        Config.LOCAL_PORT = server.getPort();
        Config.init();
        Loopback.useTina(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Resets the static type so later tests do not inherit the local setting.
        Config.type = Config.TYPE_PUB;
    }

    @Test
    public void showsBannersAndOpensNearbySalons() throws Exception {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        SalonFragment fragment = SalonFragment.getInstance();
        // commitNow attaches the fragment synchronously, so getView() is non-null on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        View banner = fragment.getView().findViewById(R.id.bundle_forum_layout_salon_top_banner);
        boolean asked = false;
        // Waits until at least four requests have reached the server and the banner is visible, or
        // gives up after 250 rounds.
        for (int i = 0; i < 250 && !asked; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            asked = server.getRequestCount() >= 4 && banner.getVisibility() == View.VISIBLE;
        }
        assertEquals(View.VISIBLE, banner.getVisibility());

        fragment.getView().findViewById(R.id.bundle_forum_layout_salon_header_view_nearby_button).performClick();
        // The shadow records the intent from startActivity instead of launching it.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(SalonListActivity.class.getName(), opened.getComponent().getClassName());
        // The -1 default makes a missing category extra fail the comparison.
        assertEquals(SalonListActivity.Companion.getCategoryNearby(),
                opened.getIntExtra(SalonListActivity.Companion.getCategory(), -1));
    }

    @Test
    public void showsHotAndPastSalonsEachInItsOwnStrip() throws Exception {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        SalonFragment fragment = SalonFragment.getInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ViewGroup hot = null;
        ViewGroup history = null;
        // Both strips are looked up again each round, because they may be built only after the
        // replies arrive. The loop runs until both exist and hold at least one item.
        for (int i = 0; i < 250 && (hot == null || history == null || hot.getChildCount() == 0 || history.getChildCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            hot = strip(fragment.getView(), "热门活动");
            history = strip(fragment.getView(), "精彩回顾");
        }
        assertEquals("热门沙龙", titles(hot));
        assertEquals("往期沙龙", titles(history));
    }

    /** The item row of the strip whose title is `title`. */
    private static ViewGroup strip(View view, String title) {
        // Depth-first search. The getParent() check matches a title only in the group that
        // directly holds it, so an outer container holding several strips does not match the first
        // title found under it, and the item list is then taken from that same group.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            View name = group.findViewById(R.id.bundle_forum_layout_salon_horizontal_scroll_title);
            if (name != null && name.getParent() == group && title.equals(((TextView) name).getText().toString())) {
                return (ViewGroup) group.findViewById(R.id.bundle_forum_layout_salon_horizontal_scroll_list);
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewGroup found = strip(group.getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Joins the item titles with commas, so a single expected title also proves the strip holds
     * exactly one item.
     */
    private static String titles(ViewGroup strip) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView title = strip.getChildAt(i).findViewById(R.id.bundle_forum_fragment_salon_horizontal_scroll_layout_item_title);
            shown.append(shown.length() == 0 ? "" : ",").append(title.getText());
        }
        return shown.toString();
    }

    @Test
    public void sendsThePositionFoundAfterAStartWithoutALastOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants the location permission and enables the GPS provider before GPSUtils starts, so
        // its position request can be served.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // the start asks for the position before any is known
        GPSUtils.init(app);
        // The fix is delivered to listeners already registered, before any last-known position
        // exists.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(29.5);
        fix.setLongitude(106.5);
        shadowOf(locations).simulateLocation(fix);
        // Lets the posted location callback run before the fragment is created.
        shadowOf(Looper.getMainLooper()).idle();

        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, SalonFragment.getInstance()).commitNow();

        String hot = "";
        // Reads requests in arrival order, waiting up to 5 s for each, until one body contains
        // "sort":2 or none arrives. hot then holds the last body read, and it is the failure
        // message if no such body came.
        for (RecordedRequest asked; !hot.contains("\"sort\":2") && (asked = server.takeRequest(5, TimeUnit.SECONDS)) != null; ) {
            hot = asked.getBody().readUtf8();
        }
        assertTrue(hot, hot.contains("\"lat\":29.5") && hot.contains("\"lon\":106.5"));
    }
}
