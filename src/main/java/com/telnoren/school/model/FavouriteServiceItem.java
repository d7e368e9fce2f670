/*
 * Plain holder for one favourited article: id, title, picture path, and read and comment counts.
 * It is the element type of FavouriteServiceResponse and, unlike ChannelArticle, does not extend
 * the base response class.
 */
package com.telnoren.school.model;

public class FavouriteServiceItem {
    /**
     * A long, so it can hold ids wider than ChannelArticle's int articleId.
     */
    private long articleId;
    private int commentNum;
    private String picturePath;
    private int readNum;
    private String title;
    public long getArticleId() {
        return articleId;
    }
    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }
    public int getCommentNum() {
        return commentNum;
    }
    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }
    public String getPicturePath() {
        return picturePath;
    }
    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }
    public int getReadNum() {
        return readNum;
    }
    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    
    

}
