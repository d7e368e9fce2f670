/*
 * Bean that wraps a list of ClickLog entries behind one getter and setter.
 */
package com.telnoren.statistics.click;

import java.util.List;

public class ClickLogJson {
    private List<ClickLog> list;

    public List<ClickLog> getList() {
        return this.list;
    }

    public void setList(List<ClickLog> listRef) {
        this.list = listRef;
    }
}
