/*
 * Response describing a bench's channel modules in two lists, together with a custom name for the
 * bottom tab.
 */
package com.alvatia.model.main_frame;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GetBenchChannelResponse extends BaseResponse {

	private String user_defined_foot; //底部Tab 自定义名称。
	
	private List<ChannelModule> firstModule;
	private List<ChannelModule> secondModule;

	public String getUser_defined_foot() {
		// The value is returned as stored and may be null; no empty-string fallback is applied
		// here.
		return user_defined_foot;
	}

	public void setUser_defined_foot(String user_defined_foot) {
		this.user_defined_foot = user_defined_foot;
	}

	public List<ChannelModule> getFirstModule() {
		// When the field is unset, both module getters return a new empty list that is not kept,
		// so the two lists are never null.
		return null==firstModule?new ArrayList<ChannelModule>(0):firstModule;
	}

	public void setFirstModule(List<ChannelModule> firstModule) {
		this.firstModule = firstModule;
	}

	public List<ChannelModule> getSecondModule() {
		return null==secondModule?new ArrayList<ChannelModule>(0):secondModule;
	}

	public void setSecondModule(List<ChannelModule> secondModule) {
		this.secondModule = secondModule;
	}

	
}
