/*
 * Request extending BaseRequest that declares no fields of its own.
 */
package com.alvatia.witkey.model.category;

import com.alvatia.net.BaseRequest;

public class AllCategoryRequest extends BaseRequest {

}
