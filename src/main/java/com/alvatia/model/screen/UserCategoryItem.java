/*
 * Plain item describing one first-level category for a user: its name, its long id and an int
 * isResident.
 */
package com.alvatia.model.screen;

public class UserCategoryItem {

    private String category1Name;

    private long category1id;

    /**
     * 1是0否(已入驻)
     */
    private int isResident;

    public String getCategory1Name() {
        // A null name reads as an empty string.
        return category1Name == null ? "" : category1Name;
    }

    public void setCategory1Name(String category1Name) {
        this.category1Name = category1Name;
    }

    /**
     * Returns the raw int, so any value other than 1 or 0 passes through unchanged.
     */
    public int getIsResident() {
        return isResident;
    }

    public void setIsResident(int isResident) {
        this.isResident = isResident;
    }

    public long getCategory1id() {
        return category1id;
    }

    public void setCategory1id(long category1id) {
        this.category1id = category1id;
    }
}
