/*
 * Plain holder, not extending any base request or response type, of an id, a value and an int
 * array of tids.
 */
package com.alvatia.model.draft;

public class ThreeLevelSettled{
    private String id;
    private int[] tids;
    private String value;

    public String getId(){
        return id;
    }
    /**
     * Returns the stored array itself, so a caller's changes to it show up in this object.
     */
    public int[] getTids(){
        return tids;
    }

    public void setId(String id){
        this.id = id;
    }
    public void setTids(int[] tids){
        this.tids = tids;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
