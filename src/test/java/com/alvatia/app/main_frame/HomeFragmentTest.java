/*
 * Drives the main activity on its second tab against a local MockWebServer that answers workbench
 * requests with two groups, then checks what the workbench shows. The server is started once for
 * the class, and its port is written into the static Config before any activity is built. Each
 * test signs a user in through UserCache, and the @After clears it so a user never carries over
 * between tests. Both tests poll the main looper in 10 ms steps, up to 300 times, because the
 * views appear only after the replies have been handled on the main thread.
 */
package com.alvatia.app.main_frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.witkey.R;
import com.telnoren.lib.ClassifyView;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.UserCache;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The trade tab (交易) of the main screen, signed in, when the server serves workbench items: the
 * tools are shown, the first-visit guide walks from the shop data to the orders, and a group of
 * modules opens as a folder.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Shared by both tests: started once in serve() and stopped in stopServer(), so requests from
     * every test land on the same dispatcher.
     */
    private static MockWebServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = new MockWebServer();
        // Answers by path rather than from a queue, so requests may come in any order and any
        // number of times; an unmatched path gets an empty data object.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String data = "{}";
                if (request.getPath().startsWith("/bench/queryBenchHomePages")) {
                    // Two groups: 交易 with one module (channelId 7), and 店铺管理 with two modules (8
                    // and 9) sharing groupId 3; the second group is the one the folder test looks
                    // for.
                    data = "{\"homepage\":[{\"groupName\":\"交易\",\"channelModule\":[{\"channelId\":7,\"groupId\":2,"
                            + "\"title\":\"订单管理\",\"selected\":true}]},{\"groupName\":\"店铺管理\",\"channelModule\":["
                            + "{\"channelId\":8,\"groupId\":3,\"title\":\"店铺装修\",\"selected\":true},"
                            + "{\"channelId\":9,\"groupId\":3,\"title\":\"服务管理\",\"selected\":true}]}]}";
                } else if (request.getPath().startsWith("/bench/superworkAttentionData")) {
                    data = "{\"attentionData\":[]}";
                }
                // Every reply wraps data in the same envelope with errCode 0 and result 0; for an
                // unmatched path the body ends in "data":{}}.
                return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"result\":0,\"data\":" + data + "}");
            }
        });
        server.start();
        // The port is known only after start(), so these static assignments follow it and come
        // before any activity the tests build.
        Config.type = Config.TYPE_LOCAL;
        Config.LOCAL_PORT = server.getPort();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @After
    public void signOut() {
        // UserCache is a process-wide singleton, so without clearing it the signed-in user would
        // stay signed in for later tests.
        UserCache.getInstance().clear();
    }

    @Test
    public void workbenchItemsShowAndTheGuideGoesOnToTheOrders() throws Exception {
        // A static setting, so it persists across tests; each test sets it again rather than
        // relying on the order the tests run in.
        Config.ENCRYPT = false;
        UserInfo user = new UserInfo();
        user.setUser_id("1001");
        UserCache.getInstance().setUser(user);
        // goToPageNum 1 selects the second tab, the trade tab named in the class comment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class).putExtra("goToPageNum", 1);
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, intent).setup().get();
        View content = main.findViewById(android.R.id.content);

        TextView guideText = null;
        // Up to 300 rounds of 10 ms, about 3 seconds: sleeping gives the network thread time,
        // idle() runs whatever it queued on the main looper, and the loop ends once the guide's
        // text view exists.
        for (int i = 0; i < 300 && guideText == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            guideText = content.findViewById(R.id.textView2);
        }
        assertNotNull("the shop data guide shows", guideText);
        // The work-state label must read 上班 once the page has loaded.
        assertEquals("上班", ((TextView) content.findViewById(R.id.work_button_text_state)).getText().toString());
        assertEquals("点击这里，添加你想关注的店铺数据", guideText.getText().toString());
        Button next = content.findViewById(R.id.sure_btn);
        assertEquals("下一步", next.getText().toString());

        // idle() runs whatever the click queued before the same view id is read again; the guide's
        // next step reuses textView2 for its text.
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("在这里查看和管理你的订单", ((TextView) content.findViewById(R.id.textView2)).getText().toString());
    }

    @Test
    public void aGroupOfTwoModulesOpensAsAFolderShowingBoth() throws Exception {
        Config.ENCRYPT = false;
        UserInfo user = new UserInfo();
        user.setUser_id("1001");
        UserCache.getInstance().setUser(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class).putExtra("goToPageNum", 1);
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, intent).setup().get();
        // Group cells are read from the main RecyclerView; the opened folder's modules are read
        // later from getSubRecyclerView().
        RecyclerView groups = ((ClassifyView) main.findViewById(R.id.bench_channel_drag_classify_view)).getMainRecyclerView();
        View folder = null;
        // Same 3-second poll, rescanning the laid-out children each round; the last child whose
        // tv_bench_channel reads 店铺管理 is kept.
        for (int i = 0; i < 300 && folder == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            for (int j = 0; j < groups.getChildCount(); j++) {
                if ("店铺管理".equals(((TextView) groups.getChildAt(j).findViewById(R.id.tv_bench_channel)).getText().toString())) {
                    folder = groups.getChildAt(j);
                }
            }
        }
        assertNotNull("the group shows as one cell", folder);

        // Centre of the cell in the RecyclerView's own coordinates, because getLeft/getTop are
        // relative to the parent that receives the events; for example, a cell at left 0 with
        // width 200 gives x = 100.
        float x = folder.getLeft() + folder.getWidth() / 2f, y = folder.getTop() + folder.getHeight() / 2f;
        // A down and an up at the same point 10 ms apart, with no move between them, makes a tap
        // rather than a drag.
        groups.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        groups.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        // The folder opens as a dialog; getLatestDialog returns the one shown most recently.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("店铺管理", ((TextView) dialog.findViewById(R.id.item_bench_channel_dialog_title)).getText().toString());
        RecyclerView modules = ((ClassifyView) main.findViewById(R.id.bench_channel_drag_classify_view)).getSubRecyclerView();
        // 2 matches the two modules of groupId 3 served above, and index 1 is the second of them,
        // 服务管理.
        assertEquals(2, modules.getChildCount());
        assertTrue("the modules have room", modules.getWidth() > 0 && modules.getHeight() > 0);
        assertEquals("服务管理", ((TextView) modules.getChildAt(1).findViewById(R.id.tv_bench_channel)).getText().toString());
    }
}
