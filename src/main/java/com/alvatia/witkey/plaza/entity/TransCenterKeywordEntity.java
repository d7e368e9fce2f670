/*
 * A single String field with a getter and setter; the keyword is null until it is set.
 */
package com.alvatia.witkey.plaza.entity;

/**
 * A keyword of the trading centre, shown as a label on the plaza page; a tap searches it.
 */
public class TransCenterKeywordEntity {

    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
