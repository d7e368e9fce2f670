/*
 * Declares the two sides of the site-detail screen: the presenter loads a site by field id, and
 * the view receives the refreshing state, the loaded field info or an error message.
 */
package com.renratia.client.biz_space.book.site;

import com.alvatia.witkey.bespeak.fieldInfo.FieldInfo;

/**
 * <p>描述：场地详情的契约(Contract Interactor  Presenter  ActivityView)</p>
 */
public interface SiteDetailContract {
    /**
     * 定义打开界面的显示内容
     */
    interface Presenter {
        void getSiteInfo(int fieldId);
    }
    interface View {
        /**
         * 设置是否刷新中
         */
        void setRefreshing(boolean isRefreshing);
        /**
         * 请求成功，展示内容
         */
        void setSiteInfo(FieldInfo fieldInfo);
        /**
         * 请求失败，提示错误
         */
        void showErrorMsg(String errorMsg);
    }
}
