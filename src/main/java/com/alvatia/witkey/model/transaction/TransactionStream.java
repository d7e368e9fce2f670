/*
 * Holds a nickname and an amount as private strings, with no methods.
 */
package com.alvatia.witkey.model.transaction;

public class TransactionStream {

	private String nickname;
	private String amount;
}
