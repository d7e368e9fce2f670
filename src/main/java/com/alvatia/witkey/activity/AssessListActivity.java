/*
 * Shows a paged list of evaluations with four filter tabs: all, good, middle and bad. onCreate
 * builds one AssessRequest and one AssessController, and every load reuses both. A tab click
 * clears the adapter, resets paging and asks for the first page of that filter. Reaching the
 * bottom of the list asks for the next page with the same filter. Every load is sent with action
 * code 4, and its result comes back through onSuccess. That method refreshes the tab counts, moves
 * the request forward with next() and then either creates the adapter or appends to it.
 */
package com.alvatia.witkey.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.adapters.AssessAdapter;
import com.alvatia.witkey.controller.AssessController;
import com.alvatia.witkey.controller.UserController;
import com.alvatia.witkey.model.assess.AssessRequest;
import com.alvatia.witkey.model.assess.AssessStream;
import com.alvatia.witkey.model.assess.NumStream;
import com.alvatia.witkey.utils.ClimbListView;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.witkey.utils.StreamDataListView;
import com.alvatia.widget.BaseTopNativeBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价列表
 */
public class AssessListActivity extends BaseActivity implements BaseActivity.OnResultListener, View.OnClickListener, AdapterView.OnItemClickListener, ClimbListView.UpLoadListener {
	/** 类型_全部(0) */
	private static final int ASSESS_TYPE_ALL = 0;
	/** 类型_好评(1) */
	private static final int ASSESS_TYPE_GOOD = 1;
	/** 类型_中评(2) */
	private static final int ASSESS_TYPE_MIDDLE = 2;
	/** 类型_差评(3) */
	private static final int ASSESS_TYPE_BAD = 3;

	/**
	 * The filter of the selected tab. The tab listeners set it, and scrollBottomAction reads it so
	 * that later pages keep the same filter.
	 */
	private int type = ASSESS_TYPE_ALL;

	protected BaseTopNativeBar mTopBar = null;

	private TextView allView; // 全部
	private TextView goodView; // 好评
	private TextView middleView;// 中评
	private TextView badView; // 差评
	private StreamDataListView mDataView; // 评价列表

	private String userToken; // 存储用户token

	private View.OnClickListener mRightBtnClick = null;

	private AssessListActivity self = null;
	/**
	 * A single request shared by every tab and every page. Its offset is the paging cursor:
	 * onSuccess moves it on through next(), and each tab click sets it back to 0.
	 */
	private AssessRequest mAssessRequest = null;
	private AssessController mAssessController = null;
	private AssessAdapter adapter; // 评价列表适配器

	private List<AssessStream> mAssessList = new ArrayList<AssessStream>(); // 评价列表
	private NumStream mNumList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		self = this;
		super.onCreate(savedInstanceState);
		// The activity is passed both as context and as the OnResultListener, so the controller
		// reports back through onSuccess and onFailed.
		if (mAssessController == null)
			mAssessController = new AssessController(self, self);
		// getUser() must not return null here, and the token is read only once, so every later
		// request sends this same value.
		userToken = UserController.getUser().getToken();
		initTopBar();
		initFindViews();
		setListener();

		// 请求全部评价
		mAssessRequest = new AssessRequest();
		// Writing back the values just read keeps the request's own starting limit and offset for
		// the first load.
		mAssessRequest.setLimit(mAssessRequest.getLimit());
		mAssessRequest.setOffset(mAssessRequest.getOffset());
		mAssessRequest.setType(ASSESS_TYPE_ALL);
		mAssessRequest.setToken(userToken);
		// The code 4 given to execute comes back as actionType, and the case 4 in onSuccess
		// handles it, so the two must stay equal.
		mAssessController.execute(4, mAssessRequest);
	}

	// 绑定顶部bar
	private void initTopBar() {
		mTopBar = new BaseTopNativeBar(this);
		View mainview = getLayoutInflater().inflate(R.layout.activity_assess,
				null);
		LinearLayout mll = new LinearLayout(this);
		// The content gets 45dp of top padding while the bar added below is 50dp tall, so the bar
		// covers the top 5dp of the content.
		mll.setPadding(0, ConvertUtils.dip2px(this, 45), 0, 0);
		mll.addView(mainview, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		setContentView(mll, layoutParams);
		addContentView(
				mTopBar,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ConvertUtils.dip2px(this, 50)));
		mTopBar.setLeftText("评价");

		mTopBar.setLeftBackListener(listener);
	}

	/**
	 * 绑定视图控件
	 */
	private void initFindViews() {
		allView = (TextView) findViewById(R.id.ass_all);
		goodView = (TextView) findViewById(R.id.ass_good);
		middleView = (TextView) findViewById(R.id.ass_middle);
		badView = (TextView) findViewById(R.id.ass_bad);
		mDataView = (StreamDataListView) findViewById(R.id.ass_list);
		mDataView.initFooterView();
		// Scroll edge events go to scrollTopAction and scrollBottomAction in this class.
		mDataView.setUpLoadListener(this);
		mDataView.setOnItemClickListener(this);
	}

	/**
	 * 设置监听接口
	 */
	private void setListener() {
		allView.setOnClickListener(allListener);
		goodView.setOnClickListener(goodListener);
		middleView.setOnClickListener(middleListener);
		badView.setOnClickListener(badListener);
	}

	/**
	 * 顶部返回键
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * 全部点击事件
	 */
	private View.OnClickListener allListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The chosen tab gets the highlight drawable and the others become transparent, so
			// exactly one tab looks selected.
			allView.setBackgroundResource(R.drawable.rightcln_tab1);
			goodView.setBackgroundColor(getResources().getColor(
					android.R.color.transparent));
			middleView.setBackgroundColor(getResources().getColor(
					android.R.color.transparent));
			badView.setBackgroundColor(getResources().getColor(
					android.R.color.transparent));
			type = ASSESS_TYPE_ALL;
			adapter = (AssessAdapter) mDataView.getAdapter();
			mDataView.setHiddenFooterViewForScroll();
			// The old rows are removed first because onSuccess appends to an existing adapter, and
			// otherwise the new filter's rows would follow the previous ones.
			if (adapter != null) {
				adapter.removeAllListData();
			}
			// Paging restarts at offset 0 with a page size of 10, whatever the request held
			// before.
			mAssessRequest.setLimit(10);
			mAssessRequest.setOffset(0);
			mAssessRequest.setType(ASSESS_TYPE_ALL);
			mAssessRequest.setToken(userToken);
			mAssessController.execute(4, mAssessRequest);
		}
	};

	/**
	 * 好评点击事件
	 */
	private View.OnClickListener goodListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			goodView.setBackgroundResource(R.drawable.rightcln_tab1);
			allView.setBackgroundColor(getResources().getColor(
					android.R.color.transparent));
			middleView.setBackgroundColor(getResources().getColor(
					android.R.color.transparent));
			badView.setBackgroundColor(getResources().getColor(
					android.R.color.transparent));
			// Same steps as allListener, with type 1.
			type = ASSESS_TYPE_GOOD;
			adapter = (AssessAdapter) mDataView.getAdapter();
			mDataView.setHiddenFooterViewForScroll();
			if (adapter != null) {
				adapter.removeAllListData();
			}
			mAssessRequest.setLimit(10);
			mAssessRequest.setOffset(0);
			mAssessRequest.setType(ASSESS_TYPE_GOOD);
			mAssessRequest.setToken(userToken);
			mAssessController.execute(4, mAssessRequest);
		}
	};

	/**
	 * 中评点击事件
	 */
	private View.OnClickListener middleListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			middleView.setBackgroundResource(R.drawable.rightcln_tab1);
			allView.setBackgroundColor(getResources().getColor(
					android.R.color.transparent));
			goodView.setBackgroundColor(getResources().getColor(
					android.R.color.transparent));
			badView.setBackgroundColor(getResources().getColor(
					android.R.color.transparent));
			// Same steps as allListener, with type 2.
			type = ASSESS_TYPE_MIDDLE;
			adapter = (AssessAdapter) mDataView.getAdapter();
			mDataView.setHiddenFooterViewForScroll();
			if (adapter != null) {
				adapter.removeAllListData();
			}
			mAssessRequest.setLimit(10);
			mAssessRequest.setOffset(0);
			mAssessRequest.setType(ASSESS_TYPE_MIDDLE);
			mAssessRequest.setToken(userToken);
			mAssessController.execute(4, mAssessRequest);
		}
	};

	/**
	 * 差评点击事件
	 */
	private View.OnClickListener badListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			badView.setBackgroundResource(R.drawable.rightcln_tab1);
			allView.setBackgroundColor(getResources().getColor(
					android.R.color.transparent));
			goodView.setBackgroundColor(getResources().getColor(
					android.R.color.transparent));
			middleView.setBackgroundColor(getResources().getColor(
					android.R.color.transparent));
			// Same steps as allListener, with type 3.
			type = ASSESS_TYPE_BAD;
			adapter = (AssessAdapter) mDataView.getAdapter();
			mDataView.setHiddenFooterViewForScroll();
			if (adapter != null) {
				adapter.removeAllListData();
			}
			mAssessRequest.setLimit(10);
			mAssessRequest.setOffset(0);
			mAssessRequest.setType(ASSESS_TYPE_BAD);
			mAssessRequest.setToken(userToken);
			mAssessController.execute(4, mAssessRequest);
		}
	};

	@Override
	public void onSuccess(int actionType) {
		// Only action 4 is handled, and any other code is ignored.
		switch (actionType) {
		case 4: // 评价列表
			// Holds only the page that just arrived, which is why its size is compared with the
			// page limit below.
			mAssessList = mAssessController.getmAssessList();
			mNumList = mAssessController.getNum();
			allView.setText("全部(" + mNumList.getAll_num() + ")");
			goodView.setText("好评(" + mNumList.getGood_num() + ")");
			middleView.setText("中评(" + mNumList.getMiddle_num() + ")");
			badView.setText("差评(" + mNumList.getBad_num() + ")");
			// Moves the request forward so that the next scrollBottomAction call asks for the page
			// after this one.
			mAssessRequest.next();
			// Zero rows shows the no-data state. Fewer rows than the limit (for example 7 of 10)
			// means this was the last page, so the footer is hidden. A full page of 10 leaves the
			// footer able to load more.
			if (mAssessList.size() == 0) {
				mDataView.noDataFinishNoScroll();
			} else if (mAssessList.size() < mAssessRequest.getLimit()) {
				mDataView.setHiddenFooterViewForScroll();
			} else {
				mDataView.loadedFinish();
			}

			// The first result creates the adapter around this page. Later results, including the
			// first page after a tab switch (which only emptied the adapter), are appended to it.
			if (mDataView.getAdapter() == null) {
				adapter = new AssessAdapter(self, mAssessList);
				mDataView.setAdapter(adapter);
			} else {
				adapter = (AssessAdapter) mDataView.getAdapter();
				adapter.addListItems(mAssessList);
			}

			break;
		}
	}

	/**
	 * A failed load changes nothing, so the list, the counts and the footer stay as they were.
	 */
	@Override
	public void onFailed(int actionType) {

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void scrollTopAction() {

	}

	@Override
	public void scrollBottomAction() {
		// Paging starts only after at least one row is shown, so an empty filter never asks for
		// more pages.
		if (mDataView.getAdapter() != null && mAssessRequest != null
				&& mDataView.getAdapter().getCount() > 0) {

			mDataView.loadingFinish();
			// Limit and offset keep the values that next() left behind, and type keeps the current
			// tab's filter.
			mAssessRequest.setLimit(mAssessRequest.getLimit());
			mAssessRequest.setOffset(mAssessRequest.getOffset());
			mAssessRequest.setType(type);
			mAssessRequest.setToken(userToken);
			// 操作类型： 0:所有 1:好评 2:中评 3:差评
			mAssessRequest.setHasProcessDialog("0");
			mAssessController.execute(4, mAssessRequest);
		}
	}

}
