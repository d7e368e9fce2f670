/*
 * Carries the banner list of the classroom home. The request has no fields of its own, and the
 * list is null until it is set.
 */
package com.alvatia.witkey.forum.entity;

import com.telnoren.platform.model.ZbjBaseRequest;
import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.List;

/**
 * The classroom home's banners: the image, the kind of jump (type) and its url.
 */
public class BannerEntity extends ZbjBaseResponse {
    private List<Banner> bannerList;

    public List<Banner> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<Banner> bannerList) {
        this.bannerList = bannerList;
    }

    /**
     * Asks for the banners; it carries no fields.
     */
    public static class Request extends ZbjBaseRequest {
    }

    /**
     * One banner.
     */
    public static class Banner {
        private String banner;
        /**
         * type decides how the banner jumps, while bannerJumpToUrl and bannerJumpToH5 are separate
         * targets, and nothing here checks that the one matching the type is filled.
         */
        private int type;
        private String bannerJumpToUrl;
        /**
         * The page a type 2 banner opens.
         */
        private String bannerJumpToH5;

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getBannerJumpToUrl() {
            return bannerJumpToUrl;
        }

        public void setBannerJumpToUrl(String bannerJumpToUrl) {
            this.bannerJumpToUrl = bannerJumpToUrl;
        }

        public String getBannerJumpToH5() {
            return bannerJumpToH5;
        }

        public void setBannerJumpToH5(String bannerJumpToH5) {
            this.bannerJumpToH5 = bannerJumpToH5;
        }
    }
}
