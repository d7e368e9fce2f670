/*
 * Issues requests for the index banner, categories, promotions, hot list, second-level categories
 * and category articles. Most methods package the request with the caller's callback and post it
 * to a fixed path. getChannel is different: it checks SchoolCache first. On a successful reply
 * with a non-empty list, it replaces the cached categories before passing the reply to the
 * caller's callback. Every method returns true when it sends a request; getChannel returns false
 * when it skips the request because the cache already has data.
 */
package com.telnoren.school.controller;

import com.telnoren.platform.base.ZbjBaseController;
import com.telnoren.platform.model.ZbjBaseRequest;
import com.telnoren.school.cache.SchoolCache;
import com.alvatia.plugin.school.model.ChannelArticleListRequest;
import com.telnoren.school.model.ChannelArticleListResponse;
import com.alvatia.plugin.school.model.PopServiceChannelItem;
import com.telnoren.school.model.PopServiceChannelResponse;
import com.telnoren.school.model.PopServiceListRequest;
import com.telnoren.school.model.PopServicePromotionRequest;
import com.telnoren.school.model.SecondChannelListRequest;
import com.telnoren.school.model.SecondChannelListResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;

import java.util.List;

public class PopServiceController extends ZbjBaseController {
    public boolean getBanner(ZbjBaseRequest request, ZBJRequestHostPage hostPage, ZBJCallback callback) {
        ZBJRequestData requestData = new ZBJRequestData(hostPage, request, callback);
        doSampleJsonRequest(requestData, "seller/edu/getIndexBanner");
        return true;
    }

    /**
     * When refresh is false and the cache already holds at least one channel, it returns false
     * with no request and no callback, so the caller must read SchoolCache itself. Otherwise it
     * fetches and returns true.
     */
    public boolean getChannel(ZbjBaseRequest request, ZBJRequestHostPage hostPage, boolean refresh,
            final ZBJCallback callback) {
        if (!refresh) {
            List<PopServiceChannelItem> arrChannels = SchoolCache.getInstance().getChannels();
            if (arrChannels != null && arrChannels.size() > 0) {
                return false;
            }
        }

        // The caller's callback is wrapped so the cache is updated before the caller sees the
        // reply. This is why callback must be final: the anonymous class captures it.
        ZBJRequestData requestData = new ZBJRequestData(hostPage, request, new ZBJCallback<PopServiceChannelResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // A result code of 0 counts as success. Any other code skips the cache update, but
                // the reply is still forwarded below.
                if (zbjResponseData.getResultCode() == 0) {
                    PopServiceChannelResponse channelResponse = (PopServiceChannelResponse)zbjResponseData
                            .getResponseInnerParams();
                    List<PopServiceChannelItem> arrChannels = channelResponse.getList();
                    // A null or empty list leaves the cached channels untouched, so a blank reply
                    // does not replace channels already cached.
                    if (arrChannels != null && arrChannels.size() > 0) {
                        SchoolCache.getInstance().clearChannels();
                        SchoolCache.getInstance().setChannels(arrChannels);
                    }
                }
                // A null callback is allowed; the cache is still refreshed in that case.
                if (callback != null) {
                    callback.onComplete(zbjResponseData);
                }
            }
        });

        doSampleJsonRequest(requestData, "seller/edu/getIndexCategory");
        return true;
    }

    public boolean getPromotion(PopServicePromotionRequest request, ZBJRequestHostPage hostPage,
            ZBJCallback callback) {
        ZBJRequestData requestData = new ZBJRequestData(hostPage, request, callback);
        doSampleJsonRequest(requestData, "seller/activity/getActivitiesList");
        return true;
    }

    public boolean getPopService(PopServiceListRequest request, ZBJRequestHostPage hostPage, ZBJCallback callback) {
        ZBJRequestData requestData = new ZBJRequestData(hostPage, request, callback);
        doSampleJsonRequest(requestData, "seller/edu/getIndexHot");
        return true;
    }

    public boolean getSecondChannelByParentId(SecondChannelListRequest request, ZBJRequestHostPage hostPage,
            ZBJCallback<SecondChannelListResponse> callback) {
        ZBJRequestData requestData = new ZBJRequestData(hostPage, request, callback);
        doSampleJsonRequest(requestData, "seller/edu/getSecondCategory");
        return true;
    }

    public boolean getChannelArticleList(ChannelArticleListRequest request, ZBJRequestHostPage hostPage,
            ZBJCallback<ChannelArticleListResponse> callback) {
        ZBJRequestData requestData = new ZBJRequestData(hostPage, request, callback);
        doSampleJsonRequest(requestData, "seller/edu/getArticeList");
        return true;
    }
}
