/*
 * Sends an article string by POST to /circle/getDynamicArticle for checking and receives a
 * DynamicArticleListResDTO in data.
 */
package com.alvatia.witkey.circle.getDynamicArticle;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.circle.circle.DynamicArticleListResDTO;

import java.io.Serializable;

/**
 * 验证发布的文章是否合法
 */
public class GetDynamicArticlePost implements Serializable{


    @Post("/circle/getDynamicArticle")
    public static class Request extends RenraTiaBaseRequest{

        /**
         * The text to be checked, and the only field this Request adds to its base class.
         */
        public String article;

    }

    public DynamicArticleListResDTO data;
}
