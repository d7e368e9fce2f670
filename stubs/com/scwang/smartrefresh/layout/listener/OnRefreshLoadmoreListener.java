// Stand-in for SmartRefreshLayout 1.0.x OnRefreshLoadmoreListener: both callbacks in one.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadmoreListener extends OnRefreshListener, OnLoadmoreListener {
}
