/*
 * Sends profile, enterprise, favourite and subscription requests for the current user and returns
 * the results only through the caller's callback. Each method casts the given Context to
 * ZBJRequestHostPage, wraps that page, a request object and the callback in a ZBJRequestData, and
 * passes it with a relative endpoint path to the inherited doSampleJsonRequest. No state is kept
 * between calls. The Context must implement ZBJRequestHostPage, or the cast throws
 * ClassCastException before any request is built.
 */
package com.alvatia.witkey.mine.logic;

import android.content.Context;

import com.telnoren.platform.base.ZbjBaseController;
import com.telnoren.platform.model.ZbjBaseResponse;
import com.alvatia.bundle_userinfo.model.AddUserCertRequest;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.request.ZBJRequestParams;
import com.alvatia.witkey.mine.entity.EnterpriseEntity;
import com.alvatia.witkey.mine.entity.GetZworkCollectListRequest;
import com.alvatia.witkey.mine.entity.GetZworkCollectListResponse;
import com.alvatia.witkey.mine.entity.GetZworkSubscribeListRequest;
import com.alvatia.witkey.mine.entity.GetZworkSubscribeListResponse;
import com.alvatia.witkey.mine.entity.SuperWorkGetAccountVOEntity;
import com.alvatia.witkey.mine.entity.SuperWorkGetCardVOEntity;
import com.alvatia.witkey.mine.entity.SuperWorkGetCardVORequest;
import com.alvatia.witkey.mine.entity.SuperZworkInfoEntity;
import com.alvatia.witkey.mine.entity.SuperworkSetAccountEntity;

/**
 * 个人信息 controller
 *
 */
public class PersonLogic extends ZbjBaseController {

	public void getUserInfo(Context context, ZBJCallback<SuperWorkGetAccountVOEntity> zbjCallback) {
		// The cast ties the request to the calling page; a plain Context such as an application
		// context makes it throw ClassCastException.
		ZBJRequestHostPage ui = (ZBJRequestHostPage) context;
		SuperWorkGetAccountVOEntity.Request request = new SuperWorkGetAccountVOEntity.Request();
		ZBJRequestData requestData = new ZBJRequestData(ui, request, zbjCallback);
		doSampleJsonRequest(requestData, "wxdingpa/user/superworkGetAccount");
	}

	public void getUserCardInfo(Context context, ZBJCallback<SuperWorkGetCardVOEntity> zbjCallback) {
		ZBJRequestHostPage ui = (ZBJRequestHostPage) context;
		SuperWorkGetCardVORequest request = new SuperWorkGetCardVORequest();
		ZBJRequestData requestData = new ZBJRequestData(ui, request, zbjCallback);
		doSampleJsonRequest(requestData, "wxdingpa/usercard/superworkGetUserCard");
	}

    /**
     * The body is empty, so calling it sends no request and never invokes the callback;
     * getEnterpriseInfo sends the enterprise request.
     */
    @Deprecated
	public void getCompanyInfo(Context context, ZBJCallback<EnterpriseEntity> zbjCallback) {
	}

	public void getEnterpriseInfo(Context context, ZBJCallback<EnterpriseEntity> zbjCallback) {
        ZBJRequestHostPage ui = (ZBJRequestHostPage) context;
        // The request is an empty ZBJRequestParams with no fields set here.
        ZBJRequestParams request = new ZBJRequestParams();
        ZBJRequestData requestData = new ZBJRequestData(ui, request, zbjCallback);
        doSampleJsonRequest(requestData, "wxdingpa/user/businessInfo");
    }

    /**
     * 获取用户Zwork信息
     * @param context
     * @param zbjCallback
     */
    public void getZworkInfo(Context context, ZBJCallback<SuperZworkInfoEntity> zbjCallback){
        ZBJRequestHostPage ui = (ZBJRequestHostPage) context;
        SuperZworkInfoEntity.Request request = new SuperZworkInfoEntity.Request();
        // Type 0 asks the superZworkInfo endpoint for a read; updateDutyName sends type 1 to the
        // same path.
        request.setType(0);
        ZBJRequestData requestData = new ZBJRequestData(ui, request, zbjCallback);
        doSampleJsonRequest(requestData, "wxdingpa/user/superZworkInfo");
    }

	/**
	 * The caller fills the request object; it is sent as given.
	 */
	public void updateUserInfo(Context context, SuperworkSetAccountEntity.Request request, ZBJCallback<SuperworkSetAccountEntity> zbjCallback) {
		ZBJRequestHostPage ui = (ZBJRequestHostPage) context;
		ZBJRequestData requestData = new ZBJRequestData(ui, request, zbjCallback);
		doSampleJsonRequest(requestData, "wxdingpa/user/superworkSetAccount");
	}

    public void updateDutyName(Context context, SuperZworkInfoEntity.Request request, ZBJCallback<SuperZworkInfoEntity> zbjCallback) {
        ZBJRequestHostPage ui = (ZBJRequestHostPage) context;
        // Overwrites any type the caller set, and changes the caller's own request object, so the
        // same object reused for getZworkInfo-style reads would still carry 1.
        request.setType(1);
        ZBJRequestData requestData = new ZBJRequestData(ui, request, zbjCallback);
        doSampleJsonRequest(requestData, "wxdingpa/user/superZworkInfo");
    }

	public void updateAvatar(Context context, ZBJCallback<ZbjBaseResponse> zbjCallback) {
		ZBJRequestHostPage ui = (ZBJRequestHostPage) context;
		// No fields are set on the request here, and the path starts with work/ rather than the
		// wxdingpa/ prefix used by most other methods.
		AddUserCertRequest request = new AddUserCertRequest();
		ZBJRequestData requestData = new ZBJRequestData(ui, request, zbjCallback);
		doSampleJsonRequest(requestData, "work/superAddUserCert");
	}

	/**
	 * Empty like getCompanyInfo: no request is sent and the callback is never invoked;
	 * updateEnterprise sends the update.
	 */
	@Deprecated
	public void updateCompany(Context context,
			EnterpriseEntity.Request request,
			ZBJCallback<EnterpriseEntity> zbjCallback) {
	}

    /**
     * 修改企业资料
     * @param context
     * @param request
     * @param zbjCallback
     */
	public void updateEnterprise(Context context,
			EnterpriseEntity.Request request,
			ZBJCallback<EnterpriseEntity> zbjCallback) {
        ZBJRequestHostPage ui = (ZBJRequestHostPage) context;
        ZBJRequestData requestData = new ZBJRequestData(ui, request, zbjCallback);
        doSampleJsonRequest(requestData, "wxdingpa/user/updateBusiness");
    }

    /**
     * 获取公司规模信息
     * @param context
     * @param zbjCallback
     */
	public void getCompanyScaleList(Context context,
			ZBJCallback zbjCallback) {
        ZBJRequestHostPage ui = (ZBJRequestHostPage) context;
        // A null request is passed, so the call carries no request object; the raw ZBJCallback
        // leaves the response type unchecked at compile time.
        ZBJRequestData requestData = new ZBJRequestData(ui, null, zbjCallback);
        doSampleJsonRequest(requestData, "wxdingpa/user/superworkEnterprise");
	}

    /**
     * 获取收藏的任务和工作室列表
     * @param context
     * @param zbjCallback
     * @param request
     */
    public void getZworkCollectList(Context context, GetZworkCollectListRequest request,
                                    ZBJCallback<GetZworkCollectListResponse> zbjCallback){
        ZBJRequestHostPage ui = (ZBJRequestHostPage) context;
        // Paging and filter fields come from the caller's request; nothing is added here.
        ZBJRequestData requestData = new ZBJRequestData(ui, request, zbjCallback);
        doSampleJsonRequest(requestData, "zworkapi/myzwork/getZworkCollectList");
    }

    /**
     * 获取订阅列表分页查询
     * @param context
     * @param zbjCallback
     * @param request
     */
    public void getZworkSubscribeList(Context context, GetZworkSubscribeListRequest request,
                                      ZBJCallback<GetZworkSubscribeListResponse> zbjCallback){
        // Same flow as getZworkCollectList, against the subscription path.
        ZBJRequestHostPage ui = (ZBJRequestHostPage) context;
        ZBJRequestData requestData = new ZBJRequestData(ui, request, zbjCallback);
        doSampleJsonRequest(requestData, "zworkapi/myzwork/getZworkSubscribeList");
    }
}
