package com.alvatia.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alvatia.net.Mgr.ZBJRequestMgr;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The nickname editor the user info screen opens with the current name: a new name is sent and
 * the screen closes; the name in use is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class EditNickNameActivityTest {

    private final MockWebServer server = new MockWebServer();
    private final List<String> asked = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                asked.add(request.getPath() + " " + request.getBody().readUtf8());
                if (request.getPath().endsWith("shop/getShopNameStatus")) {
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"shopNameStatus\":1}}");
                }
                return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}");
            }
        });
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Config.type = Config.TYPE_LOCAL;
        Config.LOCAL_PORT = server.getPort();
        Config.init();
        Config.ENCRYPT = false;
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Config.type = Config.TYPE_PUB;
    }

    private EditNickNameActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditNickNameActivity.class)
                .putExtra("nick_name", "小王设计");
        return Robolectric.buildActivity(EditNickNameActivity.class, intent).setup().get();
    }

    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void sendsNewNameAndCloses() throws Exception {
        final EditNickNameActivity activity = open();
        EditText edit = activity.findViewById(R.id.nickname_edit);
        assertEquals("小王设计", edit.getText().toString());
        edit.setText("老王设计");
        activity.findViewById(R.id.upload_nickname).performClick();
        idleUntil(() -> activity.isFinishing());
        assertTrue(activity.isFinishing());
        String update = null;
        for (String line : asked) {
            if (line.startsWith("/wxdingpa/user/modifyUserNickName ")) {
                update = line.substring(line.indexOf(' ') + 1);
            }
        }
        assertEquals("老王设计", JSON.parseObject(update).getString("newNickName"));
    }

    @Test
    public void nameInUseIsNotSent() throws Exception {
        EditNickNameActivity activity = open();
        activity.findViewById(R.id.upload_nickname).performClick();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("该昵称您正在使用", ShadowToast.getTextOfLatestToast());
        for (String line : asked) {
            assertTrue(line, !line.contains("modifyUserNickName"));
        }
    }
}
