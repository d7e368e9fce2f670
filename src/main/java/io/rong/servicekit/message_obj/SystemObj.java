/*
 * Parameters of a system notice: one content string whose getter returns "" when unset.
 */
package io.rong.servicekit.message_obj;

/**
 * @Description: 系统提示消息参数
 */
public class SystemObj extends BaseObj {
    private String content;

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
