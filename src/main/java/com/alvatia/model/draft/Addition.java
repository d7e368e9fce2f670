/*
 * Serializable bean for a value-added service entry, holding a date string, text content and a
 * list of Attachment files.
 */
package com.alvatia.model.draft;

import java.io.Serializable;
import java.util.List;

/**
 * 增值服务
 * 
 */
public class Addition implements Serializable {

	private static final long serialVersionUID = 1L;
	private String datestr;// 时间
	private String content;// 内容
	/**
	 * Null until setFile is called; getFile returns this same list, so changes made through it
	 * show up here.
	 */
	private List<Attachment> file;// 附件

	public String getContent() {
		return content;
	}

	public String getDatestr() {
		return datestr;
	}

	public List<Attachment> getFile() {
		return file;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDatestr(String datestr) {
		this.datestr = datestr;
	}

	public void setFile(List<Attachment> file) {
		this.file = file;
	}
}
