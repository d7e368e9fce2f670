/*
 * Holder with two public fields, a work quote id and text.
 */
package com.alvatia.witkey.model.graborder;

public class ContactExtViewData {
	public long lWorkQuoteid;
	public String strText;
}
