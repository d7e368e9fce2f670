/*
 * Holds a success flag and message as public fields that callers read and write directly.
 */
package com.alvatia.witkey.forum.model;

public class ZschoolBaseResponse {
    public boolean success;

    public String message;
}
