/*
 * Plain holder for an error response's code, message and stack text.
 */
package com.renratia.client.base.bean;

public class RenraTiaResponseFailBean {
    public int code;
    public String message;
    public String stack;
}
