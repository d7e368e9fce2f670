/*
 * Holds a long id and a text string in public fields, with no behavior.
 */
package com.alvatia.model.grab;

public class ContactExtViewData {
     public long lWorkQuoteid; 
     public String strText;
}
