/*
 * Opens FileAllActivity with task_id 123 against a server holding one queued answer that lists two
 * files: a picture with a lower-case extension and one with an upper-case extension. The test then
 * taps the first entry of the second attachment layout and checks that the picture browser opens
 * on the upper-case picture.
 */
package com.alvatia.app.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.alvatia.af.Loopback;
import com.alvatia.witkey.R;
import com.alvatia.witkey.activity.BrowseImageActivity;
import com.telnoren.platform.config.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * All source files of an order, opened with the task id: a tapped picture opens the picture
 * browser on that picture, whatever the case of its extension.
 */
@RunWith(RobolectricTestRunner.class)
public class FileAllActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Only one answer is queued, so only the screen's first request gets this list.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"list\":["
                + "{\"redirectUrl\":\"http://127.0.0.1/a.png\",\"ofilename\":\"a.png\",\"filext\":\"png\"},"
                + "{\"redirectUrl\":\"http://127.0.0.1/b.JPG\",\"ofilename\":\"b.JPG\",\"filext\":\"JPG\"}]}}"));
        server.start();
        Loopback.use(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Config.type is static, so it is set back to TYPE_PUB after the test.
        Config.type = Config.TYPE_PUB;
    }

    @Test
    public void aTappedUpperCasePictureOpensThatPicture() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileAllActivity.class);
        intent.putExtra("task_id", 123L);
        FileAllActivity activity = Robolectric.buildActivity(FileAllActivity.class, intent).setup().get();
        ViewGroup second = null;
        // Polls up to 300 rounds of 10 ms. The layout is looked up again each round because it
        // stays null or empty until the answer is shown. If it never fills, the click below fails.
        for (int i = 0; i < 300 && (second == null || second.getChildCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            second = activity.findViewById(R.id.addtion_two_attach_layout);
        }
        second.getChildAt(0).performClick();
        Intent browse = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowseImageActivity.class.getName(), browse.getComponent().getClassName());
        // The browser receives the whole picture list plus an index under img_postion. The url at
        // that index must be the tapped JPG. The default of -1 would make the lookup throw
        // instead.
        assertEquals("http://127.0.0.1/b.JPG",
                browse.getStringArrayListExtra("image_path_list").get(browse.getIntExtra("img_postion", -1)));
    }
}
