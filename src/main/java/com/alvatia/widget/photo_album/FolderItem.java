/*
 * Holds one folder's tally for the album picker. It starts with a given count, and increaseCount
 * adds one for each further picture found; check is flipped with setCheck as the shown folder
 * changes. Only count and check change after construction.
 */
package com.alvatia.widget.photo_album;

/**
 * One folder of the album picker: its name, how many pictures it holds, the path of the
 * picture shown as its cover (the most recent), and whether it is the folder shown.
 */
public class FolderItem {

    private String name;
    private int count;
    private String recent;
    private boolean check;

    public FolderItem(String name, int count, String recent) {
        // The three-argument form always starts unchecked.
        this(name, count, recent, false);
    }

    public FolderItem(String name, int count, String recent, boolean check) {
        this.name = name;
        this.count = count;
        this.recent = recent;
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void increaseCount() {
        // No upper bound: count is a plain int that grows by one per call.
        count++;
    }

    public String getRecent() {
        return recent;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
