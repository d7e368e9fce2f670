/*
 * An empty class with no members; it only provides a type to extend.
 */
package com.telnoren.finance.wallet.session;

public class BaseSession {
}
