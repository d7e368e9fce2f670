/*
 * Issues the school home-page requests for channels, channel article pages, hot items, activities,
 * banners and second-level channels. Each method wraps its request, host page and callback in a
 * ZBJRequestData, hands it to doSampleJsonRequest with a fixed path and returns true. Only
 * getChannel uses shared state: it reads and refills the SchoolCache channel list, so a later call
 * with needCheck false can skip the network.
 */
package com.alvatia.plugin.school.model;

import com.alvatia.model.base.BaseController;
import com.alvatia.model.base.BaseRequest;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;

import java.util.List;

public class PopServiceController extends BaseController {

	// 获取频道信息
	public boolean getChannel(BaseRequest request, ZBJRequestHostPage page,final boolean needCheck, final ZBJCallback callback) {
		
		// When needCheck is false and the cache holds channels, no request is made and false is
		// returned. The caller's callback never runs in that case, so the caller must read
		// SchoolCache.getInstance().getChannels() itself.
		if(!needCheck){
			List<PopServiceChannelItem> arrChannels = SchoolCache
					.getInstance().getChannels();
			if(arrChannels != null && arrChannels.size() > 0){
				return false;
			}
		}
		
		ZBJRequestData envo = new ZBJRequestData(page, request, new ZBJCallback<PopServiceChannelResponse>() {

			@Override
			public void onComplete(ZBJResponseData data) {
				// Only a result code of 0 touches the cache, and only a non-empty list replaces
				// it, so a failed or empty answer leaves the earlier channels in place.
				if(data.getResultCode() == 0){
					PopServiceChannelResponse response = (PopServiceChannelResponse)data.getResponseInnerParams();
					List<PopServiceChannelItem> arrChannel = response.getList();
					
					if(arrChannel != null && arrChannel.size() > 0){
						SchoolCache.getInstance().clearChannels();
						SchoolCache.getInstance().setChannels(arrChannel);
					}
				}
				
				// The caller's callback runs after the cache update, so it can already read the
				// fresh channels; it is called on failure too.
				if(callback != null){
					callback.onComplete(data);
				}
			}
		});
		
		doSampleJsonRequest(envo, "seller/edu/getIndexCategory");
		return true;
	}

	// 获取频道文章列表
	public boolean getChannelArticleList(ChannelArticleListRequest request,
			ZBJRequestHostPage page, ZBJCallback<ChannelArticleListResponse> callback) {
		ZBJRequestData envo = new ZBJRequestData(page, request, callback);
		doSampleJsonRequest(envo, "seller/edu/getArticeList");
		return true;
	}

	// 获取热门列表
	public boolean getPopService(PopServiceListRequest request,
			ZBJRequestHostPage page, ZBJCallback callback) {
		ZBJRequestData envo = new ZBJRequestData(page, request, callback);
		doSampleJsonRequest(envo, "seller/edu/getIndexHot");
		return true;
	}
	
	// 获取活动
	public boolean getPromotion(PopServicePromotionRequest request,
			ZBJRequestHostPage page, ZBJCallback callback) {
		ZBJRequestData envo = new ZBJRequestData(page, request, callback);
		doSampleJsonRequest(envo, "seller/activity/getActivitiesList");
		return true;
	}
	
	// 获取banner
	public boolean getBanner(BaseRequest request,
			ZBJRequestHostPage page, ZBJCallback callback) {
		ZBJRequestData envo = new ZBJRequestData(page, request, callback);
		doSampleJsonRequest(envo, "seller/edu/getIndexBanner");
		return true;
	}
	
	//获取二级频道列表
	public boolean getSecondChannelByParentId(SecondChannelListRequest request, ZBJRequestHostPage page,
			ZBJCallback<SecondChannelListResponse> callback) {
		ZBJRequestData envo = new ZBJRequestData(page, request, callback);
		doSampleJsonRequest(envo, "/seller/edu/getSecondCategory");
		return true;
	}
}
