/*
 * Maps wheel indexes to the array's items by calling toString on each item. An index out of range
 * gives null.
 */
package com.alvatia.witkey.widgets;

/**
 * Wheel adapter over an array: each item shows as its text.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {
	private T[] items;

	public ArrayWheelAdapter(T[] items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < items.length) {
			return items[index].toString();
		}
		return null;
	}

	@Override
	public int getMaximumLength() {
		// Finds the longest text length. For {"a", "abc"} it is 3, and an empty array gives 0.
		int max = 0;
		for (T item : items) {
			max = Math.max(max, item.toString().length());
		}
		return max;
	}
}
