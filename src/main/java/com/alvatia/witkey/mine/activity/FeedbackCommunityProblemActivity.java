/*
 * Shows the feedback problem categories as a single-choice list and hands the tapped one to
 * listeners on HermesEventBus. open passes the name chosen earlier as an intent extra. onCreate
 * requests the category list, then fills problems and the adapter's names in the same order, and
 * checks the row whose name matches the earlier choice. A tap looks up problems by row position,
 * posts a ProblemClassifyEvent with that problem's id, name and level, and closes the screen.
 */
package com.alvatia.witkey.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.renratia.client.base.event.ProblemClassifyEvent;
import com.renratia.client.base.utils.ZworkToast;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.user.feedbackProblem.FeedbackProblemGet;

import java.util.ArrayList;
import java.util.List;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * @description: 反馈意见-社区相关: 选择问题分类; the choice goes back as a ProblemClassifyEvent.
 */
public class FeedbackCommunityProblemActivity extends MineBaseActivity {

    /**
     * The intent extra key that open writes and onSuccess reads back for the earlier chosen name.
     */
    private static final String KEY_PROBLEM = "problem";

    /**
     * Filled only in onSuccess, in the same order as the names given to the adapter, so a row
     * position indexes straight into it.
     */
    private final List<FeedbackProblemGet.Problem> problems = new ArrayList<>();

    public static void open(Context context, String problemName) {
        Intent intent = new Intent(context, FeedbackCommunityProblemActivity.class);
        intent.putExtra(KEY_PROBLEM, problemName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_mine_feedback_community_problem);
        showBack();
        final ListView listView = (ListView) findViewById(R.id.module_biz_my_feedback_problem_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps into problems because names was built from it in order. Rows
                // exist only after onSuccess has filled both lists.
                FeedbackProblemGet.Problem problem = problems.get(position);
                ProblemClassifyEvent event = new ProblemClassifyEvent();
                event.problemId = problem.problemId;
                event.problemName = problem.problemName;
                event.problemLevel = problem.problemLevel;
                // The choice leaves through the event bus rather than an activity result, so a
                // caller receives it only if it subscribes to ProblemClassifyEvent.
                HermesEventBus.getDefault().post(event);
                finish();
            }
        });
        Tina.build().call(new FeedbackProblemGet.Request()).callBack(new TinaSingleCallBack<FeedbackProblemGet>() {
            @Override
            public void onSuccess(FeedbackProblemGet response) {
                // A null response or null list leaves the list empty and shows no message. Only
                // onFail shows a toast.
                if (response == null || response.list == null) {
                    return;
                }
                // addAll appends to a list that starts empty, and this callback runs once for the
                // single request made in onCreate.
                problems.addAll(response.list);
                List<String> names = new ArrayList<>();
                String chosen = getIntent().getStringExtra(KEY_PROBLEM);
                for (FeedbackProblemGet.Problem problem : problems) {
                    names.add(problem.problemName);
                }
                listView.setAdapter(new ArrayAdapter<>(FeedbackCommunityProblemActivity.this,
                        android.R.layout.simple_list_item_single_choice, names));
                // The problem chosen before stays checked.
                if (!TextUtils.isEmpty(chosen) && names.contains(chosen)) {
                    // indexOf finds the first row with that name, so if names repeat, the earlier
                    // row is checked. For example, chosen "B" in [A, B, C] checks row 1.
                    listView.setItemChecked(names.indexOf(chosen), true);
                }
            }

            @Override
            public void onFail(TinaException exception) {
                // On failure the list stays empty and the screen stays open, so the user can only
                // go back.
                ZworkToast.show(FeedbackCommunityProblemActivity.this, exception.getErrorMsg());
            }
        }).request();
    }

    @Override
    protected String fillTitle() {
        return "问题分类";
    }
}
