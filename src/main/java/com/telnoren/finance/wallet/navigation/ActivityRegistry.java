/*
 * Holds one static map from route path to activity class; WalletRouter looks classes up in it, and
 * register merges tables in.
 */
package com.telnoren.finance.wallet.navigation;

import android.app.Activity;

import java.util.HashMap;

public class ActivityRegistry {
	
	public static HashMap<String, Class<? extends Activity>> activityMap = new HashMap<String, Class<? extends Activity> >();
	
	public static void register(HashMap<String, Class<? extends Activity>> tempMap) {
		// putAll replaces the class for any path already present.
		activityMap.putAll(tempMap);
	}
}
