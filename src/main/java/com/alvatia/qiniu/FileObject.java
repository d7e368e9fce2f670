/*
 * Mutable holder for one file to upload. The local path and file name identify the file, and the
 * key and token go with it to the upload step. All fields start as null and nothing here validates
 * them.
 */
package com.alvatia.qiniu;

/**
 * 一个待上传文件：本地路径、文件名与上传凭证
 */
public class FileObject {

    private String filePath;
    private String fileName;
    private String key;
    private String token;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
