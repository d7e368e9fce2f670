/*
 * Response and empty Request for the user-centre entry list that IndexMineFragment loads and
 * shows. Each UserCenterBenchChannel is either a real entry with a title, a remark, an icon key
 * and a url, or a divider row that only separates groups. The fragment ignores taps on divider
 * rows.
 */
package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseRequest;
import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.List;

/**
 * The entries of the user centre (the mine tab): bench/superworkUserInfoBenchChannels.
 */
public class SuperWorkUserInfoBenchChannelsEntity extends ZbjBaseResponse {

    /**
     * Null until set; the fragment keeps showing its current entries when this field is null.
     */
    private List<UserCenterBenchChannel> list;

    public static class Request extends ZbjBaseRequest {
    }

    public List<UserCenterBenchChannel> getList() {
        return list;
    }

    public void setList(List<UserCenterBenchChannel> list) {
        this.list = list;
    }

    /**
     * One entry: a title, an HTML remark, an icon (file key) and the page it opens; a divider
     * entry only separates the groups of entries.
     */
    public static class UserCenterBenchChannel {
        private String title;
        private String remark;
        private String file_key;
        private String url;
        /**
         * False by default, so an entry is a normal row unless it is marked as a divider.
         */
        private boolean divider;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRemark() {
            // Returns an empty string in place of null, so the remark can be rendered without a
            // null check; setRemark(null) still stores null.
            return remark == null ? "" : remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getFile_key() {
            return file_key;
        }

        public void setFile_key(String file_key) {
            this.file_key = file_key;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isDivider() {
            return divider;
        }

        public void setDivider(boolean divider) {
            this.divider = divider;
        }
    }
}
