/*
 * In-memory singleton holding the last saved address list. getAddress returns null until
 * saveAddress is called, and release drops the instance so the next getInstance starts empty.
 */
package com.telnoren.finance.wallet.cache;

import com.telnoren.finance.wallet.model.Address;

import java.util.List;

public class LocationCache extends BaseCache {

	private static LocationCache cache = null ;
	private List<Address> data = null ;
	
	private LocationCache () {}
	
	public synchronized static LocationCache getInstance() {
		if ( cache == null ) {
			cache = new LocationCache() ;
		}
		return cache ;
	}
	
	public List<Address> getAddress() {
		return data ;
	}
	
	public void saveAddress(List<Address> data) {
		this.data = data ;
	}
	
	public static void release() {
		cache = null ;
	}
}
