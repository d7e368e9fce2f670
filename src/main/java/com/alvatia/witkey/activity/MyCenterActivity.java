/*
 * Builds the personal-center side panel and drives its three task lists and its ranking line. The
 * constructor inflates the layout, binds the views, creates the MyHireController and wires the
 * listeners; callers take the panel with getView() and start loading with getData(). The grab and
 * bid tabs share the second list through controller action 5, and the hire tab uses the first list
 * through action 4. Results arrive in onSuccess, which advances the stored request and fills the
 * adapter; scrollBottomAction reuses that request for later pages, and the type field picks the
 * list that pages and the screen a row opens.
 */
package com.alvatia.witkey.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.adapters.MyHireAdapter;
import com.alvatia.witkey.adapters.StreamAdapter;
import com.alvatia.witkey.controller.MyHireController;
import com.alvatia.witkey.controller.UserController;
import com.alvatia.witkey.model.myhire.MyHireRequest;
import com.alvatia.witkey.model.myhire.MyHireStream;
import com.alvatia.witkey.model.myjoin.MyJoinRequest;
import com.alvatia.witkey.model.myjoin.MyJoinStream;
import com.alvatia.witkey.model.ranking.RankingRequest;
import com.alvatia.witkey.model.ranking.RankingResponse;
import com.alvatia.witkey.model.user.UserInfo;
import com.alvatia.witkey.utils.ClimbListView;
import com.alvatia.witkey.utils.HeadView;
import com.alvatia.witkey.utils.Log;
import com.alvatia.witkey.utils.StreamDataListView;
import com.alvatia.witkey.widgets.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 个人中心
 * 
 */
public class MyCenterActivity implements BaseActivity.OnResultListener,
		ClimbListView.UpLoadListener, View.OnClickListener, AdapterView.OnItemClickListener {
	private HeadView faceView = null;// 头像
	private LinearLayout mMainUserLayout = null; // 个人中心
	/**
	 * Holds only the latest hire page returned by the controller, not the whole list; the adapter
	 * keeps the accumulated rows.
	 */
	List<MyHireStream> loadStreamList = new ArrayList<MyHireStream>();
	private MyHireController mController = null; // 控制器
	private MyHireRequest mRequest = null; // 请求
	private MyHireAdapter adapter = null; // 数据视图
	private StreamAdapter mMyJoinAdapter = null;
	private MyJoinRequest mMyJoinRequest = null;
	/**
	 * Holds only the latest grab/bid page; earlier pages live in the StreamAdapter.
	 */
	List<MyJoinStream> mMyJoinList = new ArrayList<MyJoinStream>();
	private UserInfo mUser; // 数据
	private final static int Z_MY_HIRE = 10;
	private Context mContext; // 上下文
	private BaseActivity mActivity; // 基础类
	private View mPage; // 视图
	private ClimbListView mDataView; // 数据视图
	private ClimbListView mDataView2; // 数据视图
	private View mRankingLayout; // 排名
	private View mSettingLayout; // 设置

	private TextView mUserView; // 用户
	private TextView mRankingView; // 排行

	private TextView mSuccessView; // 成功率
	private TextView mSuccessNumView; // 成功率数字
	private View mBidView; // 我的中标
	private View mHiewView; // 我的雇佣

	private ImageView mIsSuccessImage; // 是否有新的中标
	private ImageView mNewHireImage; // 是否有新的雇佣

	/**
	 * Selects the active tab: 0 is the grab list, 1 the bid list and 2 the hire list. onItemClick
	 * and scrollBottomAction branch on it, so it must change together with the visible list.
	 */
	private int type = 0;// type==0我的中标
	/**
	 * Passed to the StreamAdapter on every result so the rows render for the grab list (0) or the
	 * bid list (1).
	 */
	private int bidType = 0;

	/**
	 * 我的中标
	 */
	private View.OnClickListener bidListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Opening the bid tab clears its new-item flag that updateNewItemFlag(1) may have
			// shown.
			mIsSuccessImage.setVisibility(View.GONE);
			mDataView2.setVisibility(View.VISIBLE);
			mDataView.setVisibility(View.GONE);

			mSuccessNumView.setBackgroundColor(mContext.getResources()
					.getColor(android.R.color.transparent));
			mBidView.setBackgroundResource(R.drawable.rightcln_tab1);
			mHiewView.setBackgroundColor(mContext.getResources().getColor(
					android.R.color.transparent));

			// Both fields are set before the request goes out, because onSuccess reads them when
			// the response arrives.
			bidType = 1;
			type = 1;

			mMyJoinAdapter = (StreamAdapter) mDataView2.getAdapter();
			mDataView2.setHiddenFooterViewForScroll();
			// Clears old rows so the first page of the new tab does not get appended after the
			// previous tab's data.
			if (mMyJoinAdapter != null) {
				mMyJoinAdapter.removeAllListData();
			}
			mMyJoinRequest = new MyJoinRequest();
			mMyJoinRequest.setToken(UserController.getUser().getToken());
			mMyJoinRequest.setLimit(10);
			mMyJoinRequest.setOffset(0);
			// Type "1" asks for the bid list; scrollBottomAction sets the same value for later
			// pages while type is 1.
			mMyJoinRequest.setType("1");
			mController.execute(5, mMyJoinRequest);
		}
	};

	/**
	 * 我的抢夺
	 */
	private View.OnClickListener successListener = new View.OnClickListener() {
		public void onClick(View v) {
			mDataView2.setVisibility(View.VISIBLE);
			mDataView.setVisibility(View.GONE);

			mSuccessNumView
					.setBackgroundResource(R.drawable.rightcln_tab1);
			mBidView.setBackgroundColor(mContext.getResources().getColor(
					android.R.color.transparent));

			mHiewView.setBackgroundColor(mContext.getResources().getColor(
					android.R.color.transparent));

			// The grab tab does not hide mIsSuccessImage or mNewHireImage, so flags for the other
			// tabs stay visible.
			bidType = 0;
			type = 0;

			mMyJoinAdapter = (StreamAdapter) mDataView2.getAdapter();
			mDataView2.setHiddenFooterViewForScroll();
			if (mMyJoinAdapter != null) {
				mMyJoinAdapter.removeAllListData();
			}
			// This fresh request sets no type. getData and scrollBottomAction set "0" explicitly
			// for this tab.
			mMyJoinRequest = new MyJoinRequest();
			mMyJoinRequest.setToken(mUser.getToken());
			mMyJoinRequest.setLimit(10);
			mMyJoinRequest.setOffset(0);
			mController.execute(5,
					mMyJoinRequest);
		}
	};
	private View.OnClickListener hiewListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Hides the flag that updateNewItemFlag sets for any type other than 1.
			mNewHireImage.setVisibility(View.GONE);// 跳转之后不显示新的雇佣
			type = 2;
			mDataView2.setVisibility(View.GONE);
			mDataView.setVisibility(View.VISIBLE);

			mSuccessNumView
					.setBackgroundColor(mContext.getResources()
							.getColor(android.R.color.transparent));
			mBidView.setBackgroundColor(mContext.getResources().getColor(
					android.R.color.transparent));

			mHiewView.setBackgroundResource(R.drawable.rightcln_tab1);

			adapter = (MyHireAdapter) mDataView.getAdapter();
			mDataView.setHiddenFooterViewForScroll();
			if (adapter != null) {
				adapter.removeAllListData();
			}
			mRequest = new MyHireRequest();
			mRequest.setToken(mUser.getToken());
			mRequest.setType(1);
			// On a fresh request these calls write back the request's own default limit and
			// offset, so the first page uses MyHireRequest's defaults.
			mRequest.setLimit(mRequest.getLimit());
			mRequest.setOffset(mRequest.getOffset());
			mController.execute(4, mRequest);
		}
	};

	/***
	 * 点击个人中心
	 */
	private View.OnClickListener mainUserListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(mContext, MainUserActivity.class);
			mContext.startActivity(intent);

		}
	};

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public MyCenterActivity(Context context, BaseActivity activity) {
		this.mContext = context;
		this.mActivity = activity;

		// The layout is inflated with no parent; the caller attaches it through getView().
		mPage = LayoutInflater.from(context).inflate(
				R.layout.activity_rightmenu, null);
		// mUser must be set before initView, because initView calls updateFace, which reads the
		// face URL and nickname from it.
		mUser = UserController.getUser();

		initView();
		mUser = UserController.getUser();
		initView(); // 加载界面

		// The controller and listeners come after view binding: the listeners use the bound views,
		// and requests can only start once mController exists.
		if (mController == null) {
			mController = new MyHireController(mActivity, this);
		} // 构建控制器
		setListener(); // 赋值监听
	}

	/**
	 * Loads the first page of the grab list (type "0", offset 0, limit 10) and the ranking. It
	 * leaves the type field alone, so it matches the grab tab only while type is still 0.
	 */
	public void getData() {
		mMyJoinAdapter = (StreamAdapter) mDataView2.getAdapter();
		mDataView2.setHiddenFooterViewForScroll();
		if (mMyJoinAdapter != null) {
			mMyJoinAdapter.removeAllListData();
		}
		mMyJoinRequest = new MyJoinRequest();
		mMyJoinRequest.setToken(mUser.getToken());
		mMyJoinRequest.setLimit(10);
		mMyJoinRequest.setOffset(0);
		mMyJoinRequest.setType("0");
		Log.e("请求", "请求getData TYPE 0");
		mController.execute(5, mMyJoinRequest);

		// 获取排名数据
		getRankingData();
	}

	/**
	 * 获取排名数据
	 */
	private void getRankingData() {

		// The locals shadow the mUser field; the ranking request uses whatever user UserController
		// currently returns.
		RankingRequest mRankingRequest = null;
		UserInfo mUser = null;
		UserController controller = null;
		// The request is sent only when a user is logged in. Its result comes back as action 2 in
		// onSuccess, through UserController.getRanking().
		if (UserController.getUser() != null) {
			mRankingRequest = new RankingRequest();
			// "0" is passed as the process-dialog flag, the same value used for the background
			// page loads in scrollBottomAction.
			mRankingRequest.setHasProcessDialog("0");
			mUser = UserController.getUser();
			mRankingRequest.setToken(mUser.getToken());
			controller = new UserController(mActivity, this);
			controller.execute(2, mRankingRequest);
		}

	}

	/**
	 * 初始化view
	 */
	private void initView() {
		mMainUserLayout = (LinearLayout) mPage
				.findViewById(R.id.right_main_user_layout); // 点击用户名称
		mRankingLayout = (View) mPage.findViewById(R.id.right_ranking_ly); // 排名
		mSettingLayout = (View) mPage.findViewById(R.id.right_setting_ly); // 设置

		mUserView = (TextView) mPage.findViewById(R.id.user_text); // 用户

		mRankingView = (TextView) mPage.findViewById(R.id.user_grab_one); // 用户排名

		faceView = (HeadView) mPage.findViewById(R.id.user_face);

		// Runs before the remaining views are bound; it only needs mUserView and faceView, which
		// are already set.
		updateFace();

		mSuccessView = (TextView) mPage.findViewById(R.id.user_grab_one); // 成功率

		mSuccessNumView = (TextView) mPage.findViewById(R.id.grab_all_tv);
		// 成功率数字

		mBidView = mPage.findViewById(R.id.grab_order_ly);
		// 我的抢单

		mIsSuccessImage = (ImageView) mPage.findViewById(R.id.new_order_image);
		// 中标的数字标志

		mHiewView = mPage.findViewById(R.id.new_hire_ly);
		// 任务托管

		mNewHireImage = (ImageView) mPage.findViewById(R.id.new_hire_image);
		// 雇佣的数字标志

		mDataView = (StreamDataListView) mPage
				.findViewById(R.id.hire_my_stream_list); // 数据视图
		// Both lists get a footer, and this panel is their upload listener, so reaching the bottom
		// of either list calls scrollBottomAction.
		mDataView.initFooterView();
		mDataView.setUpLoadListener(this);
		mDataView.setOnItemClickListener(this);

		mDataView2 = (StreamDataListView) mPage
				.findViewById(R.id.hire_my_stream_list2);
		// 数据视图2
		mDataView2.initFooterView();
		mDataView2.setUpLoadListener(this);
		mDataView2.setOnItemClickListener(this);
	}

	/**
	 * 提示更新标志
	 */
	public void updateNewItemFlag(int type) {
		// A value of 1 shows the bid flag; any other value, not only 2, shows the hire flag.
		if (type == 1) {
			mIsSuccessImage.setVisibility(View.VISIBLE);// 中标
		} else {
			mNewHireImage.setVisibility(View.VISIBLE); // 雇佣
		}
	}

	public void updateFace() {
		// Sets the nickname, then loads the avatar through AsyncImageLoader.
		String faceUrl = mUser.getFace(); // 头像地址
		mUserView.setText(mUser.getNickname());
		Bitmap bitMapFace = AsyncImageLoader.getInstance().loadImageToSoftRef(
				"head", faceUrl, new AsyncImageLoader.ImageCallback() {
					// Used when the image is not ready at call time: the bitmap arrives later, so
					// the view is invalidated to redraw.
					public void imageLoaded(Bitmap bitmap, String imageUrl) {
						// 加载完成后显示头像
						faceView.setCircleImageBitmap(bitmap);
						faceView.invalidate();
					}
				});
		// A non-null return is a bitmap that is already available, so it is shown right away
		// without waiting for the callback.
		if (bitMapFace != null) {
			faceView.setCircleImageBitmap(bitMapFace);
		}
	}

	/**
	 * 赋值监听
	 */
	private void setListener() {
		mHiewView.setOnClickListener(hiewListener); // 雇佣监听
		mSuccessNumView.setOnClickListener(successListener); // 抢单
		mBidView.setOnClickListener(bidListener); // 中标
		mMainUserLayout.setOnClickListener(mainUserListener);
		// 用户名称点击监听
		mRankingLayout.setOnClickListener(this); // 排行监听
		mSettingLayout.setOnClickListener(this); // 设置监听

	}

	/**
	 * 返回视图
	 */
	public View getView() {
		return mPage; // 返回视图
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions are one ahead of adapter indexes: position p reads adapter item p-1, so
		// the row at position 1 opens item 0.
		if (type == 0) {
			mMyJoinAdapter = (StreamAdapter) parent.getAdapter();
			MyJoinStream taskView = (MyJoinStream) mDataView2.getAdapter()
					.getItem((int) position - 1);
			Intent intent = new Intent();
			Bundle urlBundle = new Bundle();
			// is_contact is added only when is_pai is exactly "1".
			if ("1".equals(taskView.getIs_pai())) {
				urlBundle.putBoolean("is_contact", true);
			}
			urlBundle.putBoolean("is_right", true);
			urlBundle.putString("user_id", taskView.getUser_id());
			urlBundle.putString("user_name", taskView.getNickname());
			urlBundle.putString("task_id", taskView.getTask_id());
			Log.e("is_pai", taskView.getIs_pai());
			// Only the exact value "0" gives is_pai false; any other non-null string gives true.
			if (taskView.getIs_pai().equals("0")) {
				urlBundle.putBoolean("is_pai", false);
			} else {
				urlBundle.putBoolean("is_pai", true);
			}
			// is_graped marks an entry from the grab list; the bid branch sends is_bid instead.
			urlBundle.putBoolean("is_graped", true);
			intent.setClass(mContext, TaskInfoActivity.class);
			intent.putExtras(urlBundle);
			mContext.startActivity(intent);
		} else if (type == 1) {
			MyJoinStream taskView = (MyJoinStream) mDataView2.getAdapter()
					.getItem((int) position - 1);
			Intent intent = new Intent();
			Bundle urlBundle = new Bundle();
			Log.e("is_pai1", taskView.getIs_pai());
			urlBundle.putString("user_id", taskView.getUser_id());
			urlBundle.putString("user_name", taskView.getNickname());
			urlBundle.putString("task_id", taskView.getTask_id());
			urlBundle.putBoolean("is_bid", true);
			urlBundle.putBoolean("is_right", true);
			if (taskView.getIs_pai().equals("0")) {
				urlBundle.putBoolean("is_pai", false);
			} else {
				urlBundle.putBoolean("is_pai", true);
			}
			intent.setClass(mContext, TaskInfoActivity.class);
			intent.putExtras(urlBundle);
			mContext.startActivity(intent);

		} else if (type == 2) {
			// Hire rows open HireInfoActivity and pass the brand name as user_name.
			MyHireStream myHire = (MyHireStream) mDataView.getAdapter()
					.getItem((int) position - 1);
			Intent intent = new Intent();
			Bundle urlBundle = new Bundle();
			urlBundle.putString("task_id", myHire.getTask_id());
			urlBundle.putString("user_id", myHire.getUser_id());
			urlBundle.putString("user_name", myHire.getBrandname());
			intent.setClass(mContext, HireInfoActivity.class);
			intent.putExtras(urlBundle);
			mContext.startActivity(intent);
		}
	}

	/**
	 * 控制事件
	 */
	public void onClick(View view) {
		if (view.getId() == R.id.my_hire_stream_items_title_text1) { // 头像
			String userid = view.getTag(R.id.my_hire_stream_items_userid1)
					.toString();

		} else if (view.getId() == R.id.right_ranking_ly) { // 排名
			// The ranking and settings rows each start their screen with an explicit intent and
			// pass no extras.
			Intent intent = new Intent();
			intent.setClass(mContext, RankingActivity.class);
			mContext.startActivity(intent);
		} else if (view.getId() == R.id.right_setting_ly) { // 设置
			Intent intent = new Intent();
			intent.setClass(mContext, SettingActivity.class);
			mContext.startActivity(intent);
		}
	}

	/**
	 * 滑动顶部
	 */

	@Override
	public void scrollTopAction() {
	}

	/**
	 * 滑动到底部
	 */
	@Override
	public void scrollBottomAction() {
		// A hire page is requested only while the hire tab is active and its list already holds
		// rows, so an empty list never pages. The request already advanced by onSuccess supplies
		// the next offset.
		if (mDataView.getAdapter() != null && mRequest != null
				&& mDataView.getAdapter().getCount() > 0 && type == 2) {
			Log.e("请求", "请求scrollBottomAction TYPE 2");
			// The footer is set to its loading state before the request is sent; onSuccess then
			// sets it to loaded, hidden or no-data.
			mDataView.loadingFinish();
			mRequest.setToken(mUser.getToken());
			mRequest.setType(1);
			mRequest.setLimit(mRequest.getLimit());
			mRequest.setOffset(mRequest.getOffset());
			// Later pages pass "0" as the process-dialog flag.
			mRequest.setHasProcessDialog("0");
			mController.execute(4, mRequest);
		}
		if (mDataView2.getAdapter() != null) {
			// Grab and bid paging share mDataView2 and mMyJoinRequest, and type picks the list.
			// The type string is set again because successListener's request leaves it unset.
			if (mMyJoinRequest != null && mDataView2.getAdapter().getCount() > 0
					&& type == 0) {
				Log.e("请求", "请求scrollBottomAction TYPE 0");
				mDataView2.loadingFinish();
				mMyJoinRequest.setToken(mUser.getToken());
				mMyJoinRequest.setLimit(mMyJoinRequest.getLimit());
				mMyJoinRequest.setOffset(mMyJoinRequest.getOffset());
				mMyJoinRequest.setType("0");
				mMyJoinRequest.setHasProcessDialog("0");
				mController.execute(5,
						mMyJoinRequest);

			} else if (mMyJoinRequest != null
					&& mDataView2.getAdapter().getCount() > 0 && type == 1) {
				Log.e("请求", "请求scrollBottomAction TYPE 1");
				mDataView2.loadingFinish();
				mMyJoinRequest.setToken(mUser.getToken());
				mMyJoinRequest.setLimit(mMyJoinRequest.getLimit());
				mMyJoinRequest.setOffset(mMyJoinRequest.getOffset());
				mMyJoinRequest.setType("1");
				mMyJoinRequest.setHasProcessDialog("0");
				mController.execute(5,
						mMyJoinRequest);
			}
		}

	}

	@Override
	public void onSuccess(int action) {
		// The action numbers match the execute calls: 2 is ranking, 4 is a hire page and 5 is a
		// grab/bid page.
		switch (action) {
		case 2: // 排名结果
			RankingResponse mRankingResponse = UserController.getRanking();
			if (mRankingResponse != null) {
				int month_sub_rank = mRankingResponse.getMonth_sub_rank();
				// A monthly rank of 0 shows the out-of-ranking text; a rank of 5, for example, is
				// put into the grab_month string.
				if (month_sub_rank == 0) {
					mRankingView.setText(mContext.getString(R.string.out_ranking));
				} else {
					mRankingView.setText(mContext.getString(
							R.string.grab_month, month_sub_rank));
				}
			}
			break;

		case 4: // 雇佣
			// Advances the stored request so the next scrollBottomAction asks for the following
			// page.
			mRequest.next();
			loadStreamList = mController.getMyHireList();
			if (loadStreamList.size() == 0) {
				mDataView.noDataFinishNoScroll();
			} else {
				// A short page means the last page. With limit 10, a page of 7 hides the footer, a
				// page of 10 keeps paging with loadedFinish and isFirst, and 0 calls
				// noDataFinishNoScroll.
				if (loadStreamList.size() < mRequest.getLimit()) {
					mDataView.setHiddenFooterViewForScroll();
				} else {
					mDataView.loadedFinish();
					mDataView.isFirst = true;
				}
			}
			// The first page creates the adapter; later pages are appended to the existing one.
			if (mDataView.getAdapter() == null) {
				adapter = new MyHireAdapter(mContext, loadStreamList, this,
						this);
				adapter.setHireType(1);
				mDataView.setAdapter(adapter);
			} else {
				adapter = (MyHireAdapter) mDataView.getAdapter();
				adapter.setHireType(1);
				mDataView.setVisibility(View.GONE);
				adapter.addListItems(loadStreamList);
				mDataView.setVisibility(View.VISIBLE);
			}
			break;

		case 5: // 抢单
			mMyJoinRequest.next();
			mMyJoinList = mController.getMyJoinList();
			Log.e("num", mController.getNum() + "");
			int mNum = mController.getNum();
			// The grab count is written to the tab label only while the grab tab is active, so bid
			// results do not overwrite it.
			if (type == 0) {
				mSuccessNumView.setText(mContext.getString(
						R.string.view_grab_num, mNum + ""));
			}
			Log.e("mMyJoinList.size()", mMyJoinList.size() + "");
			if (mMyJoinList.size() == 0) {
				mDataView2.noDataFinishNoScroll();
			} else {
				// Uses the same last-page rule as the hire list: fewer rows than the request limit
				// hides the footer.
				if (mMyJoinList.size() < mMyJoinRequest.getLimit()) {
					mDataView2.setHiddenFooterViewForScroll();

				} else {
					mDataView2.loadedFinish();
					mDataView2.isFirst = true;
				}
			}
			if (mDataView2.getAdapter() == null) {
				Log.i("null111111", "getAdapter");
				mMyJoinAdapter = new StreamAdapter(mContext, mMyJoinList,
						this, this, bidType);
				mMyJoinAdapter.setbidtype(bidType);
				mDataView2.setAdapter(mMyJoinAdapter);
			} else {
				Log.i("not null", "getAdapter no");
				mMyJoinAdapter = (StreamAdapter) mDataView2.getAdapter();
				// bidType is pushed to the adapter on every page, so rows appended after a tab
				// switch render for the current tab.
				mMyJoinAdapter.setbidtype(bidType);
				mMyJoinAdapter.addListItems(mMyJoinList);
			}
			break;
		}
	}

	@Override
	public void onFailed(int action) {

	}

}
