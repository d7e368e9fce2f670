/*
 * JSON body for the upload-parameter request. It carries the file names, an optional upload type
 * that stays null unless set, and a watermark flag that QueryParams sets to 1 or 0.
 */
package com.alvatia.witkey.mine.utils.qiniu;

import com.telnoren.platform.model.ZbjBaseRequest;

import java.util.List;

public class UploadParamsRequest extends ZbjBaseRequest {
    List<String> fileNames;
    private Integer upType = null;
    private int printmark;

    public List<String> getFileNames() {
        return fileNames;
    }

    public void setFileNames(List<String> fileNames) {
        this.fileNames = fileNames;
    }

    public Integer getUpType() {
        return upType;
    }

    public void setUpType(Integer upType) {
        this.upType = upType;
    }

    public int getPrintmark() {
        return printmark;
    }

    public void setPrintmark(int printmark) {
        this.printmark = printmark;
    }
}
