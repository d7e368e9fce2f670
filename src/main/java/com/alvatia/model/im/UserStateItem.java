/*
 * Serializable holder for one int state value with direct accessors; an item that was never set
 * reads 0.
 */
package com.alvatia.model.im;

import java.io.Serializable;

public class UserStateItem implements Serializable {
	private int state2EventState;

	public int getState2EventState() {
		return state2EventState;
	}

	public void setState2EventState(int state2EventState) {
		this.state2EventState = state2EventState;
	}
}
