package com.alvatia.witkey.forum.entity;

import com.telnoren.platform.model.ZbjBaseRequest;
import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.List;

/**
 * The classroom home's navigation entries: a title and the url it opens.
 */
public class NavigationEntity extends ZbjBaseResponse {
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
        private String navUrl;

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
    }
}
