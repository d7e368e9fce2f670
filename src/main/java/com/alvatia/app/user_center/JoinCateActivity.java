/*
 * Lists the top-level categories a user can join and, on a tap, opens JoinCateSecondaryActivity
 * for that category's subcategories. onCreate reads two optional extras, initViews wires the list
 * to a CategoryListAdapter, and requestCategories fetches the list with a loading dialog handed to
 * the callback. The click handler tells the next screen through old_cate_id how to treat a
 * previously joined category. A 10000 result from that screen is passed on to this screen's caller
 * before it closes.
 */
package com.alvatia.app.user_center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.alvatia.af.BaseActivity;
import com.alvatia.model.screen.OpenCategoryItem;
import com.alvatia.widget.LoadingDialog;
import com.alvatia.witkey.views.NotMoveListView;

import io.rong.imkit.R;

import java.util.List;

import unnamed.ApiRequester;
import unnamed.CategoryListAdapter;

public class JoinCateActivity extends BaseActivity {

    private ImageView backButton;
    private NotMoveListView cateListView;
    private CategoryListAdapter adapter;
    private ApiRequester apiClient;
    boolean changeSecondCate = false;
    int changeSecondCateId = 0;
    /**
     * Category id to drop when the user switches to another category; 0 when the del_old_cate
     * extra is absent.
     */
    private int delOldCateId = 0;

    private void updateList(List<OpenCategoryItem> items) {
        adapter.setData(items);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        cateListView = (NotMoveListView) findViewById(R.id.join_cate_list);

        backButton.setOnClickListener(new BackClickListener(this));

        if (adapter == null) {
            adapter = new CategoryListAdapter(this);
            cateListView.setAdapter(adapter);
            cateListView.setOnItemClickListener(new CategoryItemClickListener());
        }
    }

    private void loadData() {
        requestCategories();
    }

    private void requestCategories() {
        LoadingDialog dialog = LoadingDialog.create(this);
        dialog.show();
        apiClient.getJoinCategories(0, new CategoryLoadCallback(this,dialog), true);
    }

    private class CategoryItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            OpenCategoryItem item = (OpenCategoryItem) adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putInt("parent_cate_id", item.categoryId);
            bundle.putString("parent_cate_name", item.name);
            // old_cate_id encodes the case for the next screen: with delOldCateId 5, a joined item
            // 5 sends -2, a joined item 7 sends -1, and an unjoined item 7 sends 5, which the next
            // screen queues as a delete. An isIn other than 0 or 1 sends nothing, so the next
            // screen reads 0.
            if (item.isIn == 1 && item.categoryId == delOldCateId) {
                bundle.putInt("old_cate_id", -2);
            } else if (item.isIn == 1 && item.categoryId != delOldCateId) {
                bundle.putInt("old_cate_id", -1);
            } else if (item.isIn == 0) {
                bundle.putInt("old_cate_id", delOldCateId);
            }

            Intent intent = new Intent(JoinCateActivity.this, JoinCateSecondaryActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 10000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes are both 10000; passing the result up lets this screen's caller
        // see the success too.
        if (requestCode == 10000 && resultCode == 10000) {
            setResult(10000);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_cate);
        apiClient = new ApiRequester(this);
        // A missing extras bundle throws here, and the catch falls back to 0 for both ids.
        try {
            Bundle bundle = getIntent().getExtras();
            changeSecondCateId = bundle.getInt("change_second_cate", 0);
            delOldCateId = bundle.getInt("del_old_cate", 0);
        } catch (Exception e) {
            changeSecondCateId = 0;
            delOldCateId = 0;
        }

        if (changeSecondCateId != 0) {
            changeSecondCate = true;
        } else {
            changeSecondCate = false;
        }

        initViews();
        loadData();
    }
}
