/*
 * Serves two calls through one Request whose type selects the operation: type 1 lists favourite
 * posts page by page, and type 2 removes one favourite by postId. The same response class returns
 * a page of PostFavorite items with a total for the listing, and both fields stay unset when the
 * reply does not fill them. Only the request fields that belong to the chosen type matter; the
 * others keep their defaults of 0.
 */
package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseRequest;
import com.telnoren.platform.model.ZbjBaseResponse;
import java.util.List;

/** 收藏的帖子列表的一页，或删除一条收藏的结果 */
public class QueryAndDeletePostEntity extends ZbjBaseResponse {
    /**
     * Null until set, for example after a delete call, so check it before iterating.
     */
    private List<PostFavorite> postFavoriteList;
    public List<PostFavorite> getPostFavoriteList() {
        return postFavoriteList;
    }
    public void setPostFavoriteList(List<PostFavorite> postFavoriteList) {
        this.postFavoriteList = postFavoriteList;
    }
    private int totalNum;
    public int getTotalNum() {
        return totalNum;
    }
    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
    /** 一条收藏的帖子 */
    public static class PostFavorite {
        private int postId;
        public int getPostId() {
            return postId;
        }
        public void setPostId(int postId) {
            this.postId = postId;
        }
        private String title;
        public String getTitle() {
            return title;
        }
        public void setTitle(String title) {
            this.title = title;
        }
        /**
         * Address of the icon image shown for the post.
         */
        private String postIconUrl;
        public String getPostIconUrl() {
            return postIconUrl;
        }
        public void setPostIconUrl(String postIconUrl) {
            this.postIconUrl = postIconUrl;
        }
        /**
         * Page opened when the post is chosen.
         */
        private String jumpUrl;
        public String getJumpUrl() {
            return jumpUrl;
        }
        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }

    /** type 1 查询（page、pageSize），2 删除（postId） */
    public static class Request extends ZbjBaseRequest {
        /**
         * 1 uses page and pageSize, and 2 uses postId; the default of 0 matches neither.
         */
        private int type;
        public int getType() {
            return type;
        }
        public void setType(int type) {
            this.type = type;
        }
        /**
         * Only meaningful when type is 1, together with pageSize.
         */
        private int page;
        public int getPage() {
            return page;
        }
        public void setPage(int page) {
            this.page = page;
        }
        private int pageSize;
        public int getPageSize() {
            return pageSize;
        }
        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
        /**
         * Only meaningful when type is 2.
         */
        private int postId;
        public int getPostId() {
            return postId;
        }
        public void setPostId(int postId) {
            this.postId = postId;
        }
    }

}
