// Stand-in for RongCloud IMKit io.rong.imkit.fragment.IHistoryDataResultCallback: the result of a history or list load.
package io.rong.imkit.fragment;

public interface IHistoryDataResultCallback<T> {
    void onResult(T data);

    void onError();
}
