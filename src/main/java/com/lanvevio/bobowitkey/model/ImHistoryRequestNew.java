/*
 * Request body for a paged search of chat records between RongCloud ids. assembleToken derives
 * token from the current field values, so every field must be set before it runs.
 */
package com.lanvevio.bobowitkey.model;

import com.lanvevio.bobowitkey.base.ZBJIMBaseRequest;
import com.lanvevio.bobowitkey.base.utils.MD5;
import com.tianpeng.client.tina.annotation.Post;

import java.util.Map;
import java.util.TreeMap;

/**
 * 按融云id查询历史消息（新客户），回复 ImHistoryResponseNew
 */
@Post("v2/common/searchChatRecord")
public class ImHistoryRequestNew extends ZBJIMBaseRequest {

    public int msgType;
    public String fromRongId;
    public String toRongId;
    public String currentRongId;
    public int nowPage;
    /**
     * Ten records per page unless assigned. nowPage is sent exactly as set.
     */
    public int pageSize = 10;
    public String endTime;
    public String zbjEmployeeKefuGroup;

    @Override
    public void assembleToken() {
        // TreeMap sorts the keys alphabetically, so the signed text is always
        // currentRongId=..&endTime=..&fromRongId=..&ktzbjfark=..&msgType=..&nowPage=..&pageSize=..&toRongId=..,
        // whatever the put order. zbjEmployeeKefuGroup is not part of it.
        Map<String, String> map = new TreeMap<>();
        map.put("ktzbjfark", "YOUR_SIGN_KEY");
        map.put("msgType", msgType + "");
        map.put("fromRongId", fromRongId);
        map.put("toRongId", toRongId);
        map.put("currentRongId", currentRongId);
        map.put("nowPage", nowPage + "");
        map.put("pageSize", pageSize + "");
        map.put("endTime", endTime);
        StringBuilder originMsg = new StringBuilder();
        for (String key : map.keySet()) {
            // A null field value is appended as the text "null".
            originMsg.append(key).append("=").append(map.get(key)).append("&");
        }
        // Cuts the trailing '&' before hashing. The map always has eight entries, so the text is
        // never empty.
        token = MD5.md5(originMsg.substring(0, originMsg.length() - 1));
    }
}
