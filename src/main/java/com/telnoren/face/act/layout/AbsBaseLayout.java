/*
 * Base for the step layouts. Subclasses provide the lifecycle, navigation, result and removal
 * hooks. This class keeps the host callback, an init flag and one HttpManager in static fields, so
 * every layout instance shares them. requestPOST checks each response's result code before passing
 * it on and routes errors to the host, while requestGET passes results straight through.
 * getiBaseCallback never returns null: with no host set, it shows a toast, finishes the activity
 * and hands back a callback that does nothing.
 */
package com.telnoren.face.act.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.telnoren.face.act.callback.IBaseCallback;
import com.telnoren.face.act.callback.IBiz;
import com.telnoren.face.biz.BaseBiz;
import com.telnoren.face.entity.BaseEntity;
import com.telnoren.face.entity.IDCardVerifyEntity;
import com.telnoren.face.http.HttpManager;
import com.telnoren.face.http.HttpManager.IHttpCallback;
import com.telnoren.face.util.ToastUtils;

/**
 * 
 * 基础布局
 * 
 */
public abstract class AbsBaseLayout {

	/**
	 * Static, so every layout talks to the same host, and clearing it affects them all.
	 */
	private static IBaseCallback iBaseCallback = null;

	protected ViewGroup parentContainer = null;
	
	/**
	 * The activity finished when the host callback is missing or set to null.
	 */
	protected Activity context = null;

	// http 比较特殊, 全局保存.
	private static HttpManager httpManager = null;

	// 是否初始化过
	private static boolean isInited = false;

	// 空实现的回调
	private static IBaseCallback tempBC = new IBaseCallback() {

		@Override
		public void verifySuccess() {

		}

		@Override
		public void showMobile() {

		}

		@Override
		public void showIdCard() {

		}

		@Override
		public void showIdCardDetail() {

		}

		@Override
		public void showLive(IDCardVerifyEntity idc) {

		}

		@Override
		public void showFailMessage(int errCode, String big_tips, String small_tips, boolean isRetry) {

		}
		
		@Override
		public void showFailMessage(int errCode, String big_tips, String small_tips, boolean isRetry, int direction, Object obj) {

		}

		@Override
		public void onMessageBack() {

		}

		@Override
		public void onMessageBack(int direction, Object obj) {

		}
		
		@Override
		public void onMessageBack(int direction, int errCode, Object obj) {

		}

		@Override
		public void showVerifyDialog() {

		}
		
		@Override
		public void showSessionDialog() {

		}

		@Override
		public void onStepVerify(Integer step) {

		}

		@Override
		public void openLoading() {

		}

		@Override
		public void closeLoading() {

		}

		@Override
		public void onBack() {

		}

		@Override
		public void onForard() {

		}

		@Override
		public void onStep(int step) {

		}

		@Override
		public int getCurrentPosition() {
			return 0;
		}

		@Override
		public void showMessageDialog(String msg) {
			
		}
	};

	/**
	 * When no host is set, a toast says an error was detected and verification should be retried,
	 * the activity finishes if a context is set, and a new do-nothing callback is returned on each
	 * call.
	 */
	public IBaseCallback getiBaseCallback() {
		if (iBaseCallback == null) {
			if(context != null){
				ToastUtils.show(context.getBaseContext(), "检测到异常, 请重试实名");
				context.finish();
			}
			return new IBaseCallback() {
				

				@Override
				public void verifySuccess() {

				}
				
				@Override
				public void onStepVerify(Integer step) {
					
				}

				@Override
				public void showMobile() {
					
				}

				@Override
				public void showIdCard() {
					
				}

				@Override
				public void showIdCardDetail() {
					
				}

				@Override
				public void showLive(IDCardVerifyEntity idc) {
					
				}

				@Override
				public void onMessageBack() {
					
				}

				@Override
				public void onMessageBack(int direction, Object obj) {
					
				}
				
				@Override
				public void onMessageBack(int direction, int errCode, Object obj) {
					
				}

				@Override
				public void showVerifyDialog() {
					
				}
				
				@Override
				public void showSessionDialog() {
					
				}

				@Override
				public void showMessageDialog(String msg) {
					
				}

				@Override
				public void openLoading() {
					
				}

				@Override
				public void closeLoading() {
					
				}

				@Override
				public void showFailMessage(int errCode, String big_tips, String small_tips, boolean isRetry) {
					
				}

				@Override
				public void showFailMessage(int errCode, String big_tips, String small_tips, boolean isRetry, int direction, Object obj) {
					
				}

				@Override
				public void onBack() {
					
				}

				@Override
				public void onForard() {
					
				}

				@Override
				public void onStep(int step) {
					
				}

				@Override
				public int getCurrentPosition() {
					return 0;
				}
				
			};
		}
		return iBaseCallback;
	}

	/**
	 * Passing null finishes the activity first, so context must already be set; the value is
	 * stored statically either way.
	 */
	public void setiBaseCallback(IBaseCallback iBaseCallback) {
		if (iBaseCallback == null){
			context.finish();
		}
		AbsBaseLayout.iBaseCallback = iBaseCallback;
	}

	/**
	 * 请求post
	 * 
	 * @param context
	 * @param url
	 * @param param
	 * @param target
	 * @param httpCallback
	 */
	public void requestPOST(Context context, String url, String param, final int target, final IHttpCallback httpCallback) {
		// Created on the first request and then shared by every layout.
		if (httpManager == null){
			httpManager = new HttpManager();
		}
		httpManager.send(context, url, param, target, "POST", new IHttpCallback() {
			@Override
			public void onSuccess(int target, String msg) {
				// The caller's onSuccess runs only when checkState accepts the response; otherwise
				// checkState has already told the host.
				if (checkState(msg)) {
					httpCallback.onSuccess(target, msg);
				}
			}
			@Override
			public void onFail(int target, String msg) {
				// On a transport failure, this layout is removed and the host shows failure code 0
				// with the message as both tips and no retry.
				removeFromParent();
				getiBaseCallback().showFailMessage(0, msg, msg, false);
			}
		});
	}
	
	/**
	 * 请求get
	 * 
	 * @param context
	 * @param url
	 * @param target
	 * @param httpCallback
	 */
	public void requestGET(Context context, String url, final int target, final IHttpCallback httpCallback) {
		if (httpManager == null){
			httpManager = new HttpManager();
		}
		// GET skips checkState, so the caller handles both success and failure itself.
		httpManager.send(context, url, "", target, "GET", new IHttpCallback() {
			@Override
			public void onSuccess(int target, String msg) {
				httpCallback.onSuccess(target, msg);
			}

			@Override
			public void onFail(int target, String msg) {
				httpCallback.onFail(target, msg);
			}
		});
	}

	/**
	 * 检查返回状态
	 * 
	 * @param json
	 * @return
	 */
	private boolean checkState(String json) {
		// Reads the result code into a BaseEntity through BaseBiz and returns true only for "1",
		// matched case-insensitively. An empty code shows a busy failure. A code ending in 1001
		// opens the session dialog. One ending in 1018 hides loading and shows the server message,
		// keeping this layout. Exactly 10021121 removes the layout with failure code 1, and any
		// other code removes it with failure code 0. For example, "20011001" ends in 1001, so it
		// gives the session dialog and returns false. The suffix checks run first, and 10021121
		// matches neither suffix, so it still reaches its own branch.
		boolean result = false;
		BaseEntity baseEntity = new BaseEntity();
		new BaseBiz().parseBaseParam(json, baseEntity);
		if (TextUtils.isEmpty(baseEntity.getResCode())) {
			this.removeFromParent();
			this.getiBaseCallback().showFailMessage(0, "系统繁忙，请稍后重试[1]", "系统繁忙，请稍后重试[1]", false);
		} else {
			if (!baseEntity.getResCode().equalsIgnoreCase("1")) {
				if (baseEntity.getResCode().endsWith("1001")) {
					this.getiBaseCallback().showSessionDialog();
				} else if (baseEntity.getResCode().endsWith("1018")) {
					getiBaseCallback().closeLoading();
					this.getiBaseCallback().showMessageDialog(baseEntity.getResMsg());
				} else if ("10021121".equals(baseEntity.getResCode())) {
					this.removeFromParent();
					this.getiBaseCallback().showFailMessage(1, baseEntity.getResMsg(), baseEntity.getResMsg(), false);
				} else {
					this.removeFromParent();
					this.getiBaseCallback().showFailMessage(0, baseEntity.getResMsg(), baseEntity.getResMsg(), false);
				}
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * onAttach
	 */
	public abstract void onAttach();

	/**
	 * change Location
	 */
	public abstract void doNext(IBiz iBiz);

	/**
	 * 显示活体验证
	 */
	public abstract void showLive(IDCardVerifyEntity idc);

	/**
	 * 失败
	 */
	public abstract void showFailMessage(int errCode, String big_tips, String small_tips, boolean isRetry);

	/**
	 * 失败
	 */
	public abstract void showFailMessage(int errCode, String big_tips, String small_tips, boolean isRetry, int direction, Object obj);

	/**
	 * 成功
	 */
	public abstract void showSuccessMessage();

	/**
	 * 循环验证
	 */
	public abstract void onRetryFaceVerify();
	
	/**
	 * 键盘返回
	 */
	public abstract boolean onKeyBack();

	/**
	 * Activity onActivityResult
	 */
	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
	
	/**
	 * 恢复场景
	 */
	public abstract void onResume();

	/**
	 * 暂停场景
	 */
	public abstract void onPause();

	/**
	 * 释放场景
	 */
	public abstract void onDestroy();
	

	/**
	 * 从父类中删除
	 */
	public abstract void removeFromParent();

	/**
	 * 正在显示
	 * @return
	 */
	public abstract boolean isShown();
	
	public boolean isInited() {
		return isInited;
	}

	/**
	 * Static, so a value set by one layout is seen by all of them, including the isInited checks
	 * in MainActivity's message routing.
	 */
	public void setInited(boolean isInited) {
		AbsBaseLayout.isInited = isInited;
	}

}
