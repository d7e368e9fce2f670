/*
 * Opens the profile through its ARouter route and clicks the nickname row, which starts
 * CommonEditActivity. The test builds the editor from that intent, submits a new name, waits for
 * the editor to finish, then checks the set-account body and that the profile label and UserCache
 * both hold the new name. The dispatcher serves only superworkSetAccount, appending its body to a
 * shared buffer, and answers 404 to every other path. The second test rotates the editor before
 * editing and checks the profile label still updates. setUp seeds UserCache with a user, and
 * tearDown clears it.
 */
package com.alvatia.witkey.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvatia.af.RouterTables;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.alvatia.witkey.mine.R;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * My profile (route /bundle_mine/MINE_PERSON) shows the cached nickname; editing it in the common
 * edit screen saves it as position 1 and shows the new name.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Written on the server thread and read on the test thread, so both sides lock on it; if two
     * saves arrived, their bodies would be appended back to back.
     */
    private final StringBuilder setAccount = new StringBuilder();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RouterTables.register(getClass().getClassLoader());
        ARouter.init(app);
        RouterTestSupport.useCurrentApplication();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("wxdingpa/user/superworkSetAccount")) {
                    synchronized (setAccount) {
                        setAccount.append(request.getBody().readUtf8());
                    }
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}");
                }
                // Any other call the screens make gets a 404.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        Config.JAVA_API_URL = server.url("/").toString();
        Config.ENCRYPT = false;
        ZBJRequestMgr.getInstance().init(app, new OkHttpClient());
        // The cached user whose brand name the profile shows as its nickname.
        UserInfo user = new UserInfo();
        user.setBrandName("小王设计");
        user.setSelfInfo("做logo");
        UserCache.getInstance().setUser(user);
        UserCache.getInstance().setSubAccount(false);
    }

    @After
    public void tearDown() throws Exception {
        // UserCache is a shared instance, so it is cleared to keep this user out of later tests.
        UserCache.getInstance().clear();
        server.shutdown();
    }

    @Test
    public void editsNickname() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/bundle_mine/MINE_PERSON").navigation();
        // The activity is built from the intent ARouter started, so it gets the route's extras.
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView name = person.findViewById(R.id.mine_person_item_name_text);
        assertEquals("小王设计", name.getText().toString());

        person.findViewById(R.id.mine_person_item_name).performClick();
        // The editor is started from the profile activity, so its intent is read from that
        // activity's shadow.
        Intent edit = shadowOf(person).getNextStartedActivity();
        assertEquals(CommonEditActivity.class.getName(), edit.getComponent().getClassName());
        CommonEditActivity editor = Robolectric.buildActivity(CommonEditActivity.class, edit).setup().get();
        // The editor opens already holding the current nickname.
        assertEquals("小王设计", ((EditText) editor.findViewById(R.id.mine_common_edit)).getText().toString());
        ((EditText) editor.findViewById(R.id.mine_common_edit)).setText("王工作室");
        editor.findViewById(R.id.mine_common_submit).performClick();

        // Up to 300 rounds of 10 ms, idling the main looper until the editor finishes after its
        // submit.
        for (int i = 0; i < 300 && !editor.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(editor.isFinishing());
        JSONObject body;
        synchronized (setAccount) {
            // Parsed under the same lock the dispatcher writes under.
            body = JSON.parseObject(setAccount.toString());
        }
        assertEquals("王工作室", body.getString("content"));
        // The nickname is saved with position 1.
        assertEquals(1, body.getIntValue("position"));
        // The profile's label, looked up before the edit, shows the new name without the profile
        // being rebuilt.
        assertEquals("王工作室", name.getText().toString());
        assertEquals("王工作室", UserCache.getInstance().getUser().getBrandName());
    }

    @Test
    public void editsNicknameAfterTheEditorIsRotated() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/bundle_mine/MINE_PERSON").navigation();
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView name = person.findViewById(R.id.mine_person_item_name_text);

        person.findViewById(R.id.mine_person_item_name).performClick();
        ActivityController<CommonEditActivity> controller =
                Robolectric.buildActivity(CommonEditActivity.class, shadowOf(person).getNextStartedActivity()).setup();
        // Copies the current configuration and changes only its orientation.
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The editor is looked up again after configurationChange, because get() then returns the
        // instance that exists after the change.
        CommonEditActivity editor = controller.configurationChange(landscape).visible().get();
        ((EditText) editor.findViewById(R.id.mine_common_edit)).setText("王工作室");
        editor.findViewById(R.id.mine_common_submit).performClick();

        for (int i = 0; i < 300 && !editor.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(editor.isFinishing());
        // The profile label still updates when the submit comes from the rotated editor.
        assertEquals("王工作室", name.getText().toString());
    }
}
