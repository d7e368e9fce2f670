/*
 * Paged recent-contact query that is signed like the other requests. All fields plus a fixed
 * ktzbjfark entry are sorted by key, joined as key=value&, the last & is trimmed, and the result
 * is hashed by MD5.md5 into token. Fields left null still enter the string, as the text null.
 */
package com.lanvevio.bobowitkey.model;

import com.lanvevio.bobowitkey.base.ZBJIMBaseRequest;
import com.lanvevio.bobowitkey.base.utils.MD5;
import com.tianpeng.client.tina.annotation.Post;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

@Post("v2/common/recentContact")
public class GetRecentContact  extends ZBJIMBaseRequest {


    public String userId;
    public String organizeId;
    public String subUserId;
    public String queryType;
    public int nowPage;
    /**
     * Defaults to 50 and is part of the signed string, so changing it changes the token.
     */
    public int pageSize=50;
    public String currentRongId;

    @Override
    public void assembleToken() {

        Map<String, String> map = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });


        map.put("ktzbjfark", "YOUR_SIGN_KEY");
        map.put("userId", userId);
        map.put("organizeId", organizeId);
        map.put("subUserId", subUserId);
        map.put("currentRongId", currentRongId);
        map.put("nowPage", nowPage + "");
        map.put("pageSize", pageSize + "");
        map.put("queryType", queryType);
        StringBuilder originMsg = new StringBuilder();

        // Iterates in order currentRongId, ktzbjfark, nowPage, organizeId, pageSize, queryType,
        // subUserId, userId. For example, nowPage 2 contributes nowPage=2&.
        for (String key : map.keySet()) {
            originMsg.append(key).append("=").append(map.get(key)).append("&");
        }
        String str = originMsg.substring(0, originMsg.length() - 1);
        token = MD5.md5(str);
    }
}
