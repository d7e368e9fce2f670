/*
 * Chat-history search request whose fields are private behind getters and setters. assembleToken
 * builds the same kind of signature as the other requests. Values go into a HashMap, the key names
 * are listed separately, sorted and joined as key=value&, the last & is removed, and MD5.md5 of
 * the result is stored in token.
 */
package com.lanvevio.bobowitkey.model;

import com.lanvevio.bobowitkey.base.ZBJIMBaseRequest;
import com.lanvevio.bobowitkey.base.utils.MD5;
import com.tianpeng.client.tina.annotation.Post;

import java.util.Arrays;
import java.util.HashMap;

/**
 * 历史消息记录
 */
@Post("common/searchChatRecord")
public class ImHistoryRequest extends ZBJIMBaseRequest {

    /**
     * 搜索条件：融云ID
     */
    private String selectUid;
    /**
     * 搜索条件：消息结束时间
     */
    private String endTime;
    /**
     * 搜索条件：页码
     */
    private int nowPage;
    /**
     * 搜索条件：每页数量，默认10条
     */
    private int pageSize = 10;
    /**
     * Sent as a number and included in the signature like the other fields.
     */
    private int relationType;

    public String getSelectUid() {
        return selectUid;
    }

    public void setSelectUid(String selectUid) {
        this.selectUid = selectUid;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getNowPage() {
        return nowPage;
    }

    public void setNowPage(int nowPage) {
        this.nowPage = nowPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    @Override
    public void assembleToken() {
        StringBuilder originMsg = new StringBuilder();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ktzbjfark", "YOUR_SIGN_KEY");
        map.put("selectUid", this.getSelectUid());
        map.put("nowPage", this.getNowPage() + "");
        map.put("pageSize", this.getPageSize() + "");
        map.put("endTime", this.getEndTime());
        map.put("relationType", this.getRelationType() + "");
        // A HashMap has no iteration order, so the key list is kept here and sorted to fix the
        // order. A new field must be added both to the map and to this array.
        String[] s = {"ktzbjfark", "selectUid", "nowPage", "pageSize", "endTime", "relationType"};
        Arrays.sort(s);
        for (int i = 0; i < s.length; i++) {
            // Sorted order is endTime, ktzbjfark, nowPage, pageSize, relationType, selectUid. A
            // null selectUid or endTime is appended as the text null.
            originMsg.append(s[i]).append("=").append(map.get(s[i])).append("&");
        }
        String str = originMsg.substring(0, originMsg.length() - 1);
        token = MD5.md5(str);
    }
}
