/*
 * Caches the main menu list in memory and also in shared preferences as JSON, so getMenu can
 * rebuild it after the instance is cleared.
 */
package com.telnoren.finance.wallet.cache;

import android.content.Context;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.telnoren.finance.wallet.model.MainMenu;
import com.telnoren.finance.wallet.utils.SharePreferenceUtils;

import java.util.List;

public class MenuCache extends BaseCache {

	private static MenuCache cache = null ;
	private List<MainMenu> menus = null ;
	public static final String FILE_MENU = "main_menu" ;
	public static final String FILE_MENU_TIME = "main_menu_time" ;
	
	private MenuCache () {}
	
	public synchronized static MenuCache getInstance() {
		if ( cache == null ) {
			cache = new MenuCache() ;
		}
		return cache ;
	}
	
	public void saveMenuData(Context context, List<MainMenu> menus) {
		
		this.menus = menus ;
		SharePreferenceUtils.saveData(context, FILE_MENU, JSON.toJSONString(menus)) ;
		// SystemClock.currentThreadTimeMillis is how long the calling thread has been running, not
		// wall-clock time, and this class never reads the value back.
		SharePreferenceUtils.saveLongData(context, FILE_MENU_TIME, SystemClock.currentThreadTimeMillis()) ;
	}

    public List<MainMenu> getMenu(Context context) {
    	// On a miss the list is parsed from the stored JSON. clear drops only the singleton, so
    	// the stored copy survives it.
    	if ( menus == null ) {
    		String json = SharePreferenceUtils.getData(context, FILE_MENU) ;
    		menus = JSON.parseArray(json, MainMenu.class) ;
    	}
    	return menus ;
	}
    
    public static void clear() {
    	cache = null ;
    }
}
