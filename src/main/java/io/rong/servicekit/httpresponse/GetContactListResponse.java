/*
 * Parses the contact-list reply into ContactGroupModel objects, each holding its members as
 * UserEntity. The constructor reads code, walks the data array, and for each group walks its
 * members array. It maps seatName to userName and seatId to userId. A JSONException ends parsing,
 * and any groups already added are kept.
 */
package io.rong.servicekit.httpresponse;

import android.util.Log;

import io.rong.servicekit.httpmodel.ContactGroupModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetContactListResponse {

    private static final String TAG = "GetContactListResponse";

    /**
     * Starts empty, so getGroupList returns a non-null list unless setGroupList passes null.
     */
    private List<ContactGroupModel> groupList = new ArrayList<>();
    private int code;


    public GetContactListResponse(String jsonStr) {
        JSONObject jsonObj;
        try {
            jsonObj =new JSONObject(jsonStr);
            // Code is read as text and converted, so a value of "200" becomes 200. A value that
            // Integer.parseInt rejects throws NumberFormatException, which this constructor does
            // not catch.
            this.code = Integer.parseInt(jsonObj.optString("code"));
            JSONArray jsonArray = jsonObj.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // The cast expects each data entry to be a JSON object.
                    JSONObject jsObj = (JSONObject) jsonArray.get(i);
                    String groupId = jsObj.optString("groupId");
                    String groupName = jsObj.optString("groupName");
                    String size = jsObj.optString("size");
                    String onlineCount = jsObj.optString("onlineCount");
                    JSONArray userJsonArray = jsObj.optJSONArray("members");
                    List<ContactGroupModel.UserEntity> userEntityList = new ArrayList<>();
                    // A group is added only if its members array exists and is non-empty. For
                    // example, with data [{groupId:1, members:[]}, {groupId:2, members:[x]}], only
                    // group 2 ends up in groupList.
                    if (userJsonArray != null && userJsonArray.length() > 0) {
                        for (int n = 0; n < userJsonArray.length(); n++) {
                            JSONObject jsonObject = (JSONObject) userJsonArray.get(n);
                            String userName = jsonObject.optString("seatName");
                            String userId = jsonObject.optString("seatId");
                            String portrait = jsonObject.optString("portraitUri");
                            String status = jsonObject.optString("status");
                            String mobile = jsonObject.optString("mobile");
                            userEntityList.add(new ContactGroupModel.UserEntity(userName, userId, portrait, status, mobile));
                        }
                        ContactGroupModel contactGroupModel = new ContactGroupModel(groupId, groupName, size, onlineCount, userEntityList);
                        groupList.add(contactGroupModel);
                    }
                }
            }
            // Logs the whole reply at error level under the SealLog tag, but only when parsing got
            // this far without an exception.
            Log.e("SealLog", jsonObj.toString());
        } catch (org.json.JSONException e) {
            Log.e(TAG, "JSONException " + e.getMessage());
        }
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ContactGroupModel> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<ContactGroupModel> groupList) {
        this.groupList = groupList;
    }
}
