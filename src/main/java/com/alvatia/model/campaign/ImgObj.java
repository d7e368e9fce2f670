/*
 * Plain image holder with public string key, width and height fields.
 */
package com.alvatia.model.campaign;

public class ImgObj {
    public String key;
    public String width;
    public String height;

    public ImgObj() {
    }
}
