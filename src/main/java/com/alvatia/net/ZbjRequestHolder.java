/*
 * Carries one request through ZbjRequestQueue: the caller fills in url, params, method, encryption
 * type, priority, ui and data callbacks, and the queue writes back timings, resultCode, result,
 * errMsg and parsed data. nextRequest chains a follow-up that is sent only after this one
 * succeeds.
 */
package com.alvatia.net;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class ZbjRequestHolder {

	public static final int ENCRYPT_NO = 0;
	public static final int ENCRYPT_RSA = 1;
	public static final int ENCRYPT_AES = 2;
	
	public static final int PRIORITY_PARALLEL = 0;
	public static final int PRIORITY_FIRST = 1;
	public static final int PRIORITY_LAZY = 2;
	
	public ZbjDataCallBack bsCallBack;
	
	public ZbjDataCallBack uiCallBack;

	public String url;

	public RequestParams requestParams;
	
	public RequestParams initRequestParams;
	
	public int encryptType;

	public HttpMethod requestType;
	
	public ZbjRequestCallBack ui;
	
	public String prograssMsg;
		
	public ZbjRequestHolder nextRequest;
	
	/**
	 * Defaults to PRIORITY_PARALLEL, so ZbjNetManager sends a holder unqueued unless priority is
	 * changed.
	 */
	public int priority = 0;
	
	public boolean retry;

	public long startTime;

	public long endTime;
	
	public long current;
	
	public long total;
	
	public int paramsType;
	
	public int resultCode;
	
	public String errMsg;
	
	public boolean block = true;
	
	public String result;
	
	public int nextRetryTime ;
	
	public ZbjResponse data;
	
	public ZbjRequestHolder(){
		super();
		initRequestParams = new RequestParams();
		block = true;
	}
	
	public ZbjRequestHolder(ZbjRequestCallBack ui,
			String url, RequestParams requestParams, HttpMethod requestType,
			ZbjDataCallBack callback) {
		super();
		this.ui = ui;
		this.requestParams = requestParams;
		initRequestParams = new RequestParams();
		if (requestParams != null) {
			// initRequestParams receives the body entity requestParams gives at construction; with
			// null params it stays empty.
			this.initRequestParams.setBodyEntity(this.requestParams.getEntity());
		}
		this.requestType = requestType;
		this.url = url;
		this.uiCallBack = callback;;
		this.block = true;
	}
	
	
	
}
