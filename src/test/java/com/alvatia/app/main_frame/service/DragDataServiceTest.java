/*
 * Runs the write and read intent services directly and checks three things: a module list written
 * under one user id comes back on EventBus, it does so when read for that id, and it does not come
 * back for another id. Each service is created and its intent handled synchronously on the test
 * thread. So the stored list is in place before the read starts, and any event arrives before the
 * subscriber is unregistered.
 */
package com.alvatia.app.main_frame.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.alvatia.af.Loopback;
import com.alvatia.af.WitkeyApplication;
import com.alvatia.app.main_frame.HomeFragment;

import okhttp3.mockwebserver.MockWebServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The home tab's module order, as HomeFragment starts the services: the write service stores a
 * user's list, the read service posts it back to the home tab; another user has none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WitkeyApplication.class)
public class DragDataServiceTest {

    private static MockWebServer server;

    @BeforeClass
    public static void serveOnLoopback() throws Exception {
        server = Loopback.serve();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * Collects the event the read service posts; loaded stays null when nothing was posted.
     */
    public static class Home {
        HomeFragment.LoadDragDataFinishEvent loaded;

        /**
         * Default thread mode, so the event is delivered on the posting thread, during
         * handleIntent().
         */
        @Subscribe
        public void onLoaded(HomeFragment.LoadDragDataFinishEvent event) {
            loaded = event;
        }
    }

    /**
     * Registers a fresh subscriber, runs the read service for userId, then unregisters, so each
     * call sees only its own event.
     */
    private Home read(String userId) {
        Home home = new Home();
        EventBus.getDefault().register(home);
        // The user id travels in the drag_data_prefix_user_id extra, the same key the write uses.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadDragDataService.class).putExtra("drag_data_prefix_user_id", userId);
        Robolectric.buildIntentService(ReadDragDataService.class, intent).create().handleIntent();
        EventBus.getDefault().unregister(home);
        return home;
    }

    @Test
    public void storedListIsReadBackForItsUser() {
        // Two groups, the second with no channelModule array, which must still read back as the
        // second entry.
        Intent write = new Intent(RuntimeEnvironment.getApplication(), WriteDragDataService.class)
                .putExtra(WriteDragDataService.DRAG_DATA_LIST, "[{\"groupName\":\"常用\",\"channelModule\":[]},{\"groupName\":\"更多\"}]")
                .putExtra("drag_data_prefix_user_id", "7");
        Robolectric.buildIntentService(WriteDragDataService.class, write).create().handleIntent();

        Home home = read("7");
        // 2 and 更多 are the count and the second group name of the list written above.
        assertEquals(2, home.loaded.getDataList().size());
        assertEquals("更多", home.loaded.getDataList().get(1).getGroupName());
        // User 8 has nothing stored, so no event is posted and loaded stays null.
        assertNull(read("8").loaded);
    }
}
