/*
 * Pairs a string id with an int array tids, matching one entry of the extStr format in
 * CategoryCommitRequest.
 */
package com.alvatia.witkey.model.condition;

public class ThreeLevelSettled {

	private String id;
	private int[] tids;
	public String getId() {
		return id;
	}
	public int[] getTids() {
		return tids;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setTids(int[] tids) {
		this.tids = tids;
	}
	
	
	
	
}
