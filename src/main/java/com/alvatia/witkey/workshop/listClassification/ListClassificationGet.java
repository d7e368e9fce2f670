/*
 * Request for /workshop/listClassification carries parentId and classificationLevel; the outer
 * class holds a list of SuperClassification.
 */
package com.alvatia.witkey.workshop.listClassification;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.workshop.getSpaceHomeForSK.SuperClassification;

import java.io.Serializable;
import java.util.List;

public class ListClassificationGet implements Serializable {

    public List<SuperClassification> list;


    @Get(value = "/workshop/listClassification")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * parentId is an int, so it reads 0 when not set.
         */
        public int parentId;
        public Integer classificationLevel; //是否只请求一级分类
    }
}
