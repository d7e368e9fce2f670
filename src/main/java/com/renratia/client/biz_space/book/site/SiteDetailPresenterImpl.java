/*
 * Drives the site-detail view. getSiteInfo turns refreshing on, asks the interactor for the field,
 * and turns refreshing off in both outcomes. On success the inner field info reaches the view only
 * when the response and its data are non-null, so an empty success just stops refreshing; failure
 * forwards the message to the view.
 */
package com.renratia.client.biz_space.book.site;

import com.alvatia.witkey.bespeak.fieldInfo.FieldInfoGet;

/**
 * <p>描述：UI逻辑层</p>
 */
public class SiteDetailPresenterImpl implements SiteDetailContract.Presenter {
    private SiteDetailContract.View view;
    private SiteDetailInteractor interactor;

    public SiteDetailPresenterImpl(SiteDetailContract.View view) {
        this.view = view;
        interactor = new SiteDetailInteractorImpl();
    }

    @Override
    public void getSiteInfo(int fieldId) {
        view.setRefreshing(true);
        interactor.getSiteInfo(fieldId, new SiteDetailInteractor.OnLoadListener<FieldInfoGet>() {
            @Override
            public void onLoadSuccess(FieldInfoGet data) {
                view.setRefreshing(false);
                if (null != data && null != data.data) {
                    view.setSiteInfo(data.data);
                }
            }
            @Override
            public void onLoadFailed(String errorMsg) {
                view.setRefreshing(false);
                view.showErrorMsg(errorMsg);
            }
        });
    }
}
