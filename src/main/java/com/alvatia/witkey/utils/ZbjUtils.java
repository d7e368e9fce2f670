/*
 * Lazily created singleton around the native method syjm. The static block loads jni_syjm when the
 * class initialises, before any instance exists.
 */
package com.alvatia.witkey.utils;

public class ZbjUtils {
	
	/**
	 * synchronized so concurrent first calls still create only one instance.
	 */
	public static synchronized ZbjUtils getInstance() {
		if (instance == null) {
			instance = new ZbjUtils();
		}
		return instance;
	}
	
	private static ZbjUtils instance = null;
	
	static {   
        System.loadLibrary("jni_syjm");   
    }
	private ZbjUtils() {
		
	}
	
	
	public native String syjm(byte[] s);   
}
