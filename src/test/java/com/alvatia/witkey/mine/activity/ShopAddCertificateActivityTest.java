/*
 * Drives the certificate edit screen under Robolectric against a local MockWebServer that answers
 * in place of the API host. setUp must finish before the activity is built: it starts the server,
 * points the API base at it, turns encryption off so the recorded body can be parsed as JSON, and
 * initialises the request manager with a plain OkHttp client. tearDown stops the server. The test
 * hands a certificate in through the intent, checks the prefilled fields, edits the name and
 * saves, then reads the single request the server recorded.
 */
package com.alvatia.witkey.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
 * Editing a certificate fills the form from the one handed over and saves the changed name under
 * the same certificate id, keeping its image, then closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopAddCertificateActivityTest {

    /**
     * One server per test instance; JUnit makes a new instance for each test method, so queued
     * answers never carry over.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        ARouter.init((Application) RuntimeEnvironment.getApplication());
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        server.start();
        // server.url("/") gives the server's base with a trailing slash, and the app appends its
        // endpoint paths to it, so the path checks below match only the ending.
        Config.JAVA_API_URL = server.url("/").toString();
        Config.ENCRYPT = false;
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void savesEditedCertificate() throws Exception {
        // The only queued answer, with errCode 0; the save request receives it, and the screen
        // closes after handling it.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"保存成功\",\"data\":{}}"));
        UserCertificate certificate = new UserCertificate();
        certificate.setCertificateId(42);
        certificate.setName("商标证书");
        certificate.setGetDate("2025-06-01");
        certificate.setImgurl("cert/42.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopAddCertificateActivity.class);
        intent.putExtra("EXTRA_USER_CERTIFICATE", certificate);
        // setup() runs create, start and resume, so the form has already been filled from the
        // extra when the fields are read.
        ShopAddCertificateActivity activity = Robolectric.buildActivity(ShopAddCertificateActivity.class, intent).setup().get();
        EditText name = activity.findViewById(R.id.certificate_name_value_et);
        assertEquals("商标证书", name.getText().toString());
        assertEquals("2025-06-01", ((TextView) activity.findViewById(R.id.certificate_date_value_tv)).getText().toString());

        // The name is padded with spaces, and the body check below expects them trimmed, so the
        // screen trims before sending.
        name.setText(" 注册商标证书 ");
        activity.findViewById(R.id.save_btn).performClick();

        // Waits up to five seconds because the save request is sent off the test thread.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(request.getPath(), request.getPath().endsWith("wxdingpa/user/updateUserCertificate"));
        JSONObject body = JSON.parseObject(request.getBody().readUtf8());
        assertEquals(42, body.getIntValue("certificateId"));
        assertEquals("注册商标证书", body.getString("name"));
        // The image was never touched in the form, so the update must carry the original path
        // along with id 42.
        assertEquals("cert/42.png", body.getString("imgurl"));
        // Closing follows the answer being handled on the main looper, so the loop alternates a 10
        // ms sleep with draining the looper, for at most 300 rounds, about three seconds.
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }
}
