/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.alvatia.witkey.account.biz;

public class LoginBiz {
}
