/*
 * Opens the agreement activity with a user level, a deposit type and a served agreement, and
 * checks the text and buttons it shows. It then clicks agree and follows the request sent to the
 * local MockWebServer. The request manager is initialised with a plain OkHttpClient, and the Java
 * API base URL is pointed at the server, both before the activity is built. After the request is
 * seen, the main looper is idled in a loop until the activity finishes.
 */
package com.alvatia.app.main_frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alvatia.af.Loopback;
import com.alvatia.af.WitkeyApplication;
import com.alvatia.bundle_userinfo.model.CheckAgreeServiceUpgradeResponse;
import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.alvatia.witkey.R;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

/**
 * The service-level agreement (explicit intent with the level, deposit type and the served agreement;
 * no caller in this build): a member whose deposit is already settled reads the agreement, agrees,
 * the agreement is sent and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WitkeyApplication.class)
public class ServiceAgreementActivityTest {

    private static MockWebServer server;

    @BeforeClass
    public static void serveOnLoopback() throws Exception {
        server = Loopback.serve();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void agreeingSendsTheAgreementAndCloses() throws Exception {
        // Done before the activity is built, so the manager is ready when the agree click sends
        // its request.
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
        com.telnoren.platform.config.Config.JAVA_API_URL = server.url("/").toString();
        // Both settings are statics, so they stay in force for any later test in the same process.
        com.telnoren.platform.config.Config.ENCRYPT = false;
        CheckAgreeServiceUpgradeResponse agreement = new CheckAgreeServiceUpgradeResponse();
        // Only the third chapter is set; it is markup, and the view must show its text 服务规则
        // without the tags.
        agreement.setThirdChapter("<b>服务规则</b>");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceAgreementActivity.class)
                .putExtra(ServiceAgreementActivity.USER_LEVEL_TYPE, 1)
                .putExtra(ServiceAgreementActivity.CASH_DEPOSIT_TYPE, 1)
                .putExtra(ServiceAgreementActivity.UPGRADE_CONTENT, agreement);
        ServiceAgreementActivity activity = Robolectric.buildActivity(ServiceAgreementActivity.class, intent).setup().get();
        assertEquals("服务规则", ((TextView) activity.findViewById(R.id.agreement_introduce_tv)).getText().toString());
        // With these extras the close icon is hidden, so agreeing is the only action offered.
        assertEquals(View.GONE, activity.findViewById(R.id.close_iv).getVisibility());
        TextView sure = (TextView) activity.findViewById(R.id.sure_tv);
        assertEquals("我已阅读并同意", sure.getText().toString());

        sure.performClick();
        // takeRequest waits up to 5 s and returns null on timeout; the loop skips any other
        // requests the screen sent first until the agreeServiceUpgrade path appears.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        while (request != null && !request.getPath().endsWith("services/agreeServiceUpgrade")) {
            request = server.takeRequest(5, TimeUnit.SECONDS);
        }
        // The body is read once as UTF-8, and it only has to contain "type":0, not match exactly.
        assertTrue(request.getBody().readUtf8().contains("\"type\":0"));
        // Up to 500 rounds of 10 ms, about 5 seconds, so the reply can reach the main thread; the
        // loop stops early once the activity is finishing.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }
}
