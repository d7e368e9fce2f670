package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseRequest;
import com.telnoren.platform.model.ZbjBaseResponse;
import java.util.List;

/** 个人中心工作台的入口列表 */
public class SuperWorkUserInfoBenchChannelsEntity extends ZbjBaseResponse {
    private List<UserCenterBenchChannel> channels;
    public List<UserCenterBenchChannel> getChannels() {
        return channels;
    }
    public void setChannels(List<UserCenterBenchChannel> channels) {
        this.channels = channels;
    }
    /** 一个入口：标题、说明（HTML）、图标；divider 为分隔行 */
    public static class UserCenterBenchChannel {
        private String title;
        public String getTitle() {
            return title;
        }
        public void setTitle(String title) {
            this.title = title;
        }
        private String remark;
        public String getRemark() {
            return remark;
        }
        public void setRemark(String remark) {
            this.remark = remark;
        }
        private String file_key;
        public String getFile_key() {
            return file_key;
        }
        public void setFile_key(String file_key) {
            this.file_key = file_key;
        }
        private boolean divider;
        public boolean isDivider() {
            return divider;
        }
        public void setDivider(boolean divider) {
            this.divider = divider;
        }
    }

    /** 读取入口列表 */
    public static class Request extends ZbjBaseRequest {
    }

}
