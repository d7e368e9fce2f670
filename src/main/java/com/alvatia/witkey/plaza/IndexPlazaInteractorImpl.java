/*
 * Implements the plaza loading calls by building typed request objects, sending them through
 * either the Tina request builder or logic helpers, and relaying each outcome to the caller's
 * listener. Cache-aware calls forward a cached copy and a network result to separate listener
 * methods. The tag call first builds its request list on a background pool and sends it only when
 * at least one dynamic needs tags. Several failure paths end without any listener callback.
 */
package com.alvatia.witkey.plaza;

import android.content.Context;

import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCacheCallBack;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.renratia.client.base.mvp.OnLoadCacheListener;
import com.renratia.client.base.mvp.OnLoadListener;
import com.renratia.client.base.utils.ThreadUtils;
import com.alvatia.bundle_adver.logic.AdverLogic;
import com.alvatia.bundle_adver.model.GetAdverRequest;
import com.alvatia.bundle_adver.model.GetAdverResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.plaza.entity.ListRakeDynamicEntity;
import com.alvatia.witkey.plaza.logic.PlazaLogic;
import com.alvatia.witkey.plaza.model.ListRakeTopDynamicGet;
import com.alvatia.witkey.rake.batchGetDynamicTag.BatchGetDynamicTagPost;
import com.alvatia.witkey.rake.batchGetDynamicTag.RakeDynamicTagReqDTO;
import com.alvatia.witkey.rake.listRakeDynamic.DynamicData;
import com.alvatia.witkey.rake.listRakeDynamic.ListRakeDynamicGet;
import com.alvatia.witkey.rake.listRakeDynamicDZ.ListRakeDynamicDZGet;

import java.util.ArrayList;
import java.util.List;

public class IndexPlazaInteractorImpl implements IndexPlazaInteractor {

    private Context context = null;
    private PlazaLogic plazaLogic = null;

    /**
     * The context must also implement ZBJRequestHostPage, because this cast throws a
     * ClassCastException otherwise; the same object is handed to PlazaLogic as its host.
     */
    public IndexPlazaInteractorImpl(Context context) {
        this.context = context;
        plazaLogic = new PlazaLogic((ZBJRequestHostPage) context);
    }

    @Override
    public void getTopPlazaDynamicData(int id, OnLoadCacheListener onLoadListener) {
        ListRakeTopDynamicGet.Request request = new ListRakeTopDynamicGet.Request();
        request.type = id;
        // A cached response goes to onLoadCacheSuccess and a network response goes to
        // onLoadSuccess, so the listener must accept both.
        Tina.build().call(request)
                .callBack(new TinaSingleCacheCallBack<ListRakeTopDynamicGet>() {
                    @Override
                    public void onSuccess(ListRakeTopDynamicGet v) {
                        onLoadListener.onLoadSuccess(v);
                    }

                    @Override
                    public void onCache(ListRakeTopDynamicGet v) {
                        onLoadListener.onLoadCacheSuccess(v);
                    }

                    @Override
                    public void onFail(TinaException e) {
                        // A failure without an exception object returns silently and leaves the
                        // listener without any callback.
                        if (e == null)
                            return;
                        onLoadListener.onLoadFailed(e.getErrorMsg());
                    }
                }).request();
    }

    /**
     * Deprecated form: it copies each paging argument into the request and reports results the
     * same way as the top list call.
     */
    @Override
    public void getTotalDynamic(int type, int firstBoundaryId, int boundaryId, int operationMode, int pageSize, int page, final OnLoadCacheListener
            onLoadListener) {
        ListRakeDynamicDZGet.Request request = new ListRakeDynamicDZGet.Request();
        request.type = type;
        request.firstBoundaryId = firstBoundaryId;
        request.boundaryId = boundaryId;
        request.operationMode = operationMode;
        request.pageSize = pageSize;
        request.page = page;
        Tina.build().call(request)
                .callBack(new TinaSingleCacheCallBack<ListRakeDynamicDZGet>() {
                    @Override
                    public void onSuccess(ListRakeDynamicDZGet v) {
                        onLoadListener.onLoadSuccess(v);
                    }

                    @Override
                    public void onCache(ListRakeDynamicDZGet v) {
                        onLoadListener.onLoadCacheSuccess(v);
                    }

                    @Override
                    public void onFail(TinaException e) {
                        if (e == null) {
                            return;
                        }
                        onLoadListener.onLoadFailed(e.getErrorMsg());
                    }
                }).request();
    }


    @Override
    public void getTotalDynamic(ListRakeDynamicEntity.Request request,
                                final OnLoadCacheListener<ListRakeDynamicEntity> onLoadListener) {
        // Unlike the other calls, this one checks the listener for null. Result code 0 counts as
        // success, and a null response or any other code is reported with one fixed error message.
        plazaLogic.listRakeDynamic(request, new ZBJCallback<ListRakeDynamicEntity>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                if (onLoadListener != null) {
                    if (responseData != null && responseData.getResultCode() == 0) {
                        // The payload is cast to the list entity, so the data object inside the
                        // response must be of that type.
                        ListRakeDynamicEntity response = (ListRakeDynamicEntity) responseData.getResponseBSData().getData();
                        onLoadListener.onLoadSuccess(response);
                    } else {
                        onLoadListener.onLoadFailed("网络异常 1010");
                    }
                }
            }
        });
    }

    @Override
    public void getPlazaDynamicData(ListRakeDynamicGet.Request request, final OnLoadListener onLoadListener) {
        // There is no cache callback here; only network success and failure are relayed.
        Tina.build().call(request)
                .callBack(new TinaSingleCallBack<ListRakeDynamicGet>() {
                    @Override
                    public void onSuccess(ListRakeDynamicGet o) {
                        onLoadListener.onLoadSuccess(o);
                    }

                    @Override
                    public void onFail(TinaException e) {
                        if (e == null) {
                            return;
                        }
                        onLoadListener.onLoadFailed(e.getErrorMsg());
                    }
                }).request();
    }

    @Override
    public void getDynamicTags(final List<DynamicData> dynamics, final OnLoadListener onLoadListener) {
        // run executes on the cached pool and returns the request list; callBack receives that
        // list as its argument, which is why the cast below is needed.
        ThreadUtils.get(ThreadUtils.Type.CACHED).callBack(new ThreadUtils.TpCallBack() {
            @Override
            public void onResponse(Object responseJsonString) {
                try {
                    List<RakeDynamicTagReqDTO> requestIds = (List<RakeDynamicTagReqDTO>) responseJsonString;
                    // When no dynamic needs tags, no request is sent and the listener is never
                    // called.
                    if (requestIds == null || requestIds.size() == 0) {
                        return;
                    }
                    BatchGetDynamicTagPost.Request request = new BatchGetDynamicTagPost.Request();
                    request.dynamics = requestIds;
                    Tina.build().call(request)
                            .callBack(new TinaSingleCallBack<BatchGetDynamicTagPost>() {
                                @Override
                                public void onSuccess(BatchGetDynamicTagPost o) {
                                    onLoadListener.onLoadSuccess(o);
                                }

                                @Override
                                public void onFail(TinaException e) {
                                    if (e != null)
                                        onLoadListener.onLoadFailed(e.getErrorMsg());
                                }
                            }).request();
                } catch (Exception e) {
                    // Any exception while sending, including a failed cast, is dropped without
                    // notifying the listener.
                    return;
                }
            }
        }).run(new ThreadUtils.TpRunnable() {
            @Override
            public Object execute() {
                List<RakeDynamicTagReqDTO> requestIds = new ArrayList<RakeDynamicTagReqDTO>();
                for (int i = 0; i < dynamics.size(); i++) {
                    DynamicData data = dynamics.get(i);

                    // Only entries with flag 0 are sent; for dynamics with flags 0, 1 and 0, the
                    // request carries two entries, copied from the first and third items.
                    if (data.flag == 0) {
                        RakeDynamicTagReqDTO reqDTO = new RakeDynamicTagReqDTO();
                        // Each flag-0 entry must carry a non-null dynamic object, and the dynamics
                        // list itself must not be null.
                        reqDTO.dynamicId = data.dynamic.dynamicId;
                        reqDTO.isSubUser = data.dynamic.isSubUser;
                        reqDTO.userId = data.dynamic.userId;
                        reqDTO.workshopId = data.dynamic.workshopId;
                        requestIds.add(reqDTO);
                    }
                }
                return requestIds;
            }
        });
    }

    @Override
    public void getBanner(final OnLoadListener onLoadListener) {
        GetAdverRequest getAdverRequest = new GetAdverRequest();
        // Location is set to 1, as a byte, before asking for the ad space.
        getAdverRequest.setLocation((byte) 1);
        // This logic helper is created without a host page, unlike plazaLogic.
        AdverLogic adverLogic = new AdverLogic(null);
        adverLogic.getAdverBySpaceKey(getAdverRequest, new ZBJCallback<GetAdverResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // Only result code 0 reaches the listener; any other code, or a null inner
                // response, ends without a callback.
                if (zbjResponseData.getResultCode() == 0) {
                    GetAdverResponse response = (GetAdverResponse) zbjResponseData.getResponseInnerParams();
                    if (response == null) {
                        return;
                    }
                    response.getDataList();
                    onLoadListener.onLoadSuccess(response);
                }
            }
        });
    }
}
