/*
 * Like the base layout callback, plus onHelp, which receives a server code and message.
 */
package com.telnoren.face.callback;

public interface ILayoutHelpCallBack<T> {

    void openLoading();

    void closeLoading();

    void onHelp(String resCode, String resMsg);

    void onSuccess(T entity);

}
