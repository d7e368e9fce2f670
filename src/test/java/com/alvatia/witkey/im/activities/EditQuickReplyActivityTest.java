/*
 * Checks EditQuickReplyActivity in two ways. First, it shows the quick_reply_content extra and, on
 * save, sends the edit with quick_reply_id. It must then finish and set
 * QuickReplyActivity.needRefreshBln. Second, the box holds at most 100 characters, and the counter
 * still reads "100/100" when typing runs past that.
 */
package com.alvatia.witkey.im.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alvatia.net.Mgr.ZBJRequestMgr;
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

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Edit a quick reply (the pen on a quick-reply row opens it with the phrase's id and text): shows the
 * phrase, "完成" sends the edited text under that id, closes and asks the list to reload.
 */
@RunWith(RobolectricTestRunner.class)
public class EditQuickReplyActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Config.JAVA_API_URL = server.url("/").toString();
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
        Config.ENCRYPT = false;
        // Cleared so the true asserted after saving comes from this test.
        QuickReplyActivity.needRefreshBln = false;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void showsThePhraseAndSavesTheEdit() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditQuickReplyActivity.class);
        intent.putExtra("quick_reply_id", 7L);
        intent.putExtra("quick_reply_content", "您好，在的");
        EditQuickReplyActivity activity = Robolectric.buildActivity(EditQuickReplyActivity.class, intent).setup().get();
        EditText box = (EditText) activity.findViewById(R.id.edit_quick_reply_et);
        assertEquals("您好，在的", box.getText().toString());

        // takeRequest below returns the first recorded request, so the test relies on setup
        // sending none before the save.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}"));
        box.setText("您好，马上回复");
        activity.findViewById(R.id.top_right_text).performClick();
        RecordedRequest sent = server.takeRequest(5, TimeUnit.SECONDS);
        String body = sent.getBody().readUtf8();
        // Only checks that 7 appears somewhere in the body; it does not pin which field carries
        // the id.
        assertTrue(body, body.contains("您好，马上回复") && body.contains("7"));
        // Bounded wait, 250 tries at 20 ms, until the success reply closes the screen.
        for (int i = 0; i < 250 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertTrue(QuickReplyActivity.needRefreshBln);
    }

    @Test
    public void theCounterStillCountsWhenTheTextRunsPastTheLimit() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditQuickReplyActivity.class);
        intent.putExtra("quick_reply_id", 7L);
        intent.putExtra("quick_reply_content", "您好，在的");
        EditQuickReplyActivity activity = Robolectric.buildActivity(EditQuickReplyActivity.class, intent).setup().get();
        EditText box = (EditText) activity.findViewById(R.id.edit_quick_reply_et);
        StringBuilder text = new StringBuilder();
        // Builds exactly 100 characters, the count the counter shows as its limit.
        for (int i = 0; i < 100; i++) {
            text.append('a');
        }
        box.setText(text);
        // Cursor at the end, so the append below goes after the 100th character.
        box.setSelection(100);
        // Appending through the Editable runs the box's input filters, so a length cap drops the
        // extra 'b'; the next assert expects that.
        box.getText().append('b');
        assertEquals(100, box.getText().length());
        // The counter shows the text length over 100; with the append dropped it must still read
        // 100/100.
        assertEquals("100/100", ((TextView) activity.findViewById(R.id.edit_quick_reply_count_tv)).getText().toString());
    }
}
