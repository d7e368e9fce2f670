/*
 * Declares the plaza screen actions: loading dynamics, fetching and packaging their tags, and
 * loading the banner, recruit tasks, transaction dynamics and float window. Every method returns
 * void, so none hands a result back directly.
 */
package com.alvatia.witkey.plaza;

import com.alvatia.witkey.plaza.entity.ListRakeDynamicEntity;
import com.alvatia.witkey.rake.batchGetDynamicTag.BatchGetDynamicTagDTO;
import com.alvatia.witkey.rake.listRakeDynamic.DynamicData;

import java.util.List;

public interface IndexPlazaPresenter {

    /**
     * Deprecated form that takes the paging and boundary values as separate ints; use the overload
     * that takes a ListRakeDynamicEntity.Request instead.
     */
    @Deprecated
    void getTotalDynamic(int type, int firstBoundaryId, int boundaryId, int operationMode, int pageSize, int page);

    void getTotalDynamic(ListRakeDynamicEntity.Request request);

    void getDynamicTags(List<DynamicData> dynamics);

    void packageDynamicData(List<BatchGetDynamicTagDTO> list);

    void getBanner();

    void getRecruitTask();

    void getTransactionDynamicList(int size);

    void getFloatWindow();
}
