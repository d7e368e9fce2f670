/*
 * Pages through the rake dynamic feed by boundary rather than by page number: Request gives
 * operation mode, panel type, boundary id and page size, and the reply returns DynamicData entries
 * with total and totalPage.
 */
package com.alvatia.witkey.rake.listRakeDynamic;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

public class ListRakeDynamicGet implements Serializable {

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
     * 返回每页数据的动态信息集合
     */
    public List<DynamicData> list;

    /**
     * boundaryId is a primitive int, so a request that never sets it sends 0, while type,
     * operationMode and pageSize are Integer and may be null.
     */
    @Get(value = "/rake/listRakeDynamic")
    public static class Request extends RenraTiaBaseRequest {
        /**
         * 至尊到普通的切换 1 从至尊到普通 2 从普通到至尊
         */
        public Integer operationMode;
        /**
         * 面板类型:1:推荐 2:关注动态 3:全部部落3:全部课程4:全部季度5:标签
         */
        public Integer type;
        /**
         * 边界值
         */
        public int boundaryId;
        /**
         * 每页大小
         */
        public Integer pageSize;
    }
}
