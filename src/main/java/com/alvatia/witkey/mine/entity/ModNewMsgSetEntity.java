/*
 * Wraps only the request that changes one reminder setting; it carries the same setId and setVal
 * pair that GetNewMsgSetEntity.NewMsgSetVo reports.
 */
package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseRequest;

/** 修改一项新消息提醒设置 */
public class ModNewMsgSetEntity {
    /** setId 为设置项，setVal 1 开 0 关 */
    public static class Request extends ZbjBaseRequest {
        /**
         * Both fields default to 0, so a request whose setVal is never set sends 0, which means
         * off.
         */
        private int setId;
        public int getSetId() {
            return setId;
        }
        public void setSetId(int setId) {
            this.setId = setId;
        }
        private int setVal;
        public int getSetVal() {
            return setVal;
        }
        public void setSetVal(int setVal) {
            this.setVal = setVal;
        }
    }

}
