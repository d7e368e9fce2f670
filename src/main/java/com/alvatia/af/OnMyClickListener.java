/*
 * Callback interface with a single no-argument onClick() method.
 */
package com.alvatia.af;

public interface OnMyClickListener {

    void onClick();

}
