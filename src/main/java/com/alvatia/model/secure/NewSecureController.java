/*
 * Lazily created singleton that posts a secure-key initialization request. doGetSecureKey turns
 * the event's first request object into JSON and sends it by POST, with a JSON content type, to
 * the api/sys/init address from ApiUrls. The holder also takes the event's ui, block flag and
 * optional callback, gets encryptType 1, and is queued on ZbjNetManager.
 */
package com.alvatia.model.secure;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.alvatia.model.base.BaseController;
import com.alvatia.net.ZbjDataCallBack;
import com.alvatia.net.ZbjNetManager;
import com.alvatia.net.ZbjRequestEvent;
import com.alvatia.net.ZbjRequestHolder;
import com.alvatia.utils.JSONHelper;

import org.apache.http.entity.ByteArrayEntity;

import unnamed.ApiUrls;

public class NewSecureController extends BaseController {

	private static NewSecureController controller = null;

	private NewSecureController() {
	}

	public static NewSecureController getInstance() {
		if (controller == null) {
			controller = new NewSecureController();
		}

		return controller;
	}

	/**
	 * event.request must hold at least one element, or indexing it throws.
	 */
	public void doGetSecureKey(ZbjRequestEvent event) {

		// 请求对象转json
		String text = JSONHelper.objToJson(event.request[0]);
		ByteArrayEntity entity = new ByteArrayEntity(text.getBytes());

		// 数据请求
		String url = ApiUrls.getUrl("api/sys/init", true);

		RequestParams para = new RequestParams();
		para.setContentType("application/json; charset=utf-8");
		para.setBodyEntity(entity);

		ZbjDataCallBack callBack = null;
		// The callback is optional: a null or empty callback array leaves it null.
		if ((event.callBack != null) && (event.callBack.length > 0)) {
			callBack = event.callBack[0];
		}

		/**
		 * 绑定对应的事件，参数为调用ui、请求地址、请求参数、请求类型（POST、GET）、数据回调
		 */
		ZbjRequestHolder holder = new ZbjRequestHolder(
				event.ui, url, para,
				HttpRequest.HttpMethod.POST, callBack);

		holder.block = event.block;
		holder.encryptType = 1;

		/**
		 * 添加请求对象，直接去请求
		 */
		ZbjNetManager.getInstance().addRequest(holder);
	}
}
