/*
 * Binds a host page once, so callers request advertisements by passing only the request and a
 * callback. Each call builds a fresh ZBJRequestData and forwards it to the shared AdController
 * instance.
 */
package com.telnoren.school.logic;

import com.telnoren.school.controller.AdController;
import com.telnoren.school.model.AdverStructsResponse;
import com.telnoren.school.model.GetAdverRequest;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;

public class AdverLogic {

	private ZBJRequestHostPage ui;

	public AdverLogic(ZBJRequestHostPage ui) {
		this.ui = ui;
	}
	
	public void getAdverBySpaceKey(GetAdverRequest request, ZBJCallback<AdverStructsResponse> callback){
	    AdController.getInstance().getAdverBySpaceKey(new ZBJRequestData(ui, request, callback));
	}

}
