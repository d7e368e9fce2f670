/*
 * Callback a layout uses to show or hide loading and to hand back its result of type T.
 */
package com.telnoren.face.callback;

public interface ILayoutBaseCallBack<T> {

    void openLoading();

    void closeLoading();

    void onSuccess(T entity);

}
