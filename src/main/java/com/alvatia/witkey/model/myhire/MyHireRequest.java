package com.alvatia.witkey.model.myhire;

import com.alvatia.witkey.PagedRequest;
import java.io.Serializable;

/**
 * One page of the tasks the user was hired for.
 */
public class MyHireRequest extends PagedRequest implements Serializable {
}
