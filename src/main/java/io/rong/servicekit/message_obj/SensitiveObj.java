/*
 * Parameters of a sensitive-word notice: the word, its explanation, a message id and an id, all as
 * plain strings. Unlike the order, service and system parameter classes, these getters return
 * null, not "", for unset fields.
 */
package io.rong.servicekit.message_obj;

/**
 * @Description: 敏感词提示消息参数
 */
public class SensitiveObj extends BaseObj {
    private String id;
    private String word;
    private String messageId;
    private String explain;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }
}
