/*
 * Lets the user type a course search keyword or pick one from saved history, then hands the
 * keyword to ClassRoomSearchActivity and closes. The history is a list of strings stored as JSON
 * through WitkeySettings, loaded once in initData and shown through an ArrayAdapter with a
 * clear-history footer. The search button, the keyboard action and a history row all go through
 * doSearch, which moves the keyword to the front, keeps at most 20 entries, saves the list and
 * then starts the results screen.
 */
package com.alvatia.witkey.forum.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.EditTextDeleteView;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.utils.JSONHelper;
import com.alvatia.witkey.forum.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 课堂搜索历史
 */

public class ClassRoomSearchHistoryActivity extends ZbjBaseActivity {
    private ListView mListView;
    private TextView mSearch;
    private ImageView mBack;
    private EditTextDeleteView mSearchInputView;
    private View mClearHistoryView;
    private ArrayAdapter<String> arrayAdapter;
    /**
     * History entries, newest first; the adapter is built over this list and it is also what gets
     * serialized back into settings.
     */
    private List<String> searchListDataArr;


    /**
     * Intent extra key for the keyword to prefill, set by ClassRoomSearchActivity when the user
     * taps its search bar.
     */
    public static final String EXTRA_SEARCH_HISTORY_TEXT="EXTRA_SEARCH_HISTORY_TEXT";

    /**
     * initView comes first because listeners and the adapter need the views, and initData must
     * load the history before updateUI builds the adapter over it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bundle_forum_class_room_search_history);
        initView();
        initData();
        initListener();
        updateUI();
    }

    /**
     * Never returns null: an empty stored string, which is also what clearing writes, or a null
     * parse result both yield a new empty list.
     */
    private List<String> getSearchHistory() {
        List<String> searchHistoryArr = null;
        String searchHistoryKeyStr = WitkeySettings.getSearchClassRoomHistory();
        if (!TextUtils.isEmpty(searchHistoryKeyStr)) {
            ArrayList<String> arrayList = JSONHelper.jsonToObject(searchHistoryKeyStr, ArrayList.class);
            searchHistoryArr = arrayList;
        }
        if (searchHistoryArr == null) {
            searchHistoryArr = new ArrayList<>();
        }
        return searchHistoryArr;
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.mListView);
        mSearch = (TextView) findViewById(R.id.search);
        mBack = (ImageView) findViewById(R.id.back);
        mSearchInputView = (EditTextDeleteView) findViewById(R.id.search_task_key);
        // The clear-history footer is inflated without a parent; updateUI attaches it to the list
        // once.
        mClearHistoryView = LayoutInflater.from(this).inflate(R.layout.bundle_forum_foot_clear_history, null);
    }

    private void showClearHistoryView() {
        mClearHistoryView.setVisibility(View.VISIBLE);
    }

    private void hideClearHistoryView() {
        mClearHistoryView.setVisibility(View.GONE);
    }

    private void initData() {
        searchListDataArr = getSearchHistory();
    }

    private void initListener() {
        mClearHistoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing an empty string wipes the saved history, which getSearchHistory then
                // reads as no history; the in-memory list is cleared too so the adapter shows
                // nothing.
                WitkeySettings.setSearchClassRoomHistory("");
                if (searchListDataArr != null) {
                    searchListDataArr.clear();
                    ZbjClickManager.getInstance().setPageValue("");
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "清空记录"));
                }
                hideClearHistoryView();
                refreshList();
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ZbjClickManager.getInstance().setPageValue("");
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "取消"));
                finish();
            }
        });
        mSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Concatenating with an empty string turns the CharSequence into a String; empty
                // input is ignored.
                String searchKeyStr = "" + mSearchInputView.getText();
                if (!TextUtils.isEmpty(searchKeyStr)) {
                    doSearch(searchKeyStr);
                    ZbjClickManager.getInstance().setPageValue(searchKeyStr);
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "搜索"));
                }

            }
        });

        mSearchInputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send, search or an Enter key event all count as submit, and the event is
                // reported as handled even when the input is empty, so the keyboard does nothing
                // else with it.
                boolean result = false;
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String searchKeyStr = "" + mSearchInputView.getText();
                    if (!TextUtils.isEmpty(searchKeyStr)) {
                        doSearch(searchKeyStr);
                    }
                    result = true;
                }
                return result;
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String searchKeyStr = arrayAdapter.getItem(position);
                doSearch(searchKeyStr);
            }
        });
    }

    /**
     * Example: history [a, b, c] and a search for b gives [b, a, c] after insertIntoHistory, which
     * is saved before the results screen opens and this screen finishes.
     */
    private void doSearch(String searchKeyStr) {
        searchKeyStr = "" + searchKeyStr;
        insertIntoHistory(searchKeyStr);
        updateUI();
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("search_bar", "搜索"));
        Intent intent = new Intent(this, ClassRoomSearchActivity.class);
        intent.putExtra(ClassRoomSearchActivity.EXTRA_SEARCH_TEXT, searchKeyStr);
        startActivity(intent);
        finish();
    }


    /**
     * The adapter is created once and the footer added at that time, before setAdapter below, so
     * repeated calls from doSearch do not add a second footer.
     */
    private void updateUI() {
        if (searchListDataArr != null) {
            if (arrayAdapter == null) {
                arrayAdapter = new ArrayAdapter<>(this, R.layout.bundle_forum_cell_class_room_search_history_item, searchListDataArr);
                mListView.addFooterView(mClearHistoryView);
            }

            // Prefills the input with the keyword handed over by the results screen and puts the
            // cursor after it.
            String searchText=getIntent().getStringExtra(EXTRA_SEARCH_HISTORY_TEXT);
            mSearchInputView.setText(searchText);
            mSearchInputView.setSelection(mSearchInputView.getText().length());
            if (!searchListDataArr.isEmpty()) {
                showClearHistoryView();
            } else {
                hideClearHistoryView();
            }
            mListView.setAdapter(arrayAdapter);
        }
    }

    /**
     * Removing before inserting keeps each keyword once: a repeated search moves it to the front
     * instead of duplicating it.
     */
    private void insertIntoHistory(String insertedStr) {
        if (searchListDataArr != null) {
            searchListDataArr.remove(insertedStr);
            searchListDataArr.add(0, insertedStr);
            calculatedHistoryLength();
            WitkeySettings.setSearchClassRoomHistory(JSONHelper.objToJson(searchListDataArr));
        }
    }

    /**
     * Keeps the 20 most recent entries; with 21 after an insert, indices 0 to 19 stay and the
     * oldest one is dropped.
     */
    private void calculatedHistoryLength() {
        if (searchListDataArr != null && searchListDataArr.size() > 20) {
            searchListDataArr = searchListDataArr.subList(0, 20);
        }
    }


    private void refreshList() {
        if (mListView != null) {
            arrayAdapter.notifyDataSetChanged();
        }
    }
}
