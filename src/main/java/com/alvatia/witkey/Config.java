/*
 * Holds the gateway base address and a fixed debug switch.
 */
package com.alvatia.witkey;

public class Config {

	public static final String GATEWAY_URL = "http://i.api.witkey.example";
	public static final boolean DEBUG = false;

}
