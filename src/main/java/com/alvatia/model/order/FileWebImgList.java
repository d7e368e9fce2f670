/*
 * Wraps a package-private list of FileWebImg entries.
 */
package com.alvatia.model.order;

import java.util.ArrayList;
import java.util.List;

public class FileWebImgList {

	public List<FileWebImg> getImgList() {
		// A null list gives a new empty list on each call, and additions to it are not stored.
		return imgList == null ? new ArrayList<FileWebImg>() : imgList;
	}
	public void setImgList(List<FileWebImg> imgList) {
		this.imgList = imgList;
	}


	List<FileWebImg> imgList;
}
