/*
 * Serializable record of one image: id, thumbnail path, full path, and a selection flag starting
 * false.
 */
package com.telnoren.platform.widget.ablum;

import java.io.Serializable;

public class ImageItem implements Serializable {

    private static final long serialVersionUID = -3613750090880810573L;
    public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}
