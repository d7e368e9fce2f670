/*
 * Sends task-file lookup, favourite-list paging and favourite-removal requests for the page given
 * at construction. The favourite list keeps one JavaFavoritRequst across calls: doMyFavList with
 * isNext false resets it to page 0 and size 10, and with isNext true advances the page by one.
 * getFavReqCount reads that same object, so it reflects the paging state left by the last
 * doMyFavList call.
 */
package com.alvatia.witkey.mine.logic;

import com.telnoren.platform.base.ZbjBaseController;
import com.telnoren.platform.model.ZbjBaseResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.witkey.mine.entity.FavoriteListResponse;
import com.alvatia.model.order.GetFilePathRequest;
import com.alvatia.model.order.GetFilePathResponse;
import com.alvatia.model.user_center.JavaCollectionRequest;
import com.alvatia.model.screen.JavaFavoritRequst;

public class TaskLogic extends ZbjBaseController {

	private ZBJRequestHostPage ui = null;
	private JavaFavoritRequst favoritRequst;

	public TaskLogic(ZBJRequestHostPage ui) {
		this.ui = ui;
	}

	/**
	 * 获取文件信息
	 * @param key 文件唯一code
	 * @param callBack
	 * @param isSuper
	 */
	public void doGetFilePath(String key, final ZBJCallback<GetFilePathResponse> callBack, boolean isSuper) {
		GetFilePathRequest request = new GetFilePathRequest();
		// The key is set as given; no check is made for null or empty.
		request.setKey(key);
		ZBJRequestData data = new ZBJRequestData(ui, request, callBack);
		doSampleJsonRequest(data, "task/getFile");
	}

	public void doMyFavList(boolean isNext,final ZBJCallback<FavoriteListResponse> callBack, boolean isSuper) {
		// Created on first use; if that first call passes isNext true, the page advances from the
		// default page of a new JavaFavoritRequst and the size is not set here.
		if(null == favoritRequst){
			favoritRequst = new JavaFavoritRequst();
		}
		if(isNext){
			// The page moves on before the request is sent, whatever the previous response was:
			// after a reset to 0, two next calls ask for pages 1 and 2.
			int page = favoritRequst.getPage() + 1;
			favoritRequst.setPage(page);
		}else{
			favoritRequst.setPage(0);
			favoritRequst.setSize(10);
		}
		ZBJRequestData requestData = new ZBJRequestData(ui, favoritRequst, callBack);
		doSampleJsonRequest(requestData, "favorite/getFavoriteListByUserId");
	}

	public int getFavReqCount() {
		if(null == favoritRequst) return 0;
		int reqNum = 0;
		// Page plus size: page 2 with size 10 gives 12; before any doMyFavList call it returns 0.
		reqNum = favoritRequst.getPage() +  favoritRequst.getSize() * 1;
		return reqNum;
	}

	public void doJavaCancelCollection(long taskId, final ZBJCallback<ZbjBaseResponse> callBack, boolean isSuper){
		JavaCollectionRequest collectionRequest = new JavaCollectionRequest();
		collectionRequest.setObjectId(taskId);
		// The type is fixed at 3 for every removal made here, with the task id as the object id.
		collectionRequest.setType(3);
		ZBJRequestData requestData = new ZBJRequestData(ui, collectionRequest, callBack);
		//取消收藏
		doSampleJsonRequest(requestData, "favorite/delFavorite");
	}
}
