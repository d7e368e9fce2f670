/*
 * Exercises LogControlListActivity and the screens it launches by filling the shared stores it
 * reads before building it: ZbjLogManager's request log, ZbjClickManager's click data,
 * GeTuiIntentService.pushMessages and WebRecordLog. Each launched screen is checked through the
 * intent the list started and is then built from that same intent, so extras pass through as they
 * would in the app. Because these stores and the Config flags are static, every test must put them
 * back, which tearDown and the finally block do. Otherwise the next test would start with leftover
 * entries or a changed record, encryption or environment setting.
 */
package com.alvatia.app.overplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatia.app.main_frame.version.SwitchEnvironmentActivity;
import com.alvatia.app.notification.GeTuiIntentService;
import com.alvatia.data.LogEntity;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.log.ZbjLogManager;
import com.alvatia.net.Mgr.ZBJRequestTask;
import com.alvatia.net.Mgr.ZBJRequestTimeObject;
import com.alvatia.net.ZbjRequestParams;
import com.alvatia.witkey.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.model.WebRecordLog;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The network logger as the debug floating window opens it: lists the recorded requests by API path
 * and result, opens a request's detail, and switches encryption and recording.
 */
@RunWith(RobolectricTestRunner.class)
public class LogControlListActivityTest {

    /**
     * Captured per test instance before the test body runs, so tearDown can restore the ENCRYPT
     * value the test started with after the encrypt button flips it.
     */
    private final boolean encrypt = Config.ENCRYPT;

    @After
    public void tearDown() {
        // Clears the entries, turns recording back on after the record button switched it off, and
        // restores encryption; all three live in static state shared across tests.
        ZbjLogManager.getInstance().get_logList().clear();
        ZbjLogManager.getInstance().setRecord(true);
        Config.ENCRYPT = encrypt;
    }

    @Test
    public void listsRequestsAndOpensTheirDetail() {
        LogEntity entry = new LogEntity();
        // The request URL is JAVA_API_URL plus bench/queryBenchHomePages; the row is expected to
        // show only the part after the base URL, while the detail screen shows the full URL.
        entry.setRequestTask(new ZBJRequestTask(null, new ZbjRequestParams(Config.JAVA_API_URL + "bench/queryBenchHomePages"), null));
        // With this errCode 0 body and a completed time object, the row for this entry is expected
        // to read Success.
        entry.setObject("{\"errCode\":0,\"data\":{}}");
        ZBJRequestTimeObject time = new ZBJRequestTimeObject();
        time.setCurStartTime();
        time.setCurEndTime();
        entry.setTimeObject(time);
        ZbjLogManager.getInstance().get_logList().add(entry);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogControlListActivity.class);
        LogControlListActivity list = Robolectric.buildActivity(LogControlListActivity.class, intent).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.lv_log);
        // Robolectric does not lay out views by itself, so the ListView is measured and laid out
        // at 480 by 800 to create the child rows that getChildAt reads.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        assertEquals("bench/queryBenchHomePages", ((TextView) rows.getChildAt(0).findViewById(R.id.request_api_tv)).getText().toString());
        assertEquals("Success", ((TextView) rows.getChildAt(0).findViewById(R.id.request_status_tv)).getText().toString());

        // Clicking row 0 should start LogControlActivity; building that screen from the captured
        // intent checks that the full request URL reaches the detail text.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(LogControlActivity.class.getName(), detail.getComponent().getClassName());
        LogControlActivity detailScreen = Robolectric.buildActivity(LogControlActivity.class, detail).setup().get();
        assertTrue(((TextView) detailScreen.findViewById(R.id.log_detail_tv)).getText().toString()
                .contains(Config.JAVA_API_URL + "bench/queryBenchHomePages"));

        // ENCRYPT is forced off first so that one click has a known outcome: off becomes on, and
        // the label changes to the enabled text.
        Config.ENCRYPT = false;
        Button encryptButton = (Button) list.findViewById(R.id.encrypt_button);
        encryptButton.performClick();
        assertTrue(Config.ENCRYPT);
        assertEquals("加密：已开启", encryptButton.getText().toString());

        Button record = (Button) list.findViewById(R.id.control_record);
        assertEquals("记录：开", record.getText().toString());
        record.performClick();
        assertFalse(ZbjLogManager.getInstance().isRecord());
        assertEquals("记录：关", record.getText().toString());
    }

    @Test
    public void opensTheClickLogAndSwitchesItOff() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Initialises WitkeySettings with the same settings name the other tests use, before the
        // click log toggle is saved.
        WitkeySettings.init(app, "ZBJ_WITKEY");
        WitkeySettings.saveClickLogToggle(true);
        // The click data is stored percent-encoded, and the last row is expected to show the
        // decoded form asserted below.
        ZbjClickManager.getInstance().getClickData().add("page%3Dhome%26button%3D%E8%BF%94%E5%9B%9E");
        LogControlListActivity list = Robolectric.buildActivity(LogControlListActivity.class,
                new Intent(app, LogControlListActivity.class)).setup().get();
        clickButtonLabelled(list, "点击日志");
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(ClickLogControlActivity.class.getName(), opened.getComponent().getClassName());

        ClickLogControlActivity clickLog = Robolectric.buildActivity(ClickLogControlActivity.class, opened).setup().get();
        ListView rows = (ListView) clickLog.findViewById(R.id.click_log_listview);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        // The last row is read because the shared list may already hold entries; the one added
        // here is expected at the end.
        assertEquals("page=home&button=返回", ((TextView) rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.tv_log_item)).getText().toString());
        Button toggle = (Button) clickLog.findViewById(R.id.clicklog_toggle);
        assertEquals("关闭", toggle.getText().toString());
        toggle.performClick();
        assertEquals("开启", toggle.getText().toString());
        assertFalse(WitkeySettings.isClickLogToggle());
        // Cleared here because ZbjClickManager's list is shared and tearDown does not touch it.
        ZbjClickManager.getInstance().getClickData().clear();
    }

    @Test
    public void opensThePushMessagesTheWebAddressesAndTheEnvironmentSwitch() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        // Added straight to the static message list; the push log screen is expected to show it as
        // its last row.
        GeTuiIntentService.pushMessages.add("{\"jumpType\":6000}");
        String page = "http://127.0.0.1:1/m/index.html";
        WebRecordLog.addWebRecordLog(page);
        LogControlListActivity list = Robolectric.buildActivity(LogControlListActivity.class,
                new Intent(app, LogControlListActivity.class)).setup().get();

        clickButtonLabelled(list, "推送消息");
        Intent pushIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(PushLogControlActivity.class.getName(), pushIntent.getComponent().getClassName());
        PushLogControlActivity push = Robolectric.buildActivity(PushLogControlActivity.class, pushIntent).setup().get();
        ListView pushRows = (ListView) push.findViewById(R.id.push_log_listview);
        pushRows.measure(0, 0);
        pushRows.layout(0, 0, 480, 800);
        assertEquals("{\"jumpType\":6000}", ((TextView) pushRows.getChildAt(pushRows.getChildCount() - 1)
                .findViewById(R.id.tv_log_item)).getText().toString());

        list.findViewById(R.id.control_web_url).performClick();
        Intent webIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(WebRecordLogListActivity.class.getName(), webIntent.getComponent().getClassName());
        WebRecordLogListActivity web = Robolectric.buildActivity(WebRecordLogListActivity.class, webIntent).setup().get();
        RecyclerView webRows = (RecyclerView) web.findViewById(R.id.recycler_view);
        BaseQuickAdapter adapter = (BaseQuickAdapter) webRows.getAdapter();
        assertEquals(page, ((WebRecordLog) adapter.getItem(0)).getUrl());
        // The adapter's own item click listener is invoked directly with position 0, which should
        // start LogControlActivity with a LogDetail extra that contains the page URL.
        adapter.getOnItemClickListener().onItemClick(adapter, webRows, 0);
        Intent detail = shadowOf(web).getNextStartedActivity();
        assertEquals(LogControlActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("LogDetail").contains(page));

        clickButtonLabelled(list, "切换环境");
        Intent switchIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(SwitchEnvironmentActivity.class.getName(), switchIntent.getComponent().getClassName());
        // Config.type is saved and set to 2 while the environment screen is built, then put back
        // in finally so a failing assertion cannot leave it changed for later tests.
        int type = Config.type;
        Config.type = 2;
        try {
            SwitchEnvironmentActivity environments = Robolectric.buildActivity(SwitchEnvironmentActivity.class, switchIntent).setup().get();
            int before = WitkeySettings.getEnvironmentType();
            environments.findViewById(R.id.switch_environment_test).performClick();
            // With type 2, tapping the test environment leaves the stored environment type
            // unchanged and shows exactly one toast.
            assertEquals(before, WitkeySettings.getEnvironmentType());
            assertEquals(1, ShadowToast.shownToastCount());
        } finally {
            Config.type = type;
            GeTuiIntentService.pushMessages.clear();
        }
    }

    /**
     * Finds a button by its visible label across the whole window, for buttons the test reaches by
     * text rather than by id. Exactly one match is required, so a duplicated label fails instead
     * of clicking the wrong view.
     */
    private static void clickButtonLabelled(LogControlListActivity list, String label) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        list.getWindow().getDecorView().findViewsWithText(found, label, android.view.View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        found.get(0).performClick();
    }
}
