/*
 * Supplies indexed string items, their count and a maximum length.
 */
package com.alvatia.app.overplus;

public interface WheelAdapter {
	
	public int getItemsCount();
     
	public String getItem(int index);
     
	
	public int getMaximumLength();
}
