/*
 * Holds a single public constant for the partner identity string.
 */
package com.alvatia.witkey_utils;

public class PartnerConfig {

	// 合作身份者id
	public static final String PARTNER = "YOUR_PARTNER_ID";

}
