/*
 * Implements WorkshopDetailInteractor by sending one Tina request per call and passing the
 * response object, or the exception's error message, straight to the caller's listener without
 * checking it. The listener is a raw OnLoadListener, so the response type goes unchecked here. A
 * caller's type argument must therefore be WorkshopInfoGet or ListWorkshopOfficeGet, matching the
 * method it uses.
 */
package com.renratia.client.biz_space.book.station;

import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.alvatia.witkey.bespeak.workshopInfo.WorkshopInfoGet;
import com.alvatia.witkey.workshop.listWorkshopOffice.ListWorkshopOfficeGet;

public class WorkshopDetailInteractorImpl implements WorkshopDetailInteractor {

    @Override
    public void getFactoryIntroduction(int workshopId, final OnLoadListener onLoadListener) {
        WorkshopInfoGet.Request request = new WorkshopInfoGet.Request();
        // The id received as workshopId goes out as the request's workshopId.
        request.workshopId = workshopId;
        Tina.build().call(request)
                .callBack(new TinaSingleCallBack<WorkshopInfoGet>() {
                    @Override
                    public void onSuccess(WorkshopInfoGet workshopInfoGet) {
                        onLoadListener.onLoadSuccess(workshopInfoGet);
                    }

                    @Override
                    public void onFail(TinaException e) {
                        // Only the error message string reaches the listener; the exception object
                        // itself is dropped.
                        onLoadListener.onLoadFailed(e.getErrorMsg());
                    }
                }).request();
    }

    @Override
    public void getListWorkshopOffice(int workshopId, final OnLoadListener onLoadListener) {
        ListWorkshopOfficeGet.Request request = new ListWorkshopOfficeGet.Request();
        // The id received here goes out as the request's officeId field.
        request.officeId  = workshopId;
        Tina.build().call(request)
                .callBack(new TinaSingleCallBack<ListWorkshopOfficeGet>() {
                    @Override
                    public void onSuccess(ListWorkshopOfficeGet execute) {
                        onLoadListener.onLoadSuccess(execute);
                    }

                    @Override
                    public void onFail(TinaException e) {
                        onLoadListener.onLoadFailed(e.getErrorMsg());
                    }
                })
                .request();
    }
}
