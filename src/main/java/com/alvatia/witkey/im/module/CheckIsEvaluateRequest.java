/*
 * Request for imgroup/checkIsEvaluate that carries the buyer's user id, the service side's user id
 * and a session id. In assemble(), these ids and a fixed key are joined as sorted name=value pairs
 * and hashed with MD5, and the hash is stored in the inherited token. The setters must run before
 * assemble(), because the token reflects only the field values present at that moment.
 */
package com.alvatia.witkey.im.module;

import com.lanvevio.bobowitkey.base.ZBJIMBaseRequest;
import com.lanvevio.bobowitkey.base.utils.MD5;
import com.tianpeng.client.tina.annotation.Post;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@Post("imgroup/checkIsEvaluate")
public class CheckIsEvaluateRequest extends ZBJIMBaseRequest {

    //买方用户id
    private String employerUserId;
    //服务方用户id
    private String serverUserId;
    //会话id
    private String sessionId;

    public String getEmployerUserId() {
        return employerUserId;
    }

    public void setEmployerUserId(String employerUserId) {
        this.employerUserId = employerUserId;
    }

    public String getServerUserId() {
        return serverUserId;
    }

    public void setServerUserId(String serverUserId) {
        this.serverUserId = serverUserId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public void assemble() {

        String tmp = "";
        final Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("ktzbjfark", "YOUR_SIGN_KEY");
        paramsMap.put("employerUserId", getEmployerUserId());
        paramsMap.put("serverUserId", getServerUserId());
        paramsMap.put("sessionId", getSessionId());

        String tmpArray[] = {"ktzbjfark", "employerUserId", "serverUserId", "sessionId"};
        // Sorting fixes the pair order as employerUserId, ktzbjfark, serverUserId, sessionId. With
        // ids 1, 2 and 3 and key K, the string hashed is
        // employerUserId=1&ktzbjfark=K&serverUserId=2&sessionId=3, and a null id appears as the
        // text null.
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
