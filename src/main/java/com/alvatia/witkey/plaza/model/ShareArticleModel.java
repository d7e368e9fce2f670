/*
 * Three String fields with getters and setters, all null until set. The class has no base type and
 * is not Serializable, so it cannot be written out with Java serialization.
 */
package com.alvatia.witkey.plaza.model;

/**
 * The outside article a new dynamic shares: its address, picture and title.
 */
public class ShareArticleModel {
    private String articleUrl;
    private String articleImg;
    private String articleTitle;

    public String getArticleUrl() {
        return articleUrl;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public String getArticleImg() {
        return articleImg;
    }

    public void setArticleImg(String articleImg) {
        this.articleImg = articleImg;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }
}
