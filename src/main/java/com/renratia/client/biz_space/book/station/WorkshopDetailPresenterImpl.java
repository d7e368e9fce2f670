/*
 * Connects a WorkshopDetailView to a WorkshopDetailInteractorImpl that it creates itself. Each
 * call starts one load, and its listener hands non-empty results or the failure message back to
 * the view. Only the introduction load shows a progress indicator, and it hides it on both success
 * and failure.
 */
package com.renratia.client.biz_space.book.station;

import com.alvatia.witkey.bespeak.workshopInfo.WorkshopInfoGet;
import com.alvatia.witkey.workshop.listWorkshopOffice.ListWorkshopOfficeGet;

public class WorkshopDetailPresenterImpl implements WorkshopDetailPresenter {

    private WorkshopDetailInteractor interactor;
    private WorkshopDetailView view;

    public WorkshopDetailPresenterImpl(WorkshopDetailView view) {
        this.view = view;
        interactor = new WorkshopDetailInteractorImpl();
    }

    @Override
    public void getFactoryIntroduction(int officeId) {
        view.showProgress();
        interactor.getFactoryIntroduction(officeId, new WorkshopDetailInteractor.OnLoadListener<WorkshopInfoGet>() {
            @Override
            public void onLoadSuccess(WorkshopInfoGet data) {
                view.hideProgress();
                // A null response or null payload hides the progress and then stops, so the view
                // receives neither data nor an error.
                if (data!=null&&data.data!=null){
                    view.setFactoryIntroduction(data.data);
                }
            }

            @Override
            public void onLoadFailed(String msg) {
                view.hideProgress();
                view.showErrorMsg(msg);
            }
        });
    }

    @Override
    public void getListWorkshopOffice(int officeId) {
        interactor.getListWorkshopOffice(officeId,new WorkshopDetailInteractor.OnLoadListener<ListWorkshopOfficeGet>() {
            @Override
            public void onLoadSuccess(ListWorkshopOfficeGet data) {
                // A null or empty list is ignored, and nothing in this class calls setEmptyView.
                if (data!=null && data.list!=null && data.list.size()>0){
                    view.setWorkshopOfficeView(data.list);
                }
            }

            @Override
            public void onLoadFailed(String msg) {
                view.showErrorMsg(msg);
            }
        });
    }
}
