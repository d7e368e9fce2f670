/*
 * Single feed entry for ListTransactionDynamicGet carrying only its content text.
 */
package com.alvatia.witkey.rake.recommend;

import java.io.Serializable;

public class ListTransactionDynamic implements Serializable{

    public String dynamicContent;
}
