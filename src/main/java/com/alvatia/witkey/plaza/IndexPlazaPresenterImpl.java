/*
 * Presenter for the plaza index screen: it loads the dynamic feed, transaction dynamics, banner
 * ads, recruit tasks and float-window ads, and pushes the results into the fragment.
 * Listener-based loads go through an interactor built from the fragment's activity. Rx loads go
 * through a PlazaModel and are bound to the fragment lifecycle until DESTROY. The float window is
 * loaded directly through AdverLogic. In the feed loads, operationMode 1 marks a refresh; failures
 * show the message, stop any refresh indicator and call setOnError.
 */
package com.alvatia.witkey.plaza;

import com.devin.tool_aop.annotation.CatchException;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.telnoren.platform.bean.WitkeyResult;
import com.telnoren.platform.rx.RxSubscribe;
import com.telnoren.platform.rx.SchedulersCompat;
import com.renratia.client.base.mvp.OnLoadCacheListener;
import com.renratia.client.base.mvp.OnLoadListener;
import com.alvatia.bundle_adver.logic.AdverLogic;
import com.alvatia.bundle_adver.model.AdverBannerData;
import com.alvatia.bundle_adver.model.GetAdverRequest;
import com.alvatia.bundle_adver.model.GetAdverResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.plaza.bean.ListWelcomeAndSystemDynamic;
import com.alvatia.witkey.plaza.bean.OpenShopTask;
import com.alvatia.witkey.plaza.entity.ListRakeDynamicEntity;
import com.alvatia.witkey.plaza.mvp.model.PlazaModel;
import com.alvatia.witkey.rake.batchGetDynamicTag.BatchGetDynamicTagDTO;
import com.alvatia.witkey.rake.listRakeDynamic.DynamicData;
import com.alvatia.witkey.rake.listRakeDynamicDZ.ListRakeDynamicDZGet;

import java.util.ArrayList;
import java.util.List;

public class IndexPlazaPresenterImpl implements IndexPlazaPresenter {
    /**
     * Serves the callback-style loads (feed and banner); the Rx-style loads use plazaModel
     * instead.
     */
    private IndexPlazaInteractor interactor;
    private IndexPlazaFragment view;
    private PlazaModel plazaModel = new PlazaModel();


    public IndexPlazaPresenterImpl(IndexPlazaFragment view) {
        // getActivity() is read once here, so the presenter must be created while the fragment is
        // attached, or the interactor receives null.
        this.interactor = new IndexPlazaInteractorImpl(view.getActivity());
        this.view = view;

    }

    @Override
    public void getTotalDynamic(final int type, int firstBoundaryId, int boundaryId, final int operationMode, int pageSize, int size) {
        interactor.getTotalDynamic(type, firstBoundaryId, boundaryId, operationMode, pageSize, size, new OnLoadCacheListener<ListRakeDynamicDZGet>() {

            // Captured when the listener is built, so later callbacks use the mode of the request
            // that started them.
            private boolean refresh;

            {
                refresh = (operationMode == 1);
            }

            @Override
            @CatchException
            public void onLoadSuccess(ListRakeDynamicDZGet data) {
                // The refresh indicator is stopped before the null check, so an empty response
                // still ends the spinner.
                if (refresh) {
                    view.setRefreshing(false);
                }
                if (data == null || data.data == null) {
                    return;
                }
                List<DynamicData> normalDynamic = data.data.normalDynamic;
                if (refresh) {
                    // A refresh where both the normal and top lists are missing or empty notifies
                    // the view with zero updates and a null list.
                    if ((normalDynamic == null || normalDynamic.size() == 0) && (data.data.topDynamic == null || data.data.topDynamic.size() == 0)) {
                        view.notifyDynamicRecyclerView(0, true, null);
                    } else {
                        if (normalDynamic == null) {
                            normalDynamic = new ArrayList<>();
                        }
                        // Top items are wrapped in new DynamicData entries with flag 0 and
                        // appended after the normal items, not placed before them.
                        if (data.data.topDynamic != null) {
                            for (int i = 0; i < data.data.topDynamic.size(); i++) {
                                DynamicData dto = new DynamicData();
                                dto.flag = 0;
                                dto.dynamic = data.data.topDynamic.get(i);
                                normalDynamic.add(dto);
                            }
                        }
                    }
                }
            }

            @Override
            @CatchException
            public void onLoadCacheSuccess(ListRakeDynamicDZGet data) {
                // Cached results take the same path as network results.
                onLoadSuccess(data);
            }

            @Override
            public void onLoadFailed(String msg) {
                view.showErrorMsg(msg);
                if (refresh) {
                    view.setRefreshing(false);
                }
                view.setOnError();
            }
        });

    }

    @Override
    public void getTotalDynamic(ListRakeDynamicEntity.Request request) {
        interactor.getTotalDynamic(request, new OnLoadCacheListener<ListRakeDynamicEntity>() {
            private boolean refresh;

            {
                // Unlike the overload above, this reads the mode from the request object rather
                // than a separate argument.
                refresh = (request.operationMode ==1);
            }
            @Override
            public void onLoadSuccess(ListRakeDynamicEntity data) {

                if (refresh) {
                    view.setRefreshing(false);
                }
                // A response without a normal list is dropped entirely, even if it has top items;
                // so normalDynamic is never null below.
                if (data == null || data.normalDynamic == null) {
                    return;
                }
                List<ListRakeDynamicEntity.DynamicData> normalDynamic = data.normalDynamic;
                if (refresh) {
                    if ((normalDynamic == null || normalDynamic.size() == 0) && (data.topDynamic == null || data.topDynamic.size() == 0)) {
                        // Paging parameters are saved before every notify, so the next page
                        // request can continue from this response.
                        view.saveSerialNetParams(data);
                        view.notifyDynamicRecyclerView(0, true, null);
                    } else {
                        if (normalDynamic == null) {
                            normalDynamic = new ArrayList<>();
                        }
                        if (data.topDynamic != null) {
                            for (int i = 0; i < data.topDynamic.size(); i++) {
                                ListRakeDynamicEntity.DynamicData dto = new ListRakeDynamicEntity.DynamicData();
                                dto.flag = 0;
                                dto.dynamic = data.topDynamic.get(i);
                                normalDynamic.add(dto);
                            }
                        }
                        view.saveSerialNetParams(data);
                        // The list cannot be empty here: either normal items arrived or top items
                        // were just appended. For example, 0 normal plus 2 top gives 2 entries, so
                        // get(0) cannot throw.
                        if (normalDynamic.get(0) != null) {
                            // Saves the task id of the first entry that has a recommendOrder. If
                            // no entry has one, no first id is saved.
                            for (int i = 0; i < normalDynamic.size(); i++) {
                                if (normalDynamic.get(i).recommendOrder != null) {
                                    view.saveFirstId(normalDynamic.get(i).recommendOrder.getTaskId());
                                    break;
                                }
                            }

                        }
                        // Only a refresh passes the server's updateNumber; the empty-refresh and
                        // load-more paths pass 0.
                        view.notifyDynamicRecyclerView(data.updateNumber, true, normalDynamic);
                    }
                } else {
                    // A load-more passes only the normal items; any top items are ignored on this
                    // path.
                    view.saveSerialNetParams(data);
                    view.notifyDynamicRecyclerView(0, false, normalDynamic);
                }
            }

            @Override
            public void onLoadFailed(String msg) {
                view.showErrorMsg(msg);
                if (refresh) {
                    view.setRefreshing(false);
                }
                view.setOnError();
            }

            @Override
            public void onLoadCacheSuccess(ListRakeDynamicEntity data) {
                onLoadSuccess(data);
            }
        });

    }


    @Override
    public void getDynamicTags(List<DynamicData> dynamics) {
    }

    @Override
    public void getTransactionDynamicList(int size) {
        // The schedulers are applied before the lifecycle binding, and the subscription is dropped
        // when the fragment is destroyed.
        plazaModel.listTransactionDynamic(size)
                .compose(SchedulersCompat.INSTANCE.applyNetSchedulers())
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new RxSubscribe<WitkeyResult<List<ListWelcomeAndSystemDynamic>>>() {
                    @Override
                    public void call(WitkeyResult<List<ListWelcomeAndSystemDynamic>> listWitkeyResult) {
                        // A failed or empty result leaves the view's current transaction list
                        // unchanged.
                        if (listWitkeyResult.isSuccess()) {
                            if (listWitkeyResult.getData() != null && !listWitkeyResult.getData().isEmpty()) {
                                view.setTransactionDynamicList(listWitkeyResult.getData());
                            }
                        }
                    }
                });
    }

    @Override
    @CatchException
    public synchronized void packageDynamicData(List<BatchGetDynamicTagDTO> dto) {
    }

    @Override
    public void getBanner() {
        interactor.getBanner(new OnLoadListener<GetAdverResponse>() {
            @Override
            @CatchException
            public void onLoadSuccess(GetAdverResponse data) {
                // The banner is updated only for a non-empty list; an empty or missing list keeps
                // the previous banner.
                if (data != null && data.getDataList() != null) {
                    if (data.getDataList().size() > 0) {
                        view.setBannerData(data.getDataList(), data.getType());
                    }
                }
            }

            @Override
            @CatchException
            public void onLoadFailed(String msg) {
                view.showErrorMsg(msg);
            }
        });
    }

    /**
     * 招募商家的地推任务
     */
    @Override
    public void getRecruitTask() {
        plazaModel.getOpenShopTaskListTop().
                compose(SchedulersCompat.INSTANCE.applyNetSchedulers())
                .compose(view.<WitkeyResult<List<OpenShopTask>>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new RxSubscribe<WitkeyResult<List<OpenShopTask>>>() {
                    @Override
                    public void call(WitkeyResult<List<OpenShopTask>> listWitkeyResult) {
                        // The list is always passed to the view, even when the request failed. An
                        // empty result therefore clears the recruit tasks instead of keeping the
                        // old ones.
                        List<OpenShopTask> recruitList = new ArrayList<>();
                        if (listWitkeyResult.isSuccess() && listWitkeyResult.getData() != null && !listWitkeyResult.getData().isEmpty()) {
                            for (OpenShopTask datum : listWitkeyResult.getData()) {
                                // types 5 and 3 are listed unless their state is 1; other types only in state 0
                                if (datum.getType() == 5 || datum.getType() == 3) {
                                    if (datum.getState() != 1) {
                                        recruitList.add(datum);
                                    }
                                } else if (datum.getState() == 0) {
                                    recruitList.add(datum);
                                }
                            }
                        }
                        view.setRecruitTask(recruitList);
                    }
                });
    }

    @Override
    public void getFloatWindow() {
        GetAdverRequest request = new GetAdverRequest();
        // The location value selects which ad space is queried.
        request.setLocation((byte) 9);
        AdverLogic adverLogic = new AdverLogic(null);
        adverLogic.getAdverBySpaceKey(request, new ZBJCallback<GetAdverResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // Result code 0 is taken as success. Any other code is ignored silently, with no
                // error shown.
                if (zbjResponseData.getResultCode() == 0) {
                    GetAdverResponse getAdverResponse = (GetAdverResponse) zbjResponseData.getResponseInnerParams();
                    if (getAdverResponse != null) {
                        List<AdverBannerData> datas = getAdverResponse.getDataList();
                        // The data list is passed as returned, so the view may receive null or an
                        // empty list.
                        view.updateFloatWindowUI(datas);
                    }
                }
            }
        });
    }

}
