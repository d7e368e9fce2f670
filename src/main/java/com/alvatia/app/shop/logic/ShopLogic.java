/*
 * Gives a screen access to shop operations: most methods build or accept a request, wrap it with
 * the host page and the callback in a ZBJRequestData, and pass it to the shared ShopController
 * instance. getRegion and getHotRegion first check in-memory caches, ShopCache and PlaceCache; on
 * a hit they call the callback at once with a built response carrying result code 0, and on a miss
 * they fetch from the controller and fill the cache when the result code is 0. getHotRegion
 * depends on getRegion: it gets the full region list first, then fetches the hot list, and stores
 * both lists together.
 */
package com.alvatia.app.shop.logic;

import com.alvatia.model.base.BaseRequest;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.shop.CheckOpenShopBeforeJulyResponse;
import com.alvatia.model.shop.CheckServiceUpgradeStateResponse;
import com.alvatia.model.shop.CreateBondOrderRequest;
import com.alvatia.model.shop.CreateBondOrderResponse;
import com.alvatia.model.shop.CustomCategoryResponse;
import com.alvatia.model.shop.GetBusinessBeanByStepRequest;
import com.alvatia.model.shop.GetBusinessBeanByStepResponse;
import com.alvatia.model.shop.GetCateConfigStausRequest;
import com.alvatia.model.shop.GetCateConfigStausResponse;
import com.alvatia.model.shop.GetJoinDepositInfoResponse;
import com.alvatia.model.shop.GetRegionResponse;
import com.alvatia.model.shop.GetServiceInfoRequest;
import com.alvatia.model.shop.GetServiceInfoResponse;
import com.alvatia.model.shop.GetShopNameStatusResponse;
import com.alvatia.model.shop.GetTotalBusinessBeanResponse;
import com.alvatia.model.shop.GiveBusinessBeanRequest;
import com.alvatia.model.shop.HiddenBidInfo;
import com.alvatia.model.shop.HideBidStatusResponse;
import com.alvatia.model.shop.IsOpenShopResponse;
import com.alvatia.model.shop.IsOpenShopTaskFinishResponse;
import com.alvatia.model.shop.NewGuideProcessResponse;
import com.alvatia.model.shop.OpenShopDoneRequest;
import com.alvatia.model.shop.OpenShopDoneResponse;
import com.alvatia.model.shop.OpenShopStateRequest;
import com.alvatia.model.shop.OpenShopStateResponse;
import com.alvatia.model.shop.PubServiceRequest;
import com.alvatia.model.shop.Query88StatisticsResponse;
import com.alvatia.model.shop.QueryViolationsRequest;
import com.alvatia.model.shop.QueryViolationsResponse;
import com.alvatia.model.shop.SetShopAddressRequest;
import com.alvatia.model.shop.SetShopAddressResponse;
import com.alvatia.model.shop.ShopAddressItem;
import com.alvatia.model.shop.ShopController;
import com.alvatia.model.shop.ShopCreditInfoResponse;
import com.alvatia.model.shop.ShopDepositInfoResponse;
import com.alvatia.model.shop.ShopInfoActivityResponse;
import com.alvatia.model.shop.Student2DeformiteResponse;
import com.alvatia.model.shop.UpdateShopAddressRequest;
import com.alvatia.model.shop.UpdateShopIntroductionRequset;
import com.alvatia.model.shop.UpdateShopNameRequset;
import com.alvatia.model.user_center.UserECard;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseBSData;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.cache.PlaceCache;
import com.alvatia.widget.cache.ShopCache;

import java.util.List;

/**
 * 店铺开店 业务交互区
 * 
 */
public class ShopLogic {
	/**
	 * Host page attached to every request sent from here; it is set only in the constructor.
	 */
	private ZBJRequestHostPage ui;  

	public ShopLogic(ZBJRequestHostPage ui) {
		this.ui = ui;
	}

	/**
	 * 判断是否开过店
	 * @param callback
	 */
	public void isOpenShop(ZBJCallback<IsOpenShopResponse> callback) {
		// This query takes no parameters, so a new empty BaseRequest is sent; the same holds for
		// every method here that builds a bare BaseRequest.
		BaseRequest request = new BaseRequest();
		ShopController.getInstance().isOpenShop(
				new ZBJRequestData(ui, request, callback));
	}
	/**
	 * 是否已完成开店任务
	 * @param callback
	 */
	public void isOpenShopTaskFinish(ZBJCallback<IsOpenShopTaskFinishResponse> callback) {
		BaseRequest request = new BaseRequest();
		ShopController.getInstance().isOpenShopTaskFinish(
				new ZBJRequestData(ui, request, callback));
	}
	
	/**
	 * 获取店铺信息
	 * 
	 * @param callback
	 */
	public void getShopInfo(ZBJCallback<ShopInfoActivityResponse> callback) {
		BaseRequest request = new BaseRequest();
		
		ShopController.getInstance().getShopInfo(
				new ZBJRequestData(ui, request, callback));
	}

	/**
	 * 修改店铺名称
	 * 
	 * @param updateNickname
	 * @param callback
	 */
	public void updateShopName(String updateNickname, ZBJCallback<BaseResponse> callback) {
		// The caller passes only the new name, and the request object is built here around it.
		UpdateShopNameRequset requset = new UpdateShopNameRequset();
		requset.setUpdateNickname(updateNickname);
		ShopController.getInstance().updateShopName(new ZBJRequestData(ui, requset, callback));
	}

	/**
	 * 修改店铺简介
	 * 
	 * @param shopIntroduce
	 * @param callback
	 */
	public void updateShopIntroduction(String shopIntroduce, ZBJCallback<BaseResponse> callback) {
		UpdateShopIntroductionRequset requset = new UpdateShopIntroductionRequset();
		requset.setShopIntroduce(shopIntroduce);
		ShopController.getInstance().updateShopIntroduction(new ZBJRequestData(ui, requset, callback));
	}
	
	/**
	 * Unlike updateShopAddress, this takes a request the caller has already filled and forwards it
	 * unchanged.
	 */
	public void setShopAddress(SetShopAddressRequest request, ZBJCallback<SetShopAddressResponse> callback){
		ShopController.getInstance().setShopAddress(
				new ZBJRequestData(ui, request, callback));
	}

	/**
	 * 获取全省市区域
	 * @param callback
	 */
	public void getRegion(final ZBJCallback<GetRegionResponse> callback) {
		// Any non-null cached list counts as a hit, even an empty one, and then no request is
		// sent.
		List<ShopAddressItem> addressAlls = ShopCache.getInstance().getaddressAlls();

		if(addressAlls != null){
			GetRegionResponse response = new GetRegionResponse();
			response.setList(addressAlls);
			// With a null callback a cache hit does nothing at all.
			if (callback != null) {
				// The built response carries result code 0 and the region response as its data, so
				// a caller sees the same success code as for a fetched result.
				ZBJResponseBSData responseBSData = new ZBJResponseBSData();
				responseBSData.setData(response);

				ZBJResponseData responseData = new ZBJResponseData();
				responseData.setResultCode(0);
				responseData.setResponseBSData(responseBSData);
				callback.onComplete(responseData);
			}
		}else {
			BaseRequest request = new BaseRequest();
			
			// This wrapper stores the list on success, then passes the same response, failures
			// included, on to the caller's callback.
			ZBJCallback<GetRegionResponse> newcallback = new ZBJCallback<GetRegionResponse>() {
				public void onComplete(ZBJResponseData zbjResponseData) {
					if (zbjResponseData.getResultCode() == 0) {
						// The inner params are cast to GetRegionResponse only when the result code
						// is 0.
						ShopCache.getInstance().setaddressAlls(
								((GetRegionResponse) zbjResponseData
										.getResponseInnerParams()).getList());
					}
					// The callback may be null; a fetch still fills the cache in that case.
					if (callback != null) {
						callback.onComplete(zbjResponseData);
					}
				}
			};
			ShopController.getInstance().getRegion(new ZBJRequestData(ui, request, newcallback));
		}
	}
	
	/**
	 * 获取热门省市区域地址
	 * @param callback
	 */
	public void getHotRegion(final ZBJCallback<GetRegionResponse> callback) {
		
		// Both lists are read from PlaceCache, which getHotRegion fills in one call further below.
		List<ShopAddressItem> placeList = PlaceCache.getInstance()
				.getOriPlaceList();
		List<ShopAddressItem> hotList = PlaceCache.getInstance()
				.getOriHotPlaceList();
		// A hit needs both lists non-null and the full list non-empty; an empty hot list still
		// counts as a hit.
		if(placeList != null && hotList != null && placeList.size() >0){
			GetRegionResponse response = new GetRegionResponse();
			// Only the hot list is returned; the full list serves only as part of the hit check.
			response.setList(hotList);
			if (callback != null) {
				ZBJResponseBSData responseBSData = new ZBJResponseBSData();
				responseBSData.setData(response);

				ZBJResponseData responseData = new ZBJResponseData();
				responseData.setResultCode(0);
				responseData.setResponseBSData(responseBSData);
				callback.onComplete(responseData);
			}
		}else {
			// On a miss the full list comes first through getRegion, which may answer from
			// ShopCache without a request, and only its success starts the hot-list request.
			getRegion(new ZBJCallback<GetRegionResponse>() {

				@Override
				public void onComplete(final ZBJResponseData zbjResponseData) {
					if (zbjResponseData.getResultCode() == 0) {

						// The request for the hot list is built only after the full list has
						// arrived.
						BaseRequest request = new BaseRequest();
						
						ZBJCallback<GetRegionResponse> newcallback = new ZBJCallback<GetRegionResponse>() {

							@Override
							public void onComplete(
									ZBJResponseData hotZbjResponseData) {
								if (hotZbjResponseData.getResultCode() == 0) {

									// The full list comes from the outer response captured by this
									// closure and the hot list from the inner one, so PlaceCache
									// gets both in one call and later calls can hit.
									PlaceCache.getInstance().setPlaceList(
											((GetRegionResponse) zbjResponseData
													.getResponseInnerParams())
													.getList(),
													((GetRegionResponse) hotZbjResponseData
													.getResponseInnerParams())
													.getList());
								}
								if (callback != null) {
									// The caller receives only the hot-list response, whether it
									// succeeded or failed.
									callback.onComplete(hotZbjResponseData);
								}
								
							}
						};
						// The hot-list request is the second of the two chained steps and uses the
						// same host page.
						ShopController.getInstance().getHotRegion(new ZBJRequestData(ui, request, newcallback));
					} else if (callback != null) {
						// If the full-list step fails, its response goes to the caller unchanged
						// and no hot-list request is sent.
						callback.onComplete(zbjResponseData);
					}

				}
			});
		}
		
	}
	

	/**
	 * 开店任务进度获取
	 * 
	 * @param callback
	 */
	public void getOpenShopState(ZBJCallback<OpenShopStateResponse> callback,OpenShopStateRequest request) {
		// The callback comes first and the request second here and in setOpenShopDone, the
		// opposite of most other methods in this class.
		ShopController.getInstance().getOpenShopState(
				new ZBJRequestData(ui, request, callback));
	}

	/**
	 * 通知开店任务
	 * 
	 * @param callback
	 */
	public void setOpenShopDone(ZBJCallback<OpenShopDoneResponse> callback,OpenShopDoneRequest request) {
		// The request object is filled by the caller and forwarded unchanged.
		ShopController.getInstance().setOpenShopDone(
				new ZBJRequestData(ui, request, callback));
	}
	
	/**
	 * 是否显示店铺名称
	 * @param callback
	 */
	public void getShopNameStatus(ZBJCallback<GetShopNameStatusResponse> callback){
		BaseRequest request = new BaseRequest();
		ShopController.getInstance().getShopNameStatus(
				new ZBJRequestData(ui, request, callback));
	}
	
	/**
	 * 是否显示店铺简介
	 * @param callback
	 */
	public void getShopIntroStatus(ZBJCallback<GetShopNameStatusResponse> callback){
		BaseRequest request = new BaseRequest();
		// Uses the same response type as getShopNameStatus, but a different controller call.
		ShopController.getInstance().getShopIntroStatus(
				new ZBJRequestData(ui, request, callback));
	}
	
	/**
	 * 设置服务地址
	 * 
	 * @param city
	 * @param province
	 * @param town
	 * @param callback
	 */
	public void updateShopAddress(int city, int province, int town, ZBJCallback<BaseResponse> callback) {
		// The arguments come in the order city, province, town, but each is set by name, so
		// swapping arguments at a call site sends wrong values without any error.
		UpdateShopAddressRequest requset = new UpdateShopAddressRequest();
		requset.setCity(city);
		requset.setProvince(province);
		requset.setTown(town);
		ShopController.getInstance().updateShopAddress(new ZBJRequestData(ui, requset, callback));
	}
	
	/**
	 * 发布服务
	 * 
	 * @param callback
	 */	
	public void doPubService(PubServiceRequest request, ZBJCallback<BaseResponse> callback){
		// doPubService and doEditService take the same request type and differ only in the
		// controller method they call.
		ShopController.getInstance().doPubService(
				new ZBJRequestData(ui, request, callback));
	}
	/**
	 * 修改服务
	 * 
	 * @param callback
	 */
	public void doEditService(PubServiceRequest request, ZBJCallback<BaseResponse> callback){
		ShopController.getInstance().doEditService(
				new ZBJRequestData(ui, request, callback));
	}
	/**
	 * 获取服务信息
	 */
	public void getServiceInfo(GetServiceInfoRequest request, ZBJCallback<GetServiceInfoResponse> callback){
		// The request identifying the service comes from the caller and is passed on unchanged.
		ShopController.getInstance().getServiceInfo(
				new ZBJRequestData(ui, request, callback));
	}
	
	/**
	 * 获取二级类目配置大于1
	 * @param request
	 * @param callback
	 */
	public void getCateConfigStaus(GetCateConfigStausRequest request,ZBJCallback<GetCateConfigStausResponse> callback){
		// The caller supplies the request, unlike the parameterless status queries around it.
		ShopController.getInstance().getCateConfigStaus(
				new ZBJRequestData(ui, request, callback));
	}
	
	/**
	 * 是否属于自定义类目
	 * @param callback
	 */
	public void getCustomCategoryState(ZBJCallback<CustomCategoryResponse> callback ){
		BaseRequest request = new BaseRequest();
		// Like the other bare queries, this sends an empty BaseRequest built on each call.
		ShopController.getInstance().getCustomCategoryState(
				new ZBJRequestData(ui, request, callback));
	}
	/**
	 * 用户E卡
	 * @param callback
	 */
	public void getUserECard(BaseRequest userECardRequest, ZBJCallback<UserECard> callback ){
		// Unlike the other parameterless queries, the BaseRequest here comes from the caller
		// rather than being built inside the method.
		ShopController.getInstance().getUserECard(
				new ZBJRequestData(ui, userECardRequest, callback));
	}
	
	/**
	 * 获取隐藏招标详细信息
	 * @param callback
	 */
	public void getBidHideBaseInfo( ZBJCallback<HiddenBidInfo> callback) {
		BaseRequest request = new BaseRequest();
		ShopController.getInstance().getBidHideBaseInfo(
				new ZBJRequestData(ui, request, callback));
	}
	
	
	/**
	 * 获取订单隐藏的标
	 * 
	 * @param callback
	 */
	public void isBuyHideBid( ZBJCallback<HideBidStatusResponse> callback) {
		BaseRequest request = new BaseRequest();
		ShopController.getInstance().isBuyHideBid(
				new ZBJRequestData(ui, request, callback));
	}
	
	/**
	 * 店铺违规查询
	 * 
	 * @param callback
	 */
	public void queryShopViolations( QueryViolationsRequest request, ZBJCallback<QueryViolationsResponse> callback) {
		// The filter values travel in the caller's QueryViolationsRequest.
		ShopController.getInstance().queryShopViolations(
				new ZBJRequestData(ui, request, callback));
	}
	
	/**
	 * 评分信息
	 * @param callback
	 */
	public void queryShopCreditInfo( ZBJCallback<ShopCreditInfoResponse> callback) {
		BaseRequest request = new BaseRequest();
		ShopController.getInstance().queryShopCreditInfo(
				new ZBJRequestData(ui, request, callback));
	}
	
	/**
	 * 获取店铺保证金
	 * @param callback
	 */
	public void getShopDepositInfo(ZBJCallback<ShopDepositInfoResponse> callback){
		BaseRequest request = new BaseRequest();
		ShopController.getInstance().getShopDepositInfo(
				new ZBJRequestData(ui, request, callback));
	}
	
	/**
	 * 七月前已开店过未满足报名条件是否引导购买
	 * @param callback
	 */
	public void checkOpenShopBeforeJuly(ZBJCallback<CheckOpenShopBeforeJulyResponse> callback){
		BaseRequest request = new BaseRequest();
		ShopController.getInstance().checkOpenShopBeforeJuly(
				new ZBJRequestData(ui, request, callback));
	}
	
	/**
	   * 生成保证金订单
	   * @param callback
	   */
	public void createBondOrder(CreateBondOrderRequest createTranScationRequest,ZBJCallback<CreateBondOrderResponse> callback){
		// The prepared order request is forwarded as given; the order details come back in a
		// CreateBondOrderResponse.
		ShopController.getInstance().createBondOrder(
				new ZBJRequestData(ui, createTranScationRequest, callback));
	}
	
	/**
	 * 是否缴纳保证金接口
	 * @param callback
	 */
	public void getJoinDepositInfo(ZBJCallback<GetJoinDepositInfoResponse> callback){
		BaseRequest request = new BaseRequest();
		// A fresh empty request is built on every call, so repeated calls each send their own
		// request.
		ShopController.getInstance().getJoinDepositInfo(
				new ZBJRequestData(ui, request, callback));
	}
	
	/**
	 * 服务升级挂起
	 * @param callback
	 */
	public void checkServiceUpgradeState(ZBJCallback<CheckServiceUpgradeStateResponse> callback){
		BaseRequest request = new BaseRequest();
		ShopController.getInstance().checkServiceUpgradeState(
				new ZBJRequestData(ui, request, callback));
	}
	
	/**
	 * 获取88现金服务统计
	 * @param callback
	 */
	public void query88Statistics(ZBJCallback<Query88StatisticsResponse> callback){
		BaseRequest request = new BaseRequest();
		ShopController.getInstance().query88Statistics(
				new ZBJRequestData(ui, request, callback));
	}
	
	
	/**
	 * 查询学生标签状态
	 * @param callback
	 */
	public void getShopMoreInfo(ZBJCallback<Student2DeformiteResponse> callback){
		BaseRequest request = new BaseRequest();
		ShopController.getInstance().getShopMoreInfo(
				new ZBJRequestData(ui, request, callback));
	}
	
	/**
	 * 首次开店引导当前所在流程
	 * @param callback
	 */
	public void getNewGuideProcess(ZBJCallback<NewGuideProcessResponse> callback){
		BaseRequest request = new BaseRequest();
		// The current step comes back in a NewGuideProcessResponse through the callback.
		ShopController.getInstance().getNewGuideProcess(
				new ZBJRequestData(ui, request, callback));
	}
	/**
	 * 功能：获取用户免费现金总金额(开店有礼)
	 * 
	 * @param callback
	 */
	public void getTotalBusinessBeans(ZBJCallback<GetTotalBusinessBeanResponse > callback) {
		BaseRequest getTotalBusinessBeanRequest = new BaseRequest();
		// A new empty request is built here, so the caller supplies only the callback.
		ShopController.getInstance().getTotalBusinessBeans(
				new ZBJRequestData(ui, getTotalBusinessBeanRequest, callback));
	}
	
	/**
	 * 功能：发放不同阶段的免费业务现金(开店有礼)
	 * 
	 * @param getBusinessBeanByStepRequest
	 * @param callback
	 */
	public void getBusinessBeansByStep(GetBusinessBeanByStepRequest getBusinessBeanByStepRequest, ZBJCallback<GetBusinessBeanByStepResponse> callback) {
		// The caller's request chooses the step, and it is forwarded unchanged.
		ShopController.getInstance().getBusinessBeansByStep(
				new ZBJRequestData(ui, getBusinessBeanByStepRequest, callback));
	}
	
	/**
	 * 功能：领取免费业务现金(开店有礼)
	 * 
	 * @param giveBusinessBeanRequest
	 * @param callback
	 */
	public void doGiveBusinessBean(GiveBusinessBeanRequest giveBusinessBeanRequest, ZBJCallback<BaseResponse> callback) {
		// The result comes back only as a BaseResponse through the callback; nothing is cached
		// here.
		ShopController.getInstance().doGiveBusinessBean(
				new ZBJRequestData(ui, giveBusinessBeanRequest, callback));
	}
	
	
}
