/*
 * Shows the top-level categories a logged-in user can join and leads on to a second selection
 * screen. onCreate sets up the list, then checks the session: with no user it opens LoginActivity
 * and closes, otherwise it sends request 93. When event 93 succeeds, onSuccess fills the adapter
 * from cateController.categoryResponse. Tapping an item that has children opens
 * JoinCateSecondaryActivity with request code 10000, and a result of 10000 from it is passed back
 * up before this screen closes.
 */
package com.alvatia.witkey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.alvatia.net.IResponse;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.adapters.JoinCateAdapter;
import com.alvatia.witkey.model.condition.OpenCategoryItem;
import com.alvatia.witkey.model.condition.OpenCategoryRequst;
import com.alvatia.witkey.views.NotMoveListView;

import unnamed.ServerRequester;
import unnamed.UserSession;

/**
 * 选择入驻类别页面
 */
public class JoinCateActivity extends BaseActivity {

    private ImageView backButton;
    private NotMoveListView cateList;
    private JoinCateAdapter adapter;

    /**
     * Created in loadCategories before any request is sent; showCategories later reads the
     * categoryResponse kept on this object.
     */
    private ServerRequester cateController;

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        cateList = (NotMoveListView) findViewById(R.id.join_cate_list);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter and click listener are set only once, even if initViews runs again.
        if (adapter == null) {
            adapter = new JoinCateAdapter(this);
            cateList.setAdapter(adapter);
            cateList.setOnItemClickListener(new ItemClickListener());
        }
    }

    private class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            OpenCategoryItem item = (OpenCategoryItem) adapter.getItem(position);

            // An item with no children cannot be joined from the phone, so the user only gets a
            // message and stays on this screen.
            if (item.children.size() <= 0) {
                Toast.makeText(JoinCateActivity.this, "暂不开放手机入驻，请去网站上操作", 2000).show();
            } else {
                Intent intent = new Intent(JoinCateActivity.this, JoinCateSecondaryActivity.class);
                intent.putExtra("secondaryData", item);
                // The same code 10000 is checked in onActivityResult.
                startActivityForResult(intent, 10000);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must be 10000, so a cancelled or different result (for example
        // RESULT_CANCELED, 0) leaves this screen open.
        if (requestCode == 10000 && resultCode == 10000) {
            setResult(10000);
            this.finish();
        }
    }

    private void loadCategories() {
        if (cateController == null) {
            cateController = new ServerRequester(this, this);
        }

        // requestCategories reads the token from UserSession.getUser(), so the null user case must
        // be handled before it is called.
        if (UserSession.getUser() == null) {
            Toast.makeText(this, "请您先登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));
            this.finish();
        } else {
            requestCategories();
        }
    }

    /**
     * 请求类别
     */
    private void requestCategories() {
        OpenCategoryRequst req = new OpenCategoryRequst();
        req.token = UserSession.getUser().getToken();
        // Event 93 is the case handled in onSuccess.
        cateController.sendRequest(93, req);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        setContentView(R.layout.activity_join_cate);

        initViews();
        loadCategories();
    }

    @Override
    public void onSuccess(int event) {
        super.onSuccess(event);

        switch (event) {
            case 92:
                break;
            case 93:
                // If there is no response object, the list keeps its current contents.
                if (cateController.categoryResponse != null) {
                    showCategories();
                }
                break;
        }
    }

    private void showCategories() {
        // The adapter's data is replaced with the list from the latest response.
        adapter.setDataList(cateController.categoryResponse.list);

    }

    @Override
    public void onFailed(int event, IResponse response) {
        super.onFailed(event, response);

        switch (event) {
            case 92:
                break;

            case 93:
                break;
        }
    }

}
