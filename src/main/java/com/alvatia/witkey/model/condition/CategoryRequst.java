/*
 * Request extending BaseRequest carrying parent ids in a list that starts empty, so ids can be
 * added at once.
 */
package com.alvatia.witkey.model.condition;

import com.alvatia.net.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class CategoryRequst extends BaseRequest {
	public List<Integer> parentIds = new ArrayList<Integer>();
}
