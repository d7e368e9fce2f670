/*
 * Callback that receives a measured view width as one int.
 */
package com.renratia.client.base.utils;

public interface OnViewWidthGetListener {
    void get(int width);
}
