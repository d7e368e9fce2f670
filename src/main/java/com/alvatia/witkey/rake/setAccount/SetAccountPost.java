/*
 * Request and reply pair for the /rake/setAccount POST path: the Request sends a list of
 * AccountCategoryDTO entries plus a postName code, and the outer class receives the success flag.
 */
package com.alvatia.witkey.rake.setAccount;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

public class SetAccountPost implements Serializable {

    /**
     * 设置是否成功
     */
    public Boolean success;

    /**
     * postName carries its numeric codes as a String.
     */
    @Post("/rake/setAccount")
    public static class Request extends RenraTiaBaseRequest {


        /**
         * 分类信息
         */
        public List<AccountCategoryDTO> categoryDTOs;


        /**
         * 注册后点进来的对应编号，eq:1 阿拉，
         * 0阿拉+悟空
         * 2悟空
         */
        public String postName;

    }
}
