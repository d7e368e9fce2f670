package com.alvatia.witkey.community.dynamicArticle;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
 * The response fields share their names with articlePic and articleTitle on
 * CommunityDynamicPost.Request.
 */
public class DynamicArticlePost implements Serializable {
	/**
	 * article holds the article URL and is documented not null.
	 */
	@Post("/community/dynamicArticle")
	public static class Request extends RenraTiaBaseRequest {

		/**
		 * 文章URL
		 * String   not null
		 */
		public String article;
	}

    /**
     * 文章图片
     * String    not null
     */
    public String articlePic;

    /**
     * 文章标题
     * String    not null
     */
    public String articleTitle;
	
	

}
