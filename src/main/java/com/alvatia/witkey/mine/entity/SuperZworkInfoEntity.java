/*
 * Reads or changes the categories a super-work user follows: the nested Request's type selects the
 * operation, and the response lists the followed categories as ZworkCategory items. Because type
 * defaults to 0, a Request that never sets it asks for a query.
 */
package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseRequest;
import com.telnoren.platform.model.ZbjBaseResponse;
import java.util.List;

/** 超级工作人的行业信息：关注的类目 */
public class SuperZworkInfoEntity extends ZbjBaseResponse {
    /**
     * Null until set, which is distinct from an empty list of followed categories.
     */
    private List<ZworkCategory> attentionCategories;
    public List<ZworkCategory> getAttentionCategories() {
        return attentionCategories;
    }
    public void setAttentionCategories(List<ZworkCategory> attentionCategories) {
        this.attentionCategories = attentionCategories;
    }
    /** 一个关注的类目 */
    public static class ZworkCategory {
        /**
         * The boxed Integer fields stay null when absent, so unboxing categoryId or categoryLevel
         * into an int throws NullPointerException.
         */
        private Integer categoryId;
        public Integer getCategoryId() {
            return categoryId;
        }
        public void setCategoryId(Integer categoryId) {
            this.categoryId = categoryId;
        }
        private String categoryName;
        public String getCategoryName() {
            return categoryName;
        }
        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
        private Integer categoryLevel;
        public Integer getCategoryLevel() {
            return categoryLevel;
        }
        public void setCategoryLevel(Integer categoryLevel) {
            this.categoryLevel = categoryLevel;
        }
    }

    /** type 0 查询，1 修改 */
    public static class Request extends ZbjBaseRequest {
        /**
         * 0 unless set, which selects the query operation.
         */
        private int type;
        public int getType() {
            return type;
        }
        public void setType(int type) {
            this.type = type;
        }
    }

}
