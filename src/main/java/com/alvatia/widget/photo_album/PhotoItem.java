/*
 * Carries one picture's several file forms and its state through the picker and upload screens.
 * Identity rests on path alone: equals and hashCode read nothing else, so contains, indexOf and
 * remove on lists match items by path whatever their other fields hold.
 */
package com.alvatia.widget.photo_album;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One picture of the album picker, or one picture a screen holds for upload. Passed between
 * screens as a Serializable list. Two items are the same picture when their paths are equal,
 * so a choice made in one folder shows as checked in another.
 */
public class PhotoItem implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization from deriving an ID from the class shape,
     * so a compatible change to the fields still reads earlier serialized items.
     */
    private static final long serialVersionUID = 1L;

    /** the local file */
    private String path;
    /** its thumbnail (the file itself when there is none) */
    private String smallPath;
    /** a working copy (rotated/cropped) */
    private String tmpPath;
    /** the compressed copy to upload */
    private String compresPath;
    /** the picture's address once uploaded, or a web picture */
    private String imgUrl;
    /**
     * ckecked plays no part in equals, so changing it on one copy does not stop another copy with
     * the same path from matching.
     */
    private boolean ckecked;
    /** true when picked from the album (not taken with the camera or given as a URL) */
    private boolean album = true;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSmallPath() {
        return smallPath;
    }

    public void setSmallPath(String smallPath) {
        this.smallPath = smallPath;
    }

    public String getTmpPath() {
        return tmpPath;
    }

    public void setTmpPath(String tmpPath) {
        this.tmpPath = tmpPath;
    }

    public String getCompresPath() {
        return compresPath;
    }

    public void setCompresPath(String compresPath) {
        this.compresPath = compresPath;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isCkecked() {
        return ckecked;
    }

    public void setCkecked(boolean ckecked) {
        this.ckecked = ckecked;
    }

    public boolean isAlbum() {
        return album;
    }

    public void setAlbum(boolean album) {
        this.album = album;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PhotoItem)) {
            return false;
        }
        PhotoItem other = (PhotoItem) o;
        // An item with a null or empty path equals nothing but itself, so two items carrying only
        // imgUrl never match. Two items with path "/a.jpg" are equal even if only one of them has
        // an imgUrl.
        return !TextUtils.isEmpty(path) && path.equals(other.path);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal items share a non-empty path and so share its hash. Every
        // item with a null path lands on 0, which is allowed because such items are never equal to
        // one another.
        return path == null ? 0 : path.hashCode();
    }
}
