/*
 * Loading hooks plus four outcomes: an int-coded error, a failure, a help code and message, or a
 * success carrying T.
 */
package com.telnoren.face.callback;

public interface ILiveCallBack<T> {

    void openLoading();

    void closeLoading();

    void onError(int code, String resMsg);

    void onFailed(String resCode, String resMsg);

    void onHelp(String resCode, String resMsg);

    void onSuccess(T entity);

}
