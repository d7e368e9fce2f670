package com.renratia.client.biz_space.book.site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.renratia.client.base.ZworkSettings;
import com.renratia.client.biz_space.R;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;

import okhttp3.OkHttpClient;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Booking a site visit (route /space/book/site): incomplete forms and a bad phone number are
 * refused with a tip; a complete one sends the booking and closes the form.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingSiteActivityTest {

    private MockWebServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        ARouter.init(RuntimeEnvironment.getApplication());
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request.getPath() + " " + request.getBody().readUtf8());
                if (request.getPath().contains("getWorkShopPhone")) {
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"workShopPhoneNumber\":\"010-12345678\"}}");
                }
                if (request.getPath().contains("getRealInfo")) {
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"realName\":\"\"}}");
                }
                return new MockResponse().setBody("{\"data\":{}}");
            }
        });
        server.start();
        Config.type = Config.TYPE_LOCAL;
        Config.LOCAL_PORT = server.getPort();
        Config.init();
        Config.ENCRYPT = false;
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
        ZworkSettings.get(RuntimeEnvironment.getApplication()).init();
        UserCache.getInstance().setUser(new UserInfo());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Config.type = Config.TYPE_PUB;
    }

    private void settle(int count) throws Exception {
        for (int i = 0; i < 150 && requests.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Toasty shows its text in a view of its own. */
    private static String latestTip() {
        return text(ShadowToast.getLatestToast().getView());
    }

    private static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = text(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void refusesIncompleteFormsAndBooksACompleteOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookingSiteActivity.class)
                .putExtra("workShopId", 9).putExtra("workShopName", "望京社区").putExtra("fieldName", "路演厅");
        ActivityController<BookingSiteActivity> controller = Robolectric.buildActivity(BookingSiteActivity.class, intent);
        // What ARouter's @Autowired injection gives it (no injector is checked in for this screen).
        controller.get().workShopId = 9;
        controller.get().workShopName = "望京社区";
        controller.get().fieldName = "路演厅";
        BookingSiteActivity activity = controller.setup().get();
        settle(2);
        assertTrue(requests.toString(), requests.toString().contains("\"workShopId\":9"));

        activity.findViewById(R.id.module_space_submit_btn).performClick();
        assertEquals("请补全预约信息", latestTip());

        ((EditText) activity.findViewById(R.id.module_space_name_et)).setText("张三");
        ((EditText) activity.findViewById(R.id.module_space_phone_et)).setText("12345");
        activity.findViewById(R.id.module_space_time_et).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        activity.findViewById(R.id.module_space_submit_btn).performClick();
        assertEquals("请输入正确的电话号码", latestTip());

        int before = requests.size();
        ((EditText) activity.findViewById(R.id.module_space_phone_et)).setText("13800138000");
        activity.findViewById(R.id.module_space_submit_btn).performClick();
        settle(before + 1);
        String booking = requests.get(requests.size() - 1);
        assertTrue(booking, booking.startsWith("/bespeak/visit") && booking.contains("\"bespeakName\":\"张三\"")
                && booking.contains("\"mobile\":\"13800138000\"") && booking.contains("\"workshopId\":9"));
        assertTrue(activity.isFinishing());
        assertFalse(booking.contains("\"bespeakTime\":null"));
    }
}
