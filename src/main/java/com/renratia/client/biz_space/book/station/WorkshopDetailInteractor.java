/*
 * Contract for loading a workshop's introduction and its office list, each reporting either the
 * response or an error message to an OnLoadListener.
 */
package com.renratia.client.biz_space.book.station;

public interface WorkshopDetailInteractor {

    /**
     * 获取社区介绍
     */
    void getFactoryIntroduction(int officeId,OnLoadListener onLoadListener);

    /**
     * 获取社区名下列表
     */
    void getListWorkshopOffice(int workshopId,OnLoadListener onLoadListener);


    /**
     * 监听器
     */
    interface OnLoadListener<T> {
        void onLoadSuccess(T data);
        void onLoadFailed(String msg);
    }
}
