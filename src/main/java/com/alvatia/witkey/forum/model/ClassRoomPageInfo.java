/*
 * Plain paging holder. total defaults to 0 and lastPage to false, so an answer that sets neither
 * reads as not yet at the end.
 */
package com.alvatia.witkey.forum.model;

/**
 * Paging of a classroom course list: total courses found and whether this page is the last.
 */
public class ClassRoomPageInfo {
    private int total;
    private boolean lastPage;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }
}
