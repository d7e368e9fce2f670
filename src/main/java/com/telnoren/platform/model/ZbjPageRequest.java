/*
 * Keeps a page counter on a base request, stepped by pagePlus and pageMinus and set back to 1 by
 * resetPage.
 */
package com.telnoren.platform.model;

/**
 * A request for one page of a list; pages are 1-based and the page goes out as "page".
 */
public class ZbjPageRequest extends ZbjBaseRequest {

    private int page = 1;

    public int getPage() {
        return page;
    }

    public void pagePlus() {
        page++;
    }

    public void pageMinus() {
        // Not bounded below: on page 1 this gives 0, and isFirstPage is then false.
        page--;
    }

    public void resetPage() {
        page = 1;
    }

    public boolean isFirstPage() {
        return page == 1;
    }
}
