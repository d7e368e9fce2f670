package com.alvatia.witkey.space.spaceClassification;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.space.spaceSpaceHome.Classification;

import java.io.Serializable;
import java.util.List;

/**
 * 获取空间的分类列表
 */
public class SpaceClassificationGet implements Serializable {

    /**
     * 分类内容列表
     */
    public List<Classification> list;


    /**
     * 获取空间的分类列表
     */
    @Get("/space/spaceClassification")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * 空间分类的父级分类ID
         */
        public int parentId;

        /**
         * 空间分类级别
         */
        public Integer classificationLevel;
    }
}
