/*
 * Mutable carrier of one changed title string, written by the setter and read by the getter.
 */
package com.telnoren.platform.event;

public class FolderTitleChangeEvent {

    private String changedTitle;

    public String getChangedTitle() {
        return changedTitle;
    }

    public void setChangedTitle(String changedTitle) {
        this.changedTitle = changedTitle;
    }
}
