/*
 * Sends service detail and comment requests: fetching the detail, listing comments, adding a
 * comment and deleting one. Each method wraps its arguments in a ZBJRequestData, posts it through
 * the inherited doSampleJsonRequest and returns true whatever the outcome. Parsed results and
 * errors go only to the callback.
 */
package com.telnoren.school.controller;

import com.telnoren.platform.base.ZbjBaseController;
import com.alvatia.plugin.school.model.CommentAddRequest;
import com.alvatia.plugin.school.model.CommentAddResponse;
import com.telnoren.school.model.CommentDeleteRequest;
import com.telnoren.school.model.CommentDeleteResponse;
import com.alvatia.plugin.school.model.ServiceCommentRequest;
import com.telnoren.school.model.ServiceCommentResponse;
import com.telnoren.school.model.ServiceDetailRequest;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;

public class ServiceDetailController extends ZbjBaseController {
	public boolean getServiceDetail(ServiceDetailRequest request, ZBJRequestHostPage hostPage, ZBJCallback callback){
		
		ZBJRequestData requestData = new ZBJRequestData(hostPage, request, callback);
		doSampleJsonRequest(requestData, "");
		return true;
	}
	
	/**
	 * The callback is parameterised with ServiceCommentResponse, whose list holds the returned
	 * comment items.
	 */
	public boolean getServiceComment(ServiceCommentRequest request, ZBJRequestHostPage hostPage, ZBJCallback<ServiceCommentResponse> callback){
		ZBJRequestData requestData = new ZBJRequestData(hostPage, request, callback);
		doSampleJsonRequest(requestData, "seller/edu/getCommentList");
		return true;
	}
	
	/**
	 * The request and response types here come from the plugin model package, not this module's
	 * model package.
	 */
	public boolean addComment(CommentAddRequest request, ZBJRequestHostPage hostPage, ZBJCallback<CommentAddResponse>callback){
		ZBJRequestData requestData = new ZBJRequestData(hostPage, request, callback);
		doSampleJsonRequest(requestData, "seller/edu/addComment");
		return true;
	}
	
	/**
	 * Pairs CommentDeleteRequest with CommentDeleteResponse, which adds no fields to the base
	 * response.
	 */
	public boolean deleteComment(CommentDeleteRequest request, ZBJRequestHostPage hostPage, ZBJCallback<CommentDeleteResponse> callback) {
	    ZBJRequestData requestData = new ZBJRequestData(hostPage, request, callback);
	    doSampleJsonRequest(requestData, "seller/edu/deleteComment");
	    return true;
	}
}
