/*
 * Static helpers that send messages into customer-service conversations and request seat
 * transfers. sendAllMessage serializes a whole AllMessageObj to JSON and picks one of four message
 * classes from the runtime type of its extra. sendRongMessage takes content the caller has already
 * built. Every send path goes through the private sendMessage, which uses the CUSTOMER_SERVICE
 * conversation type.
 */
package com.alvatia.app.im.im_ui.send_message;

import com.alvatia.utils.JSONHelper;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.servicekit.CustomerServiceKit;
import io.rong.servicekit.message_obj.AllMessageObj;
import io.rong.servicekit.message_obj.CreateOrderObj;
import io.rong.servicekit.message_obj.NoticeObj;
import io.rong.servicekit.message_obj.ServiceObj;
import io.rong.servicekit.message_obj.SystemObj;
import io.rong.servicekit.message_type.CreateOrderMessage;
import io.rong.servicekit.message_type.NoticeMssage;
import io.rong.servicekit.message_type.ServiceMessage;
import io.rong.servicekit.message_type.SystemMessage;

public class ImSendMessage {
    public static <T> void sendAllMessage(String targetId, AllMessageObj<T> obj, IRongCallback.ISendMessageCallback callback) {
        MessageContent messageContent = null;
        // Serialization happens before the type check, so it runs even when the extra type turns
        // out to be unsupported.
        String content = JSONHelper.objToJson(obj);
        // The first matching instanceof wins. A null extra matches none of them and ends in the
        // silent return.
        if (obj.getExtra() instanceof NoticeObj) {
            // getBytes() uses the platform default charset, which is UTF-8 on Android.
            messageContent = new NoticeMssage(content.getBytes());
        } else if (obj.getExtra() instanceof CreateOrderObj) {
            messageContent = new CreateOrderMessage(content.getBytes());
        } else if (obj.getExtra() instanceof ServiceObj) {
            messageContent = new ServiceMessage(content.getBytes());
        } else if (obj.getExtra() instanceof SystemObj) {
            messageContent = new SystemMessage(content.getBytes());
        } else {
            // For an unsupported extra type nothing is sent and the callback is never invoked, so
            // callers get no success or error signal.
            return;
        }

        Message message = Message.obtain(targetId, Conversation.ConversationType.CUSTOMER_SERVICE, messageContent);

        // No push content or push data is attached on this path.
        sendMessage(message, null, null, callback);
    }

    /**
     * Same type dispatch as the overload above, but it forwards the caller's push content and push
     * data.
     */
    public static <T> void sendAllMessage(String targetId, String pushContent, String pushData, AllMessageObj<T> obj, IRongCallback.ISendMessageCallback callback) {
        MessageContent messageContent = null;
        String content = JSONHelper.objToJson(obj);
        if (obj.getExtra() instanceof NoticeObj) {
            messageContent = new NoticeMssage(content.getBytes());
        } else if (obj.getExtra() instanceof CreateOrderObj) {
            messageContent = new CreateOrderMessage(content.getBytes());
        } else if (obj.getExtra() instanceof ServiceObj) {
            messageContent = new ServiceMessage(content.getBytes());
        } else if (obj.getExtra() instanceof SystemObj) {
            messageContent = new SystemMessage(content.getBytes());
        } else {
            return;
        }

        Message message = Message.obtain(targetId, Conversation.ConversationType.CUSTOMER_SERVICE, messageContent);

        sendMessage(message, pushContent, pushData, callback);
    }

    /**
     * No type check is done here; any MessageContent the caller supplies is sent as is.
     */
    public static void sendRongMessage(String targetId, MessageContent messageContent, IRongCallback.ISendMessageCallback callback) {
        Message message = Message.obtain(targetId, Conversation.ConversationType.CUSTOMER_SERVICE, messageContent);
        sendMessage(message, null, null, callback);
    }

    public static void sendRongMessage(String targetId, String pushContent, String pushData, MessageContent messageContent, IRongCallback.ISendMessageCallback callback) {
        Message message = Message.obtain(targetId, Conversation.ConversationType.CUSTOMER_SERVICE, messageContent);
        sendMessage(message, pushContent, pushData, callback);
    }

    /**
     * The single point where messages reach RongIM, so every public send method shares the same
     * conversation type and call shape.
     */
    private static void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        RongIM.getInstance().sendMessage(message, pushContent, pushData, callback);
    }

    /**
     * Delegates the seat transfer straight to CustomerServiceKit, and the result comes back only
     * through the given callback.
     */
    public static void sendTransfer(String customId, String seatId, CustomerServiceKit.CustomerServiceResultCallback callback) {
        CustomerServiceKit.getInstance().transferSeat(customId, seatId, callback);
    }
}
