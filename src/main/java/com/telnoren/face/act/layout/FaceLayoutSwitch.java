/*
 * Switches between the screens of a face-verification flow inside one parent container, and shows
 * nothing of its own. Each child screen is built lazily on its first request and cached in viewMap
 * under its VIEW_ constant. Later requests detach the cached screen and reattach it instead of
 * rebuilding it. Lifecycle, activity-result and retry events are passed on to the cached children,
 * while the back key goes to a shown one. attachBegin starts the flow: it opens a loading
 * indicator, posts to one of two check endpoints, stores the reply's order id, update code and
 * mobile in Session, and hands the returned step to the callback.
 */
package com.telnoren.face.act.layout;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.megvii.livenesslib.FaceSwitch;
import com.qiniu.android.utils.StringUtils;
import com.telnoren.face.ZBJFace;
import com.telnoren.face.act.callback.IBaseCallback;
import com.telnoren.face.act.callback.IBiz;
import com.telnoren.face.act.layout.idcard.IDCardLayoutMain;
import com.telnoren.face.act.layout.verification.MobileVerificationLayout;
import com.telnoren.face.biz.IndexBiz;
import com.telnoren.face.entity.IDCardVerifyEntity;
import com.telnoren.face.entity.StepEntity;
import com.telnoren.face.http.Config;
import com.telnoren.face.http.HttpManager;
import com.telnoren.face.session.Session;

import java.util.HashMap;
import java.util.Map;

public class FaceLayoutSwitch extends AbsBaseLayout {

	/** 输入手机验证码布局 */
	public static final int VIEW_MOBILE = 1001;
	/** 身份证选择和详装填写布局 */
	public static final int VIEW_IDCARD_MAIN = 1002;
	/** 活体识别布局 */
	public static final int VIEW_LIVE = 1003;
	/** 成功布局 */
	public static final int VIEW_SUCCESS = 1004;
	
	/** 失败布局 */
	public static final int VIEW_FAIL = 2002;
	
	/** 活体之外（包括活体，不包括自己）的弹出信息布局 */
	public static final int VIEW_MESSAGE = 2001;
	
	private int maxStep = VIEW_SUCCESS+1;
	private int minStep = VIEW_MOBILE-1;
	
	private MobileVerificationLayout mobileLayout = null;
	private IDCardLayoutMain idCardLayoutMain = null;
	private MessageLayout msgLayout = null;
	private FaceSwitch liveLayout = null;
	
	private IndexBiz inBiz = null;
	
	/**
	 * Cache of built child screens keyed by the VIEW_ constants; it is a HashMap, so the loops
	 * below visit children in no defined order.
	 */
	private Map<Integer, AbsBaseLayout> viewMap = new HashMap<Integer, AbsBaseLayout>();
	
	/**
	 * The container's context is cast to Activity, so the container must belong to an Activity or
	 * the constructor throws ClassCastException.
	 */
	public FaceLayoutSwitch(ViewGroup parentContainer, IBaseCallback iBaseCallback) {
		this.parentContainer = parentContainer;
		context = (Activity) parentContainer.getContext();
		setiBaseCallback(iBaseCallback);
		setInited(false);
		init();
	}
	
	private void init(){
		inBiz = new IndexBiz();
	}
	
	/**
	 * Detaches every currently visible child but leaves all children cached in viewMap for reuse;
	 * it runs before a new screen is shown so the old one does not remain attached beneath it.
	 */
	private void removeShownLayout(){
		if (!viewMap.isEmpty()) {
			for (AbsBaseLayout al : viewMap.values()) {
				if (al.isShown()) {
					al.removeFromParent();
				}
			}
		}
	}

	@Override
	public void onResume() {
		if (!viewMap.isEmpty()) {
			for (AbsBaseLayout al : viewMap.values()) {
				al.onResume();
			}
		}
	}

	@Override
	public void onPause() {
		if (!viewMap.isEmpty()) {
			for (AbsBaseLayout al : viewMap.values()) {
				al.onPause();
			}
		}
	}

	@Override
	public void onDestroy() {
		if (!viewMap.isEmpty()) {
			for (AbsBaseLayout al : viewMap.values()) {
				al.onDestroy();
			}
		}
	}

	@Override
	public boolean isShown() {
		return false;
	}

	@Override
	public void doNext(IBiz iBiz) {

	}
	
	/**
	 * The first call builds the mobile-code screen; later calls detach it and call onAttach to
	 * show it again rather than creating a second instance.
	 */
	public void showMobile(){
		if (mobileLayout == null) {
			mobileLayout = new MobileVerificationLayout(parentContainer);
			viewMap.put(VIEW_MOBILE, mobileLayout);
		} else {
			mobileLayout.removeFromParent();
			mobileLayout.onAttach();
		}
	}

	public void showIdCard() {

		if (idCardLayoutMain == null) {
			idCardLayoutMain = new IDCardLayoutMain(parentContainer);
			viewMap.put(VIEW_IDCARD_MAIN, idCardLayoutMain);
		} else {
			idCardLayoutMain.removeFromParent();
			idCardLayoutMain.onAttach();
		}
	}
	
	/**
	 * Shares the same cached IDCardLayoutMain as showIdCard; the step-2 entry onAttachStep2 is
	 * used only when the layout already exists, and a first call just constructs it.
	 */
	public void showIdCardDetail() {

		if (idCardLayoutMain == null) {
			idCardLayoutMain = new IDCardLayoutMain(parentContainer);
			viewMap.put(VIEW_IDCARD_MAIN, idCardLayoutMain);
		} else {
			idCardLayoutMain.removeFromParent();
			idCardLayoutMain.onAttachStep2();
		}
	}

	@Override
	public void showLive(final IDCardVerifyEntity idCardVerifyEntity) {
		// Loading is closed and other shown screens are detached before the liveness screen is
		// attached; fill receives the entity whether the screen was just built or reused.
		getiBaseCallback().closeLoading();
		removeShownLayout();
		if (liveLayout == null) {
			liveLayout = new FaceSwitch(parentContainer);
			viewMap.put(VIEW_LIVE, liveLayout);
		} else {
			liveLayout.removeFromParent();
			liveLayout.onAttach();
		}
		liveLayout.fill(idCardVerifyEntity);
	}

	@Override
	public void showSuccessMessage() {
		removeShownLayout();
		// The callback is told the flow moved forward before the message screen is attached with
		// the success content.
		getiBaseCallback().onForard();
		if (msgLayout == null) {
			msgLayout = new MessageLayout(parentContainer);
			viewMap.put(VIEW_MESSAGE, msgLayout);
		} else {
			msgLayout.removeFromParent();
			msgLayout.onAttach();
		}
		msgLayout.showSuccessMessage();
	}

	@Override
	public void showFailMessage(int errCode, String big_tips, String small_tips, boolean isRetry) {
		// Defaults the direction to DIRECTION_IDCARD with no payload, which is what the message
		// screen reports when its button is pressed.
		showFailMessage(errCode, big_tips, small_tips, isRetry, MessageLayout.DIRECTION_IDCARD, null);
	}

	@Override
	public void showFailMessage(int errCode, String big_tips, String small_tips, boolean isRetry, int direction, Object obj) {
		removeShownLayout();
		if (msgLayout == null) {
			msgLayout = new MessageLayout(parentContainer);
			viewMap.put(VIEW_MESSAGE, msgLayout);
		} else {
			msgLayout.removeFromParent();
			msgLayout.onAttach();
		}
		msgLayout.showFailMessage(errCode, big_tips, small_tips, isRetry, direction, obj);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (!viewMap.isEmpty()) {
			for (AbsBaseLayout al : viewMap.values()) {
				al.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public boolean onKeyBack() {
		// Only the first shown child found receives the key; with no child shown the result is
		// false.
		boolean flag = false;
		if (!viewMap.isEmpty()) {
			for (AbsBaseLayout al : viewMap.values()) {
				if (al.isShown()) {
					flag = al.onKeyBack();
					break;
				}
			}
		}
		return flag;
	}

	@Override
	public void onAttach() {

	}

	@Override
	public void onRetryFaceVerify() {
		// Every shown child gets the retry, unlike onKeyBack, which stops at the first.
		if (!viewMap.isEmpty()) {
			for (AbsBaseLayout al : viewMap.values()) {
				if (al.isShown()) {
					al.onRetryFaceVerify();
				}
			}
		}
	}

	@Override
	public void removeFromParent() {

	}
	
	public void attachBegin(){
		getiBaseCallback().openLoading();
		// An update code of 2 selects the newer check endpoint and any other value takes the quick
		// path; the value is unboxed, so getUpdateCode must not return null here.
		if(ZBJFace.getInstance().getUpdateCode().intValue()==2){
			updateVerifyRoutePage();
		}else{
			quickVerifyRoutePage();
		}
	}
	
	public void quickVerifyRoutePage(){
		// Posts the verify count with target 0; success and failure both close the loading
		// indicator that attachBegin opened.
		requestPOST(context, Config.getURL_CHECKAUTH(), inBiz.getVerifyCount(), 0, new HttpManager.IHttpCallback(){

			@Override
			public void onSuccess(int target, String json) {
				getiBaseCallback().closeLoading();
				StepEntity entity = inBiz.parseString2Entity(json);
				Session.orderId = entity.getOrderId();
				// A missing update code in the reply is stored as 0.
				Session.updateCode = entity.getUpdateCode() == null ? 0 : entity.getUpdateCode();
				// The bound mobile is kept only when rzSign equals 10 and the number is non-empty;
				// in every other case Session.mobile is cleared, so a value from an earlier check
				// does not remain.
				if(entity.getRzSign()==10&&!StringUtils.isNullOrEmpty(entity.getRzMobile()))
					Session.mobile = entity.getRzMobile();
				else
					Session.mobile=null;
				getiBaseCallback().onStepVerify(entity.getSetp());
			}

			@Override
			public void onFail(int target, String msg) {
				getiBaseCallback().closeLoading();
			}});
	}
	
	public void updateVerifyRoutePage(){
		// Same flow as quickVerifyRoutePage but on the newer endpoint, and Session.mobile is left
		// untouched, so it keeps whatever value it already had.
		requestPOST(context, Config.getNEW_URL_CHECKAUTH(), inBiz.getVerifyCount(), 0, new HttpManager.IHttpCallback(){

			@Override
			public void onSuccess(int target, String json) {
				getiBaseCallback().closeLoading();
				StepEntity entity = inBiz.parseString2Entity(json);
				Session.orderId = entity.getOrderId();
				Session.updateCode = entity.getUpdateCode() == null ? 0 : entity.getUpdateCode();
				getiBaseCallback().onStepVerify(entity.getSetp());
			}

			@Override
			public void onFail(int target, String msg) {
				getiBaseCallback().closeLoading();
			}});
	}
}
