/*
 * Chooses a display name from several optional name fields, in priority order.
 */
package com.alvatia.witkey_utils;

import android.text.TextUtils;

public class WitkeyStringUtils {

    /**
     * Returns remarkName if non-empty, else brandname, else nickname, else "". For example, (null,
     * "", "x") gives "x". The result is never null.
     */
    public static String softName(String remarkName, String brandname, String nickname) {
        if (TextUtils.isEmpty(remarkName)) {
            if (!TextUtils.isEmpty(brandname)) {
                remarkName = brandname;
            } else {
                if (!TextUtils.isEmpty(nickname)) {
                    remarkName = nickname;
                } else {
                    remarkName = "";
                }
            }
        }
        return remarkName;
    }
}
