package com.alvatia.model.grab;

import java.io.Serializable;

public class GetWorkStatus implements Serializable {
	private boolean status;

	public boolean isStatus() {
		return status;
	}
}
