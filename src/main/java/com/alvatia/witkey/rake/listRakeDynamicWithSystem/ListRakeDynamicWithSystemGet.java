/*
 * Fetches the rake feed with its system entries: Request gives operation mode, panel type,
 * boundary id and page size, and the reply carries total, totalPage and a TopDynamicData from the
 * listTotaltRakeDynamic package.
 */
package com.alvatia.witkey.rake.listRakeDynamicWithSystem;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
 * data uses the full package name because this package has its own TopDynamicData, and a simple
 * name would resolve to that same-package class instead.
 */
public class ListRakeDynamicWithSystemGet implements Serializable {

    /**
     * 总条数,根据不同的TODO接口，总条数和总页数代表不同的意义
     * listRakeTopDynamic接口总条数的意义是滚动的次数
     * listRakeDynamic接口总条数的意义为还有几条动态
     */
    public int total;
    /*
     * 总页数,根据不同的TODO接口，总条数和总页数代表不同的意义
     * listRakeTopDynamic接口总页数没有意义
     * listRakeDynamic接口总页数的意义为暂无意义
     */
    public int totalPage;
    /**
     *  返回常规板块的信息
     */
    public com.alvatia.witkey.rake.listTotaltRakeDynamic.TopDynamicData data;

    @Get(value = "/rake/listRakeDynamicWithSystem")
    public static class Request extends RenraTiaBaseRequest {
        /**
         * 至尊到普通的切换 1 从至尊到普通 2 从普通到至尊
         */
        public Integer operationMode;
        /**
         * 面板类型:1:推荐 2:关注动态 3:全部部落
         */
        public Integer type;
        /**
         * 面板类型 边界值
         */
        public int boundaryId;
        /**
         * 每页条目 大小
         */
        public Integer pageSize;
    }
}
