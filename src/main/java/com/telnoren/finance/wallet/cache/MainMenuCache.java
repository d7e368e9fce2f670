/*
 * Keeps the main menu list in memory and mirrors it to shared preferences as a JSON string, so it
 * can be rebuilt later. saveMenus writes to both places. loadMenus parses the stored JSON only
 * while the in-memory list is null, and after that it returns the same list without reading
 * preferences again.
 */
package com.telnoren.finance.wallet.cache;

import android.content.Context;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.telnoren.finance.wallet.utils.SharePreferenceUtils;
import com.telnoren.finance.wallet.model.MainMenu;

import java.util.List;

/**
 * 主页面菜单缓存
 */

public class MainMenuCache extends BaseCache {

    private static MainMenuCache instance = null;

    private List<MainMenu> menus = null;

    private MainMenuCache() {}

    public static synchronized MainMenuCache getInstance() {
        if (instance == null) {
            instance = new MainMenuCache();
        }
        return instance;
    }

    public void saveMenus(Context context, List<MainMenu> menus) {
        this.menus = menus;
        SharePreferenceUtils.saveData(context, "main_menu", JSON.toJSONString(menus));
        SharePreferenceUtils.saveLongData(context, "main_menu_time", Long.valueOf(SystemClock.currentThreadTimeMillis()));
    }

    public List<MainMenu> loadMenus(Context context) {
        if (menus == null) {
            menus = JSON.parseArray(
                    SharePreferenceUtils.getData(context, "main_menu"),
                    MainMenu.class
            );
        }
        return menus;
    }

    /**
     * Dropping the instance makes the next loadMenus read from preferences again.
     */
    public static void clear() {
        instance = null;
    }

}
