/*
 * Serializable record of one uploaded file: two names, a size and an extension, filled through
 * setters and read back through getters.
 */
package com.alvatia.qiniu.Response;

import java.io.Serializable;

/**
 * 一个文件的上传结果
 */
public class UploadResultObject implements Serializable {

    /**
     * A fixed version id keeps serialized copies readable while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    private String ofilename;
    private String filename;
    /**
     * Size is a long, so files over 2 GB still fit; it stays 0 until set.
     */
    private long filesize;
    private String filext;

    public String getOfilename() {
        return ofilename;
    }

    public void setOfilename(String ofilename) {
        this.ofilename = ofilename;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public String getFilext() {
        return filext;
    }

    public void setFilext(String filext) {
        this.filext = filext;
    }
}
