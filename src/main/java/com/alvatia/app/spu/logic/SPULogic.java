/*
 * Gives pages one place to start SPU network requests: listing activities the user has or has not
 * signed up for, binding, editing and deleting bound services, and enrolling in an activity. Each
 * method puts the host page, the request and the callback into a ZBJRequestData. It then passes
 * that to the matching method on the SPUController singleton. Results reach the caller only
 * through the callback, since every method returns void.
 */
package com.alvatia.app.spu.logic;

import com.alvatia.model.spu.BindSPUServiceRequest;
import com.alvatia.model.spu.BindSPUServiceResponse;
import com.alvatia.model.spu.DeleteBindedSPUServiceRequest;
import com.alvatia.model.spu.DeleteBindedSPUServiceResponse;
import com.alvatia.model.spu.EditBindedSPUServiceRequest;
import com.alvatia.model.spu.EditBindedSPUServiceResponse;
import com.alvatia.model.spu.EnrollSPUActivityRequest;
import com.alvatia.model.spu.EnrollSPUActivityResponse;
import com.alvatia.model.spu.GetSignUpServiceSpusRequest;
import com.alvatia.model.spu.GetSignUpServiceSpusResponse;
import com.alvatia.model.spu.GetUnsignUpServiceSpusRequest;
import com.alvatia.model.spu.GetUnsignUpServiceSpusResponse;
import com.alvatia.model.spu.SPUController;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;

public class SPULogic {

	/**
	 * This host page goes into every request built here, so one instance serves one page.
	 */
	private ZBJRequestHostPage ui;

	public SPULogic(ZBJRequestHostPage ui) {
		this.ui = ui;
	}

	/**
	 * Fetches activities the user has not signed up for; the response arrives as
	 * GetUnsignUpServiceSpusResponse through the callback.
	 */
	public void getUnsignedSPUActicity(
			ZBJCallback<GetUnsignUpServiceSpusResponse> callback,
			GetUnsignUpServiceSpusRequest request) {
		SPUController controller = SPUController.getInstance();
		ZBJRequestData requestData = new ZBJRequestData(ui, request, callback);
		controller.doGetUnsignedSPUActicity(requestData);
	}

	/**
	 * Fetches the signed-up activities through doGetSignedSPUActicity; results go to the given
	 * callback.
	 */
	public void getSignedSPUActicity(
			ZBJCallback<GetSignUpServiceSpusResponse> callback,
			GetSignUpServiceSpusRequest request) {
		SPUController controller = SPUController.getInstance();
		ZBJRequestData requestData = new ZBJRequestData(ui, request, callback);
		controller.doGetSignedSPUActicity(requestData);
	}


	/**
	 * Sends changes to an already bound service through doEditBindSPUService.
	 */
	public void editBindedSPUService(
			ZBJCallback<EditBindedSPUServiceResponse> callback,
			EditBindedSPUServiceRequest request) {
		SPUController controller = SPUController.getInstance();
		ZBJRequestData requestData = new ZBJRequestData(ui, request, callback);
		controller.doEditBindSPUService(requestData);
	}

	/**
	 * Asks the controller to remove a bound service; the outcome arrives as
	 * DeleteBindedSPUServiceResponse.
	 */
	public void deleteBindedSPUService(
			ZBJCallback<DeleteBindedSPUServiceResponse> callback,
			DeleteBindedSPUServiceRequest request) {
		SPUController controller = SPUController.getInstance();
		ZBJRequestData requestData = new ZBJRequestData(ui, request, callback);
		controller.doDeleteBindSPUService(requestData);
	}

	/**
	 * Binds a service through doBindSPUService.
	 */
	public void bindSPUService(ZBJCallback<BindSPUServiceResponse> callback,
			BindSPUServiceRequest request) {
		SPUController controller = SPUController.getInstance();
		ZBJRequestData requestData = new ZBJRequestData(ui, request, callback);
		controller.doBindSPUService(requestData);
	}

	/**
	 * Enrolls in an activity through doEnrollActivity; the callback receives
	 * EnrollSPUActivityResponse.
	 */
	public void enrollActivity(
			ZBJCallback<EnrollSPUActivityResponse> callback,
			EnrollSPUActivityRequest request) {
		SPUController controller = SPUController.getInstance();
		ZBJRequestData requestData = new ZBJRequestData(ui, request, callback);
		controller.doEnrollActivity(requestData);
	}

}
