/*
 * Request for im/invitationEvaluation carrying the logged-in user, the target user and its type, a
 * role flag, an adviser id and the source URL. assemble() joins these fields and a fixed key as
 * sorted name=value pairs, hashes the result with MD5 and stores the hash in the inherited token.
 * The token is computed from the fields as they stand when assemble() runs, so every setter must
 * be called before it.
 */
package com.alvatia.witkey.im.module;

import com.lanvevio.bobowitkey.base.ZBJIMBaseRequest;
import com.lanvevio.bobowitkey.base.utils.MD5;
import com.tianpeng.client.tina.annotation.Post;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@Post("im/invitationEvaluation")
public class InvitationEvaluationRequest extends ZBJIMBaseRequest {

    //真实登录用户id
    private String trueUserId;
    //目标用户id
    private String toUserId;
    //角色标识
    private String userIdentity;
    //adviser的id
    private String userAdvisoryId;
    //咨询的来源url
    private String wapUrl;
    //目标用户类型
    private int toUserType;

    public String getTrueUserId() {
        return trueUserId;
    }

    public void setTrueUserId(String trueUserId) {
        this.trueUserId = trueUserId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
    }

    public String getUserAdvisoryId() {
        return userAdvisoryId;
    }

    public void setUserAdvisoryId(String userAdvisoryId) {
        this.userAdvisoryId = userAdvisoryId;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

    public int getToUserType() {
        return toUserType;
    }

    public void setToUserType(int toUserType) {
        this.toUserType = toUserType;
    }

    @Override
    public void assemble() {

        String tmp = "";
        final Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("ktzbjfark", "YOUR_SIGN_KEY");
        paramsMap.put("trueUserId", getTrueUserId());
        // Appending an empty string turns a null id into the text null. trueUserId and
        // userIdentity are put without this step, but a null there still prints as null when the
        // pairs are joined, so the string that gets hashed is the same either way.
        paramsMap.put("toUserId", getToUserId() + "");
        paramsMap.put("userIdentity", getUserIdentity());
        paramsMap.put("userAdvisoryId", getUserAdvisoryId() + "");
        paramsMap.put("wapUrl", getWapUrl() + "");
        // The int type is turned into text, so 2 becomes "2" and a type that was never set is
        // signed as 0.
        paramsMap.put("toUserType", getToUserType() + "");

        String tmpArray[] = {"ktzbjfark", "trueUserId", "toUserId", "userIdentity", "userAdvisoryId", "wapUrl", "toUserType"};
        // The sorted order is ktzbjfark, toUserId, toUserType, trueUserId, userAdvisoryId,
        // userIdentity, wapUrl, because toUserI sorts before toUserT and userA sorts before userI.
        Arrays.sort(tmpArray);

        // 生成md5的字符串
        for (String string : tmpArray) {
            tmp += string + "=" + paramsMap.get(string) + "&";
        }

        //去掉最后的&符号
        tmp = tmp.substring(0, tmp.length() - 1);

        tmp = MD5.md5(tmp);
        this.token = tmp;


    }
}
