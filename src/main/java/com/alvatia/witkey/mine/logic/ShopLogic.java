/*
 * Fetches shop data such as regions, e-card, skill tags, service fields and certificates, and
 * adds, updates and deletes certificates. Most methods use the page passed to the constructor,
 * while getRegion casts its own Context argument instead. getRegion serves the region list from
 * the process-wide ShopCache when it is present, building a success response locally; otherwise it
 * requests the list, stores it in the cache on success and then forwards the response. The
 * addressAlls field and its accessors are separate from that cache and are not read by getRegion.
 */
package com.alvatia.witkey.mine.logic;

import android.content.Context;

import com.telnoren.platform.base.ZbjBaseController;
import com.telnoren.platform.model.ZbjBaseRequest;
import com.telnoren.platform.model.ZbjBaseResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseBSData;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.mine.entity.DeleteUserCertificateRequest;
import com.alvatia.witkey.mine.entity.GetRegionResponse;
import com.alvatia.witkey.mine.entity.ServerEareaResponse;
import com.alvatia.model.shop.ShopAddressItem;
import com.alvatia.witkey.mine.entity.ShopLabelResponse;
import com.alvatia.witkey.mine.entity.UserCertificateResponse;
import com.alvatia.witkey.mine.entity.UserECardResponse;
import com.alvatia.witkey.mine.utils.ShopCache;

import java.util.List;

public class ShopLogic extends ZbjBaseController{
	/**
	 * The host page used to build every request except the one in getRegion.
	 */
	private ZBJRequestHostPage ui = null;
	private List<ShopAddressItem> addressAlls;
	 
	public ShopLogic(ZBJRequestHostPage ui){
		this.ui = ui;
	}
	
	public void getRegion(
			Context context,final  ZBJCallback<GetRegionResponse> callback){
		// Null means the list has not been loaded; an empty list counts as loaded and is returned
		// without a request.
		List<ShopAddressItem> addressAllls = ShopCache.getInstance().getaddressAlls();
		if(null != addressAllls){
			GetRegionResponse response = new GetRegionResponse();
			response.setList(addressAllls);
			if(callback != null){
				// Builds the same shape a network success has, result code 0 with the data nested
				// in a ZBJResponseBSData, so callers handle cached and fetched results alike.
				ZBJResponseBSData responseBSData = new ZBJResponseBSData();
				responseBSData.setData(response);
				ZBJResponseData responseData = new ZBJResponseData();
				responseData.setResultCode(0);
				responseData.setResponseBSData(responseBSData);
				// On this path the callback runs synchronously, before getRegion returns; on the
				// network path it runs when the response arrives.
				callback.onComplete(responseData);
			}
		}else{
			ZbjBaseRequest request = new ZbjBaseRequest();
			ZBJCallback<GetRegionResponse> newcallback = new ZBJCallback<GetRegionResponse>() {  
				@Override
				public void onComplete(ZBJResponseData zjbResponseData) {
					// Only successful responses are cached; a failure leaves the cache null, so
					// the next call requests again.
					if(zjbResponseData.getResultCode() == 0){
						GetRegionResponse response = (GetRegionResponse) zjbResponseData.getResponseInnerParams();
						List<ShopAddressItem> addressAllls = response.getList();
						// If a successful response carries a null list, the cache stays null and
						// the next call also goes to the network.
						ShopCache.getInstance().setaddressAlls(addressAllls);
					}
					// The caller's callback receives every response, success or failure, after the
					// cache has been updated.
					if(callback != null){
						callback.onComplete(zjbResponseData);
					}
				}      
			};  
			ZBJRequestData requestData = new ZBJRequestData(
					(ZBJRequestHostPage)context,request,newcallback);
			String urlString = "wxdingpa/user/getAllRegionList";
			doSampleJsonRequest(requestData, urlString); 
		}
		
		
	}
	
	/**
	 * Returns only what setaddressAlls stored; it does not consult ShopCache.
	 */
	public List<ShopAddressItem> getaddressAlls() {
		return addressAlls;
	}

	public void setaddressAlls(List<ShopAddressItem> addressAlls) {
		this.addressAlls = addressAlls;
	}

	/**
	 * e名片
	 */
	public void getUserECard(ZbjBaseRequest userECardRequest, ZBJCallback<UserECardResponse> callback) {
		// The request is sent as given; no fields are added here.
		ZBJRequestData requestData = new ZBJRequestData(ui, userECardRequest, callback);
		doSampleJsonRequest(requestData, "wxdingpa/user/getUserECard");
	}
	
	/**
	 * 擅长标签
	 * @param shopLabelRequest
	 * @param callback
	 */
	public void getShopLabel(ZbjBaseRequest shopLabelRequest, ZBJCallback<ShopLabelResponse> callback) {
		ZBJRequestData requestData = new ZBJRequestData(ui, shopLabelRequest, callback);
		doSampleJsonRequest(requestData, "wxdingpa/user/personalTag");
	}
	
	/**
	 * 擅长领域
	 * @param request
	 * @param callback
	 */
	public void getServerEarea(ZbjBaseRequest request, ZBJCallback<ServerEareaResponse> callback) {
		ZBJRequestData requestData = new ZBJRequestData(ui, request, callback);
		doSampleJsonRequest(requestData, "wxdingpa/category/serviceField");
	}
	
	/**
	 * 证件编辑  添加资质
	 * @param request
	 * @param callback
	 */
	public void addUserCertificate(ZbjBaseRequest request, ZBJCallback<ZbjBaseResponse> callback) {
		ZBJRequestData requestData = new ZBJRequestData(ui, request, callback);
		doSampleJsonRequest(requestData, "wxdingpa/user/addUserCertificate");
	}
	
	/**
	 * Uses the typed DeleteUserCertificateRequest, whereas add and update accept any
	 * ZbjBaseRequest.
	 */
	public void deleteUserCertificate(DeleteUserCertificateRequest request, ZBJCallback<ZbjBaseResponse> callback) {
		ZBJRequestData requestData = new ZBJRequestData(ui, request, callback);
		doSampleJsonRequest(requestData, "wxdingpa/user/delUserCertificate");
	}
	
	public void updateUserCertificate(ZbjBaseRequest request, ZBJCallback<ZbjBaseResponse> callback) {
		ZBJRequestData requestData = new ZBJRequestData(ui, request, callback);
		doSampleJsonRequest(requestData, "wxdingpa/user/updateUserCertificate");
	}
	
	public void getUserCertificate(ZbjBaseRequest request, ZBJCallback<UserCertificateResponse> callback) {
		ZBJRequestData requestData = new ZBJRequestData(ui, request, callback);
		doSampleJsonRequest(requestData, "wxdingpa/user/getUserCertificate");
	}
	
	
}
