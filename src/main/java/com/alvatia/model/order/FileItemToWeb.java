/*
 * File descriptor with a key, a size, an extension and an original name, all held as strings.
 * Every getter returns "" in place of null.
 */
package com.alvatia.model.order;

public class FileItemToWeb {

    public String getFileKey() {
        return fileKey == null ? "" : fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    /**
     * The size is kept as text rather than a number, so callers parse it themselves, and a null
     * size gives "".
     */
    public String getFilesize() {

        return filesize == null ? "" : filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public String getFilext() {
        return filext == null ? "" : filext;
    }

    public void setFilext(String filext) {
        this.filext = filext;
    }

    public String getOfilename() {
        return ofilename == null ? "" : ofilename;
    }

    public void setOfilename(String ofilename) {
        this.ofilename = ofilename;
    }

    private String fileKey;
    private String filesize;
    private String filext;
    private String ofilename;
}
