/*
 * Pairs a list of category entries with a GET request to /user/listCategory that takes a level and
 * a name.
 */
package com.alvatia.witkey.user.listCategory;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

/**
 * user/listCategoryGet
 * <p/>
 **/
public class ListCategoryGet implements Serializable {

    public List<CategoryResData> list;

    @Get("/user/listCategory")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * Primitive, so 0 when unset.
         */
        public int categoryLevel;

        public String categoryName;

    }

}
