package com.alvatia.model.im;

import java.io.Serializable;

public class UserStateItem implements Serializable {
	private int state2EventState;

	public int getState2EventState() {
		return state2EventState;
	}
}
