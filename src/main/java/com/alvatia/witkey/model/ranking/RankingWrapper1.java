/*
 * Holds ranking results split two ways: all-time against monthly, and by sub, bid and employ. For
 * each of the six combinations it keeps an int rank and a list of RankingData entries. Each value
 * is read and written only through a plain getter and setter, with no checks or derived values.
 */
package com.alvatia.witkey.model.ranking;

import java.util.List;

public class RankingWrapper1 {
	/**
	 * A rank reads as 0 when it was never set, so an unset rank and a real 0 look the same.
	 */
	private int all_sub_rank;
	private int all_bid_rank;
	private int all_employ_rank;
	
	
	/**
	 * These are the monthly counterparts of the three all-time ranks above, with the same default
	 * of 0.
	 */
	private int month_sub_rank;
	private int month_bid_rank;
	private int month_employ_rank;
	
	/**
	 * Lists stay null, not empty, until set. Each getter hands back the stored list itself, so any
	 * change a caller makes to it shows up here.
	 */
	private List<RankingData> all_sub_item;
	private List<RankingData> all_bid_item;
	private List<RankingData> all_employ_item;
	
	private List<RankingData> month_sub_item;
	private List<RankingData> month_bid_item;
	private List<RankingData> month_employ_item;
	
	public int getAll_sub_rank() {
		return all_sub_rank;
	}
	public void setAll_sub_rank(int all_sub_rank) {
		this.all_sub_rank = all_sub_rank;
	}
	public int getAll_bid_rank() {
		return all_bid_rank;
	}
	public void setAll_bid_rank(int all_bid_rank) {
		this.all_bid_rank = all_bid_rank;
	}
	public int getAll_employ_rank() {
		return all_employ_rank;
	}
	public void setAll_employ_rank(int all_employ_rank) {
		this.all_employ_rank = all_employ_rank;
	}
	public int getMonth_sub_rank() {
		return month_sub_rank;
	}
	public void setMonth_sub_rank(int month_sub_rank) {
		this.month_sub_rank = month_sub_rank;
	}
	public int getMonth_bid_rank() {
		return month_bid_rank;
	}
	public void setMonth_bid_rank(int month_bid_rank) {
		this.month_bid_rank = month_bid_rank;
	}
	public int getMonth_employ_rank() {
		return month_employ_rank;
	}
	public void setMonth_employ_rank(int month_employ_rank) {
		this.month_employ_rank = month_employ_rank;
	}
	public List<RankingData> getAll_sub_item() {
		return all_sub_item;
	}
	public void setAll_sub_item(List<RankingData> all_sub_item) {
		this.all_sub_item = all_sub_item;
	}
	public List<RankingData> getAll_bid_item() {
		return all_bid_item;
	}
	public void setAll_bid_item(List<RankingData> all_bid_item) {
		this.all_bid_item = all_bid_item;
	}
	public List<RankingData> getAll_employ_item() {
		return all_employ_item;
	}
	public void setAll_employ_item(List<RankingData> all_employ_item) {
		this.all_employ_item = all_employ_item;
	}
	public List<RankingData> getMonth_sub_item() {
		return month_sub_item;
	}
	public void setMonth_sub_item(List<RankingData> month_sub_item) {
		this.month_sub_item = month_sub_item;
	}
	public List<RankingData> getMonth_bid_item() {
		return month_bid_item;
	}
	public void setMonth_bid_item(List<RankingData> month_bid_item) {
		this.month_bid_item = month_bid_item;
	}
	public List<RankingData> getMonth_employ_item() {
		return month_employ_item;
	}
	public void setMonth_employ_item(List<RankingData> month_employ_item) {
		this.month_employ_item = month_employ_item;
	}
}
