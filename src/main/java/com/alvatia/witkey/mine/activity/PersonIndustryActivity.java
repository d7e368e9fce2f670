/*
 * Grid picker for followed industries, marked deprecated. A caller passes a map of
 * already-selected category ids and a maximum count as intent extras, and the result callback is
 * held in a static field. onCreate copies the map into selectedIDs, gives the adapter the same
 * selectedIDs and datas collections, then loads the full category list and fills in data for ids
 * passed without any. On submit it posts the selected categories and, on success, returns the
 * selection through the static callback; the screen closes whether or not the request succeeds.
 */
package com.alvatia.witkey.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaEndCallBack;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.tianpeng.client.tina.callback.TinaStartCallBack;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.adapter.PersonIndustryRcyViAdapter;
import com.alvatia.witkey.rake.setAccount.AccountCategoryDTO;
import com.alvatia.witkey.rake.setAccount.SetAccountPost;
import com.alvatia.witkey.user.listCategory.CategoryResData;
import com.alvatia.witkey.user.listCategory.ListCategoryGet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@Deprecated
public class PersonIndustryActivity extends MineBaseActivity {
    private RecyclerView mRecyclerView;
    private PersonIndustryRcyViAdapter mRcyViAdapter;
    private Map<Integer, CategoryResData> selectedIDs = new HashMap<>();

    private int maxCount = 1;
    private List<CategoryResData> datas = new ArrayList<>();

    /**
     * Single-id overload: the id is stored with a null value, which obtainDatas replaces if the
     * loaded list contains that id.
     */
    public static void open(Context context, int selectedID, int maxCount, Callback callback) {
        HashMap<Integer, CategoryResData> map = new HashMap<>();
        map.put(selectedID, null);
        open(context, map, maxCount, callback);
    }

    public static void open(Context context, HashMap<Integer, CategoryResData> selectedIDs, int maxCount, Callback
            callback) {
        Intent it = new Intent(context, PersonIndustryActivity.class);
        it.putExtra("selectedIDs", selectedIDs);
        it.putExtra("maxCount", maxCount);
        // The callback is static, so only the most recently opened picker's callback is kept.
        PersonIndustryActivity.callback = callback;
        context.startActivity(it);
    }

    public static Callback callback = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_mine_person_industry);
        Map<Integer, CategoryResData> temp = (Map<Integer, CategoryResData>) getIntent().getSerializableExtra
                ("selectedIDs");
        // Missing extras leave the selection empty and maxCount at 1.
        maxCount = getIntent().getIntExtra("maxCount", 1);
        if (temp != null) {
            selectedIDs.putAll(temp);
        }
        initViews();
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter receives the same selectedIDs and datas instances, so it reads the
        // collections this activity fills without copying.
        mRcyViAdapter = new PersonIndustryRcyViAdapter(this, selectedIDs, maxCount, datas);
        mRecyclerView.setAdapter(mRcyViAdapter);
        initEvent();
        obtainDatas();
    }

    @Override
    protected String fillTitle() {
        return "关注行业";
    }

    private void initViews() {
        showBack();
        mRecyclerView = (RecyclerView) findViewById(R.id.module_account_industry_rcyVi);
        findViewById(R.id.mine_industry_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // With nothing selected or no callback, the screen closes without sending a request.
        if (selectedIDs.isEmpty() || callback == null) {
            finish();
            return;
        }
        List<AccountCategoryDTO> param = getRequestParam();
        SetAccountPost.Request request = new SetAccountPost.Request();
        request.categoryDTOs = param;
        Tina.build().startCallBack(new TinaStartCallBack() {
            @Override
            public void start() {
                showLoading();
            }
        }).callBack(new TinaSingleCallBack<SetAccountPost>() {
            @Override
            public void onSuccess(SetAccountPost response) {
                // A successful response triggers the callback through the handler. A failure does
                // nothing here, and the end callback hides loading and finishes in both cases.
                if (response != null && response.success)
                    handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(TinaException exception) {

            }
        }).endCallBack(new TinaEndCallBack() {
            @Override
            public void end() {
                hideLoading();
                finish();
            }
        }).call(request).request();
    }

    /**
     * Copies each non-null entry into a DTO; ids still mapped to null, because the loaded list
     * lacked them, are skipped. It returns null only for an empty map, which submit rules out
     * beforehand.
     */
    private List<AccountCategoryDTO> getRequestParam() {
        List<AccountCategoryDTO> result = null;
        if (!selectedIDs.isEmpty()) {
            result = new ArrayList<>();
            Iterator<CategoryResData> iterator = selectedIDs.values().iterator();
            while ((iterator.hasNext())) {
                AccountCategoryDTO ad = new AccountCategoryDTO();
                CategoryResData cd = iterator.next();
                if (cd == null) {
                    continue;
                }
                ad.categoryId = cd.categoryId;
                ad.categoryName = cd.categoryName;
                ad.categoryLevel = cd.categoryLevel;
                result.add(ad);
            }
        }
        return result;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity. Any
     * message passes the live selectedIDs map to the callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (callback != null) {
                callback.onCallback(selectedIDs);
            }
        }
    };

    private void initEvent() {

    }

    private void obtainDatas() {
        ListCategoryGet.Request request = new ListCategoryGet.Request();
        Tina.build().startCallBack(new TinaStartCallBack() {
            @Override
            public void start() {
                showLoading();
            }
        }).callBack(new TinaSingleCallBack<ListCategoryGet>() {
            @Override
            public void onSuccess(ListCategoryGet response) {
                if (response != null && response.list != null) {
                    datas.clear();
                    datas.addAll(response.list);
                    for (CategoryResData d : datas) {
                        // Only ids given without data are filled in; data objects supplied by the
                        // caller are kept as they are.
                        if (selectedIDs.containsKey(d.categoryId) && selectedIDs.get(d.categoryId) == null) {
                            selectedIDs.put(d.categoryId, d);
                        }
                    }
                    mRcyViAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(TinaException exception) {

            }
        }).endCallBack(new TinaEndCallBack() {
            @Override
            public void end() {
                hideLoading();
            }
        }).call(request).request();
    }

    public interface Callback {
        void onCallback(Map<Integer, CategoryResData> map);
    }
}
