/*
 * In-memory singleton for the user. getUserInfo creates an empty UserInfo on first read so it
 * never returns null, and clear discards the instance along with its user.
 */
package com.telnoren.finance.wallet.cache;

import com.telnoren.finance.wallet.model.UserInfo;

public class UserCache extends BaseCache {

	private static UserCache cache = null ;
	
	private UserInfo user = null ;
	
	private UserCache() {}
	
	public synchronized static UserCache getInstance() {
		if ( cache == null ) {
			cache = new UserCache() ;
		}
		
		return cache ;
	}
	
	public UserInfo getUserInfo() {
		if ( user == null ) {
			user = new UserInfo() ;
		}
		return user ;
	}
	
	public void saveUserInfo(UserInfo user) {
		this.user = user ;
	}
	
	public static void clear() {
		cache = null ;
	}
}
