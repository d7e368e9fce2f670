package com.renratia.client.biz_space.book.site;

/**
 * <p>描述：网络请求实体层接口</p>
 */
public interface SiteDetailInteractor {

    /**
     * 获取场地信息
     *
     * @param fieldId
     * @param listener
     */
    void getSiteInfo(int fieldId, OnLoadListener listener);

    /**
     * 成功或失败的响应
     *
     * @param <T>
     */
    interface OnLoadListener<T> {
        /**
         * 请求成功
         */
        void onLoadSuccess(T data);

        /**
         * 请求失败
         */
        void onLoadFailed(String errorMsg);
    }
}
