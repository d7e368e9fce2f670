package com.alvatia.witkey.space.workShopInfoBatch;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

/**
 * 批量查询空间信息
 */
public class WorkShopInfoBatchGet implements Serializable{

    /**
     * 空间信息列表
     */
    public List<WorkShopInfo> list;

    /**
     * 批量查询空间信息
     */
    @Get("/space/workShopInfoBatch")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * MyWorkshop 包含的空间ID列表
         */
        public List<Integer> workshopIds;
    }
}
