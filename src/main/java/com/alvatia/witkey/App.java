package com.alvatia.witkey;

import com.renratia.client.base.ZworkSettings;
import com.alvatia.app.main_frame.MainFragmentActivity;

/**
 * 关闭除主页面外的所有页面
 */
public class App {
    public static void closeActivities() {
        for (int i = 0 ; i < ZworkSettings.store.size() ; i ++) {
            if (!(ZworkSettings.store.get(i) instanceof MainFragmentActivity)) {
                ZworkSettings.store.get(i).finish();
            }
        }
    }
}
