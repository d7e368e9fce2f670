/*
 * A serializable record that pairs an image's original path with its compressed path and a
 * compressed flag. Both path getters return "" instead of null, so callers can read them without
 * null checks.
 */
package com.alvatia.witkey_utils.compress;

import java.io.Serializable;

public class CompressItem implements Serializable {

    private String ori_path;

    private String compress_path;

    /**
     * Starts false. Nothing in this class links it to whether compress_path is set.
     */
    private boolean isCompressed = false;

    public boolean isCompressed() {
        return isCompressed;
    }

    public void setCompressed(boolean compressed) {
        isCompressed = compressed;
    }

    public String getOri_path() {
        return ori_path == null ? "" : ori_path;
    }

    public void setOri_path(String ori_path) {
        this.ori_path = ori_path;
    }

    public String getCompress_path() {
        return compress_path == null ? "" : compress_path;
    }

    public void setCompress_path(String compress_path) {
        this.compress_path = compress_path;
    }
}
