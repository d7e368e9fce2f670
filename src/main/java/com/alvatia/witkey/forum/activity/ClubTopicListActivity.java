/*
 * Shows the first page of forum topics in a pull-to-refresh list and lets the user pick one. The
 * list is filled from a single request for page 1 with 10 items, which runs on first display and
 * again on each pull. Tapping a topic posts a TopicEvent carrying its id and name on the default
 * EventBus and closes the screen, so whoever listens for that event receives the choice. The
 * cancel text closes the screen without posting anything.
 */
package com.alvatia.witkey.forum.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaEndCallBack;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.renratia.client.base.BaseActivity;
import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.adapter.TopicListAdapter;
import com.alvatia.witkey.forum.event.TopicEvent;
import com.alvatia.witkey.rake.listTopic.ListTopicGet;
import com.alvatia.witkey.rake.listTopic.Topic;

import org.greenrobot.eventbus.EventBus;

/**
 * 讨论区话题列表
 */
public class ClubTopicListActivity extends BaseActivity {

    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;
    private TopicListAdapter typeAdapter;
    private TextView cancle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bundle_forum_club_topic_list_activity);
        initView();
        getDatas();
    }

    private void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.bundle_forum_club_topic_list_rf);
        listView = (ListView) findViewById(R.id.bundle_forum_club_topic_list_listview);
        cancle = (TextView) findViewById(R.id.cancle);
        typeAdapter = new TopicListAdapter(this);
        // The adapter starts empty and is filled only by resetData in getDatas.
        listView.setAdapter(typeAdapter);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // The item comes from the adapter, so a position with no Topic gives null and the
                // tap does nothing.
                Topic list = (Topic) parent.getItemAtPosition(position);
                if (list != null) {
                    TopicEvent event = new TopicEvent();
                    event.setId(list.sId);
                    event.setTopicName(list.topicName);
                    // The event is posted before finish(), so subscribers get the chosen id and
                    // name while this screen is still closing.
                    EventBus.getDefault().post(event);
                    finish();
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The indicator stays on until the end callback in getDatas turns it off.
                swipeRefreshLayout.setRefreshing(true);
                getDatas();
            }
        });
    }

    private void getDatas() {
        ListTopicGet.Request listTopicRequest = new ListTopicGet.Request();
        // Every load asks for page 1 with 10 items, so a refresh replaces the list rather than
        // extending it.
        listTopicRequest.currentPage = 1;
        listTopicRequest.pageSize = 10;
        listTopicRequest.countTotal = 1;
        Tina.build()
                .callBack(new TinaSingleCallBack<ListTopicGet>() {
                    @Override
                    public void onSuccess(ListTopicGet response) {
                        // An empty result leaves the list as it was, rather than clearing it.
                        if (response != null && response.list.size() > 0) {
                            typeAdapter.resetData(response.list);
                        }
                    }

                    @Override
                    public void onFail(TinaException exception) {

                    }
                })
                .endCallBack(new TinaEndCallBack() {
                    @Override
                    public void end() {
                        // Stops the refresh indicator once the request ends, whether it was
                        // started by a pull or not.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                })
                .call(listTopicRequest)
                .request();
    }
}
