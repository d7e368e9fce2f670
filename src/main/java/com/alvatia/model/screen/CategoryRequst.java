/*
 * Request carrying parent category ids; the list starts empty rather than null.
 */
package com.alvatia.model.screen;

import com.alvatia.model.base.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class CategoryRequst extends BaseRequest {

	public List<Integer> parentIds = new ArrayList<Integer>();
}
