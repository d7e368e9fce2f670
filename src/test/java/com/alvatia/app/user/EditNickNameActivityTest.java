/*
 * Tests EditNickNameActivity against a MockWebServer whose dispatcher answers two paths. The
 * shop-name status check returns the current test's nameStatus, and the nickname update stores the
 * body it received in update. Any other path gets a 404. Opening the screen sends the status
 * check, which the open helper waits for and then lets settle on the main thread. A status of 1
 * leaves the name editable: the current name is refused and a new one is sent as newNickName
 * before the screen finishes. A status of 0 shows the mark and makes the save button unclickable.
 */
package com.alvatia.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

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

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Changing the nickname, opened from the user info page with the current one: the same name is
 * refused, a new one is sent; while the shop name is under review the name is locked.
 */
@RunWith(RobolectricTestRunner.class)
public class EditNickNameActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Read on the dispatcher's thread when the status check arrives, so it must be set before
     * open().
     */
    private volatile int nameStatus;
    /**
     * Written by the dispatcher's thread and read by the test thread after the screen finishes.
     */
    private volatile String update;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Paths are matched by suffix, so any base path in front of them still matches.
                if (request.getPath().endsWith("shop/getShopNameStatus")) {
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"shopNameStatus\":" + nameStatus + "}}");
                }
                if (request.getPath().endsWith("wxdingpa/user/modifyUserNickName")) {
                    update = request.getBody().readUtf8();
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}");
                }
                // Any request other than these two gets a 404, so the screen must only need them.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Loopback.use(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Config.type = Config.TYPE_PUB;
    }

    private EditNickNameActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditNickNameActivity.class)
                .putExtra(EditNickNameActivity.USER_NICK_NAME, "小猪");
        EditNickNameActivity activity = Robolectric.buildActivity(EditNickNameActivity.class, intent).setup().get();
        // Waits up to five seconds for the status request; takeRequest returns null on timeout
        // rather than failing.
        server.takeRequest(5, TimeUnit.SECONDS);
        // About 300 ms of idling lets the status answer be applied before the test looks at the
        // screen.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void sameNameIsRefusedAndANewOneIsSaved() throws Exception {
        nameStatus = 1;
        EditNickNameActivity activity = open();
        EditText name = (EditText) activity.findViewById(R.id.nickname_edit);
        assertEquals("小猪", name.getText().toString());
        activity.findViewById(R.id.upload_nickname).performClick();
        // The unchanged name is refused locally, so update stays unset.
        assertEquals("该昵称您正在使用", ShadowToast.getTextOfLatestToast());

        name.setText("小猪设计");
        activity.findViewById(R.id.upload_nickname).performClick();
        // Waits up to about five seconds for the screen to finish, which follows the update's
        // answer.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The new name is sent under the key newNickName.
        assertEquals("小猪设计", JSON.parseObject(update).getString("newNickName"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nameUnderReviewIsLocked() throws Exception {
        nameStatus = 0;
        EditNickNameActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvMark).getVisibility());
        // Status 0 locks the name: the mark is shown, and the save button no longer takes clicks.
        assertFalse(activity.findViewById(R.id.upload_nickname).isClickable());
    }
}
