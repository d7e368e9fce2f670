/*
 * Signed request that posts a session securityKey together with a userId. assembleToken builds
 * token from both fields, so set them first.
 */
package com.lanvevio.bobowitkey.model;

import com.lanvevio.bobowitkey.base.ZBJIMBaseRequest;
import com.lanvevio.bobowitkey.base.utils.MD5;
import com.tianpeng.client.tina.annotation.Post;

import java.util.Map;
import java.util.TreeMap;

/**
 * 解析会话密钥（IMTransferActivity 的 securityKey），回复 ParseImKeyResponse
 */
@Post("v2/common/parseImKey")
public class ParseImKeyRequest extends ZBJIMBaseRequest {

    public String securityKey;
    public String userId;

    @Override
    public void assembleToken() {
        // Sorted keys give ktzbjfark=..&securityKey=..&userId=.., and a null value is written as
        // "null". The trailing '&' is then cut and the rest is hashed with MD5.
        Map<String, String> map = new TreeMap<>();
        map.put("ktzbjfark", "YOUR_SIGN_KEY");
        map.put("securityKey", securityKey);
        map.put("userId", userId);
        StringBuilder originMsg = new StringBuilder();
        for (String key : map.keySet()) {
            originMsg.append(key).append("=").append(map.get(key)).append("&");
        }
        token = MD5.md5(originMsg.substring(0, originMsg.length() - 1));
    }
}
