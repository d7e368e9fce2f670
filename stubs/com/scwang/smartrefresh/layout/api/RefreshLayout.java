// Stand-in for SmartRefreshLayout 1.0.x RefreshLayout (com.scwang.smartrefresh:SmartRefreshLayout): the layout as header creators and listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout setEnableHeaderTranslationContent(boolean enable);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();
}
