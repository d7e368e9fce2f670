/*
 * Shows a paged list of comment records, fetched ten at a time through ShopDynamicLogic, and lets
 * the user reply to one of them. onCreate builds the views and requests page 0. Pull-to-refresh
 * resets currentNo and replaces listPinLuns through loadData, while load-more increments it and
 * appends through loadDataMore; each received page has its comment ids reported back with type 1.
 * showPopup stores the tapped record in pingModel and opens the input box, and the send layout
 * then checks the text and calls onClickInput to post the reply with the cached location. A layout
 * listener registered in onResume hides the input box again when the keyboard closes.
 */
package com.alvatia.app.user_center;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.ListLoadingView;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.shop_dynamic.logic.ShopDynamicLogic;
import com.alvatia.app.user_center.adapter.MsgPingLunAdapter;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.base.BaseRequest;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.shop_dynamic.AddCommentRequest;
import com.alvatia.model.shop_dynamic.GetDynamicCountResponse;
import com.alvatia.model.shop_dynamic.GetDynamicListResponse;
import com.alvatia.model.shop_dynamic.MsgPingLunResponse;
import com.alvatia.model.shop_dynamic.PingLunReadResponse;
import com.alvatia.model.shop_dynamic.UserMsgNoticeRequest;
import com.alvatia.model.user_center.MsgPriseModel;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.ZBJReleaseDynamic;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MsgPingLunActivity extends BaseActivity implements ClimbListView.IXListViewListener,View.OnLayoutChangeListener {
	
	private TopTitleView mTopTitleView;
	private View noCotentLayout;
	private LinearLayout contentLayout;
	private ClimbListView listView;
	private ListLoadingView loadingView;
	private ImageView emptyImg;
	private TextView emptyContent,emptyBtn;
	
	private LinearLayout sendPinLayout;
	private RelativeLayout pingLunLayout;
	private EditText pingLunEdit;
	
	private MsgPingLunAdapter mZAdapter;
	
	private ShopDynamicLogic shopDynamicLogic;
	/**
	 * The adapter holds this same list instance, so it is changed in place and then
	 * notifyDataSetChanged is called, rather than being replaced.
	 */
	private List<MsgPriseModel>listPinLuns;
	/**
	 * Zero-based page index sent as the page number; refresh resets it to 0 and load-more
	 * increments it before requesting.
	 */
	private int currentNo = 0;
	
	/**
	 * Last known network coordinates attached to replies; they stay 0 when no fix is available.
	 */
	double lat=0, lon=0;
	private InputMethodManager inputManager;
	/**
	 * Reply target chosen by showPopup; it is null until a row's popup has been opened.
	 */
	private MsgPriseModel pingModel;

	/**
	 * keyHeight is the smallest growth in the input box's bottom edge that is treated as the
	 * keyboard closing.
	 */
	private int keyHeight=0, screenHeight=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_notice);
		currentNo = 0;
		shopDynamicLogic = new ShopDynamicLogic(this);
		listPinLuns = new ArrayList<MsgPriseModel>();
		initView();
		
		initData(true);
	}
	
	private void initView() {
		contentLayout = (LinearLayout) findViewById(R.id.msg_content_layout);
		noCotentLayout=findViewById(R.id.msg_notice_empty);
		listView = (ClimbListView) this.findViewById(R.id.msg_notice_listview);
		loadingView = (ListLoadingView) findViewById(R.id.show_loading_main);
		emptyImg = (ImageView) findViewById(R.id.common_img_pic);
		emptyContent = (TextView) findViewById(R.id.common_no_content);
		emptyBtn = (TextView) findViewById(R.id.common_btn_view);
		
		sendPinLayout = (LinearLayout) findViewById(R.id.circle_msg_topic_popup_layout);
		pingLunLayout= (RelativeLayout) findViewById(R.id.circle_msg_topic_popup);
		pingLunEdit = (EditText) findViewById(R.id.circle_msg_topic_popup_edit);

		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		// A quarter of the screen height, e.g. a 1920 pixel display gives 480.
		keyHeight=screenHeight/4;
		
		emptyContent.setText("还没有收到评论\n继续加油哦");
		emptyBtn.setText("发布动态");
		
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		
		// Any exception here, such as a denied location permission, is swallowed, and lat/lon keep
		// their zero values.
		try {
			LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			Location lo = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if(lo!=null){
				lat =lo.getLatitude();
				lon =lo.getLongitude();
			}
		} catch (Exception e) {
		}
		mTopTitleView = (TopTitleView) findViewById(R.id.msg_top_title);
		mTopTitleView.setMiddleText("评论回复");
		mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
		mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
			
			@Override
			public void onRightClick(View view) {
			}		
			@Override
			public void onLeftClick(View view) {
	    		ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
				finish();
			}
		});
		sendPinLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Text shorter than five characters after trimming is rejected with a toast, and
				// nothing is sent.
				if (!checkEtComment()) {
					ToastUtils.show(MsgPingLunActivity.this,"亲，评论内容不能少于5个哦！",1);
					return;
				} else {
					onClickInput();
				}
			}
		});

		emptyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final ZBJReleaseDynamic zbjReleaseDynamic = new ZBJReleaseDynamic(MsgPingLunActivity.this);
				// Does nothing while the publish dialog is showing; otherwise it fetches the
				// counts first so the dialog is styled before it appears.
				if (zbjReleaseDynamic.mDialog == null || !zbjReleaseDynamic.mDialog.isShowing()) {
					final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(MsgPingLunActivity.this);
					progress.showLoading();
					BaseRequest pushRequest = new BaseRequest();
					shopDynamicLogic.getDynamicCount(pushRequest, new ZBJCallback<GetDynamicCountResponse>() {
						@Override
						public void onComplete(ZBJResponseData zbjResponseData) {
							progress.dismisLoading();
							if (zbjResponseData.getResultCode() == 0) {
								GetDynamicCountResponse response = (GetDynamicCountResponse) zbjResponseData.getResponseInnerParams();
								// The first argument is count plus surplus, e.g. count 3 and
								// surplus 2 pass 5 and 2. A non-zero result shows no dialog, but
								// the progress was already dismissed.
								zbjReleaseDynamic.setStyle(response.getCount() + response.getSurplus(), response.getSurplus(), response.isRedPackage, response.isService);
								zbjReleaseDynamic.showDialog();
							}
						}
					});
				}
			}
		});
	
	}
	
	/**
	 * Trims before counting, so "  abcd  " has length 4 and fails while "abcde" passes.
	 */
	public boolean checkEtComment() {
		String commentCon = pingLunEdit.getText().toString().trim();
		if(commentCon.length() >= 5) {
			return true;
		}
		return false;
	}
	
	/**
	 * pull chooses between replacing the list (first load or refresh) and appending a page
	 * (load-more); each request asks for 10 rows at page currentNo.
	 */
	private void initData(final boolean pull) {
		UserMsgNoticeRequest request = new UserMsgNoticeRequest();
		request.setPageNum(currentNo);
		request.setPageSize(10);
		shopDynamicLogic.doPingLunList(request, new ZBJCallback<MsgPingLunResponse>() {
			@Override
			public void onComplete(ZBJResponseData responseData) {
				// The loading view and both list animations are stopped for every result, so the
				// list stops spinning whether the call succeeded or not.
				loadingView.setVisibility(View.GONE);
				listView.stopLoadMore();
				listView.stopRefresh();
				if (responseData.getResultCode() == 0) {
					if (responseData.getResponseInnerParams() == null||((MsgPingLunResponse)responseData.getResponseInnerParams()).getCommentVo()==null
							||((MsgPingLunResponse) responseData.getResponseInnerParams()).getCommentVo().size()==0) {//----无数据
						// An empty page shows the empty layout only when nothing has been loaded
						// yet; otherwise the existing rows stay visible.
						if(listPinLuns.size()==0){//--无数据界面					
							contentLayout.setVisibility(View.GONE);
							noCotentLayout.setVisibility(View.VISIBLE);
						}else{
							contentLayout.setVisibility(View.VISIBLE);
							noCotentLayout.setVisibility(View.GONE);
						}
					}else {
						if(pull){
							loadData(((MsgPingLunResponse)responseData.getResponseInnerParams()).getCommentVo());
						}else{
							loadDataMore(((MsgPingLunResponse)responseData.getResponseInnerParams()).getCommentVo());
						}
					}
				} else {
					// A failed load-more steps currentNo back, so 2 becomes 1 and the next
					// load-more asks for page 2 again.
					if (!pull) {
						currentNo--;
					}
					//--暂无数据界面
					if (listPinLuns.size() == 0) {
						contentLayout.setVisibility(View.GONE);
						noCotentLayout.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}
	
	/**
	 * Reports the page's ids, then appends the page; when currentNo is 0 it replaces the list
	 * instead and creates the adapter if none exists yet.
	 */
	private void loadDataMore(List<MsgPriseModel> list) {
		List<Integer> ids=new ArrayList<Integer>();
		for (MsgPriseModel model : list) {
			// Skips null records and ids that are null, blank or the text "null"; the remaining
			// ids are parsed as integers.
			if(model!=null&&model.getCommentId()!=null&&!"".equals(model.getCommentId().trim())&&!"null".equals(model.getCommentId().trim())){
				ids.add(Integer.parseInt(model.getCommentId()));
			}
		}		
		setNoticeNum(ids);
		if (currentNo == 0) {
			if (mZAdapter != null) {
				listPinLuns.clear();
				listPinLuns.addAll(list);
				mZAdapter.notifyDataSetChanged();
			} else {
				listPinLuns.clear();
				listPinLuns.addAll(list);
				mZAdapter = new MsgPingLunAdapter(this, listPinLuns);
				listView.setAdapter(mZAdapter);
			}
		} else {
			listPinLuns.addAll(list);
			mZAdapter.notifyDataSetChanged();
		}
	}

	private void loadData(List<MsgPriseModel> list) {
		// Fewer than 10 rows means the last page was reached, so load-more is switched off; e.g. 7
		// rows turn it off, while 10 keep it on.
		if(list.size() >= 10) {
			listView.setPullLoadEnable(true);
		} else {
			listView.setPullLoadEnable(false);
		}
		List<Integer> ids=new ArrayList<Integer>();
		for (MsgPriseModel model : list) {
			if(model!=null&&model.getCommentId()!=null&&!"".equals(model.getCommentId().trim())&&!"null".equals(model.getCommentId().trim())){
				ids.add(Integer.parseInt(model.getCommentId()));
			}
		}		
		setNoticeNum(ids);
		// Clear and addAll keep the list instance the adapter already holds.
		listPinLuns.clear();
		listPinLuns.addAll(list);
		if (mZAdapter == null) {
			mZAdapter = new MsgPingLunAdapter(this, listPinLuns);
			listView.setAdapter(mZAdapter);
		} else {
			mZAdapter.notifyDataSetChanged();
		}
	}
	
	
	@Override
	public void onRefresh() {
		currentNo=0;
		initData(true);
	}

	@Override
	public void onLoadMore() {
		currentNo++;
		initData(false);
	}
	
	/**
	 * Reports the given comment ids with type 1; the callback ignores the response, so the shown
	 * list is unaffected either way.
	 */
	private void setNoticeNum(List<Integer> ids) {
		GetDynamicListResponse.PriseUpdateRequest request=new GetDynamicListResponse.PriseUpdateRequest();
		request.setIds(ids);
		request.setType(1);
		shopDynamicLogic.doPriseListRead(request, new ZBJCallback<PingLunReadResponse>() {
			@Override
			public void onComplete(ZBJResponseData responseData) {
			}
		});
	}
	
	/**
	 * The view's tag must be a MsgPriseModel; it becomes pingModel, the target used when the reply
	 * is sent.
	 */
	public void showPopup(View v) {// 弹出输入框
		pingModel = (MsgPriseModel) v.getTag();
		pingLunLayout.setVisibility(View.VISIBLE);
		pingLunEdit.setHint("我也要评论（字数限5-140）");
		// Enter key events are consumed so the single-line box is not affected by them; everything
		// else returns false and keeps its default handling.
		pingLunEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
						// IME action buttons deliver no key event
						if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
							return true;
						}
						return false;
					}
				});
		pingLunEdit.setFocusable(true);
		pingLunEdit.setFocusableInTouchMode(true);
		pingLunEdit.requestFocus();
		inputManager = (InputMethodManager) pingLunEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(pingLunEdit, 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered each time the screen resumes; onLayoutChange uses it to notice the keyboard
		// closing.
		pingLunLayout.addOnLayoutChangeListener(this);
	}
	
	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
			int oldBottom) {
		// A zero bottom means the view has not been laid out yet, so that change says nothing
		// about the keyboard.
		if(oldBottom==0||bottom==0){
			return;
		}
		if(oldBottom!=0&&bottom!=0){
			int t=bottom-oldBottom;
			// With keyHeight 480, a bottom growing from 1100 to 1800 (700) counts as the keyboard
			// closing, so the send layout comes back and the input box hides.
			if (t>keyHeight) {//收缩
				sendPinLayout.setVisibility(View.VISIBLE);
				if(pingLunLayout!=null){
					pingLunLayout.setVisibility(View.GONE);
				}
			}
		}else{
			return;
		}
	}
	
	/**
	 * The spinner shows first; without a reply target it is dismissed and nothing is sent.
	 */
	private void onClickInput() {// 评论提交
		final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
		progress.showLoading();
		if (pingModel == null) {
			progress.dismisLoading();
			return;
		}
		AddCommentRequest addCommentRequest = new AddCommentRequest();
		addCommentRequest.setCommentType(1);
		addCommentRequest.setContent(pingLunEdit.getText().toString().trim());
		addCommentRequest.setLatitude(lat);
		addCommentRequest.setLongitude(lon);
		// Parse errors are only logged, so the request is still sent with whichever ids were set
		// before the failure.
		try {
			addCommentRequest.setOwnerId(Long.parseLong(pingModel.getUserId()));
			addCommentRequest.setParentsId(Long.parseLong(pingModel.getCommentId()));
			addCommentRequest.setRelevanceId(Long.parseLong(pingModel.getDynamicId()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		shopDynamicLogic.doCommentPinlun(addCommentRequest, new ZBJCallback<BaseResponse>() {
					@Override
					public void onComplete(ZBJResponseData responseData) {
						progress.dismisLoading();
						// Only a zero result code clears the input and shows the toast; on failure
						// the text stays for another attempt.
						if (responseData.getResultCode() == 0) {
							ToastUtils.show(MsgPingLunActivity.this, "回复成功", 2);
							pingLunEdit.setText("");
						}
					}
				});
	}
	
}
