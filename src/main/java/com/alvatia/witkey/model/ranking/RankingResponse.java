/*
 * Response holder for ranking results across three categories, bid, employ and sub, each given for
 * an all-time and a monthly period. Every category and period pairs a list of RankingData entries
 * with an int rank, and all_num stands alone as one more int. The getters return the held lists
 * themselves, so changes made through a returned list change this object.
 */
package com.alvatia.witkey.model.ranking;

import com.alvatia.net.BaseResponse;

import java.util.List;

public class RankingResponse extends BaseResponse {
	/**
	 * List fields stay null when never set, while the int rank fields read 0, so an unset rank
	 * cannot be told apart from a rank of 0.
	 */
	private List<RankingData> all_bid_item;
	private int all_bid_rank;
	private List<RankingData> all_employ_item;
	private int all_employ_rank;
	/**
	 * all_num is the only int here not paired with a list.
	 */
	private int all_num;
	private List<RankingData> all_sub_item;
	private int all_sub_rank;
	private List<RankingData> month_bid_item;
	private int month_bid_rank;
	private List<RankingData> month_employ_item;
	private int month_employ_rank;
	private List<RankingData> month_sub_item;
	private int month_sub_rank;

	/**
	 * The bid, employ and sub accessors follow one pattern: an _item list getter and a _rank int
	 * getter, once for all and once for month.
	 */
	public List<RankingData> getAll_bid_item() {
		return all_bid_item;
	}

	public int getAll_bid_rank() {
		return all_bid_rank;
	}

	public List<RankingData> getAll_employ_item() {
		return all_employ_item;
	}

	public int getAll_employ_rank() {
		return all_employ_rank;
	}

	public int getAll_num() {
		return all_num;
	}

	public List<RankingData> getAll_sub_item() {
		return all_sub_item;
	}

	public int getAll_sub_rank() {
		return all_sub_rank;
	}

	public List<RankingData> getMonth_bid_item() {
		return month_bid_item;
	}

	public int getMonth_bid_rank() {
		return month_bid_rank;
	}

	public List<RankingData> getMonth_employ_item() {
		return month_employ_item;
	}

	public int getMonth_employ_rank() {
		return month_employ_rank;
	}

	public List<RankingData> getMonth_sub_item() {
		return month_sub_item;
	}

	public int getMonth_sub_rank() {
		return month_sub_rank;
	}

	public void setAll_bid_item(List<RankingData> all_bid_item) {
		this.all_bid_item = all_bid_item;
	}

	public void setAll_bid_rank(int all_bid_rank) {
		this.all_bid_rank = all_bid_rank;
	}

	public void setAll_employ_item(List<RankingData> all_employ_item) {
		this.all_employ_item = all_employ_item;
	}

	public void setAll_employ_rank(int all_employ_rank) {
		this.all_employ_rank = all_employ_rank;
	}

	public void setAll_num(int all_num) {
		this.all_num = all_num;
	}

	public void setAll_sub_item(List<RankingData> all_sub_item) {
		this.all_sub_item = all_sub_item;
	}

	public void setAll_sub_rank(int all_sub_rank) {
		this.all_sub_rank = all_sub_rank;
	}

	public void setMonth_bid_item(List<RankingData> month_bid_item) {
		this.month_bid_item = month_bid_item;
	}

	public void setMonth_bid_rank(int month_bid_rank) {
		this.month_bid_rank = month_bid_rank;
	}

	public void setMonth_employ_item(List<RankingData> month_employ_item) {
		this.month_employ_item = month_employ_item;
	}

	public void setMonth_employ_rank(int month_employ_rank) {
		this.month_employ_rank = month_employ_rank;
	}

	public void setMonth_sub_item(List<RankingData> month_sub_item) {
		this.month_sub_item = month_sub_item;
	}

	public void setMonth_sub_rank(int month_sub_rank) {
		this.month_sub_rank = month_sub_rank;
	}
}
