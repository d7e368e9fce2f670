/*
 * View contract for progress display, error messages and refresh state.
 */
package com.renratia.client.base.mvp;

public interface BaseView {
    public void showProgress();
    public void hideProgress();
    public void showErrorMsg(String msg);
    public void setRefreshing(boolean isTrue);
}
