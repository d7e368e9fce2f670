/*
 * Loads category lists through the NewCategoryController singleton. CategoryCache slot 1 holds the
 * guide list (tianpeng false) and slot 2 holds the mall list (tianpeng true). On a cache hit,
 * doGuide answers at once with a built success response. On a miss, it sends a request whose
 * wrapping callback caches a successful result before forwarding it. doMallCategory never calls
 * back on a hit and returns whether it sent a request. Signed and user-joined categories are
 * always fetched fresh.
 */
package com.alvatia.app.screen.logic;

import com.alvatia.model.base.BaseRequest;
import com.alvatia.model.screen.AllCategoryListRequest;
import com.alvatia.model.screen.CategoryItem;
import com.alvatia.model.screen.CategorysResponse;
import com.alvatia.model.screen.JoinInCateResponse;
import com.alvatia.model.screen.NewCategoryController;
import com.alvatia.model.screen.SignedCategoryRequest;
import com.alvatia.model.screen.SignedCategoryResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseBSData;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.cache.CategoryCache;

import java.util.List;

public class CategoryLogic {

	private ZBJRequestHostPage ui;

	public CategoryLogic(ZBJRequestHostPage ui) {
		this.ui = ui;
	}

	public void doSignedCategory(ZBJCallback<SignedCategoryResponse> callBack, boolean isReset) {

		SignedCategoryRequest request = new SignedCategoryRequest();
		// Nothing is cached; each call sends a new SignedCategoryRequest.
		NewCategoryController.getInstance().doSignedCategory(new ZBJRequestData(ui, request, callBack));

	}


	public void doGuide(final ZBJCallback<CategorysResponse> callBack, boolean isReset) {

		// Slot 1 is the one written at the success branch below; an empty list counts as a miss.
		List<CategoryItem> cate = CategoryCache.getInstance().getLocCategoryList((byte) 1);
		if (cate != null && cate.size() > 0) {
			CategorysResponse classifyTags = new CategorysResponse();
			classifyTags.setCategories(cate);
			// On a hit the callback runs synchronously, before doGuide returns; with a null
			// callback a hit does nothing.
			if (callBack != null) {
				ZBJResponseBSData zbjResponseBSData = new ZBJResponseBSData();
				zbjResponseBSData.setData(classifyTags);
				ZBJResponseData zbjResponseData = new ZBJResponseData();
				// Code 0 is the same success value checked in the request callbacks below.
				zbjResponseData.setResultCode(0);
				zbjResponseData.setResponseBSData(zbjResponseBSData);
				callBack.onComplete(zbjResponseData);
			}
		} else {
			AllCategoryListRequest requset = new AllCategoryListRequest();
			requset.setTianpeng(false);
			ZBJCallback<CategorysResponse> newcallback = new ZBJCallback<CategorysResponse>() {
				@Override
				public void onComplete(ZBJResponseData zbjResponseData) {
					// Only results with code 0 are cached, so a failure leaves the slot empty and
					// the next call requests again. The caller's callback still receives the
					// failure.
					if (zbjResponseData.getResultCode() == 0) {
						CategoryCache.getInstance().setCategoryList(
								(byte) 1,
								((CategorysResponse) zbjResponseData.getResponseInnerParams()).getCategories());
					}
					if (callBack != null) {
						callBack.onComplete(zbjResponseData);
					}
				}
			};
			NewCategoryController.getInstance().doGuide(new ZBJRequestData(ui, requset, newcallback));
		}
	}
	
	/**
	 * @return  是否发起了网络请求,false为没有发起
	 */
	public boolean doMallCategory(final ZBJCallback<CategorysResponse> callBack) {

		List<CategoryItem> cate = CategoryCache.getInstance().getLocCategoryList((byte) 2);
		// Example: a cached list of 5 items gives false, no request and no callback, so the caller
		// must read the cache itself. A null or empty list gives true.
		boolean isRequest = cate == null || cate.size() <= 0;
		if (isRequest) {

			AllCategoryListRequest requset = new AllCategoryListRequest();
			requset.setTianpeng(true);
			ZBJCallback<CategorysResponse> newcallback = new ZBJCallback<CategorysResponse>() {
				@Override
				public void onComplete(ZBJResponseData zbjResponseData) {
					if (zbjResponseData.getResultCode() == 0) {
						CategoryCache.getInstance().setCategoryList(
								(byte) 2,
								((CategorysResponse) zbjResponseData.getResponseInnerParams()).getCategories());
					}
					if (callBack != null) {
						callBack.onComplete(zbjResponseData);
					}
				}
			};
			// Same doGuide call as the guide list; only the tianpeng flag and the cache slot
			// differ.
			NewCategoryController.getInstance().doGuide(new ZBJRequestData(ui, requset, newcallback));

		}
		return isRequest;
	}
	
	/**
	 * 获取用户签入的地点和类别
	 */
	public void doGetUserInCategory(final ZBJCallback<JoinInCateResponse> callBack) {
		// A plain BaseRequest with no extra fields; the result goes straight to the callback,
		// uncached.
		BaseRequest requset = new BaseRequest();
		NewCategoryController.getInstance().getUserAllCategory(new ZBJRequestData(ui, requset, callBack));
	}
}
