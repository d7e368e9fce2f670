/*
 * Shows the saved search history as a list with a clear-history footer, and starts a search from
 * typed text, the keyboard search/send/enter action or a tapped history entry. onCreate gets
 * history from TaskLogic, reads the trade type and origin flag from the launching intent, wires
 * the listeners, then binds the list in updateUI. Each search moves its keyword to the front of
 * the in-memory history, saves that list as JSON through WitkeySettings, opens a result screen
 * chosen by the origin flag and finishes this screen.
 */
package com.alvatia.app.market;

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
import com.telnoren.platform.widget.EditTextDeleteView;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.alvatia.app.order.OrderSearchResultActivity;
import com.alvatia.app.order.logic.TaskLogic;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.utils.JSONHelper;
import com.alvatia.witkey.R;

import java.util.List;

/**
 * 弃用
 */
@Deprecated
public class SearchListActivity extends ZbjBaseActivity {

	private ArrayAdapter<String> arrayAdapter;

	private ImageView mBack;
	private TextView mSearch;
	private EditTextDeleteView mSearchInputView;

	private ListView mListView;

	/**
	 * Read from the TRADE_TYPE extra and stays 0 when no extras arrive; 4 and 2 pick a page-view
	 * tag, and the value is forwarded as tradeMod to SearchResultActivity.
	 */
	private int mTradeType;

	private TaskLogic taskLogic;

	private View mClearHistoryView;

	/**
	 * When true, searches open OrderSearchResultActivity and the trade type is not passed on.
	 */
	private boolean isComeFromOrderHall = false;

	/**
	 * 任务查询标记
	 */
	public static final String TRADE_TYPE = "trade_type";

	/**
	 * Backs the adapter, newest first; while null, the list is never bound and searches skip
	 * saving history.
	 */
	private List<String> searchListDataArr;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_task_history);
		taskLogic = new TaskLogic(this);
		// taskLogic must exist before initData reads history, and views must be found here before
		// initListener and updateUI use them.
		initView();
		getBundle();
		initData();
		initListener();
		updateUI();

	}

	private void getBundle(){
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			mTradeType = bundle.getInt(TRADE_TYPE);
			isComeFromOrderHall = bundle.getBoolean("isComeFromOrderHall");
		}
		// Runs even without extras; mTradeType 0 matches neither branch, so no page view is
		// recorded.
		addClickParams(mTradeType);
	}

	private void addClickParams(int mTradeType){
		if(4 == mTradeType ){
			ZbjClickManager.getInstance().changePageView("bjzbao",null);
		}else if(2 ==mTradeType){
			ZbjClickManager.getInstance().changePageView("bjzb",null);
		}
	}

	private void initView(){
		mListView = (ListView) findViewById(R.id.mListView);
		mSearch = (TextView) findViewById(R.id.search);
		mBack = (ImageView) findViewById(com.telnoren.platform.R.id.back);
		mSearchInputView = (EditTextDeleteView) findViewById(R.id.search_task_key);
		// Inflated without a parent; it is attached only when updateUI adds it as the list footer.
		mClearHistoryView = LayoutInflater.from(this).inflate(R.layout.item_clear_history, null);
	}

	private void showClearHistoryView(){
		mClearHistoryView.setVisibility(View.VISIBLE);
	}

	private void hideClearHistoryView(){
		mClearHistoryView.setVisibility(View.GONE);
	}



	private void initData(){
		searchListDataArr = taskLogic.getSearchTaskHistory();
	}

	private void initListener(){
		mClearHistoryView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WitkeySettings.setSearcTaskhHistory("");
				if(searchListDataArr != null){
					searchListDataArr.clear();
				}
				hideClearHistoryView();
				refreshList();
			}
		});

		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String searchText = mSearchInputView.getText()+"";
				if(!TextUtils.isEmpty(searchText)){
					doSearch(searchText);
				}
			}
		});

		mSearchInputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				boolean handled = false;
				// event is null for plain IME actions, so it is checked before reading the key
				// code; empty text leaves handled false so default editor handling still runs.
				if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					String searchText = mSearchInputView.getText()+"";
					if(!TextUtils.isEmpty(searchText)){
						doSearch(searchText);
						handled = true;
					}
				}
				return handled;
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				String searchText = arrayAdapter.getItem(position);
				doSearch(searchText);
			}
		});

	}

	private void doSearch(String searchText){
		// Concatenation turns a null keyword into the text "null" before it is stored and sent.
		searchText = searchText + "";
		insertIntoHistory(searchText);
		// Also empties the input box and rebinds the list to the reordered history.
		updateUI();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("keyWord", searchText);
		if(isComeFromOrderHall){
			intent.setClass(this, OrderSearchResultActivity.class);
		}else{
			intent.setClass(this, SearchResultActivity.class);
			bundle.putInt("tradeMod",mTradeType);
		}
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}

	private void updateUI(){
		if(searchListDataArr != null){
			if(arrayAdapter == null){
				// Created only once, so the footer is added a single time across repeated updateUI
				// calls.
				arrayAdapter = new ArrayAdapter<String>(this,R.layout.item_search_task_history,searchListDataArr);
				mListView.addFooterView(mClearHistoryView);
			}
			mSearchInputView.setText("");

			mSearchInputView.setSelection(mSearchInputView.getText().length());

			if(!searchListDataArr.isEmpty()){
				showClearHistoryView();
			}else{
				hideClearHistoryView();
			}
			mListView.setAdapter(arrayAdapter);
		}

	}

	private void insertIntoHistory(String insertedStr){
		if(searchListDataArr != null){
			// Removing first avoids duplicates: with history [a, b, c], searching b gives [b, a,
			// c].
			searchListDataArr.remove(insertedStr);
			searchListDataArr.add(0,insertedStr);
			calculatedHistoryLength();
			WitkeySettings.setSearcTaskhHistory(JSONHelper.objToJson(searchListDataArr)) ;
		}
	}
	// Keeps at most 20 history entries
	private void calculatedHistoryLength(){

		if(searchListDataArr != null && searchListDataArr.size() > 20){
			// Keeps the first 20, which are the newest since insertIntoHistory adds at index 0; a
			// 21-entry list drops its oldest.
			searchListDataArr = searchListDataArr.subList(0, 20);
		}
	}

	private void refreshList(){
		if(mListView != null){
			arrayAdapter.notifyDataSetChanged();
		}
	}

}
