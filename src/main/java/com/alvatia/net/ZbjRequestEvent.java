/*
 * Groups a ui with one or more ZbjRequest objects, their ZbjDataCallBack objects and a block flag;
 * single-request constructors wrap their arguments in one-element arrays, and callBack stays null
 * where none is passed.
 */
package com.alvatia.net;

public class ZbjRequestEvent {
	
	public boolean block = true;
	
	public ZbjRequest request[];
	public ZbjRequestCallBack ui;
	public ZbjDataCallBack callBack[];

	public ZbjRequestEvent(ZbjRequestCallBack ui) {
		this.ui = ui;
		this.callBack = null;
		this.request = null;
		this.block = true;
	}
	
	/**
	 * block keeps its field initializer value, true, here and in the next constructor.
	 */
	public ZbjRequestEvent(ZbjRequestCallBack ui, ZbjRequest request) {
		this.ui = ui;
		this.callBack = null;
		this.request = new ZbjRequest[]{request};
	}
	
	public ZbjRequestEvent(ZbjRequestCallBack ui, ZbjRequest request, ZbjDataCallBack callBack) {
		this.ui = ui;
		this.callBack = new ZbjDataCallBack[]{callBack};
		this.request = new ZbjRequest[]{request};
	}
	
	
	public ZbjRequestEvent(ZbjRequestCallBack ui, ZbjRequest request,
			ZbjDataCallBack callBack, boolean block) {
		super();
		this.ui = ui;
		this.callBack = new ZbjDataCallBack[]{callBack};
		this.request = new ZbjRequest[]{request};
		this.block = block;
	}

	public ZbjRequestEvent(ZbjRequestCallBack ui,
			ZbjRequest request, boolean block) {
		super();
		this.ui = ui;
		this.callBack = null;
		this.request = new ZbjRequest[]{request};
		this.block = block;
	}

	public ZbjRequestEvent(ZbjRequestCallBack ui, ZbjRequest request[],
			ZbjDataCallBack callBack[], boolean block) {
		super();
		this.ui = ui;
		// The arrays are stored by reference, so later changes by the caller show through.
		this.callBack = callBack;
		this.request = request;
		this.block = block;
	}
	
	
	
}
