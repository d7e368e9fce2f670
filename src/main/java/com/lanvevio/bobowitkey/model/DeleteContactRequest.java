/*
 * Request that signs its fields before sending. Every field plus a fixed ktzbjfark entry goes into
 * a key-sorted map, is joined as key=value pairs separated by &, and is then hashed with MD5.md5
 * into the inherited token field. Any change to the field set must also be made here, or the token
 * will no longer cover it.
 */
package com.lanvevio.bobowitkey.model;

import com.lanvevio.bobowitkey.base.ZBJIMBaseRequest;
import com.lanvevio.bobowitkey.base.utils.MD5;
import com.tianpeng.client.tina.annotation.Post;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

@Post("v2/common/delContacts")
public class DeleteContactRequest  extends ZBJIMBaseRequest {

    public String currentRealRongId = "";
    public String delRongId = "";
    public String crowdId = "";
    public int type;
    public int resType;
    public String zbjEmployeeKefuGroup = "";

    @Override
    public void assembleToken() {

        // Same order as plain String comparison, so keys come out ascending: crowdId,
        // currentRealRongId, delRongId, ktzbjfark, resType, type, zbjEmployeeKefuGroup.
        Map<String, String> map = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });


        map.put("ktzbjfark", "YOUR_SIGN_KEY");
        map.put("currentRealRongId", currentRealRongId);
        map.put("delRongId", delRongId);
        map.put("crowdId", crowdId);
        map.put("type", type + "");
        map.put("resType", resType + "");
        map.put("zbjEmployeeKefuGroup", zbjEmployeeKefuGroup);
        StringBuilder originMsg = new StringBuilder();

        for (String key : map.keySet()) {
            originMsg.append(key).append("=").append(map.get(key)).append("&");
        }
        // Drops the final &; the map is never empty, so at least one character is present.
        String str = originMsg.substring(0, originMsg.length() - 1);
        token = MD5.md5(str);
    }
}
