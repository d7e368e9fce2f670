/*
 * Fetches each part of the space home screen through Tina and passes the outcome to the caller's
 * listener. Every method has the same shape: it builds the request type for that call, fills any
 * parameters, and sends it. In onSuccess it passes the whole response object to onLoadSuccess, and
 * in onFail it passes the error message to onLoadFailed. The listener type is raw, so callers get
 * the response as a plain object and must know which type each method delivers. A null listener is
 * allowed, and the result is then dropped.
 */
package com.renratia.client.biz_space.index;

import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.alvatia.witkey.circle.listRecommendActivity.ListRecommendActivityPost;
import com.alvatia.witkey.workshop.getSpaceHomeForSK.GetSpaceHomeForSKGet;
import com.alvatia.witkey.workshop.getUserWorkshop.GetUserWorkshopGet;
import com.alvatia.witkey.workshop.listAreas.ListAreasGet;
import com.alvatia.witkey.workshop.listClassification.ListClassificationGet;
import com.alvatia.witkey.workshop.listNearbyWorkshop.ListNearbyWorkshopGet;
import com.alvatia.witkey.workshop.listWorkshopByArea.ListWorkshopByAreaGet;
import com.alvatia.witkey.workshop.listWorkshopUser.ListWorkshopUserGet;
import com.alvatia.witkey.workshop.workshopListUser.WorkshopListUserGet;

/**
 * Holds no fields, so one instance can serve any number of calls; each call builds its own request
 * and callback.
 */
public class SpaceIndexInteractorImpl implements SpaceIndexInteractor {

    @Override
    public void getSpaceIndexHomeData(final OnLoadListener listener) {
        GetSpaceHomeForSKGet.Request request = new GetSpaceHomeForSKGet.Request();
        // request() at the end of the chain is what sends the call; the callback is wired up
        // before it.
        Tina.build()
                .call(request)
                .callBack(new TinaSingleCallBack<GetSpaceHomeForSKGet>() {
                    @Override
                    public void onSuccess(GetSpaceHomeForSKGet response) {
                        if (null != listener) {
                            // Forwards the response as it arrives, with no null check and no
                            // conversion.
                            listener.onLoadSuccess(response);
                        }
                    }

                    @Override
                    public void onFail(TinaException exception) {
                        if (null != listener) {
                            listener.onLoadFailed(exception.getErrorMsg());
                        }
                    }
                })
                .request();
    }

    @Override
    public void getClassifyServices(Integer classifyLevel, Integer parentId, final OnLoadListener listener) {
        ListClassificationGet.Request request = new ListClassificationGet.Request();
        // Both values are boxed Integers and are copied into the request as given, null included.
        request.classificationLevel = classifyLevel;
        request.parentId = parentId;
        Tina.build()
                .call(request)
                .callBack(new TinaSingleCallBack<ListClassificationGet>() {
                    @Override
                    public void onSuccess(ListClassificationGet response) {
                        if (null != listener) {
                            listener.onLoadSuccess(response);
                        }
                    }

                    @Override
                    public void onFail(TinaException exception) {
                        if (null != listener) {
                            listener.onLoadFailed(exception.getErrorMsg());
                        }
                    }
                })
                .request();
    }

    @Override
    public void getListAreas(String areaName, final OnLoadListener listener) {
        ListAreasGet.Request request = new ListAreasGet.Request();
        // Filter text for area names, set as given, null included.
        request.areaName = areaName;
        Tina.build().call(request)
                .callBack(new TinaSingleCallBack<ListAreasGet>() {
                    @Override
                    public void onSuccess(ListAreasGet response) {
                        if (null != listener) {
                            listener.onLoadSuccess(response);
                        }
                    }

                    @Override
                    public void onFail(TinaException e) {
                        if (null != listener) {
                            // A null exception is reported to the listener as an empty message;
                            // the same rule holds in every method below.
                            listener.onLoadFailed(null != e ? e.getErrorMsg() : "");
                        }
                    }
                }).request();
    }

    @Override
    public void getWorkshopsByAreaId(int areaId, final OnLoadListener listener) {
        ListWorkshopByAreaGet.Request request = new ListWorkshopByAreaGet.Request();
        // The area id is a plain int, so there is no null case here.
        request.areaId = areaId;
        Tina.build().call(request)
                .callBack(new TinaSingleCallBack<ListWorkshopByAreaGet>() {
                    @Override
                    public void onSuccess(ListWorkshopByAreaGet response) {
                        if (null != listener) {
                            listener.onLoadSuccess(response);
                        }
                    }

                    @Override
                    public void onFail(TinaException e) {
                        if (null != listener) {
                            listener.onLoadFailed(null != e ? e.getErrorMsg() : "");
                        }
                    }
                }).request();
    }

    @Override
    public void getWorkshopActivities(ListRecommendActivityPost.Request request, final OnLoadListener listener) {
        // Sends the caller's request object unchanged, so setting all of its fields is up to the
        // caller.
        Tina.build().call(request)
                .callBack(new TinaSingleCallBack<ListRecommendActivityPost>() {
                    @Override
                    public void onSuccess(ListRecommendActivityPost response) {
                        if (null != listener) {
                            listener.onLoadSuccess(response);
                        }
                    }

                    @Override
                    public void onFail(TinaException e) {
                        if (null != listener) {
                            listener.onLoadFailed(null != e ? e.getErrorMsg() : "");
                        }
                    }
                }).request();
    }

    @Override
    public void getNearByWorkshops(final OnLoadListener listener) {
        // Sent with no fields set.
        ListNearbyWorkshopGet.Request request = new ListNearbyWorkshopGet.Request();
        Tina.build()
                .call(request)
                .callBack(new TinaSingleCallBack<ListNearbyWorkshopGet>() {
                    @Override
                    public void onSuccess(ListNearbyWorkshopGet response) {
                        if (null != listener) {
                            listener.onLoadSuccess(response);
                        }
                    }

                    @Override
                    public void onFail(TinaException e) {
                        if (null != listener) {
                            listener.onLoadFailed(null != e ? e.getErrorMsg() : "");
                        }
                    }
                }).request();
    }

    @Override
    public void getUnSettledCompanies(final OnLoadListener listener) {
        WorkshopListUserGet.Request request = new WorkshopListUserGet.Request();
        // Asks for only three companies and sets no page number.
        request.pageSize = 3;
        Tina.build()
                .call(request)
                .callBack(new TinaSingleCallBack<WorkshopListUserGet>() {
                    @Override
                    public void onSuccess(WorkshopListUserGet response) {
                        if (null != listener) {
                            listener.onLoadSuccess(response);
                        }
                    }

                    @Override
                    public void onFail(TinaException e) {
                        if (null != listener) {
                            listener.onLoadFailed(null != e ? e.getErrorMsg() : "");
                        }
                    }
                }).request();
    }

    @Override
    public void getSettledCompanies(int page, final OnLoadListener listener) {
        ListWorkshopUserGet.Request request = new ListWorkshopUserGet.Request();
        // The page is passed through with ten items per page; this class keeps no page state, so
        // the caller tracks which page comes next.
        request.currentPage = page;
        request.pageSize = 10;
        Tina.build()
                .call(request)
                .callBack(new TinaSingleCallBack<ListWorkshopUserGet>() {
                    @Override
                    public void onSuccess(ListWorkshopUserGet response) {
                        if (null != listener) {
                            listener.onLoadSuccess(response);
                        }
                    }

                    @Override
                    public void onFail(TinaException e) {
                        if (null != listener) {
                            listener.onLoadFailed(null != e ? e.getErrorMsg() : "");
                        }
                    }
                }).request();
    }

    @Override
    public void getUserInfo(final OnLoadListener listener) {
        // Sends the user workspace request with no fields set and hands the response to the
        // listener as it comes.
        GetUserWorkshopGet.Request request = new GetUserWorkshopGet.Request();
        Tina.build()
                .call(request)
                .callBack(new TinaSingleCallBack<GetUserWorkshopGet>() {
                    @Override
                    public void onSuccess(GetUserWorkshopGet response) {
                        if (null != listener) {
                            listener.onLoadSuccess(response);
                        }
                    }

                    @Override
                    public void onFail(TinaException e) {
                        if (null != listener) {
                            listener.onLoadFailed(null != e ? e.getErrorMsg() : "");
                        }
                    }
                }).request();
    }
}
