/*
 * Checks the certificate list screen against a local MockWebServer, set up the same way as the
 * edit screen test: API base pointed at the server, encryption off, and a plain OkHttp client. The
 * activity is built without extras and requests the list on creation; the test waits until the
 * adapter holds both entries. It then lays the list out so row view holders exist, clicks the
 * second row's edit control, and inspects the intent Robolectric records instead of starting a
 * screen.
 */
package com.alvatia.witkey.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.entity.UserCertificate;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The shop's certificate list loads on opening; a row's edit button opens the add/edit screen with
 * that certificate.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopUserCertificateActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        ARouter.init((Application) RuntimeEnvironment.getApplication());
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        server.start();
        Config.JAVA_API_URL = server.url("/").toString();
        Config.ENCRYPT = false;
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void listsCertificatesAndEditsOne() throws Exception {
        // Two certificates, ids 41 and 42; the second, at adapter position 1, is the one edited
        // below.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"listCertificate\":["
                + "{\"certificateId\":41,\"name\":\"营业执照\",\"getDate\":\"2025-03-01\"},"
                + "{\"certificateId\":42,\"name\":\"商标证书\",\"getDate\":\"2025-06-01\"}]}}"));
        ShopUserCertificateActivity activity = Robolectric.buildActivity(ShopUserCertificateActivity.class).setup().get();
        // idleFor advances the main looper clock by 200 ms, so delayed posts from creation run
        // before the request is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(request.getPath(), request.getPath().endsWith("wxdingpa/user/getUserCertificate"));
        RecyclerView list = activity.findViewById(R.id.bundle_mine_recycleview);
        // The answer is applied asynchronously, so the item count is polled every 10 ms for up to
        // about three seconds.
        for (int i = 0; i < 300 && list.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getItemCount());
        // measure(0, 0) passes UNSPECIFIED specs; the explicit 1080 by 1920 layout then gives the
        // list room, so position 1 has a holder instead of null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bundle_mine_edit).performClick();
        // getNextStartedActivity returns the recorded intent; the certificate travels as a
        // parcelable under the same extra key the edit screen test supplies.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopAddCertificateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(42, ((UserCertificate) next.getParcelableExtra("EXTRA_USER_CERTIFICATE")).getCertificateId());
    }
}
