/*
 * Parses the login reply into the agent's profile and the list of conversations the agent is
 * receiving. The profile covers seat id and name, portrait, service id, tokens, role, status,
 * service url and timestamp. The constructor reads the profile from data, then builds a
 * ReceptConversationModel for each conversationList entry. When an entry carries a lastMsg object,
 * it also builds a ReceptLastMsgModel whose content MessageConvert decodes. If data is missing or
 * parsing fails, the exception is caught. Fields not yet set keep their defaults: null for
 * objects, 0 for numbers and an empty conversation list.
 */
package io.rong.servicekit.httpresponse;

import android.net.Uri;
import android.util.Log;

import io.rong.imlib.model.MessageContent;
import io.rong.servicekit.httpmodel.ReceptConversationModel;
import io.rong.servicekit.httpmodel.ReceptLastMsgModel;
import io.rong.servicekit.message.MessageConvert;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponse {

    private static final String TAG = "LoginResponse";
    private int code;
    private String seatId;
    private Uri portraitUri;
    private String seatName;
    private String customerServiceId;
    private String token;
    private String role;
    /**
     * From optLong, so 0 when the reply has no csTimeStamp.
     */
    private long csTimeStamp;

    private int status;

    private String csToken;
    private String csUrl;

    /**
     * Starts empty and stays empty when conversationList is absent or empty.
     */
    private List<ReceptConversationModel> receptConversaitonList = new ArrayList<>();

    public LoginResponse(String jsonStr) {
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(jsonStr);
            // Code is read first, so it keeps its value even if data turns out to be missing.
            this.code = jsonObj.optInt("code");
            JSONObject jsonData = jsonObj.optJSONObject("data");
            // If data is missing, jsonData is null and this line throws NullPointerException. That
            // leaves every profile field unset and the conversation list empty.
            this.seatId = jsonData.optString("seatId");
            this.seatName = jsonData.optString("seatName");
            // portraitUri is always a Uri object once this line runs, even when the reply has no
            // portrait, because the default string is parsed.
            this.portraitUri = Uri.parse(jsonData.optString("portraitUri", ""));
            this.customerServiceId = jsonData.optString("customerServiceId");
            this.token = jsonData.optString("token");
            this.role = jsonData.optString("role");
            this.csTimeStamp = jsonData.optLong("csTimeStamp");

            // From optInt, so 0 when the reply has no status.
            this.status = jsonData.optInt("status");
            this.csToken = jsonData.optString("csToken");
            this.csUrl = jsonData.optString("csUrl");

            JSONArray jsonArray = jsonData.optJSONArray("conversationList");

            if (jsonArray != null && jsonArray.length() > 0) {
                if (null != receptConversaitonList) {
                    receptConversaitonList.clear();
                }
                // The bound i <= length - 1 visits the same indices as i < length.
                for (int i = 0; i <= jsonArray.length() - 1; i++) {
                    // Unlike optJSONObject, getJSONObject throws JSONException for a non-object
                    // entry. That ends parsing, and the conversations already added are kept.
                    JSONObject jsObj = jsonArray.getJSONObject(i);
                    ReceptConversationModel conversation = new ReceptConversationModel();
                    conversation.setPortraitUri(jsObj.optString("portraitUri"));
                    conversation.setSessionId(jsObj.optString("sessionId"));
                    // The reply names this key seat, not seatId.
                    conversation.setSeatId(jsObj.optString("seat"));
                    conversation.setCustomerId(jsObj.optString("customerId"));
                    conversation.setUnreadMessageCount(jsObj.optInt("unreadMessageCount"));
                    conversation.setCustomerName(jsObj.optString("customerName"));

                    // has plus the null check cover both a missing key and a non-object value such
                    // as a string or JSON null. In both cases lastMsg stays null.
                    if (jsObj.has("lastMsg")) {
                        JSONObject jsonLastMsg = jsObj.optJSONObject("lastMsg");
                        if (null != jsonLastMsg) {
                            ReceptLastMsgModel lasMsg = new ReceptLastMsgModel();
                            lasMsg.setId(jsonLastMsg.optString("id"));
                            lasMsg.setFromUserId(jsonLastMsg.optString("fromUserId"));
                            lasMsg.setToUserId(jsonLastMsg.optString("toUserId"));
                            lasMsg.setMsgUID(jsonLastMsg.optString("msgUID"));
                            // From optLong, so 0 when msgTimestamp is absent.
                            lasMsg.setMsgTimestamp(jsonLastMsg.optLong("msgTimestamp"));
                            lasMsg.setAppKey(jsonLastMsg.optString("appKey"));
                            lasMsg.setObjectName(jsonLastMsg.optString("objectName"));
                            // Content is JSON text parsed a second time and decoded with the
                            // two-argument MessageConvert overload. Text that is not a JSON object
                            // throws JSONException and ends parsing.
                            MessageContent messageContent = MessageConvert.getMessageContent(new JSONObject(jsonLastMsg.optString("content")), lasMsg.getObjectName());
                            // A null decode result is stored as it is.
                            lasMsg.setMessageContent(messageContent);
                            lasMsg.setSessionId(jsonLastMsg.optString("sessionId"));
                            lasMsg.setType(jsonLastMsg.optString("type"));
                            lasMsg.setIsDownMsg(jsonLastMsg.optString("isDownMsg"));
                            lasMsg.setCookie(jsonLastMsg.optString("cookie"));
                            conversation.setLastMsg(lasMsg);
                        }
                    }
                    // Each conversation is appended after its lastMsg is resolved, so list order
                    // follows the reply.
                    if (null != receptConversaitonList) {
                        receptConversaitonList.add(conversation);
                    }
                }
            }
        } catch (JSONException e) {
            // The object is still built with whatever was parsed before the failure.
            Log.e(TAG, "JSONException " + e.getMessage());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public int getCode() {
        return code;
    }

    public String getSeatId() {
        return seatId;
    }

    public String getSeatName() {
        return seatName;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }

    public String getCustomerServiceId() {
        return customerServiceId;
    }

    public String getToken() {
        return token;
    }

    public String getRole() {
        return role;
    }

    public long getCsTimeStamp() {
        return csTimeStamp;
    }

    public int getStatus() {
        return status;
    }

    public String getCsToken() {
        return csToken;
    }

    public String getCsUrl() {
        return csUrl;
    }


    public List<ReceptConversationModel> getReceptConversaitonList() {
        return receptConversaitonList;
    }
}
