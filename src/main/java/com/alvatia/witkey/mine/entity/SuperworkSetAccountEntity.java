/*
 * Request for changing one account field, named by a byte position, to the content string; the
 * response adds nothing to the shared base.
 */
package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseRequest;
import com.telnoren.platform.model.ZbjBaseResponse;

/** 修改超级工作人账户的一项资料的结果 */
public class SuperworkSetAccountEntity extends ZbjBaseResponse {
    /** position 为资料项（3 为性别），content 为新值 */
    public static class Request extends ZbjBaseRequest {
        /**
         * A byte, so only positions from -128 to 127 can be sent; it is 0 unless set.
         */
        private byte position;
        public byte getPosition() {
            return position;
        }
        public void setPosition(byte position) {
            this.position = position;
        }
        private String content;
        public String getContent() {
            return content;
        }
        public void setContent(String content) {
            this.content = content;
        }
    }

}
