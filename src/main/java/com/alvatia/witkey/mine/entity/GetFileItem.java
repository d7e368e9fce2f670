/*
 * File entry with an id and three string fields: extension, file name and redirect URL. Each
 * string getter turns null into an empty string, while fileId reads 0 when unset.
 */
package com.alvatia.witkey.mine.entity;

public class GetFileItem {

    private long fileId;
    private String filext;
    private String ofilename;
    private String redirectUrl;

    public String getRedirectUrl() {
        return redirectUrl==null?"":redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getOfilename() {
        return ofilename==null?"":ofilename;
    }

    public void setOfilename(String ofilename) {
        this.ofilename = ofilename;
    }

    public String getFilext() {
        return filext==null?"":filext;
    }

    public void setFilext(String filext) {
        this.filext = filext;
    }

    public long getFileId() {
        return fileId;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }
}
