/*
 * Serializable pair of count values, have_num and num, both held as Strings, so any numeric use
 * needs parsing by the caller first.
 */
package com.alvatia.model.order;

import java.io.Serializable;

public class Allotinfo implements Serializable {
    
    private static final long serialVersionUID = 1L;
    String have_num;
    String num;
    
    public String getHave_num() {
        return have_num;
    }
    public String getNum() {
        return num;
    }
    public void setHave_num(String have_num) {
        this.have_num = have_num;
    }
    public void setNum(String num) {
        this.num = num;
    }
    
}
