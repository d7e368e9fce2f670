/*
 * Launches the transfer activity with a VIEW intent whose openUrl query holds a web address, then
 * checks two things: what the activity stores as JSON under "key" in the "extMsgSP" preferences,
 * and which activities it starts. A course page is expected to be kept as a route with params
 * while the launcher is started with fromExternal. An activity page on another site is kept as a
 * salon route carrying only the device key. An unmatched page is handed to a plain VIEW intent and
 * nothing is kept. Each test initialises ARouter on the test application before building the
 * activity.
 */
package com.telnoren.platform.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExternalTransferActivityTest {

    @Test
    public void aCourseLinkWhileTheAppIsNotRunningIsKeptAndTheAppStarted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.init(app);
        // The launcher component is read from the package manager, so the test follows whatever
        // the manifest declares rather than naming a class.
        ComponentName launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent();
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("zbjwitkey://transfer?openUrl=https://m.example.com/courseDetail?courseId=56"));

        // setup() runs create, start and resume, so by the next line the activity has already
        // handled the link and asked to finish.
        ExternalTransferActivity activity = Robolectric.buildActivity(ExternalTransferActivity.class, link).setup().get();

        assertTrue(activity.isFinishing());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(launcher, started.getComponent());
        assertTrue(started.getBooleanExtra("fromExternal", false));
        // If nothing was stored, getString yields null and building the JSONObject fails, so this
        // line also proves that something was kept.
        JSONObject kept = new JSONObject(app.getSharedPreferences("extMsgSP", Context.MODE_PRIVATE).getString("key", null));
        assertEquals("/bundle_forum/classroom_detail_web_event", kept.getString("router"));
        JSONArray params = kept.getJSONArray("params");
        // The course id is expected at params index 1; the entry at index 0 is not checked here.
        assertEquals("id", params.getJSONObject(1).getString("key"));
        assertEquals("56", params.getJSONObject(1).getString("value"));
    }

    @Test
    public void anActivityLinkOnAnOutsideSiteIsKeptWithoutTheUserKey() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.init(app);
        // The user and its key are set so that the kept URL can be shown to lack the user key; the
        // cache is cleared at the end because UserCache is a singleton shared with later tests.
        WitkeySettings.init(app, "ZBJ_WITKEY");
        UserCache.getInstance().setUser(new UserInfo());
        UserCache.getInstance().setUserkey("key5");
        String page = "https://m.hotpotclub.example/activityDetail?id=3";

        Robolectric.buildActivity(ExternalTransferActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("zbjwitkey://transfer?openUrl=" + page))).setup();

        JSONObject kept = new JSONObject(app.getSharedPreferences("extMsgSP", Context.MODE_PRIVATE).getString("key", null));
        assertEquals("/bundle_forum/salon_detail", kept.getString("router"));
        String salonUrl = kept.getJSONArray("params").getJSONObject(0).getString("value");
        // only the device key is added; the login redirect with the user key is for the app's own sites
        assertTrue(salonUrl, salonUrl.startsWith(page + "&dk="));
        // Without this, the logged-in user would still be in the singleton when the next test
        // runs.
        UserCache.getInstance().clear();
    }

    @Test
    public void aPageOnAnOutsideSiteOpensOutsideTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.init(app);
        String page = "https://news.example.org/today";

        Robolectric.buildActivity(ExternalTransferActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("zbjwitkey://transfer?openUrl=" + page))).setup();

        // This discards the launcher start, so the following call returns the second start, the
        // outside page.
        shadowOf(app).getNextStartedActivity(); // the app itself, started last as for any link
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shown.getAction());
        assertEquals(page, shown.getDataString());
        // An outside page leaves the preferences untouched, so no route waits for the app.
        assertNull(app.getSharedPreferences("extMsgSP", Context.MODE_PRIVATE).getString("key", null));
    }
}
