/*
 * Holds the forum page's tab list. The request carries no fields, and each tab is a plain holder
 * whose values are read as given.
 */
package com.alvatia.witkey.forum.entity;

import com.telnoren.platform.model.ZbjBaseRequest;
import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.List;

/**
 * The tabs of the forum page (wxdingpa/sys/getSocialGroupsTabs).
 */
public class GetSocialGroupsTabsEntity extends ZbjBaseResponse {

    private List<SocialGroupsEntity> list;

    public static class Request extends ZbjBaseRequest {
    }

    public List<SocialGroupsEntity> getList() {
        return list;
    }

    public void setList(List<SocialGroupsEntity> list) {
        this.list = list;
    }

    /**
     * One tab: its name; columnType 0 shows columnContent as a web page, 1 a built-in page
     * ("0" the classroom, "2" the salon) or else a web page; isDefault 1 marks the tab shown first.
     */
    public static class SocialGroupsEntity {
        private String columnName;
        /**
         * columnType and isDefault are ints that default to 0 when unset, so a missing type reads
         * as the web-page kind and a missing flag reads as not the default tab.
         */
        private int columnType;
        /**
         * columnContent is text for both kinds of tab, so a built-in page code is a string such as
         * "0", not a number.
         */
        private String columnContent;
        private int isDefault;

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public int getColumnType() {
            return columnType;
        }

        public void setColumnType(int columnType) {
            this.columnType = columnType;
        }

        public String getColumnContent() {
            return columnContent;
        }

        public void setColumnContent(String columnContent) {
            this.columnContent = columnContent;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }
    }
}
