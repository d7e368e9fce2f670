/*
 * Mutable holder for one photo: id, local path, remote url, upload flag and type.
 */
package com.alvatia.witkey.plaza.model;

public class PhotoOrderBean {
    public String id = null;
    public String path = null;
    public boolean isUploading = false;
    public String url = null;
    public int type;
}
