/*
 * Runs the shop name and introduction editor activities under Robolectric against a MockWebServer.
 * The dispatcher answers any path ending in "Status" with shopNameStatus 0 and every other path
 * with an empty success body. Each test builds an editor from an Intent, edits the etName field
 * and clicks save through save(). It then checks the toast, the recorded request, that the
 * activity finishes and that a refresh broadcast went out. idleUntil polls the main looper for the
 * asynchronous steps, and refreshSent inspects the broadcasts.
 */
package com.alvatia.app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alvatia.af.Loopback;
import com.alvatia.witkey.R;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The shop name and introduction editors, opened from the shop info page with the current text:
 * an empty text is refused, a saved one is sent and the shop pages are told to refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class EditShopTextActivitiesTest {

    /**
     * JUnit builds a new test instance for each test method, so every test gets its own server and
     * its own request count.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The status lookup and the save are told apart by path alone, so the replies do
                // not depend on the order in which the requests arrive.
                if (request.getPath().endsWith("Status")) {
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"shopNameStatus\":0}}");
                }
                return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}");
            }
        });
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Loopback.use(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Config.type is static shared state, so it is set back to TYPE_PUB after each test and
        // the next test starts from that value.
        Config.type = Config.TYPE_PUB;
    }

    /**
     * Makes at most 500 rounds of 10 ms sleep plus a main-looper drain, about five seconds in all.
     * With a view it stops once that view is VISIBLE; with null it stops once the activity is
     * finishing. It returns quietly on timeout, so the caller's assertion reports the failure.
     */
    private static void idleUntil(Activity activity, View view) throws InterruptedException {
        for (int i = 0; i < 500 && (view == null ? !activity.isFinishing() : view.getVisibility() != View.VISIBLE); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Idling the main looper after the click runs the work the click posted, such as a toast,
     * before the caller asserts on it.
     */
    private static void save(Activity activity) {
        activity.findViewById(R.id.top_right_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks through every broadcast the application recorded during this test; one intent with the
     * refresh action is enough, whatever its position.
     */
    private static boolean refreshSent() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (Intent intent : sent) {
            if ("com.alvatia.app.store.refresh".equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void shopNameUnderReviewIsMarkedAndANewNameIsSaved() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditShopNameActivity.class).putExtra("mName", "小猪设计");
        EditShopNameActivity activity = Robolectric.buildActivity(EditShopNameActivity.class, intent).setup().get();
        EditText name = (EditText) activity.findViewById(R.id.etName);
        assertEquals("小猪设计", name.getText().toString());
        // The mark only shows after the status reply has been handled, so the test waits for it
        // instead of asserting at once.
        idleUntil(activity, activity.findViewById(R.id.tvMark));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvMark).getVisibility());

        name.setText("");
        save(activity);
        // An empty name is refused with a toast at the moment of saving.
        assertEquals("店铺名称不能为空", ShadowToast.getTextOfLatestToast());

        // Leading and trailing spaces are trimmed before sending: " 小猪工作室 " goes out as "小猪工作室" in
        // updateNickname.
        name.setText(" 小猪工作室 ");
        save(activity);
        RecordedRequest update = null;
        // Two requests arrive, the status lookup from opening and the update from saving, in
        // either order, so both are taken and the one ending in shop/updateShopName is kept. If
        // nothing arrives within 5 s, takeRequest returns null and getPath throws.
        for (int i = 0; i < 2; i++) {
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            if (request.getPath().endsWith("shop/updateShopName")) {
                update = request;
            }
        }
        assertEquals("小猪工作室", JSON.parseObject(update.getBody().readUtf8()).getString("updateNickname"));
        // Finishing follows the asynchronous save reply, so the test waits for it.
        idleUntil(activity, null);
        assertTrue(activity.isFinishing());
        assertTrue(refreshSent());
    }

    @Test
    public void introductionShowsARefusedReviewAndIsReadOnlyForASubAccount() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditShopIntroductionActivity.class)
                .putExtra("mName", "十年品牌设计").putExtra(EditShopIntroductionActivity.EXTRA_STATUS, 2)
                .putExtra("editable", false);
        EditShopIntroductionActivity activity = Robolectric.buildActivity(EditShopIntroductionActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvMark).getVisibility());
        assertEquals("审核未通过", ((TextView) activity.findViewById(R.id.tvMark_text)).getText().toString());
        // The counter shows the length of "十年品牌设计", six characters, against a maximum of 200.
        assertEquals("6 / 200", ((TextView) activity.findViewById(R.id.mine_common_number)).getText().toString());
        assertFalse(activity.findViewById(R.id.etName).isEnabled());
        // With editable false the field is disabled and save sends nothing, so the server records
        // zero requests.
        save(activity);
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void emptyIntroductionIsRefusedAndAFilledOneIsSaved() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditShopIntroductionActivity.class)
                .putExtra(EditShopIntroductionActivity.EXTRA_STATUS, 1);
        EditShopIntroductionActivity activity = Robolectric.buildActivity(EditShopIntroductionActivity.class, intent).setup().get();
        // EXTRA_STATUS 1 keeps the mark hidden, while status 2 in the previous test shows it with
        // the refused text.
        assertEquals(View.GONE, activity.findViewById(R.id.tvMark).getVisibility());
        save(activity);
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.etName)).setText("专注品牌设计");
        save(activity);
        // The first request the server records must be the introduction save.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(request.getPath().endsWith("shop/updateShopIntro"));
        idleUntil(activity, null);
        assertTrue(activity.isFinishing());
        assertTrue(refreshSent());
    }
}
