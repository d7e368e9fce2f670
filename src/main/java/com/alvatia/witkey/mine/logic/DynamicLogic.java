/*
 * Lists and deletes posts through a single endpoint. The request's type field selects the action:
 * 1 asks for a page of the list and 2 deletes one post.
 */
package com.alvatia.witkey.mine.logic;

import android.content.Context;

import com.telnoren.platform.base.ZbjBaseController;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.witkey.mine.entity.QueryAndDeletePostEntity;

public class DynamicLogic extends ZbjBaseController {

	/**
	 * Asks for page pageNo with a fixed page size of 10; type 1 selects listing.
	 */
	public void getBBSList(Context context, int pageNo, ZBJCallback<QueryAndDeletePostEntity> delegate) {
		QueryAndDeletePostEntity.Request bbsEntity = new QueryAndDeletePostEntity.Request();
		bbsEntity.setPage(pageNo);
		bbsEntity.setPageSize(10);
		bbsEntity.setType(1);
		ZBJRequestData bbsRequest = new ZBJRequestData((ZBJRequestHostPage)context, bbsEntity, delegate);
		this.doSampleJsonRequest(bbsRequest, "favorite/queryAndDeletePost");
	}
	
	/**
	 * Type 2 together with a post id selects deletion, and no page fields are set.
	 */
	public void delBBS(Context context, int bbsID, ZBJCallback<QueryAndDeletePostEntity> delegate) {
		QueryAndDeletePostEntity.Request bbsEntity = new QueryAndDeletePostEntity.Request();
		bbsEntity.setType(2);
		bbsEntity.setPostId(bbsID);
		ZBJRequestData bbsRequest = new ZBJRequestData((ZBJRequestHostPage)context, bbsEntity, delegate);
		this.doSampleJsonRequest(bbsRequest, "favorite/queryAndDeletePost");
	}
	
	
}
