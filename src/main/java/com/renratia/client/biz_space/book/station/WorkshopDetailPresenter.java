/*
 * Screen-facing actions, each loading one kind of workshop data for an id.
 */
package com.renratia.client.biz_space.book.station;

public interface WorkshopDetailPresenter {

    /**
     * 获取社区介绍
     */
    void getFactoryIntroduction(int officeId);

    /**
     * 获取社区名下列表
     */
    void getListWorkshopOffice(int officeId);
}
