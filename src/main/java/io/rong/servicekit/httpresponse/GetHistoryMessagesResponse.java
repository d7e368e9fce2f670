/*
 * Parses a history-message reply into two lists: HistoryMessageModel records and IM Message
 * objects. The constructor reads code and data.hasMore, then handles each entry in data.list in
 * turn. For each entry it fills a HistoryMessageModel, derives a Message from it (direction,
 * status, target, conversation type) and has MessageConvert decode the content. A Message is kept
 * only when decoding returns non-null, so messageList can be shorter than historyMessageModels. A
 * JSONException or NullPointerException ends the loop, and entries already added are kept.
 */
package io.rong.servicekit.httpresponse;

import io.rong.common.RLog;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.servicekit.httpmodel.HistoryMessageModel;
import io.rong.servicekit.message.MessageConvert;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetHistoryMessagesResponse {

    private static final String TAG = "GetHistoryMessagesResponse";

    private List<HistoryMessageModel> historyMessageModels = new ArrayList<>();
    /**
     * Set from data.hasMore; false when the flag is absent.
     */
    private boolean hasMsg = false;
    private List<Message> messageList = new ArrayList<>();
    private int code;


    public GetHistoryMessagesResponse(String jsonStr) {
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(jsonStr);
            // Code is stored before data is read, so it keeps its value even if parsing fails
            // later.
            this.code = jsonObj.optInt("code");
            JSONObject jsonObjMsg = jsonObj.optJSONObject("data");
            // If data is missing, optJSONObject returns null and this line throws
            // NullPointerException. The catch below absorbs it, leaving both lists empty.
            this.hasMsg = jsonObjMsg.optBoolean("hasMore", false);
            JSONArray jsonObjMsgList = jsonObjMsg.optJSONArray("list");
            // Both lists are created at declaration, so they are non-null here; clearing them
            // ensures they start empty before filling.
            if (null != historyMessageModels) {
                historyMessageModels.clear();
            }
            if (null != messageList) {
                messageList.clear();
            }
            if (jsonObjMsgList != null && jsonObjMsgList.length() > 0) {
                for (int i = 0; i < jsonObjMsgList.length(); i++) {
                    JSONObject object = (JSONObject) jsonObjMsgList.get(i);
                    HistoryMessageModel historyMessageModel = new HistoryMessageModel();
                    historyMessageModel.setFromUserId(object.optString("fromUserId", ""));
                    historyMessageModel.setToUserId(object.optString("toUserId", ""));
                    historyMessageModel.setObjectName(object.optString("objectName", ""));
                    historyMessageModel.setSeatId(object.optString("seat_id", ""));
                    // msgTimestamp arrives as text and is converted to a long. A value that
                    // Long.parseLong rejects throws NumberFormatException, which is not among the
                    // caught exceptions.
                    historyMessageModel.setTimeStamp(Long.parseLong(object.optString("msgTimestamp", "")));
                    historyMessageModel.setDirection(object.optInt("direction"));
                    historyMessageModel.setMessageUId(object.optString("messageUId"));

                    // Every entry that gets this far is recorded, whether or not its content
                    // decodes.
                    if (null != historyMessageModels) {
                        historyMessageModels.add(historyMessageModel);
                    }

                    if (null != messageList) {

                        Message message = new Message();
                        message.setObjectName(historyMessageModel.getObjectName());
                        message.setSenderUserId(historyMessageModel.getFromUserId());
                        message.setSentTime(historyMessageModel.getTimeStamp());
                        message.setUId(historyMessageModel.getMessageUId());

                        // Direction 0 marks a received message, and the target is the sender. For
                        // example, fromUserId A, toUserId B, direction 1 gives SEND with target B,
                        // while direction 0 gives RECEIVE with target A.
                        if (historyMessageModel.getDirection() == 0) {
                            message.setMessageDirection(Message.MessageDirection.RECEIVE);
                            message.setSentStatus(Message.SentStatus.RECEIVED);
                            message.setTargetId(historyMessageModel.getFromUserId());
                        } else {
                            message.setMessageDirection(Message.MessageDirection.SEND);
                            message.setSentStatus(Message.SentStatus.SENT);
                            message.setTargetId(historyMessageModel.getToUserId());
                        }
                        // Only messages of type RC:VcMsg get ReceivedStatus(2); other types keep
                        // the Message default.
                        if (historyMessageModel.getObjectName().equals("RC:VcMsg"))
                            message.setReceivedStatus(new Message.ReceivedStatus(2));
                        // Every history message is tagged as a customer-service conversation,
                        // whatever its direction.
                        message.setConversationType(Conversation.ConversationType.CUSTOMER_SERVICE);
                        // The content field holds JSON text, which is parsed a second time here,
                        // and the Message being built is passed in too. If the text is not a JSON
                        // object, a JSONException ends the loop.
                        MessageContent messageContent = MessageConvert.getMessageContent(new JSONObject(object.optString("content")), historyMessageModel.getObjectName(), message);
                        // A null result drops the Message, but its HistoryMessageModel stays in
                        // the list without content.
                        if (null != messageContent) {
                            historyMessageModel.setMessageContent(messageContent);
                            message.setContent(messageContent);
                            messageList.add(message);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public List<Message> getMessageList() {
        return messageList;
    }

    public List<HistoryMessageModel> getHistoryMessageModels() {
        return historyMessageModels;
    }

    public int getCode() {
        return code;
    }
}
