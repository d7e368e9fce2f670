/*
 * Callback with a single click method that takes no arguments.
 */
package com.telnoren.platform.widget;

public interface OnMyClickListener {
	void onClick();
}
