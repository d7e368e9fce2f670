/*
 * Wraps four favourites endpoints: listing, deleting, adding, and checking whether an item is
 * favourited. Each method bundles the request, host page and callback into a ZBJRequestData and
 * hands it to the inherited doSampleJsonRequest with a fixed path. Results reach the caller only
 * through the callback.
 */
package com.telnoren.school.controller;

import com.telnoren.platform.base.ZbjBaseController;
import com.telnoren.platform.model.ZbjBaseResponse;
import com.telnoren.school.model.FavouriteAddRequest;
import com.telnoren.school.model.FavouriteDeleteRequest;
import com.telnoren.school.model.FavouriteServiceRequest;
import com.telnoren.school.model.IsFavouriteRequest;
import com.telnoren.school.model.IsFavouriteResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;

public class FavouriteServiceController extends ZbjBaseController {
    /**
     * Returns true unconditionally, so the boolean does not say whether the request succeeded; the
     * outcome is delivered to the callback.
     */
    public boolean getFavouriteService(FavouriteServiceRequest request, ZBJRequestHostPage hostPage,
            ZBJCallback callback) {
        ZBJRequestData requestData = new ZBJRequestData(hostPage,
                request, callback);
        doSampleJsonRequest(requestData, "seller/edu/getFavoriteList");
        return true;
    }
    
    public boolean delFavouriteService(FavouriteDeleteRequest request, ZBJRequestHostPage hostPage,
            ZBJCallback callback) {
        ZBJRequestData requestData = new ZBJRequestData(hostPage,
                request, callback);
        doSampleJsonRequest(requestData, "seller/edu/deleteFavorite");
        return true;
    }
    
    /**
     * The callback is typed with the base response class rather than a dedicated subclass, so only
     * base response data is available to it.
     */
    public boolean addFavouriteService(FavouriteAddRequest request, ZBJRequestHostPage hostPage,
            ZBJCallback<ZbjBaseResponse> callback) {
        ZBJRequestData requestData = new ZBJRequestData(hostPage,
                request, callback);
        doSampleJsonRequest(requestData, "seller/edu/addFavorite");
        return true;
    }
    
    /**
     * The callback receives an IsFavouriteResponse, whose favorited flag holds the answer and
     * reads false if the reply never set it.
     */
    public boolean isFavorited(IsFavouriteRequest request, ZBJRequestHostPage hostPage,
            ZBJCallback<IsFavouriteResponse> callback) {
        ZBJRequestData requestData = new ZBJRequestData(hostPage,
                request, callback);
        doSampleJsonRequest(requestData, "seller/edu/isFavorite");
        return true;
    }
    
    
}
