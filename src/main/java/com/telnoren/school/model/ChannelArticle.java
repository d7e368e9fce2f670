/*
 * Data holder for one article in a category article list: id, title, description, picture path,
 * and read and comment counts. ChannelArticleListResponse keeps a list of these. It extends the
 * base response class even though here it is used as a list element.
 */
package com.telnoren.school.model;

import com.telnoren.platform.model.ZbjBaseResponse;

public class ChannelArticle extends ZbjBaseResponse{
    private String articleDescription;
    /**
     * Stored as an int, while FavouriteServiceItem keeps its article id as a long, so ids here
     * must fit in 32 bits.
     */
    private int articleId;
    private int commentNum;
    private String picturePath;
    private int readNum;
    private String title;
    
    public String getArticleDescription() {
        return articleDescription;
    }
    public void setArticleDescription(String articleDescription) {
        this.articleDescription = articleDescription;
    }
    public int getArticleId() {
        return articleId;
    }
    public void setArticleId(int articleId) {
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
