/*
 * Lets the user pick subcategories under one parent category and submit the changes. onCreate
 * reads the parent id, name and old_cate_id, queues a delete for a positive old id, then loads the
 * subcategories; bindAdapter and selectInitialItems need parentItem and its children to be set
 * first. Each pick is kept in settledItems as a SecondLevelSettled entry keyed by category id and
 * tagged add, update or del. A tap opens a web form, and onActivityResult turns its reply into the
 * row's entry. The sure button sends the tagged entries as JSON, finishes with result 10000 when
 * nothing needs sending, or stays open.
 */
package com.alvatia.app.user_center;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.af.BaseActivity;
import com.alvatia.config.ClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.base.BaseRequest;
import com.alvatia.model.draft.SecondLevelSettled;
import com.alvatia.model.screen.CategoryCommitData;
import com.alvatia.model.screen.OpenCategoryItem;
import com.alvatia.utils.JSONHelper;
import com.alvatia.widget.BridgeWebActivity;
import com.alvatia.widget.LoadingDialog;

import io.rong.imkit.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiRequester;
import unnamed.UserManager;

public class JoinCateSecondaryActivity extends BaseActivity implements View.OnClickListener {
    ListView settledListView;
    Button sureButton;
    ImageView backButton;
    TextView titleText;
    OpenCategoryItem parentItem;
    com.alvatia.app.overplus.BaseListAdapter<OpenCategoryItem> adapter;
    private ApiRequester apiClient;
    /**
     * Pending choices, at most one entry per category id; an entry whose type is null or empty is
     * left out of the commit.
     */
    List<SecondLevelSettled> settledItems = new ArrayList<SecondLevelSettled>();
    /**
     * Row of parentItem.children whose web form is open; onActivityResult indexes children with
     * it, so it must be set before the form replies.
     */
    int selectedPosition = -1;
    /**
     * Code from the first screen: -2 or -1 when the parent is already joined, a positive id to
     * delete, or 0 for none.
     */
    int oldCateId = 0;
    private int parentCateId = 0;
    private String parentCateName = "入驻类目";
    /**
     * Set by selectInitialItems: whether any subcategory was already joined, and how many.
     */
    boolean hasExistingIn = false;
    private int existingCount = 0;

    /**
     * Keeps one entry per category: a matching entry is removed before the new one is appended. A
     * null or empty type leaves the entry's type unset, which keeps it out of buildCommitData's
     * list while still counting toward the sure button.
     */
    private void addSettled(OpenCategoryItem item, String type) {
        SecondLevelSettled settled = new SecondLevelSettled();
        for (SecondLevelSettled sls : settledItems) {
            if (Integer.parseInt(sls.getId()) == item.categoryId) {
                removeSettled(item);
                break;
            }
        }
        if (type != null && !"".equals(type)) {
            settled.setButType(type);
        }
        settled.setId(item.categoryId + "");
        settled.setParentId(item.parentId + "");
        settledItems.add(settled);
        updateSureButton();
    }

    private boolean isSettled(OpenCategoryItem item) {
        for (SecondLevelSettled sls : settledItems) {
            if (item.categoryId == Integer.parseInt(sls.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ids are compared as strings; the break right after remove stops the for-each before it steps
     * over the changed list.
     */
    private void removeSettled(OpenCategoryItem item) {
        for (SecondLevelSettled sls : settledItems) {
            if ((item.categoryId + "").equals(sls.getId())) {
                settledItems.remove(sls);
                updateSureButton();
                break;
            }
        }
    }

    /**
     * Builds a query fragment starting with & for the category-enter.html page and opens it for
     * request 10001. If encoding throws, the values set before the try stay unencoded. state is 1
     * when the item is picked or already joined, otherwise 0.
     */
    private void openBridgeWeb(OpenCategoryItem item) {
        BaseRequest requestData = new BaseRequest();
        String tid = "" + item.categoryId;
        String dk = requestData.getDk();
        String token = UserManager.getInstance().getUser().getToken();
        String flag = "" + item.flag;
        String category1id = "" + item.parentId;
        try {
            tid = URLEncoder.encode("" + item.categoryId, "utf-8");
            dk = URLEncoder.encode(dk, "utf-8");
            token = URLEncoder.encode(UserManager.getInstance().getUser().getToken(), "utf-8");
        } catch (Exception e) {
        }
        String inputStr = "&" + "category2Id" + "=" + tid + "&" + "dk" + "=" + dk + "&" + "token" + "=" + token + "&"
                + "state" + "=" + (item.selectIn == 1 ? 1 : (item.isIn == 1 ? 1 : 0)) + "&" + "flag" + "=" + flag + "&"
                + "category1Id" + "=" + category1id;

        Intent intent = new Intent(this, BridgeWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", item.name);
        bundle.putString("input_str", inputStr);
        bundle.putString("url", "category-enter.html");
        intent.putExtras(bundle);
        startActivityForResult(intent, 10001);
    }

    private void loadCategories() {
        int cateid = parentCateId;
        LoadingDialog dialog = LoadingDialog.create(this);
        dialog.show();
        apiClient.getSecondaryCategories(cateid, new JoinSecondaryLoadCallback(this, dialog), true);
    }


    final void bindAdapter() {
        adapter = new SecondaryCategoryAdapter(this, this, parentItem.children);
        settledListView.setAdapter(adapter);
    }

    /**
     * Marks each already joined child as selected and records it with an empty type, so it lights
     * the sure button but is committed only after a form reply tags it.
     */
    final void selectInitialItems() {
        for (OpenCategoryItem item : parentItem.children) {
            if (item.isIn == 1) {
                existingCount++;
                item.selectIn = 1;
                hasExistingIn = true;
                addSettled(item, "");
            }
        }
    }

    private void initViews() {
        settledListView = (ListView) findViewById(R.id.settled_list);
        sureButton = (Button) findViewById(R.id.settled_sure);
        backButton = (ImageView) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.relsase_title_name_new);
        titleText.setText(parentCateName);
        backButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    final boolean hasPendingChanges() {
        int size = 0;
        for (SecondLevelSettled sls : settledItems) {
            if (sls.getButType() == null || !sls.getButType().equals("del")) {
                size++;
            }
        }
        return false;
    }

    /**
     * The background depends only on whether any entry exists, del entries included.
     */
    final void updateSureButton() {
        if (settledItems != null && settledItems.size() > 0) {
            sureButton.setBackgroundResource(R.drawable.settled_sure_button);
        } else {
            sureButton.setBackgroundResource(R.drawable.btn_login_2);
        }
    }

    final boolean hasDeleteType() {
        for (SecondLevelSettled sls : settledItems) {
            if (sls.getButType() != null && sls.getButType().equals("del")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns one of three results for onClick: an empty string to finish without sending, the
     * word stay to keep the screen open, or the JSON of all typed entries.
     */
    private String buildCommitData() {
        CategoryCommitData cData = new CategoryCommitData();
        List<SecondLevelSettled> list = new ArrayList<SecondLevelSettled>();
        for (SecondLevelSettled sItem : settledItems) {
            if (sItem.getButType() != null && !"".equals(sItem.getButType())) {
                list.add(sItem);
            }
        }
        cData.setList(list);
        String submitStr;
        // -1 means the parent was joined under a different old id; with joined children a notice
        // shows and nothing is sent.
        if (oldCateId == -1 && hasExistingIn) {
            Toast.makeText(this, "您已经入驻了该类目", Toast.LENGTH_SHORT).show();
            submitStr = "";
        } else if (oldCateId > 0 && list.size() <= 1) {
            Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
            submitStr = "";
        } else if (oldCateId != -2 && oldCateId != 0 || list.size() > 0) {
            if ((oldCateId == -2 || oldCateId == 0) && list.size() > 0) {
                int delCount = 0;
                for (SecondLevelSettled sls : settledItems) {
                    if (sls.getButType() != null && sls.getButType().equals("del")) {
                        delCount++;
                    }
                }
                // Blocks a commit that would only delete: with 2 joined children both tagged del
                // and no other typed entry, existingCount 2, delCount 2 and list size 2 give stay.
                if (existingCount <= delCount && delCount != 0 && existingCount != 0 && delCount == list.size()) {
                    Toast.makeText(this, "至少选择一个二级类目", Toast.LENGTH_SHORT).show();
                    return "stay";
                }
            }
            submitStr = JSONHelper.objToJson(cData);
        } else {
            Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
            submitStr = "";
        }
        return submitStr;
    }

    /**
     * Handles only the web form's reply (10001/10001) with a non-empty data extra; the JSON
     * becomes an entry that takes the id and parent id of the row at selectedPosition. super is
     * called only when data is non-null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 10001 && resultCode == 10001) {
                String dataStr = data.getStringExtra("data");
                if (TextUtils.isEmpty(dataStr)) {
                    return;
                }
                SecondLevelSettled settledItem;
                try {
                    settledItem = (SecondLevelSettled) JSONHelper.jsonToObject(dataStr, SecondLevelSettled.class);
                } catch (Exception e) {
                    return;
                }
                if (settledItem == null) {
                    return;
                }
                OpenCategoryItem cateItem = parentItem.children.get(selectedPosition);
                settledItem.setId(cateItem.categoryId + "");
                settledItem.setParentId(cateItem.parentId + "");
                // An existing entry for the same id is replaced. If it was untyped, update or del,
                // the reply becomes update when it has children, else del. If it was add, it stays
                // add with children, else the entry is dropped. The break after remove keeps the
                // loop off the changed list.
                for (SecondLevelSettled sItem : settledItems) {
                    if (!sItem.getId().equals(settledItem.getId())) {
                        continue;
                    }
                    settledItems.remove(sItem);
                    if (sItem.getButType() == null || sItem.getButType().equals("update") || sItem.getButType().equals("del")) {
                        if (settledItem.getChildren() != null && settledItem.getChildren().size() > 0) {
                            settledItem.setButType("update");
                            cateItem.isIn = 0;
                            cateItem.selectIn = 1;
                            cateItem.flag = 1;
                            settledItems.add(settledItem);
                        } else {
                            settledItem.setButType("del");
                            cateItem.isIn = 0;
                            cateItem.selectIn = 0;
                            cateItem.flag = 0;
                            settledItems.add(settledItem);
                        }
                    } else if (sItem.getButType().equals("add")) {
                        if (settledItem.getChildren() != null && settledItem.getChildren().size() > 0) {
                            settledItem.setButType("add");
                            cateItem.isIn = 0;
                            cateItem.selectIn = 1;
                            cateItem.flag = 1;
                            settledItems.add(settledItem);
                        } else {
                            settledItem.setButType("del");
                            cateItem.isIn = 0;
                            cateItem.selectIn = 0;
                            cateItem.flag = 0;
                        }
                    }
                    break;
                }
                // Runs when no type was set above, as when no entry matched and the reply carried
                // none: a reply with children is added as add, one without only clears the row's
                // flags.
                if (settledItem.getButType() == null) {
                    if (settledItem.getChildren() != null && settledItem.getChildren().size() > 0) {
                        settledItem.setButType("add");
                        cateItem.isIn = 0;
                        cateItem.selectIn = 1;
                        cateItem.flag = 1;
                        settledItems.add(settledItem);
                    } else {
                        settledItem.setButType("del");
                        cateItem.isIn = 0;
                        cateItem.selectIn = 0;
                        cateItem.flag = 0;
                    }
                }
                adapter.notifyDataSetChanged();
                updateSureButton();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: {
                finish();
                break;
            }
            case R.id.settled_sure: {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "[确定并入驻]"));
                if (settledItems.size() > 0) {
                    String commit = buildCommitData();
                    // Double quotes become single quotes before sending. An empty result finishes
                    // with 10000, which JoinCateActivity passes on, and stay keeps the screen
                    // open.
                    commit = commit.replace("\"", "'");
                    if (commit.equals("")) {
                        setResult(10000);
                        finish();
                    } else if (!commit.equals("stay")) {
                        LoadingDialog dialog = LoadingDialog.create(this);
                        dialog.show();
                        apiClient.commitCategories(commit, new JoinSubmitCallback(this, dialog), true );
                    } else {
                        break;
                    }
                } else {
                    showToast("至少选择一个入驻类目");
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_cate_secondary);
        apiClient = new ApiRequester(this);
        initViews();
        // Any failure reading the extras resets all three values to their defaults.
        try {
            Bundle bundle = getIntent().getExtras();
            parentCateId = bundle.getInt("parent_cate_id", 0);
            parentCateName = getIntent().getExtras().getString("parent_cate_name");
            oldCateId = getIntent().getExtras().getInt("old_cate_id", 0);
        } catch (Exception e) {
            oldCateId = 0;
            parentCateName = "入驻类目";
            parentCateId = 0;
        }

        // A positive old id is queued as a del entry with parent 0 before loading, so it is part
        // of the commit and lights the sure button.
        if (oldCateId > 0) {
            OpenCategoryItem delItemTemp = new OpenCategoryItem();
            delItemTemp.categoryId = oldCateId;
            delItemTemp.parentId = 0;
            addSettled(delItemTemp, "del");
        }
        loadCategories();
    }
}
