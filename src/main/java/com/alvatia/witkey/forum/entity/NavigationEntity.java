/*
 * Carries the classroom home's navigation list. Each entry has a title, a navUrl, a jump type and
 * two jump targets: jumpUrl for type 0 and the jumpReq filter for type 1. The request has no
 * fields. Everything is a plain holder: nothing picks a target from jumpType or checks that the
 * matching target is set, so callers branch on jumpType themselves.
 */
package com.alvatia.witkey.forum.entity;

import com.telnoren.platform.model.ZbjBaseRequest;
import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.List;

/**
 * The classroom home's navigation entries: a title and the url it opens.
 */
public class NavigationEntity extends ZbjBaseResponse {
    /**
     * Null, not empty, when no entries have been set.
     */
    private List<Navigation> navData;

    public List<Navigation> getNavData() {
        return navData;
    }

    public void setNavData(List<Navigation> navData) {
        this.navData = navData;
    }

    /**
     * Asks for the navigation (and the home modules); it carries no fields.
     */
    public static class Request extends ZbjBaseRequest {
    }

    /**
     * One navigation entry.
     */
    public static class Navigation {
        private String title;
        /**
         * navUrl is kept apart from jumpUrl, and nothing here relates the two.
         */
        private String navUrl;
        /**
         * 0 opens jumpUrl in the classroom web page, 1 opens the course list filtered by jumpReq.
         */
        private int jumpType;
        /**
         * Read for type 0; nothing requires it to be set for type 1.
         */
        private String jumpUrl;
        /**
         * Read for type 1. It is null when unset, so a type 1 entry without it carries no filter.
         */
        private JumpReq jumpReq;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNavUrl() {
            return navUrl;
        }

        public void setNavUrl(String navUrl) {
            this.navUrl = navUrl;
        }

        public int getJumpType() {
            return jumpType;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public JumpReq getJumpReq() {
            return jumpReq;
        }

        public void setJumpReq(JumpReq jumpReq) {
            this.jumpReq = jumpReq;
        }
    }

    /**
     * The course list filter a type 1 navigation entry opens.
     */
    public static class JumpReq {
        private String category;
        private String subCategory;
        private String selectedthirdLevelCategory;
        /**
         * currentLevelId and tagTag are ints here and default to 0 when unset, while
         * ClassroomIndexModuleEntity.MoreReq keeps them as text.
         */
        private int currentLevelId;
        private int tagTag;
        /**
         * orderBy is free text, and nothing here checks it.
         */
        private String orderBy;

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getSubCategory() {
            return subCategory;
        }

        public void setSubCategory(String subCategory) {
            this.subCategory = subCategory;
        }

        public String getSelectedthirdLevelCategory() {
            return selectedthirdLevelCategory;
        }

        public void setSelectedthirdLevelCategory(String selectedthirdLevelCategory) {
            this.selectedthirdLevelCategory = selectedthirdLevelCategory;
        }

        public int getCurrentLevelId() {
            return currentLevelId;
        }

        public void setCurrentLevelId(int currentLevelId) {
            this.currentLevelId = currentLevelId;
        }

        public int getTagTag() {
            return tagTag;
        }

        public void setTagTag(int tagTag) {
            this.tagTag = tagTag;
        }

        public String getOrderBy() {
            return orderBy;
        }

        public void setOrderBy(String orderBy) {
            this.orderBy = orderBy;
        }
    }
}
