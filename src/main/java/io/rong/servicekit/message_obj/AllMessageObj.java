/*
 * A generic message body that extends BaseMessageObj and adds one extra value of the caller-chosen
 * type T.
 */
package io.rong.servicekit.message_obj;

/**
 * @Description: 消息体：extra 为具体消息的参数（NoticeObj、CreateOrderObj、ServiceObj、SystemObj）
 */
public class AllMessageObj<T> extends BaseMessageObj {

    private T extra;

    public T getExtra() {
        return extra;
    }

    public void setExtra(T extra) {
        this.extra = extra;
    }
}
