// Stand-in for PictureSelector 1.x's LocalMedia (com.yalantis.ucrop.entity): a picked image or video file.
package com.yalantis.ucrop.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private String path;
    private String compressPath;
    private String cutPath;
    private long duration;
    private long lastUpdateAt;
    private boolean isCut;
    private boolean compressed;
    private int type;
    public int position;

    public LocalMedia() {
    }

    public LocalMedia(String path, long lastUpdateAt, long duration, int type) {
        this.path = path;
        this.lastUpdateAt = lastUpdateAt;
        this.duration = duration;
        this.type = type;
    }

    /** The file to use: the cropped one if cropped, else the compressed one if compressed, else the original. */
    public String get3path() {
        if (isCut && cutPath != null) {
            return cutPath;
        }
        if (compressed && compressPath != null) {
            return compressPath;
        }
        return path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public long getDuration() {
        return duration;
    }

    /** 1 image, 2 video (as FunctionConfig.setType). */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
