/*
 * Global settings: release and HTTPS flags, a version string, a LIMIT of 10 and an encryption key.
 */
package com.telnoren.finance.wallet.config;

public class Config {

	public static boolean isRelase = true ;
	
	public static boolean isHTTPS = false ;
	
 	public static String version = "0.0.1" ;
	
	public static final int LIMIT = 10 ;
	
	public static final String ENCRYPT_KEY = "ENCRYPT_KEY_PLACEHOLDER"  ;
}
