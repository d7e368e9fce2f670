/*
 * Models the new-message reminder settings: the nested empty Request reads them, and the response
 * carries one NewMsgSetVo per reminder item. Each item pairs a setId and an on-off setVal with a
 * title, a description and an icon for display. The same setId and setVal pair is what
 * ModNewMsgSetEntity.Request carries when one item is changed.
 */
package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseRequest;
import com.telnoren.platform.model.ZbjBaseResponse;
import java.util.List;

/** 新消息提醒的各项设置 */
public class GetNewMsgSetEntity extends ZbjBaseResponse {
    /**
     * Null until set; the list order is kept exactly as it was set.
     */
    private List<NewMsgSetVo> list;
    public List<NewMsgSetVo> getList() {
        return list;
    }
    public void setList(List<NewMsgSetVo> list) {
        this.list = list;
    }
    /** 一项提醒设置：setVal 非 0 为开 */
    public static class NewMsgSetVo {
        /**
         * Identifies the setting item; it stays 0 when never set.
         */
        private int setId;
        public int getSetId() {
            return setId;
        }
        public void setSetId(int setId) {
            this.setId = setId;
        }
        private String title;
        public String getTitle() {
            return title;
        }
        public void setTitle(String title) {
            this.title = title;
        }
        private String desc;
        public String getDesc() {
            return desc;
        }
        public void setDesc(String desc) {
            this.desc = desc;
        }
        private String icon;
        public String getIcon() {
            return icon;
        }
        public void setIcon(String icon) {
            this.icon = icon;
        }
        /**
         * Any non-zero value counts as on, so test against 0 rather than against 1; a never-set
         * value is 0, which reads as off.
         */
        private int setVal;
        public int getSetVal() {
            return setVal;
        }
        public void setSetVal(int setVal) {
            this.setVal = setVal;
        }
    }

    /** 读取提醒设置 */
    public static class Request extends ZbjBaseRequest {
    }

}
