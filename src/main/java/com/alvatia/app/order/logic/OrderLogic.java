/*
 * Routes the app's order, grab-order, workbench, shop, campaign, CRM, hot-shop and phone calls
 * through one facade bound to a single ZBJRequestHostPage. Each public method either takes a
 * request object the caller has prepared or builds one itself, as a bare BaseRequest or as a typed
 * request filled from its primitive arguments. It then packs that request, the stored host page
 * and the caller's ZBJCallback into a new ZBJRequestData and hands it to the object returned by
 * NewOrderController.getInstance(). The callback's type parameter fixes which response model the
 * call expects, and every method returns void, so results reach the caller only through that
 * callback. The host page is the only state kept, so the calls are independent and need no
 * particular order, and three source-file methods pick between two controller entries by the
 * request's item id.
 */
package com.alvatia.app.order.logic;

import com.alvatia.model.base.BaseRequest;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.campaign.ApplyForExitingRequest;
import com.alvatia.model.campaign.BannerResponse;
import com.alvatia.model.campaign.CampaignApplyQuitRequest;
import com.alvatia.model.campaign.CampaignApplyQuitResponse;
import com.alvatia.model.campaign.CampaignCommitFormRequest;
import com.alvatia.model.campaign.CampaignCommitFormResponse;
import com.alvatia.model.campaign.CampaignDeleteSignRequest;
import com.alvatia.model.campaign.CampaignDeleteSignResponse;
import com.alvatia.model.campaign.CampaignExcelRequest;
import com.alvatia.model.campaign.CampaignGetUdRequest;
import com.alvatia.model.campaign.CampaignListRequest;
import com.alvatia.model.campaign.CampaignListResponse;
import com.alvatia.model.campaign.CampaignShopApplyDelRequest;
import com.alvatia.model.campaign.CampaignShopApplyDelResponse;
import com.alvatia.model.campaign.CampaignShopSignInfoRequest;
import com.alvatia.model.campaign.CampaignShopSignInfoResponse;
import com.alvatia.model.campaign.CampaignShopSignRequest;
import com.alvatia.model.campaign.CampaignShopSignResponse;
import com.alvatia.model.campaign.CampaignSignLeadRequest;
import com.alvatia.model.campaign.CampaignSignLeadResponse;
import com.alvatia.model.campaign.CampaignSignUpMarketClassifyResponse;
import com.alvatia.model.campaign.CampaignSignupMarketClassifyListRequest;
import com.alvatia.model.campaign.CampaignUDcontentModel;
import com.alvatia.model.campaign.CampaignUTisSignResponse;
import com.alvatia.model.campaign.CampaignUdSignRequest;
import com.alvatia.model.campaign.CampaignUdStateRequest;
import com.alvatia.model.campaign.CheckSignUpStatusRequest;
import com.alvatia.model.campaign.CheckSignUpStatusResponse;
import com.alvatia.model.campaign.CouponCampaignListRequest;
import com.alvatia.model.campaign.CouponCampaignListResponse;
import com.alvatia.model.campaign.EnrollRequest;
import com.alvatia.model.campaign.GetCampaignExcelRequest;
import com.alvatia.model.campaign.GetCampaignExcelResponse;
import com.alvatia.model.campaign.GetNavigationListRequest;
import com.alvatia.model.campaign.GetNavigationListResponse;
import com.alvatia.model.campaign.GetNavigationServiceListRequest;
import com.alvatia.model.campaign.GetNavigationServiceListResponse;
import com.alvatia.model.campaign.GetServiceListRequest;
import com.alvatia.model.campaign.GetServiceListResponse;
import com.alvatia.model.campaign.GetServiceSignStateRequest;
import com.alvatia.model.campaign.GetServiceSignStateResponse;
import com.alvatia.model.campaign.GetSpuDetailRequest;
import com.alvatia.model.campaign.GetSpuDetailResponse;
import com.alvatia.model.campaign.RemoveEnrollmentRequest;
import com.alvatia.model.campaign.ServiceSignUpRequest;
import com.alvatia.model.campaign.ServiceSignUpResponse;
import com.alvatia.model.campaign.SignupGuideRequest;
import com.alvatia.model.campaign.SignupGuideResponse;
import com.alvatia.model.campaign.VerboseServiceSpecInfoRequest;
import com.alvatia.model.campaign.VerboseServiceSpecInfoResponse;
import com.alvatia.model.draft.GetVirtualPhoneRequest;
import com.alvatia.model.draft.GetVirtualPhoneResponse;
import com.alvatia.model.draft.HasElectronContractRequest;
import com.alvatia.model.draft.HasElectronContractResponse;
import com.alvatia.model.draft.IsAgreeFeeRequest;
import com.alvatia.model.draft.IsAgreeFeeResponse;
import com.alvatia.model.draft.UpdateSellerPhoneRequest;
import com.alvatia.model.draft.UpdateSellerPhoneResponse;
import com.alvatia.model.grab.ClosePaidanRequest;
import com.alvatia.model.grab.ClosePaidanResponse;
import com.alvatia.model.grab.GetAcceptResponseTimeRequest;
import com.alvatia.model.grab.GetAcceptResponseTimeResponse;
import com.alvatia.model.grab.GetOrderNoResponseNumRequest;
import com.alvatia.model.grab.GetOrderNoResponseNumResponse;
import com.alvatia.model.grab.GetWorkStatus;
import com.alvatia.model.grab.GrabLeaveCountRequest;
import com.alvatia.model.grab.GrabLeaveCountResponse;
import com.alvatia.model.grab.GrabOrderGetOrderRequest;
import com.alvatia.model.grab.GrabOrderGetOrderResponse;
import com.alvatia.model.grab.GrabOrderListRequest;
import com.alvatia.model.grab.GrabOrderListResponse;
import com.alvatia.model.grab.GrabOrderWorkLoginoutResponse;
import com.alvatia.model.grab.GrabOrderWorkRequest;
import com.alvatia.model.grab.GrabOrderWorkResponse;
import com.alvatia.model.hot_shop.CheckWangpuPermissionResponse;
import com.alvatia.model.hot_shop.HotServiceRequest;
import com.alvatia.model.hot_shop.HotShopMoneyRequest;
import com.alvatia.model.hot_shop.HotShopServiceResponse;
import com.alvatia.model.hot_shop.HotShopMoneyResponse;
import com.alvatia.model.hot_shop.NotToastResponse;
import com.alvatia.model.main_frame.AttentionDataRequest;
import com.alvatia.model.main_frame.AttentionDataResponse;
import com.alvatia.model.main_frame.GetBenchChannelRequest;
import com.alvatia.model.main_frame.GetBenchChannelResponse;
import com.alvatia.model.main_frame.GetFocusDataByIdResponse;
import com.alvatia.model.main_frame.GetFocusDataRequest;
import com.alvatia.model.main_frame.GetFocusDataResponse;
import com.alvatia.model.main_frame.IsPopGuiderResponse;
import com.alvatia.model.main_frame.ManageBenchHomeResponse;
import com.alvatia.model.main_frame.TabInfoResponse;
import com.alvatia.model.main_frame.UpdateUserAttentionRequest;
import com.alvatia.model.main_frame.UploadSelectedModuleRequest;
import com.alvatia.model.main_frame.VerificationCredential;
import com.alvatia.model.main_frame.VerificationCredentialRequest;
import com.alvatia.model.order.AcceptOrderToday;
import com.alvatia.model.order.AcceptRequest;
import com.alvatia.model.order.AcceptResponse;
import com.alvatia.model.order.AcceptSourceFileRequest;
import com.alvatia.model.order.AcceptSourceFileResponse;
import com.alvatia.model.order.AddFirstFollowForBidNewOrderRequest;
import com.alvatia.model.order.AddFirstFollowForBidNewOrderResponse;
import com.alvatia.model.order.BuyHiddenBidRequest;
import com.alvatia.model.order.BuyHiddenBidResponse;
import com.alvatia.model.order.CRMDetailRequest;
import com.alvatia.model.order.CRMDetailResponse;
import com.alvatia.model.order.EvaluationInfoRequest;
import com.alvatia.model.order.EvaluationInfoResponse;
import com.alvatia.model.order.GetAllIndustriesResponse;
import com.alvatia.model.order.GetFileListRequest;
import com.alvatia.model.order.GetFileListResponse;
import com.alvatia.model.order.GetSellerMoneyRateRequest;
import com.alvatia.model.order.GetSellerMoneyRateResponse;
import com.alvatia.model.order.IsAgreeBidRequest;
import com.alvatia.model.order.IsAgreeBidResponse;
import com.alvatia.model.order.MarkTrackRequest;
import com.alvatia.model.order.MarkTrackResponse;
import com.alvatia.model.order.NewOrderController;
import com.alvatia.model.order.OrderProgressCountResponse;
import com.alvatia.model.order.PayModeBidRequest;
import com.alvatia.model.order.PayModeBidResponse;
import com.alvatia.model.order.QueryEvaluationRequest;
import com.alvatia.model.order.QueryPayDetailHasAouthRequest;
import com.alvatia.model.order.QueryPayDetailHasAouthResponse;
import com.alvatia.model.order.UploadSourceFileRequest;
import com.alvatia.model.order.YueStatusRequest;
import com.alvatia.model.order.YueStatusResponse;
import com.alvatia.model.shop.AddRecommendRequst;
import com.alvatia.model.shop.AddRecommendResponse;
import com.alvatia.model.shop.CancelRecommendRequst;
import com.alvatia.model.shop.EditShopRequst;
import com.alvatia.model.shop.ShopInfoRequst;
import com.alvatia.model.shop.ShopInfoResponse;
import com.alvatia.model.shop.ShopListRequst;
import com.alvatia.model.shop.ShopListResponse;
import com.alvatia.model.shop.UpDownShopRequst;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;

/**
 * 各种请求在这里进行包装
 */
public class OrderLogic {

	/**
	 * Host page placed into every ZBJRequestData this class builds; it is assigned only in the
	 * constructor, so one OrderLogic serves one page for its whole life.
	 */
	private ZBJRequestHostPage ui;

	/**
	 * Stores the page without any check; a null page is kept and passed unchanged into each later
	 * request.
	 */
	public OrderLogic(ZBJRequestHostPage ui) {
		this.ui = ui;
	}

	/**
	 * Builds a fresh VerificationCredentialRequest on each call and forwards it to the
	 * controller's doVerificationCredential; the callback's VerificationCredential type is the
	 * response this call expects.
	 */
	public void doVerificationCredential(int specialType,
			ZBJCallback<VerificationCredential> uiCallBack, boolean block) {

		VerificationCredentialRequest request = new VerificationCredentialRequest();
		// The int is sent as text, because "" + specialType gives its decimal form, so 3 becomes
		// "3" and -1 becomes "-1"; no range check is made.
		request.setSpecialType("" + specialType);
		NewOrderController.getInstance().doVerificationCredential(
				new ZBJRequestData(ui, request, uiCallBack));
	}

	/**
	 * 抢单---上班
	 * 
	 * @param uiCallBack
	 * @param block
	 */
	public void doGrabOrderWorkStatus(ZBJCallback<GrabOrderWorkResponse> uiCallBack, boolean block) {
		// A new GrabOrderWorkRequest is created per call and no fields are set on it; the same
		// empty request type is also used by the off-duty, logout and working-status methods
		// below.
		GrabOrderWorkRequest request = new GrabOrderWorkRequest();
		NewOrderController.getInstance().doGrabOrderWork(new ZBJRequestData(ui, request, uiCallBack));
	}

	/**
	 * 抢单---获取抢单状态
	 *
	 */
	public void getWorkState(ZBJCallback<GetWorkStatus> uiCallBack) {
		// Work state is asked for with a plain BaseRequest, so no grab-specific fields are sent;
		// the reply model is GetWorkStatus.
		BaseRequest baseRequest = new BaseRequest();
		NewOrderController.getInstance().getWorkState(new ZBJRequestData(ui, baseRequest, uiCallBack));
	}

	/**
	 * 抢单---下班
	 * 
	 * @param uiCallBack
	 * @param block
	 */
	public void doGrabOrderOffWork(ZBJCallback<GrabOrderWorkResponse> uiCallBack, boolean block) {
		// Sends an empty GrabOrderWorkRequest to the controller's doGrabOrderOffWork;
		// doGrabOrderOffWorkOnLoginout makes the identical controller call and differs only in its
		// callback type.
		GrabOrderWorkRequest request = new GrabOrderWorkRequest();
		NewOrderController.getInstance().doGrabOrderOffWork(
				new ZBJRequestData(ui, request, uiCallBack));
	}

	/**
	 * @Description: 登出前下班清除账号信息
	 **/
	public void doGrabOrderOffWorkOnLoginout(ZBJCallback<GrabOrderWorkLoginoutResponse> uiCallBack, boolean block) {
		// Same request type and same controller entry as doGrabOrderOffWork; only the callback is
		// typed to GrabOrderWorkLoginoutResponse, so the two flows differ solely in the callback
		// the caller supplies.
		GrabOrderWorkRequest request = new GrabOrderWorkRequest();
		NewOrderController.getInstance().doGrabOrderOffWork(
				new ZBJRequestData(ui, request, uiCallBack));
	}

	/**
	 * 抢单上班状态
	 * 
	 */
	public void doGrabOrderWorkingStatus(ZBJCallback<BaseResponse> uiCallBack) {
		// Uses the same empty GrabOrderWorkRequest as the on-duty and off-duty calls but routes to
		// doGrabOrderWorking, with a plain BaseResponse callback.
		GrabOrderWorkRequest request = new GrabOrderWorkRequest();
		NewOrderController.getInstance().doGrabOrderWorking(
				new ZBJRequestData(ui, request, uiCallBack));
	}

	/**
	 * 查询将要下班数量
	 * 
	 * @param uiCallBack
	 * @param block
	 */
	public void doGrabLeaveCount(ZBJCallback<GrabLeaveCountResponse> uiCallBack, boolean block) {
		// Builds an empty GrabLeaveCountRequest per call; the count is not returned here but
		// arrives in the GrabLeaveCountResponse passed to the callback.
		GrabLeaveCountRequest request = new GrabLeaveCountRequest();
		NewOrderController.getInstance()
				.doGrabLeaveCount(new ZBJRequestData(ui, request, uiCallBack));
	}

	/**
	 * 抢单
	 * 
	 * @param uiCallBack
	 * @param block
	 */
	public void doGrabOrderGetOrder(ZBJCallback<GrabOrderGetOrderResponse> uiCallBack, boolean block) {
		// No order identifier is taken or set: the GrabOrderGetOrderRequest goes out empty, so
		// this method does not choose which order is grabbed.
		GrabOrderGetOrderRequest request = new GrabOrderGetOrderRequest();
		NewOrderController.getInstance().doGrabOrderGetOrder(
				new ZBJRequestData(ui, request, uiCallBack));
	}

	/**
	 * Fetches workbench channels with an empty GetBenchChannelRequest; the callback is the only
	 * input.
	 */
	public void doGrabBenchChannels(ZBJCallback<GetBenchChannelResponse> uiCallBack) {
		GetBenchChannelRequest request = new GetBenchChannelRequest();
		NewOrderController.getInstance().doGrabBenchChannels(new ZBJRequestData(ui, request, uiCallBack));
	}

	/**
	 * 服务端工作台， 查询工作台首页
	 * @param uiCallBack
	 */
	public void queryBenchHomePages(ZBJCallback<ManageBenchHomeResponse> uiCallBack){
		// The workbench home page takes no parameters, so a bare BaseRequest is sent.
		BaseRequest request = new BaseRequest();
		NewOrderController.getInstance().queryBenchHomePages(
				new ZBJRequestData(ui, request, uiCallBack));
	}

	/**
	 * 查询所有关注维度数据，如：集客数据、交易数据、流量数据等
	 * @param request
	 * @param uiCallBack
	 */
	public void queryAttentionData(AttentionDataRequest request, ZBJCallback<AttentionDataResponse> uiCallBack){
		// The caller builds and fills the AttentionDataRequest; it is passed on unchanged, so any
		// selection it carries must be set before this call.
		NewOrderController.getInstance().queryAttentionData(
				new ZBJRequestData(ui, request, uiCallBack));
	}

	/**
	 * 上传选中的关注维度
	 * @param request
	 * @param uiCallBack
	 */
	public void uploadSelectedModule(UploadSelectedModuleRequest request, ZBJCallback<BaseResponse> uiCallBack){
		// Passes the caller's UploadSelectedModuleRequest straight through; success or failure is
		// reported only via the BaseResponse callback.
		NewOrderController.getInstance().uploadSelectedModule(
				new ZBJRequestData(ui, request, uiCallBack));
	}

	/**
	 * 查询所有自选维度
	 * @param uiCallBack
	 */
	public void queryBenchTab(ZBJCallback<TabInfoResponse> uiCallBack){
		// The tab list needs no input, so a bare BaseRequest is sent to queryBenchTab.
		BaseRequest request = new BaseRequest();
		NewOrderController.getInstance().queryBenchTab(
				new ZBJRequestData(ui, request, uiCallBack));
	}

	/**
	 * 按照关注数据id获取相关维度数据
	 */
	public void doQueryAttentionDataById(int attentionId,
										 ZBJCallback<GetFocusDataByIdResponse> uiCallBack, boolean block) {
		// Copies attentionId into a new GetFocusDataRequest; nothing here checks its range, so 0
		// or a negative id is sent as given.
		GetFocusDataRequest request = new GetFocusDataRequest();
		request.setAttentionId(attentionId);
		NewOrderController.getInstance().doQueryAttentionDataById(
				new ZBJRequestData(ui, request, uiCallBack));

	}

	/**
	 * 获取抢单首页数据
	 */
	public void doGrabFocusDatas(ZBJCallback<GetFocusDataResponse> uiCallBack, boolean block) {
		// Home data for grabbing needs no input; a bare BaseRequest is routed to doGrabFocusDatas.
		BaseRequest request = new BaseRequest();
		NewOrderController.getInstance().doGrabFocusDatas(new ZBJRequestData(ui, request, uiCallBack));
	}

	/**
	 * 抢单-设置首页
	 * 
	 * @param uiCallBack
	 */
	public void doUpdateUserAttention(int attentionId, boolean status,
			ZBJCallback<BaseResponse> uiCallBack, boolean block) {
		// Both arguments go into the request: for example attentionId 5 with status false sends id
		// 5 with show set to false, which the same call with true would set to true.
		UpdateUserAttentionRequest request = new UpdateUserAttentionRequest();
		request.setAttentionId(attentionId);
		request.setShow(status);
		NewOrderController.getInstance().doUpdateUserAttention(
				new ZBJRequestData(ui, request, uiCallBack));
	}

	/**
	 * Forwards the caller's YueStatusRequest to doGetYueStatus without changes.
	 */
	public void doGetYueStatus(YueStatusRequest request, ZBJCallback<YueStatusResponse> uiCallBack) {
		NewOrderController.getInstance().doGetYueStatus(new ZBJRequestData(ui, request, uiCallBack));

	}

	/**
	 * 掌柜-商铺管理 商铺列表
	 * 
	 * @param request
	 * @param uiCallBack
	 */
	public void doShopList(ShopListRequst request, ZBJCallback<ShopListResponse> uiCallBack) {
		// The ShopListRequst comes from the caller, so any paging or filter fields are whatever
		// the caller set before this call.
		NewOrderController.getInstance().doShopList(new ZBJRequestData(ui, request, uiCallBack));
	}

	/**
	 * 动态—代发动态，获取交易服务列表
	 * @param request
	 * @param uiCallBack
     */
	public void getServiceListForDynamic(ShopListRequst request, ZBJCallback<ShopListResponse> uiCallBack) {
		// Shares ShopListRequst and ShopListResponse with doShopList but calls the controller's
		// getServiceListForDynamic, so the two differ only in controller entry.
		NewOrderController.getInstance().getServiceListForDynamic(new ZBJRequestData(ui, request, uiCallBack));
	}

	/**
	 * 掌柜-商铺管理 下架列表
	 * 
	 * @param request
	 * @param uiCallBack
	 */
	public void doUnSelectShopList(ShopListRequst request, ZBJCallback<ShopListResponse> uiCallBack) {
		// Same request and response types as doShopList, routed instead to doUnSelectShopList.
		NewOrderController.getInstance().doUnSelectShopList(
				new ZBJRequestData(ui, request, uiCallBack));
	}

	/**
	 * The controller entry differs in name from this method: the request goes to doShopInfo.
	 */
	public void doGetShop(ShopInfoRequst request, ZBJCallback<ShopInfoResponse> uiCallBack) {
		NewOrderController.getInstance().doShopInfo(new ZBJRequestData(ui, request, uiCallBack));
	}

	/**
	 * Forwards to the controller's addRecommend; the AddRecommendResponse type fixes the reply
	 * model.
	 */
	public void doAddRecommend(AddRecommendRequst request, ZBJCallback<AddRecommendResponse> uiCallBack) {
		NewOrderController.getInstance().addRecommend(new ZBJRequestData(ui, request, uiCallBack));
	}

	/**
	 * CancelRecommendRequst is shared with doCancelShop; this method routes it to cancelRecommend.
	 */
	public void doCancelRecommend(CancelRecommendRequst request, ZBJCallback<BaseResponse> uiCallBack) {
		NewOrderController.getInstance().cancelRecommend(new ZBJRequestData(ui, request, uiCallBack));
	}

	/**
	 * Reuses CancelRecommendRequst for cancelShop, so a request for this call has the same shape
	 * as one for cancelling a recommendation; only the controller entry differs.
	 */
	public void doCancelShop(CancelRecommendRequst request, ZBJCallback<BaseResponse> uiCallBack) {
		NewOrderController.getInstance().cancelShop(new ZBJRequestData(ui, request, uiCallBack));
	}

	/**
	 * Forwards the caller's EditShopRequst to editShop; the outcome arrives in a BaseResponse.
	 */
	public void doEditShop(EditShopRequst request, ZBJCallback<BaseResponse> uiCallBack) {
		NewOrderController.getInstance().editShop(new ZBJRequestData(ui, request, uiCallBack));
	}

	/**
	 * Forwards the caller's UpDownShopRequst to upDownShop; the outcome arrives in a BaseResponse.
	 */
	public void doUpDownShop(UpDownShopRequst request, ZBJCallback<BaseResponse> uiCallBack) {
		NewOrderController.getInstance().upDownShop(new ZBJRequestData(ui, request, uiCallBack));
	}

	/**
	 * Picks one of two controller entries from the request's item id, so the request must not be
	 * null: getItemId is read before anything is sent.
	 */
	public void acceptSourceFile(AcceptSourceFileRequest request,
			ZBJCallback<AcceptSourceFileResponse> uiCallBack) {
		// An item id of zero or below takes acceptSourceFile, and a positive id takes
		// acceptGongQiSourceFile; for example itemId 0 or -3 goes to the first, itemId 12 to the
		// second, with the same ZBJRequestData either way.
		if (request.getItemId() <= 0) {
			NewOrderController.getInstance()
					.acceptSourceFile(new ZBJRequestData(ui, request, uiCallBack));
		} else {
			NewOrderController.getInstance().acceptGongQiSourceFile(
					new ZBJRequestData(ui, request, uiCallBack));
		}

	}

	/**
	 * No branch here tells create from edit; the caller's EvaluationInfoRequest is passed
	 * unchanged to the single controller entry createAndEditEval.
	 */
	public void createAndEditEval(EvaluationInfoRequest request, ZBJCallback<BaseResponse> callback) {
		NewOrderController.getInstance().createAndEditEval(new ZBJRequestData(ui, request, callback));
	}

	/**
	 * Forwards the caller's QueryEvaluationRequest to queryEvaluation; the evaluation comes back
	 * typed as EvaluationInfoResponse.
	 */
	public void queryEvaluation(QueryEvaluationRequest request,
			ZBJCallback<EvaluationInfoResponse> callback) {
		NewOrderController.getInstance().queryEvaluation(new ZBJRequestData(ui, request, callback));
	}

	public void uploadFile(UploadSourceFileRequest request, ZBJCallback<BaseResponse> uiCallBack) {
		// Same split as acceptSourceFile: itemId <= 0 goes to uploadFile, a positive id to
		// uploadGongQiFile, so itemId -1 uploads on the plain path and itemId 7 on the GongQi
		// path.
		if (request.getItemId() <= 0) {
			NewOrderController.getInstance().uploadFile(new ZBJRequestData(ui, request, uiCallBack));
		} else {
			NewOrderController.getInstance().uploadGongQiFile(
					new ZBJRequestData(ui, request, uiCallBack));
		}
	}

	public void getFileList(GetFileListRequest request, ZBJCallback<GetFileListResponse> uiCallBack) {
		// The three source-file methods share this itemId <= 0 test; changing the threshold in one
		// leaves the other two on the old rule. Here 0 routes to getFileList and 5 to
		// getGONGQIFileList.
		if (request.getItemId() <= 0) {
			NewOrderController.getInstance().getFileList(new ZBJRequestData(ui, request, uiCallBack));
		} else {
			NewOrderController.getInstance().getGONGQIFileList(
					new ZBJRequestData(ui, request, uiCallBack));
		}
	}

    /**
     *
     * <合作营销报名列表接口>
     * @param activityId
     * @param uiCallBack
     * @return void
     */
    public void getCampaignSignupMarketClassifyList(String activityId, ZBJCallback<CampaignSignUpMarketClassifyResponse> uiCallBack) {
        // The request is built here from one string argument and no other field is set.
        CampaignSignupMarketClassifyListRequest request = new CampaignSignupMarketClassifyListRequest();
        // activityId is assigned straight to a public field, not through a setter; a null argument
        // is sent as null.
        request.activityId = activityId;
        NewOrderController.getInstance().getCampaignSignupMarketClassifyList(new ZBJRequestData(ui, request, uiCallBack));
    }

    /**
     *
     * <合作营销活动列表接口>
     * @param request
     * @param uiCallBack
     * @return void
     */
    public void campaignList(CampaignListRequest request,
                             ZBJCallback<CampaignListResponse> uiCallBack) {
        // The caller's CampaignListRequest is forwarded unchanged, so any paging it carries is set
        // by the caller.
        NewOrderController.getInstance().campaignList(new ZBJRequestData(ui, request, uiCallBack));
    }

	/**
	 * Forwards the caller's GetCampaignExcelRequest; checkProvider builds a request of this same
	 * type itself but sends it to a different controller entry.
	 */
	public void getCampaignExcel(GetCampaignExcelRequest request,
			ZBJCallback<GetCampaignExcelResponse> uiCallBack) {
		NewOrderController.getInstance().getCampaignExcel(
				new ZBJRequestData(ui, request, uiCallBack));
	}

	/**
	 * Forwards CampaignExcelRequest to campaignExcel; unlike getCampaignExcel, the reply is only a
	 * BaseResponse.
	 */
	public void campaignExcel(CampaignExcelRequest request,
			ZBJCallback<BaseResponse> uiCallBack) {
		NewOrderController.getInstance().campaignExcel(
				new ZBJRequestData(ui, request, uiCallBack));
	}

	/**
	 * 抢单券活动
	 * 
	 * @param request
	 * @param uiCallBack
	 */
	public void getCouponCampaignList(CouponCampaignListRequest request,
			ZBJCallback<CouponCampaignListResponse> uiCallBack) {

		// Passes the coupon campaign request through unchanged to getCouponCampaignList.
		NewOrderController.getInstance().getCouponCampaignList(
				new ZBJRequestData(ui, request, uiCallBack));

	}

	public void checkSignUpStatus(CheckSignUpStatusRequest request,
			ZBJCallback<CheckSignUpStatusResponse> uiCallBack) {
		// Forwards to checkSignUpStatus; the sign-up state arrives in CheckSignUpStatusResponse.
		NewOrderController.getInstance().checkSignUpStatus(
				new ZBJRequestData(ui, request, uiCallBack));
	}

	public void getIndexBanner(ZBJCallback<BannerResponse> uiCallBack) {
		// The banner takes no input; a bare BaseRequest is routed to the controller's indexBanner.
		BaseRequest request = new BaseRequest();
		NewOrderController.getInstance().indexBanner(
				new ZBJRequestData(ui, request, uiCallBack));
	}

	/**
	 * 校验卖家行业是否报名
	 * 
	 * @param uiCallBack
	 */
	public void checkProvider(long activityId, int activityType,
			ZBJCallback<BaseResponse> uiCallBack) {

		// GetCampaignExcelRequest is reused only as a carrier: just activityId and activityType
		// are set from the arguments, and it goes to checkProviderInfo rather than
		// getCampaignExcel.
		GetCampaignExcelRequest request = new GetCampaignExcelRequest();
		request.setActivityId(activityId);
		request.setActivityType(activityType);
		NewOrderController.getInstance().checkProviderInfo(
				new ZBJRequestData(ui, request, uiCallBack));
	}

	/**
	 * 获取小活动详情
	 * 
	 * @param request
	 * @param uiCallBack
	 */
	public void getSpuDetail(GetSpuDetailRequest request,
			ZBJCallback<GetSpuDetailResponse> uiCallBack) {
		// Forwards the caller's GetSpuDetailRequest to getSpuDetail without changes.
		NewOrderController.getInstance().getSpuDetail(
				new ZBJRequestData(ui, request, uiCallBack));
	}

    /**
     *
     * <组合的获取我的服务列表，包含是否已报名参加活动标记，服务是否支持悟空和抢单券标记>
     * @param request
     * @param uiCallBack
     * @return void
     */
	public void getServiceList(GetServiceListRequest request,
			ZBJCallback<GetServiceListResponse> uiCallBack) {
		// The caller's GetServiceListRequest is passed through; the flags named above are read
		// from GetServiceListResponse, not computed here.
		NewOrderController.getInstance().getServiceList(
				new ZBJRequestData(ui, request, uiCallBack));
	}

	public void serviceSignUp(ServiceSignUpRequest request,
			ZBJCallback<ServiceSignUpResponse> uiCallBack) {
		// Forwards the caller's ServiceSignUpRequest to serviceSignUp.
		NewOrderController.getInstance().serviceSignUp(
				new ZBJRequestData(ui, request, uiCallBack));
	}

	public void serviceDeleteSign(CampaignDeleteSignRequest request,
			ZBJCallback<CampaignDeleteSignResponse> uiCallBack) {
		// Forwards CampaignDeleteSignRequest to the controller's serviceDeleteSign.
		NewOrderController.getInstance().serviceDeleteSign(
				new ZBJRequestData(ui, request, uiCallBack));
	}
	
	public void serviceaApplyQuit(CampaignApplyQuitRequest request,
			ZBJCallback<CampaignApplyQuitResponse> uiCallBack) {
		// Forwards to the controller method with exactly this name; renaming one side needs the
		// other renamed too.
		NewOrderController.getInstance().serviceaApplyQuit(
				new ZBJRequestData(ui, request, uiCallBack));
	}

	public void shopSign(CampaignShopSignRequest request,
			ZBJCallback<CampaignShopSignResponse> uiCallBack) {
		// Forwards the caller's CampaignShopSignRequest to shopSign.
		NewOrderController.getInstance().shopSign(
				new ZBJRequestData(ui, request, uiCallBack));
	}

	public void getShopSignInfo(CampaignShopSignInfoRequest request,
			ZBJCallback<CampaignShopSignInfoResponse> uiCallBack) {
		// Forwards CampaignShopSignInfoRequest to getShopSignInfo; the info arrives in
		// CampaignShopSignInfoResponse.
		NewOrderController.getInstance().getShopSignInfo(
				new ZBJRequestData(ui, request, uiCallBack));
	}

	public void shopApplyQuit(CampaignShopApplyDelRequest request,
			ZBJCallback<CampaignShopApplyDelResponse> uiCallBack) {
		// shopApplyQuit and shopDelSign share CampaignShopApplyDelRequest and its response; this
		// one calls the controller's shopApplyQuit.
		NewOrderController.getInstance().shopApplyQuit(
				new ZBJRequestData(ui, request, uiCallBack));
	}

	public void shopDelSign(CampaignShopApplyDelRequest request,
			ZBJCallback<CampaignShopApplyDelResponse> uiCallBack) {
		// Same types as shopApplyQuit, routed to the controller's shopDelSign.
		NewOrderController.getInstance().shopDelSign(
				new ZBJRequestData(ui, request, uiCallBack));
	}

	public void serviceSignLead(CampaignSignLeadRequest request,
			ZBJCallback<CampaignSignLeadResponse> uiCallBack) {
		// Forwards CampaignSignLeadRequest to serviceSignLead.
		NewOrderController.getInstance().serviceSignLead(
				new ZBJRequestData(ui, request, uiCallBack));
	}

	public void campaignUdState(CampaignUdStateRequest request,
			ZBJCallback<CampaignUTisSignResponse> uiCallBack) {
		// campaignUdState and campaignUdSign both expect CampaignUTisSignResponse; this one sends
		// the state request to campaignUdState.
		NewOrderController.getInstance().campaignUdState(
				new ZBJRequestData(ui, request, uiCallBack));
	}

	public void campaignUdSign(CampaignUdSignRequest request,
			ZBJCallback<CampaignUTisSignResponse> uiCallBack) {
		// Same reply model as campaignUdState; the CampaignUdSignRequest goes to campaignUdSign.
		NewOrderController.getInstance().campaignUdSign(
				new ZBJRequestData(ui, request, uiCallBack));
	}

	public void campaignUdLook(CampaignGetUdRequest request,
			ZBJCallback<CampaignUDcontentModel> uiCallBack) {
		// The reply here is typed CampaignUDcontentModel rather than a Response class.
		NewOrderController.getInstance().campaignUdLook(
				new ZBJRequestData(ui, request, uiCallBack));
	}

	public void commitForm(CampaignCommitFormRequest request,
			ZBJCallback<CampaignCommitFormResponse> uiCallBack) {
		// Forwards the caller's CampaignCommitFormRequest to commitForm.
		NewOrderController.getInstance().commitForm(
				new ZBJRequestData(ui, request, uiCallBack));
	}

	public void getServiceSignState(GetServiceSignStateRequest request,
			ZBJCallback<GetServiceSignStateResponse> uiCallBack) {
		// Forwards GetServiceSignStateRequest to getServiceSignState.
		NewOrderController.getInstance().getServiceSignState(
				new ZBJRequestData(ui, request, uiCallBack));
	}

    /**
     *
     * <集客通用接口，获取当前账号下正在跟踪中的集客订单或集客任务,(用于第一次进集客首页操作)>
     * @param callback
     * @return void
     */
    public void getOrderAndCrmTaskInfo(ZBJCallback<CRMDetailResponse> callback){
		// Needs no input, so a bare BaseRequest is sent; getOrderAndCrmTaskInfoByTaskId is the
		// variant that takes a CRMDetailRequest and shares the reply model.
		BaseRequest request = new BaseRequest();
		NewOrderController.getInstance().getOrderAndCrmTaskInfo(
				new ZBJRequestData(ui, request, callback));
    }

    public void getOrderAndCrmTaskInfoByTaskId(CRMDetailRequest request, ZBJCallback<CRMDetailResponse> callback){
		// Same CRMDetailResponse reply as getOrderAndCrmTaskInfo, but driven by the caller's
		// CRMDetailRequest.
		NewOrderController.getInstance().getOrderAndCrmTaskInfoByTaskId(
				new ZBJRequestData(ui, request, callback));
	}

	public void getAllIndustries(ZBJCallback<GetAllIndustriesResponse> callback){
		// A new BaseRequest is built inline, as the industry list takes no input.
		NewOrderController.getInstance().getAllIndustries(
				new ZBJRequestData(ui, new BaseRequest(), callback));
	}

	/**
	 * 标记集客进度
	 * @param request
	 * @param callback
     */
	public void markTracking(MarkTrackRequest request,ZBJCallback<MarkTrackResponse> callback){
		// Forwards the caller's MarkTrackRequest to markTracking; the result arrives as
		// MarkTrackResponse.
		NewOrderController.getInstance().markTracking(
				new ZBJRequestData(ui, request, callback));
	}

	public void getVerboseServiceSpecInfo(VerboseServiceSpecInfoRequest request,ZBJCallback<VerboseServiceSpecInfoResponse> callback){
		// Forwards VerboseServiceSpecInfoRequest to getVerboseServiceSpecInfo without changes.
		NewOrderController.getInstance().getVerboseServiceSpecInfo(
				new ZBJRequestData(ui, request, callback));
	}

	/**
	 * 获取报名引导弹窗信息
	 * @param request
	 * @param callback
     */
	public void getSignupGuide(SignupGuideRequest request,ZBJCallback<SignupGuideResponse> callback){
		// Forwards SignupGuideRequest to getSignupGuide; the popup data arrives in
		// SignupGuideResponse.
		NewOrderController.getInstance().getSignupGuide(
				new ZBJRequestData(ui, request, callback));
	}

	public void applyForExiting(ApplyForExitingRequest request,ZBJCallback<BaseResponse> callback){
		// Forwards ApplyForExitingRequest to applyForExiting; only a BaseResponse comes back.
		NewOrderController.getInstance().applyForExiting(
				new ZBJRequestData(ui, request, callback));
	}

    /**
     *
     * <获取活动主头>
     * @param callback
     * @return void
     */
    public void getNavigationList(GetNavigationListRequest request,ZBJCallback<GetNavigationListResponse> callback){
        // Forwards the caller's GetNavigationListRequest to getNavigationList.
        NewOrderController.getInstance().getNavigationList(
                new ZBJRequestData(ui, request, callback));
    }

    /**
     *
     * <报名活动>
     * @param request
     * @param callback
     * @return void
     */
    public void actionEnroll(EnrollRequest request, ZBJCallback<BaseResponse> callback) {
        // Forwards EnrollRequest to actionEnroll; removeEnrollment further down is the matching
        // call with its own request type.
        NewOrderController.getInstance().actionEnroll(
                new ZBJRequestData(ui, request, callback));
    }

	/**
	 *
	 * <报名活动---获取服务列表>
	 * @param request
	 * @param callback
	 * @return void
	 */
	public void getNavigationServiceList(GetNavigationServiceListRequest request, ZBJCallback<GetNavigationServiceListResponse> callback){
		// Forwards GetNavigationServiceListRequest to getNavigationServiceList.
		NewOrderController.getInstance().getNavigationServiceList(new ZBJRequestData(ui, request, callback));
	}

    /**
     *
     * <隐藏竞标中处理>
     * @param request
     * @param callback
     * @return void
     */
    public void buyHiddenBid(BuyHiddenBidRequest request, ZBJCallback<BuyHiddenBidResponse> callback){
        // Forwards BuyHiddenBidRequest to buyHiddenBid; the outcome arrives as
        // BuyHiddenBidResponse.
        NewOrderController.getInstance().buyHiddenBid(new ZBJRequestData(ui, request, callback));
    }

    /**
     *
     * <商家接单情况>
     * @param callback
     * @return void
     */
    public void getOrderAcceptToday(ZBJCallback<AcceptOrderToday> callback){
        BaseRequest request = new BaseRequest();
        // Today's accept figures need no input, so a bare BaseRequest is routed to
        // getOrderAcceptToday.
        NewOrderController.getInstance().getOrderAcceptToday(new ZBJRequestData(ui, request, callback));
    }

    /**
     *
     * <取消报名>
     * @param request
     * @param callback
     * @return void
     */
    public void removeEnrollment(RemoveEnrollmentRequest request, ZBJCallback<BaseResponse> callback){
        // Forwards RemoveEnrollmentRequest to removeEnrollment; only a BaseResponse comes back.
        NewOrderController.getInstance().removeEnrollment(new ZBJRequestData(ui, request, callback));
    }

    /**
     * 获取旺铺金额、是否可购买某些服务
     * @param request
     * @param callback
     */
    public void getWangpuPrice(HotShopMoneyRequest request, ZBJCallback<HotShopMoneyResponse> callback){
        // Forwards HotShopMoneyRequest to the controller's getWangpuPrice.
        NewOrderController.getInstance().getWangpuPrice(new ZBJRequestData(ui, request, callback));
    }

    /**
     * 热卖商品可选的服务列表
     */
    public void getHotServiceList(HotServiceRequest request, ZBJCallback<HotShopServiceResponse> callback) {
        // Sends the caller's HotServiceRequest to getHotServiceList; searchShop makes this same
        // controller call.
        NewOrderController.getInstance().getHotServiceList(new ZBJRequestData(ui, request, callback));
    }

    /**
     * 按关键词搜索可加入热卖的服务
     */
    public void searchShop(HotServiceRequest request, ZBJCallback<HotShopServiceResponse> callback) {
        // Goes to the same controller entry, getHotServiceList, with the same request and response
        // types as getHotServiceList, so a search differs from a plain list only by what the
        // caller puts in the HotServiceRequest.
        NewOrderController.getInstance().getHotServiceList(new ZBJRequestData(ui, request, callback));
    }

    /**
     *
     * <判断是否是新人旺铺>
     * @param callback
     * @return void
     */
    public void checkHotShopPermission(ZBJCallback<NotToastResponse> callback) {
        BaseRequest request = new BaseRequest();
        // Needs no input; a bare BaseRequest goes to checkHotShopPermission, and the reply is
        // typed NotToastResponse.
        NewOrderController.getInstance().checkHotShopPermission(new ZBJRequestData(ui, request, callback));
    }

	/**
	 *
	 * <校验商家旺铺可见度>
	 * @param callback
	 * @return void
	 */
	public void checkWangpuPermission(ZBJCallback<CheckWangpuPermissionResponse> callback){
		BaseRequest request = new BaseRequest();
		// Also sends a bare BaseRequest, but to checkWangpuPermission with a
		// CheckWangpuPermissionResponse reply.
		NewOrderController.getInstance().checkWangpuPermission(new ZBJRequestData(ui, request, callback));
	}

    /**
     *
     * <当前商家服务分档计费基础信息>
     * @param request
     * @param callback
     * @return void
     */
    public void getSellerServiceMoneyRate(GetSellerMoneyRateRequest request, ZBJCallback<GetSellerMoneyRateResponse> callback){
        // Forwards GetSellerMoneyRateRequest to getSellerServiceMoneyRate.
        NewOrderController.getInstance().getSellerServiceMoneyRate(new ZBJRequestData(ui, request, callback));
    }

    /**
     *
     * <判断CRM点销详情页全流程的权限>
     * @param request
     * @param callback
     * @return void
     */
    public void queryPayDetailHasAouth(QueryPayDetailHasAouthRequest request, ZBJCallback<QueryPayDetailHasAouthResponse> callback){
        // Forwards the caller's QueryPayDetailHasAouthRequest to the controller method of the same
        // name.
        NewOrderController.getInstance().queryPayDetailHasAouth(new ZBJRequestData(ui, request, callback));
    }

    /**
     *
     * <抢单添加集客第一跟进记录>
     * @param request
     * @param callback
     * @return void
     */
    public void addFirstFollowForBidNewOrder(AddFirstFollowForBidNewOrderRequest request, ZBJCallback<AddFirstFollowForBidNewOrderResponse> callback){
        // Forwards AddFirstFollowForBidNewOrderRequest to addFirstFollowForBidNewOrder.
        NewOrderController.getInstance().addFirstFollowForBidNewOrder(new ZBJRequestData(ui, request, callback));
    }

    /**
	 *
	 * <查询订单情景用户是否同意合同，3:同意， 0：未同意>
	 * @param request
	 * @param callback
	 * @return void
     */
   public void isAgreeFee(IsAgreeFeeRequest request, ZBJCallback<IsAgreeFeeResponse> callback) {
       // Forwards IsAgreeFeeRequest to isAgreeFee; the status values named above are read from
       // IsAgreeFeeResponse, not checked here.
       NewOrderController.getInstance().isAgreeFee(new ZBJRequestData(ui, request, callback));
   }

    /**
    *
    * <通过订单或服务ID获取对应的虚拟电话号>
    * @param request
    * @param callback
    * @return void
    */
    public void getVirtualPhone(GetVirtualPhoneRequest request, ZBJCallback<GetVirtualPhoneResponse> callback){
	   // Forwards GetVirtualPhoneRequest to getVirtualPhone; the number arrives in
	   // GetVirtualPhoneResponse.
	   NewOrderController.getInstance().getVirtualPhone(new ZBJRequestData(ui, request, callback));
   }

    /**
     *
     * <保存修改后的卖家固话信息>
     * @param request
     * @param callback
     * @return void
     */
    public void updateSellerPhone(UpdateSellerPhoneRequest request, ZBJCallback<UpdateSellerPhoneResponse> callback){
       // Forwards UpdateSellerPhoneRequest to updateSellerPhone.
       NewOrderController.getInstance().updateSellerPhone(new ZBJRequestData(ui, request, callback));
   }

    /**
     *
     * <查询订单是否存在电子合同>
     * @param request
     * @param callback
     * @return void
     */
    public void hasElectronContract(HasElectronContractRequest request, ZBJCallback<HasElectronContractResponse> callback){
        // Forwards HasElectronContractRequest to hasElectronContract.
        NewOrderController.getInstance().hasElectronContract(new ZBJRequestData(ui, request, callback));
    }

    /**
     *
     * 查询订单未响应数量
     * @param uiCallBack
     * @return void
     */
    public void getGrabOrderNoResponseNum(GetOrderNoResponseNumRequest request, ZBJCallback<GetOrderNoResponseNumResponse> uiCallBack) {
        // The caller builds GetOrderNoResponseNumRequest; it is passed to
        // getGrabOrderNoResponseNum unchanged.
        NewOrderController.getInstance().getGrabOrderNoResponseNum(new ZBJRequestData(ui, request, uiCallBack));
    }

    /**
     *
     * 查询今日抢单时间
     * @param uiCallBack
     * @return void
     */
    public void getAcceptResponseTime(GetAcceptResponseTimeRequest request, ZBJCallback<GetAcceptResponseTimeResponse> uiCallBack) {
        // Forwards GetAcceptResponseTimeRequest to getAcceptResponseTime.
        NewOrderController.getInstance().getAcceptResponseTime(new ZBJRequestData(ui, request, uiCallBack));
    }

    /**
     *
     * 获取抢单列表
     * @param request
     * @param callBack
     * @return void
     */
    public void getGrabOrderList(GrabOrderListRequest request, ZBJCallback<GrabOrderListResponse> callBack){
        // Forwards GrabOrderListRequest to getGrabOrderList; any paging it carries is set by the
        // caller.
        NewOrderController.getInstance().getGrabOrderList(new ZBJRequestData(ui, request, callBack));
    }

    /**
     *
     * 不接派单
     * @param request
     * @param callBack
     * @return void
     */
    public void closePaidan(ClosePaidanRequest request, ZBJCallback<ClosePaidanResponse> callBack){
        // The controller entry is spelled closePaiDan, with a capital D, unlike this method.
        NewOrderController.getInstance().closePaiDan(new ZBJRequestData(ui, request, callBack));
    }

    /**
     *
     * <竞标续单状态查询>
     * @param request
     * @param callback
     * @return void
     */
    public void isAgreeBid(IsAgreeBidRequest request, ZBJCallback<IsAgreeBidResponse> callback){
        // Forwards IsAgreeBidRequest to isAgreeBid.
        NewOrderController.getInstance().isAgreeBid(new ZBJRequestData(ui, request, callback));
    }

    /**
     * The controller entry is named accept, not doAccept; the request and callback pass through
     * unchanged.
     */
    public void doAccept(AcceptRequest request, ZBJCallback<AcceptResponse> callback){
        NewOrderController.getInstance().accept(new ZBJRequestData(ui, request, callback));
    }

    /**
     *
     * <竞标订单付费模式判断>
     * @param request
     * @param callback
     * @return void
     */
    public void payModeBid(PayModeBidRequest request, ZBJCallback<PayModeBidResponse> callback){
        // Forwards PayModeBidRequest to payModeBid; the mode arrives in PayModeBidResponse.
        NewOrderController.getInstance().payModeBid(new ZBJRequestData(ui, request, callback));
    }

    /**
     *
     * <判断是否有可弹出的挖活动的>
     * @param request
     * @param callback
     * @return void
     */
    public void isPopGuider(BaseRequest request, ZBJCallback<IsPopGuiderResponse> callback){
        // Unlike the other BaseRequest calls, this one takes the BaseRequest from the caller
        // instead of creating it.
        NewOrderController.getInstance().isPopGuider(new ZBJRequestData(ui, request, callback));
    }

    /**
     *
     * <商家订单进度统计>
     * @param callback
     * @return void
     */
    public void getOrderProgressCount(ZBJCallback<OrderProgressCountResponse> callback){
        // A new BaseRequest is built inline, as the progress counts take no input.
        NewOrderController.getInstance().getOrderProgressCount(new ZBJRequestData(ui, new BaseRequest(), callback));
    }

}
