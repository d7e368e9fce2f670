package com.alvatia.witkey.model.myjoin;

import com.alvatia.witkey.PagedRequest;
import java.io.Serializable;

/**
 * One page of the tasks the user joined.
 */
public class MyJoinRequest extends PagedRequest implements Serializable {
}
