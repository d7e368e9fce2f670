/*
 * Names an ad space by its key, optionally narrowed by a category id.
 */
package com.alvatia.model.ad;

public class NewAdverSpace {

    private String spaceKey;
    private String categoryId;
    
    /**
     * Leaves the category id null; use the two-argument constructor or the setter to supply one.
     */
    public NewAdverSpace(String spaceKey){
        this.spaceKey=spaceKey;
    }
    
    public NewAdverSpace(String spaceKey, String categoryId){
        this.spaceKey=spaceKey;
        this.categoryId=categoryId;
    }
    
    public String getCategoryId() {
        return categoryId;
    }
    public String getSpaceKey() {
        return spaceKey;
    }
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
    public void setSpaceKey(String spaceKey) {
        this.spaceKey = spaceKey;
    }
    
    
    
    
}
