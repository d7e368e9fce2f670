/*
 * Callbacks a presenter uses to drive the workshop detail screen: progress visibility, the
 * introduction, the office list, an empty state and error messages.
 */
package com.renratia.client.biz_space.book.station;

import com.alvatia.witkey.bespeak.workshopInfo.WorkshopInfo;
import com.alvatia.witkey.workshop.listWorkshopOffice.WorkshopOfficeResData;

import java.util.List;

public interface WorkshopDetailView {

    void showProgress();

    void hideProgress();

    void setFactoryIntroduction(WorkshopInfo factory);

    void setEmptyView();

    void setWorkshopOfficeView(List<WorkshopOfficeResData> workshopOfficeList);

    void showErrorMsg(String msg);
}
