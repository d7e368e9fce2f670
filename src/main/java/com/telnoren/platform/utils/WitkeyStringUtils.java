/*
 * Picks a display name by priority: remark name, then brand name, then nickname, else "".
 * TextUtils.isEmpty treats empty strings like null, so a blank remark falls through to the next
 * choice.
 */
package com.telnoren.platform.utils;

import android.text.TextUtils;

public class WitkeyStringUtils {
    /**
     * 按备注名、品牌名、昵称的顺序获取展示的名字
     * @param remarkName 备注名
     * @param brandname 品牌名
     * @param nickname 昵称
     * @return 展示的名字
     */
    public static String softName(String remarkName, String brandname, String nickname) {
        String name = "";
        if (TextUtils.isEmpty(remarkName)) {
            if(!TextUtils.isEmpty(brandname)) {
                name = brandname;
            } else if (!TextUtils.isEmpty(nickname)) {
                name = nickname;
            }
        } else {
            name = remarkName;
        }
        return name;
    }
}
