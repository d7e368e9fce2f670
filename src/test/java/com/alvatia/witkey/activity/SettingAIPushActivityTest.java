/*
 * Runs the push-settings screen against a MockWebServer whose one dispatcher, installed in setUp,
 * answers by path and logs each request as "path body" in bodies. The province list and the save
 * reply are held in volatile fields, so a test can replace them before building the activity and
 * the dispatcher thread sees the new value. setUp saves Config.PHP_API_URL and signs in a user
 * with a token, and tearDown restores both before stopping the server. Tests poll the main looper
 * in 20 ms steps until a view's text or a logged request shows up, because replies arrive off the
 * main thread.
 */
package com.alvatia.witkey.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvatia.config.Config;
import com.alvatia.witkey.R;
import com.alvatia.witkey.controller.CityController;
import com.alvatia.witkey.controller.PushController;
import com.alvatia.witkey.controller.UserController;
import com.alvatia.witkey.model.city.CityRequest;
import com.alvatia.witkey.model.push.PushRequest;
import com.alvatia.witkey.model.user.UserInfo;
import com.alvatia.witkey.widgets.WheelView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Push settings: shows the user's saved category, region and amount; switching push on sends them. */
@RunWith(RobolectricTestRunner.class)
public class SettingAIPushActivityTest {
    private MockWebServer server;
    private String oldHost;
    /**
     * Written by the dispatcher thread and read by the test thread, hence a copy-on-write list.
     */
    private final List<String> bodies = new CopyOnWriteArrayList<String>();
    /**
     * The default holds one province, region 22, matching the saved province in the userpushset
     * reply.
     */
    private volatile String provinces = "{\"result\":0,\"data\":[{\"region_id\":\"22\",\"region_name\":\"重庆\"}]}";
    /**
     * The reply to a save; result 0 unless a test swaps in a failure.
     */
    private volatile String saved = "{\"result\":0}";

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                bodies.add(request.getPath() + " " + request.getBody().readUtf8());
                if (request.getPath().equals("/user/userpushset")) {
                    // Saved state "0", category 5, province 22 and city 230; the first test
                    // expects these same ids in the conditions it sends.
                    return new MockResponse().setBody("{\"result\":0,\"state\":\"0\",\"category1id\":\"5\",\"category_name\":\"设计\","
                            + "\"province\":\"22\",\"provname\":\"重庆\",\"city\":\"230\",\"cityname\":\"渝中区\",\"low_amount\":\"500\"}");
                }
                if (request.getPath().equals("/category/basefristcategory")) {
                    return new MockResponse().setBody("{\"result\":0,\"data\":[{\"category_id\":\"5\",\"category_name\":\"设计\"}]}");
                }
                if (request.getPath().equals("/main/getcity")) {
                    return new MockResponse().setBody(provinces);
                }
                if (request.getPath().equals("/category/setpushcontidion")) {
                    return new MockResponse().setBody(saved);
                }
                return new MockResponse().setBody("{\"result\":0}");
            }
        });
        server.start();
        // Kept so tearDown can put the shared static URL back for later tests.
        oldHost = Config.PHP_API_URL;
        String url = server.url("/").toString();
        // Drops the trailing slash of server.url("/") so request paths, which start with "/", can
        // be appended.
        Config.PHP_API_URL = url.substring(0, url.length() - 1);
        UserInfo user = new UserInfo();
        user.setToken("tk-push");
        UserController.setUser(user);
    }

    @After
    public void tearDown() throws Exception {
        Config.PHP_API_URL = oldHost;
        UserController.setUser(null);
        server.shutdown();
    }

    /**
     * Gives up silently after 250 rounds of 20 ms (about five seconds); callers assert on the text
     * afterwards, so a timeout shows as a failed assertion.
     */
    private void idleUntil(TextView view, String text) throws InterruptedException {
        for (int i = 0; i < 250 && !text.equals(view.getText().toString()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsSavedConditionsAndSendsThemWhenSwitchedOn() throws Exception {
        // No extras; the saved conditions come from the userpushset reply for the signed-in token.
        SettingAIPushActivity activity = Robolectric.buildActivity(SettingAIPushActivity.class).setup().get();
        TextView address = (TextView) activity.findViewById(R.id.setting_address);
        // The address label joins the province and city names with three spaces.
        idleUntil(address, "重庆   渝中区");
        assertEquals("重庆   渝中区", address.getText().toString());
        assertEquals("设计", ((TextView) activity.findViewById(R.id.setting_type)).getText().toString());

        TextView push = (TextView) activity.findViewById(R.id.push_open);
        // The switch is clicked twice from the loaded state; the test then only requires that some
        // setpushcontidion request was logged with the saved ids.
        push.performClick();
        push.performClick();
        String sent = null;
        // Rescans the whole log each round and stops once a save request is found, idling the
        // looper in between so the screen can send it.
        for (int i = 0; i < 250 && sent == null; i++) {
            for (String body : bodies) {
                if (body.startsWith("/category/setpushcontidion")) {
                    sent = body;
                }
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(String.valueOf(sent), sent != null && sent.contains("\"category1id\":\"5\"")
                && sent.contains("\"province\":\"22\"") && sent.contains("\"city\":\"230\""));
    }

    /**
     * Depth-first search for the first WheelView under a view; returns null when the tree holds
     * none.
     */
    private static WheelView wheel(View view) {
        if (view instanceof WheelView) {
            return (WheelView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WheelView found = wheel(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the last logged save request, or null after about five seconds without one.
     */
    private String sentConditions() throws InterruptedException {
        String sent = null;
        for (int i = 0; i < 250 && sent == null; i++) {
            for (String body : bodies) {
                if (body.startsWith("/category/setpushcontidion")) {
                    sent = body;
                }
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return sent;
    }

    @Test
    public void anotherProvinceIsSentWithoutTheOldCity() throws Exception {
        // Adds province 1 after 22, so the dialog's wheel has a province with a different id to
        // pick.
        provinces = "{\"result\":0,\"data\":[{\"region_id\":\"22\",\"region_name\":\"重庆\"},"
                + "{\"region_id\":\"1\",\"region_name\":\"北京\"}]}";
        SettingAIPushActivity activity = Robolectric.buildActivity(SettingAIPushActivity.class).setup().get();
        TextView address = (TextView) activity.findViewById(R.id.setting_address);
        idleUntil(address, "重庆   渝中区");
        AlertDialog dialog = null;
        // The click is repeated each round until ShadowAlertDialog reports a dialog, so the loop
        // does not depend on the dialog appearing after the first click.
        for (int i = 0; i < 250 && dialog == null; i++) {
            activity.findViewById(R.id.setting_buyer_address_layout).performClick();
            dialog = ShadowAlertDialog.getLatestAlertDialog();
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 北京 comes after 全国 and 重庆; it has no cities, so no city is picked
        wheel(dialog.getWindow().getDecorView()).setCurrentItem(2);
        // Confirms the wheel's current item.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits, without idling the looper, until the screen has asked for the child cities. The
        // one idle after 100 ms then lets their reply be handled before the switch is used.
        for (int i = 0; i < 250 && !bodies.toString().contains("/main/getchildcity"); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        TextView push = (TextView) activity.findViewById(R.id.push_open);
        push.performClick();
        push.performClick();
        String sent = sentConditions();
        // The new province id 1 must go out with city "0", not the old city 230.
        assertTrue(String.valueOf(sent), sent != null && sent.contains("\"province\":\"1\"") && sent.contains("\"city\":\"0\""));
    }

    @Test
    public void failedProvinceListIsReportedAsFailed() throws Exception {
        // The province list now fails with result 1, which the controller below must report.
        provinces = "{\"result\":1,\"msg\":\"busy\"}";
        SettingAIPushActivity activity = Robolectric.buildActivity(SettingAIPushActivity.class).setup().get();
        HeardResults heard = new HeardResults();
        // Called directly with HeardResults; the expected "[failed 2]" shows ACTION_CITY_LIST
        // reaches the listener as type 2, with exactly one callback.
        CityController controller = new CityController(activity, heard);
        CityRequest request = new CityRequest();
        request.setHasProcessDialog("0");
        controller.execute(CityController.ACTION_CITY_LIST, request);
        assertEquals("[failed 2]", heard.await());
    }

    @Test
    public void refusedConditionsAreReportedAsFailed() throws Exception {
        // Only the save reply fails here; the loading requests keep their normal replies.
        saved = "{\"result\":1,\"msg\":\"busy\"}";
        SettingAIPushActivity activity = Robolectric.buildActivity(SettingAIPushActivity.class).setup().get();
        HeardResults heard = new HeardResults();
        PushController controller = new PushController(activity, heard);
        PushRequest request = new PushRequest();
        request.setToken("tk-push");
        request.setHasProcessDialog("0");
        // ACTION_PUSH comes back as type 3 in the single failure callback.
        controller.execute(PushController.ACTION_PUSH, request);
        assertEquals("[failed 3]", heard.await());
    }
}
