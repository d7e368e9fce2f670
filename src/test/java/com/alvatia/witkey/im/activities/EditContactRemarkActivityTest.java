/*
 * Checks that EditContactRemarkActivity shows the remark it was passed, posts a valid new remark
 * with the contact id, then finishes and sets BuyerInfoActivity.needRefreshBln. A remark with a
 * space, or one of ten characters, must send nothing and leave the screen open. The save helper
 * builds the screen, checks the prefilled text and taps save, so each test only picks the remark
 * and checks the outcome.
 */
package com.alvatia.witkey.im.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.alvatia.witkey.im.BuyerInfoActivity;
import com.alvatia.witkey.im.R;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import java.util.concurrent.TimeUnit;

/**
 * Contact remark (buyer info's remark row opens it with the contact and the current remark): "保存"
 * sends the new remark and has buyer info reload; a remark with a space or over nine characters is not
 * sent.
 */
@RunWith(RobolectricTestRunner.class)
public class EditContactRemarkActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Config.JAVA_API_URL = server.url("/").toString();
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
        Config.ENCRYPT = false;
        // Static flag set by the screen on success; cleared here so the true checked later can
        // only come from this test's save.
        BuyerInfoActivity.needRefreshBln = false;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Opens with contact 7 and remark "老客户" from the extras, asserts the box shows that remark,
     * swaps in the given remark and taps the top-right save text. Returns the activity so callers
     * can check whether it finished.
     */
    private EditContactRemarkActivity save(String remark) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditContactRemarkActivity.class)
                .putExtra(EditContactRemarkActivity.CONTACT_ID, 7L)
                .putExtra(EditContactRemarkActivity.CONTACT_REMARK, "老客户");
        EditContactRemarkActivity activity = Robolectric.buildActivity(EditContactRemarkActivity.class, intent).setup().get();
        EditText input = (EditText) activity.findViewById(R.id.edit_remark_et);
        assertEquals("老客户", input.getText().toString());
        input.setText(remark);
        activity.findViewById(R.id.top_right_text).performClick();
        return activity;
    }

    @Test
    public void savesTheRemarkAndHasBuyerInfoReload() throws Exception {
        // Enqueued before save because the request is sent from the click.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}"));
        EditContactRemarkActivity activity = save("重庆老客户");
        RecordedRequest sent = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/imgroup/updateChatUserRemark", sent.getPath());
        String body = sent.getBody().readUtf8();
        // targetId 7 is the CONTACT_ID extra that save passes.
        assertTrue(body, body.contains("重庆老客户") && body.contains("\"targetId\":7"));
        // Bounded wait, 250 tries at 20 ms, until the success reply closes the screen.
        for (int i = 0; i < 250 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertTrue(BuyerInfoActivity.needRefreshBln);
    }

    @Test
    public void remarkWithASpaceOrTooLongIsNotSent() throws Exception {
        // A space inside the remark must stop the save, so the activity stays open.
        assertFalse(save("老 客户").isFinishing());
        // Ten characters, one more than the nine allowed, must be refused the same way.
        assertFalse(save("一二三四五六七八九十").isFinishing());
        // No request reaches the server within 300 ms, so neither attempt posted; the short
        // timeout keeps the test quick.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }
}
