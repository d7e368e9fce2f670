/*
 * Orders ChatData items by timestamp: a comparator built with DOWM puts newer items first, while
 * UP, the no-argument constructor (state 0) or any other state puts older items first.
 */
package com.alvatia.im;

import com.alvatia.im.utils.ChatData;

import java.util.Comparator;

public class ChatSort implements Comparator<ChatData> {

	private int state;

	public ChatSort() {
	}

	public ChatSort(int state) {
		this.state = state;
	}

	public static final int UP = 1;
	public static final int DOWM = -1;

	@Override
	public int compare(ChatData object1, ChatData object2) {
		if (state == DOWM) {
			return sortDown(object1, object2);
		} else {
			return sortUp(object1, object2);
		}

	}

	/**
	 * Compares the two longs directly rather than subtracting them, so a large gap between
	 * timestamps cannot overflow the int result.
	 */
	private int sortUp(ChatData object1, ChatData object2) {
		long time1 = object1.getTimestamp();
		long time2 = object2.getTimestamp();
		if (time1 < time2) {
			return -1;
		} else if (time1 > time2) {
			return 1;
		} else {
			return 0;
		}

	}

	private int sortDown(ChatData object1, ChatData object2) {
		long data1 = object1.getTimestamp();
		long data2 = object2.getTimestamp();
		if (data1 > data2) {
			return -1;
		} else if (data1 < data2) {
			return 1;
		} else {
			return 0;
		}
	}
}
