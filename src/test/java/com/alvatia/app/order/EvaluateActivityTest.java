/*
 * Drives EvaluateActivity against a per-test MockWebServer whose dispatcher records each request
 * body by path and answers with an errCode 0 envelope. Data is filled in only for the
 * saved-evaluation query and, in one test, the industry list. Each test opens the screen with
 * task_id 123, waits for the saved evaluation to load, changes something on screen, submits, and
 * reads the submitted JSON back from the recorded bodies. await joins the two sides: it waits
 * until a path has been requested, then gives the main looper a little longer so the reply can
 * reach the views.
 */
package com.alvatia.app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Evaluating the employer, opened as the order detail opens it (task_id): the saved evaluation
 * (smiley, impressions, company) comes back from evaluation/queryEvaluation, a tapped impression is
 * chosen, and the comment goes to evaluation/createAndEditEval with the score and chosen impressions.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluateActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Maps each path, without its leading slash, to the body last sent there. It is concurrent
     * because the dispatcher writes from server threads while the test thread reads.
     */
    private final Map<String, String> asked = new ConcurrentHashMap<String, String>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Drops the leading slash so the keys match the strings the tests pass to await.
                String path = request.getPath().substring(1);
                asked.put(path, request.getBody().readUtf8());
                String data = "{}";
                if ("evaluation/queryEvaluation".equals(path)) {
                    // Score 2 and the first impression marked hasSelected come back in the submit.
                    // comStage 2 and comProperty 5 appear on screen as the stage and property
                    // texts asserted in the first test.
                    data = "{\"score\":2,\"impress\":[{\"name\":\"爽快\",\"hasSelected\":true},{\"name\":\"专业\"}],"
                            + "\"emInfo\":{\"comName\":\"甲公司\",\"comStage\":2,\"comProperty\":5}}";
                }
                return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":" + data + "}");
            }
        });
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Loopback.use(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Config.type is static, so it is put back to TYPE_PUB for other tests.
        Config.type = Config.TYPE_PUB;
    }

    /**
     * The path is recorded before the reply is written, so seeing it only means the request went
     * out. The 10 extra rounds, about 100 ms, let the reply be parsed and posted to the views. If
     * the path never arrives, the first loop gives up after about 3 seconds and the caller's
     * assertions fail.
     */
    private void await(String path) throws InterruptedException {
        for (int i = 0; i < 300 && !asked.containsKey(path); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsTheSavedEvaluationAndSendsTheCommentWithATappedLabel() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class);
        intent.putExtra("task_id", 123L);
        EvaluateActivity activity = Robolectric.buildActivity(EvaluateActivity.class, intent).setup().get();
        await("evaluation/queryEvaluation");
        assertEquals("甲公司", ((EditText) activity.findViewById(R.id.input_company_name)).getText().toString());
        assertEquals("初创期", ((TextView) activity.findViewById(R.id.company_state_text)).getText().toString());
        assertEquals("私营", ((TextView) activity.findViewById(R.id.company_species)).getText().toString());

        ViewGroup labels = (ViewGroup) activity.findViewById(R.id.expression_label_layout);
        TextView label = null;
        for (int i = 0; i < labels.getChildCount(); i++) {
            if ("专业".equals(((TextView) labels.getChildAt(i)).getText().toString())) label = (TextView) labels.getChildAt(i);
        }
        assertNotNull(label);
        // A positive width shows the impression label was measured and laid out, not merely added
        // to the layout.
        assertTrue(label.getWidth() > 0);
        // Tapping this unselected label adds it after the impression the saved evaluation had
        // already selected.
        label.performClick();

        ((EditText) activity.findViewById(R.id.evaluate_edit)).setText("合作很愉快，推荐");
        activity.findViewById(R.id.evaluate_upload_text).performClick();
        await("evaluation/createAndEditEval");
        JSONObject sent = JSON.parseObject(asked.get("evaluation/createAndEditEval"));
        assertEquals(123L, sent.getLongValue("taskId"));
        assertEquals(2, sent.getIntValue("score"));
        assertEquals("合作很愉快，推荐", sent.getString("comment"));
        // Impressions keep their order: the preselected one first, then the tapped one. Score 2 is
        // the saved score, since the test never touches it on screen.
        assertEquals("[\"爽快\",\"专业\"]", sent.getJSONArray("impressions").toJSONString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPickedCompanyStageIsSentAsItsServerValue() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class);
        intent.putExtra("task_id", 123L);
        EvaluateActivity activity = Robolectric.buildActivity(EvaluateActivity.class, intent).setup().get();
        await("evaluation/queryEvaluation");

        // the picker opens on its first row, 未创建, which the server stores as stage 1
        activity.findViewById(R.id.select_company_state).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // complete_picker_pop confirms the picker on the row it opened on.
        picker.getContentView().findViewById(R.id.complete_picker_pop).performClick();
        assertEquals("未创建", ((TextView) activity.findViewById(R.id.company_state_text)).getText().toString());

        ((EditText) activity.findViewById(R.id.evaluate_edit)).setText("合作很愉快，推荐");
        activity.findViewById(R.id.evaluate_upload_text).performClick();
        await("evaluation/createAndEditEval");
        JSONObject sent = JSON.parseObject(asked.get("evaluation/createAndEditEval"));
        // employerInfo is sent as a JSON string inside the body, so it has to be parsed a second
        // time. Its keys are snake_case, unlike comStage in the query answer.
        assertEquals(1, JSON.parseObject(sent.getString("employerInfo")).getIntValue("com_stage"));
    }

    @Test
    public void aSavedIndustryListedAfterTheEvaluationIsShownAndSentBack() throws Exception {
        // Swapping the dispatcher after setUp works because MockWebServer consults it for each
        // request, and the screen has not made any request yet.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath().substring(1);
                asked.put(path, request.getBody().readUtf8());
                MockResponse response = new MockResponse();
                String data = "{}";
                if ("evaluation/queryEvaluation".equals(path)) {
                    data = "{\"score\":2,\"impress\":[{\"name\":\"爽快\",\"hasSelected\":true}],"
                            + "\"emInfo\":{\"comName\":\"甲公司\",\"comIndustry\":2}}";
                } else if ("task/getAllIndustries".equals(path)) {
                    // the industry list comes after the saved evaluation
                    data = "{\"infoList\":[{\"comIndustryName\":\"互联网\",\"industryId\":1},{\"comIndustryName\":\"金融\",\"industryId\":2}]}";
                    // The 500 ms delay makes the industry list arrive after the saved evaluation,
                    // so the saved comIndustry 2 is known before the list that names it.
                    response.setBodyDelay(500, TimeUnit.MILLISECONDS);
                }
                return response.setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":" + data + "}");
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class);
        intent.putExtra("task_id", 123L);
        EvaluateActivity activity = Robolectric.buildActivity(EvaluateActivity.class, intent).setup().get();
        await("evaluation/queryEvaluation");
        TextView industry = (TextView) activity.findViewById(R.id.company_industry_text);
        // Polls up to 200 rounds of 10 ms for the industry text. The name expected is the one
        // listed under industryId 2.
        for (int i = 0; i < 200 && industry.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("金融", industry.getText().toString());

        ((EditText) activity.findViewById(R.id.evaluate_edit)).setText("合作很愉快，推荐");
        activity.findViewById(R.id.evaluate_upload_text).performClick();
        await("evaluation/createAndEditEval");
        JSONObject sent = JSON.parseObject(asked.get("evaluation/createAndEditEval"));
        // The saved industry id goes back unchanged inside employerInfo.
        assertEquals(2L, JSON.parseObject(sent.getString("employerInfo")).getLongValue("com_industry"));
    }
}
