/*
 * Drives the order detail screen end to end against a local MockWebServer. Each test routes to the
 * screen with a task id through ARouter, lets the screen ask the server for the task, then polls
 * the main looper until the answer reaches the views. Setup and teardown share the server, the
 * user cache and the static Config.type, so every test starts from a fresh server with a user in
 * the cache and puts the config type back afterwards. Single-answer tests enqueue one response.
 * Tests whose screen makes several calls install a Dispatcher that answers by path and gives every
 * other path a success envelope with empty data.
 */
package com.alvatia.app.order.order_integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alvatia.af.Loopback;
import com.alvatia.af.RouterTables;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.widget.OtherDiscardWindow;
import com.alvatia.witkey.R;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The order detail, opened by its route (/app/OrderDetailActivity with task_id) as the order list
 * page and the ad window open it; the task comes from a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own server; queued
     * responses and recorded requests never carry over.
     */
    private final MockWebServer server = new MockWebServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Gives the installed package the version name "1.0", so any code reading the package's
        // version name gets a fixed value.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        RouterTables.register(getClass().getClassLoader());
        ARouter.init(app);
        RouterTestSupport.useCurrentApplication();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        Loopback.use(server);
        // The cache holds a blank UserInfo for the length of the test; tearDown clears it again.
        UserCache.getInstance().setUser(new UserInfo());
    }

    @After
    public void tearDown() throws Exception {
        UserCache.getInstance().clear();
        server.shutdown();
        // Config.type is static and outlives a test in the same JVM; putting it back to TYPE_PUB
        // keeps one test's setting from reaching the next.
        Config.type = Config.TYPE_PUB;
    }

    /**
     * Opens the screen the way callers do. The route goes through ARouter, and the shadow
     * application records the intent it would start. The assertion checks that the route resolves
     * to OrderDetailActivity. Robolectric then builds that exact intent, task_id extra included,
     * and runs it through create, start and resume.
     */
    private OrderDetailActivity open(String taskId) {
        ARouter.getInstance().build("/app/OrderDetailActivity").withString("task_id", taskId).navigation();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(OrderDetailActivity.class, opened).setup().get();
    }

    /**
     * Polls at most 300 times, sleeping 10 ms and then draining the main looper so results posted
     * from the network thread are delivered. It gives up quietly after about three seconds, which
     * is why each caller asserts the condition again. The condition is checked before the first
     * sleep, so an already-true state returns at once.
     */
    private void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void anUpgradedTaskOpensTheTipsInstead() throws Exception {
        // The only queued answer is a success with version 2, cloudsAudit true and an upgrade
        // address. The test expects the screen to hand off to the tips screen instead of showing
        // the task.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"version\":2,"
                + "\"cloudsAudit\":true,\"upgradeUrl\":\"http://127.0.0.1/upgrade\",\"task\":{\"taskId\":321}}}"));
        final OrderDetailActivity activity = open("321");

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/task/taskDetail", request.getPath());
        // getLongValue reads taskId as 321 whether the screen sent it as the number or as the
        // string it got from the route.
        assertEquals(321L, JSON.parseObject(request.getBody().readUtf8()).getLongValue("taskId"));
        idleUntil(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertTrue(activity.isFinishing());
        // The tips intent is started from the finishing activity and carries the upgrade address
        // as "url" and isDl set to true.
        Intent tips = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderTipsActivity.class.getName(), tips.getComponent().getClassName());
        assertEquals("http://127.0.0.1/upgrade", tips.getStringExtra("url"));
        assertTrue(tips.getBooleanExtra("isDl", false));
    }

    @Test
    public void aRefusedTaskShowsTheServerMessage() throws Exception {
        // errCode 1001 with a message and null data: the no-task panel must show, carrying the
        // server's errMsg text.
        server.enqueue(new MockResponse().setBody("{\"errCode\":1001,\"errMsg\":\"订单不存在\",\"data\":null}"));
        final OrderDetailActivity activity = open("322");
        // Confirms the request left before waiting, so a failure here points at the request and
        // not at the rendering.
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        final View noTask = activity.findViewById(R.id.show_notask);
        idleUntil(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return noTask.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.VISIBLE, noTask.getVisibility());
        assertEquals("订单不存在", ((TextView) activity.findViewById(R.id.error_info)).getText().toString());
    }

    @Test
    public void aNormalOrderShowsItsBaseInfo() throws Exception {
        // The detail path gets a full task; every other path the screen calls gets a success
        // envelope with empty data.
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String data = "/task/taskDetail".equals(request.getPath()) ? "{\"version\":0,\"task\":{\"taskId\":123,"
                        + "\"title\":\"公司LOGO设计\",\"content\":\"简洁的标志\",\"amount\":800,\"mode\":1,\"nickname\":\"雇主甲\","
                        + "\"hosted\":true,\"days\":\"3天\",\"cityName\":\"重庆\",\"basicCategory3Name\":\"LOGO设计\"}}" : "{}";
                return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":" + data + "}");
            }
        });
        final OrderDetailActivity activity = open("123");
        idleUntil(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The test takes the title view's presence as the sign that the response has been
                // bound.
                return activity.findViewById(R.id.detail_baseinfo_title_textview) != null;
            }
        });
        assertEquals("公司LOGO设计", ((TextView) activity.findViewById(R.id.detail_baseinfo_title_textview)).getText().toString());
        assertEquals("雇主甲", ((TextView) activity.findViewById(R.id.detail_baseinfo_username_textview)).getText().toString());
        // not a piece-work order (mode 99): its allot line stays hidden
        assertEquals(View.GONE, activity.findViewById(R.id.baseinfo_jijian_relative).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.order_list).getVisibility());
    }

    @Test
    public void aRefundIsRefusedWithTheTypedReason() throws Exception {
        // Written on the server's dispatch thread and read on the test thread, so a
        // CopyOnWriteArrayList keeps both sides consistent without locking.
        final java.util.List<RecordedRequest> refusals = new java.util.concurrent.CopyOnWriteArrayList<>();
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String data = "{}";
                if ("/task/taskDetail".equals(request.getPath())) {
                    // With workId 9, tplType 2 and mode 12, the screen goes on to ask the bench
                    // endpoint for its status buttons. That answer offers one enabled button, id
                    // 10017, whose title the test waits for.
                    data = "{\"version\":0,\"task\":{\"taskId\":124,\"workId\":9,\"tplType\":2,\"mode\":12,\"title\":\"海报设计\"}}";
                } else if ("/trade/direct/bench/current/get".equals(request.getPath())) {
                    data = "{\"data\":[{\"buttons\":[{\"buttonId\":10017,\"title\":\"拒绝退款\",\"enable\":true}]}]}";
                } else if ("/trade/noAgreeRefund".equals(request.getPath())) {
                    refusals.add(request);
                }
                return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":" + data + "}");
            }
        });
        final OrderDetailActivity activity = open("124");
        idleUntil(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView button = activity.findViewById(R.id.detail_bottom_operation_right);
                return button != null && "拒绝退款".equals(button.getText().toString());
            }
        });
        // Waiting on the title, not just the view, ensures the bench answer is bound to the
        // right-hand button before the click.
        activity.findViewById(R.id.detail_bottom_operation_right).performClick();
        // The latest dialog is read straight after the click with no idling, so the window must
        // open synchronously. The cast fails if another dialog type came up.
        OtherDiscardWindow window = (OtherDiscardWindow) ShadowDialog.getLatestDialog();
        assertTrue(window.isShowing());
        EditText reason = window.findViewById(R.id.textview_content);
        assertEquals("请输入理由", reason.getHint().toString());
        // The typed text is what the refusal request must carry as refuseContent; the left button
        // confirms the window.
        reason.setText("客户已确认验收");
        window.findViewById(R.id.textview_left_btn).performClick();
        idleUntil(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !refusals.isEmpty();
            }
        });
        // Only the first recorded refusal is checked: it must hold task 124 and the exact typed
        // reason.
        com.alibaba.fastjson.JSONObject sent = JSON.parseObject(refusals.get(0).getBody().readUtf8());
        assertEquals(124L, sent.getLongValue("taskId"));
        assertEquals("客户已确认验收", sent.getString("refuseContent"));
    }

    @Test
    public void anOrderNotBidOnStillFetchesItsStatusButtons() throws Exception {
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String data = "{}";
                if ("/task/taskDetail".equals(request.getPath())) {
                    // the employer's own direct order: no work of the user (workId 0)
                    data = "{\"version\":0,\"task\":{\"taskId\":125,\"tplType\":2,\"mode\":12,\"title\":\"海报设计\"}}";
                } else if ("/trade/direct/bench/current/get".equals(request.getPath())) {
                    // The right-hand button can only get this title from the bench answer, so its
                    // text proves the bench call was made for a task without a workId.
                    data = "{\"data\":[{\"buttons\":[{\"buttonId\":10017,\"title\":\"拒绝退款\",\"enable\":true}]}]}";
                }
                return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":" + data + "}");
            }
        });
        final OrderDetailActivity activity = open("125");
        idleUntil(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.detail_bottom_operation_right) != null;
            }
        });
        assertEquals("拒绝退款", ((TextView) activity.findViewById(R.id.detail_bottom_operation_right)).getText().toString());
    }
    @Test
    public void aSecondOrderOpenedLeavesTheFirstScreensButtonsOnItsOwnOrder() throws Exception {
        final java.util.List<RecordedRequest> accepts = new java.util.concurrent.CopyOnWriteArrayList<>();
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String data = "{}";
                if ("/task/taskDetail".equals(request.getPath())) {
                    // Echoes the requested taskId back, so the two screens hold different tasks:
                    // 126 for the first and 127 for the second.
                    long taskId = JSON.parseObject(request.getBody().readUtf8()).getLongValue("taskId");
                    data = "{\"version\":0,\"task\":{\"taskId\":" + taskId + ",\"workId\":9,\"tplType\":2,\"mode\":12}}";
                } else if ("/trade/direct/bench/current/get".equals(request.getPath())) {
                    // Both screens get the same button, id 27, so only the task id in the accept
                    // request shows which order the click acted on.
                    data = "{\"data\":[{\"buttons\":[{\"buttonId\":27,\"title\":\"开始工作\",\"enable\":true}]}]}";
                } else if ("/trade/comAccept".equals(request.getPath())) {
                    accepts.add(request);
                }
                return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":" + data + "}");
            }
        });
        final OrderDetailActivity first = open("126");
        idleUntil(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return first.findViewById(R.id.detail_bottom_operation_right) != null;
            }
        });
        // The second screen loads while the first stays alive; its load must not change what the
        // first screen's button acts on.
        final OrderDetailActivity second = open("127");
        idleUntil(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return second.findViewById(R.id.detail_bottom_operation_right) != null;
            }
        });
        // The first screen is clicked after the second has loaded. The accept request must then
        // carry 126; 127 would mean the second load changed state that the first screen's button
        // reads.
        first.findViewById(R.id.detail_bottom_operation_right).performClick();
        idleUntil(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !accepts.isEmpty();
            }
        });
        assertEquals(126L, JSON.parseObject(accepts.get(0).getBody().readUtf8()).getLongValue("taskId"));
    }
}
