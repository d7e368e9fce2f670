/*
 * Declares the data loading calls the plaza screen uses: top and paged dynamic lists, plain
 * dynamic data, tags for already loaded dynamics, and the banner. Each call reports back through a
 * listener instead of a return value.
 */
package com.alvatia.witkey.plaza;

import com.renratia.client.base.mvp.OnLoadCacheListener;
import com.renratia.client.base.mvp.OnLoadListener;
import com.alvatia.witkey.plaza.entity.ListRakeDynamicEntity;
import com.alvatia.witkey.rake.listRakeDynamic.DynamicData;
import com.alvatia.witkey.rake.listRakeDynamic.ListRakeDynamicGet;

import java.util.List;

public interface IndexPlazaInteractor {

    /**
     * 顶部列表
     */
    void getTopPlazaDynamicData(int id, OnLoadCacheListener onLoadCacheListener);

    /**
     * 底部列表
     */
    @Deprecated
    void getTotalDynamic(int type,
                         int firstBoundaryId,
                         int boundaryId,
                         int operationMode,
                         int pageSize,
                         int page, OnLoadCacheListener onLoadCacheListener);

    /**
     * Request-object form of the paged list call; unlike the deprecated overload, its listener is
     * typed to the list entity.
     */
    void getTotalDynamic(ListRakeDynamicEntity.Request request, OnLoadCacheListener<ListRakeDynamicEntity> onLoadListener);

    void getPlazaDynamicData(ListRakeDynamicGet.Request request, OnLoadListener onLoadListener);

    /**
     * 获取动态标签，传入的列表是其他接口提供的
     *
     * @param dynamics
     * @param onLoadListener
     */
    void getDynamicTags(List<DynamicData> dynamics, OnLoadListener onLoadListener);

    void getBanner(OnLoadListener onLoadListener);
}
