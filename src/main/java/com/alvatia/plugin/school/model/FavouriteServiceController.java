/*
 * Sends the favourite-related JSON requests through BaseController.doSampleJsonRequest: adding,
 * removing and listing favourites, and checking whether an article is favourited. Each method
 * wraps the host page, request and caller's callback in a ZBJRequestData and posts it to a fixed
 * path under seller/edu. Each returns true at once, so the result reaches the caller only through
 * the callback.
 */
package com.alvatia.plugin.school.model;

import com.alvatia.model.base.BaseController;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;

public class FavouriteServiceController extends BaseController{
	// 添加课程收藏
	public boolean addFavouriteService(FavouriteAddRequest request,
			ZBJRequestHostPage page, ZBJCallback<BaseResponse> callback) {
		// The callback is passed straight through, so this class neither caches nor post-processes
		// any response.
		ZBJRequestData envo = new ZBJRequestData(page, request, callback);
		doSampleJsonRequest(envo, "seller/edu/addFavorite");
		return true;
	}

	// 退出课程收藏
	public boolean delFavouriteService(FavouriteDeleteRequest request,
			ZBJRequestHostPage page, ZBJCallback callback) {
		ZBJRequestData envo = new ZBJRequestData(page, request, callback);
		doSampleJsonRequest(envo, "seller/edu/deleteFavorite");
		return true;
	}

	// 获取课程收藏列表
	public boolean getFavouriteService(FavouriteServiceRequest request,
			ZBJRequestHostPage page, ZBJCallback callback) {
		ZBJRequestData envo = new ZBJRequestData(page, request, callback);
		doSampleJsonRequest(envo, "seller/edu/getFavoriteList");
		return true;
	}

	//是否收藏某文章
	public boolean isFavorited(IsFavouriteRequest request, ZBJRequestHostPage page, ZBJCallback<IsFavouriteResponse> callback){
		ZBJRequestData envo = new ZBJRequestData(page, request, callback);
		doSampleJsonRequest(envo, "seller/edu/isFavorite");
		return true;

	}
}
