/*
 * Request describing an edit to a work: goods and task ids, text content, attached file records
 * and the work id. The file list is held by reference, so later changes to that list show in the
 * request.
 */
package com.alvatia.model.draft;

import java.util.List;
import com.alvatia.model.base.BaseRequest;

public class EditWorkRequest extends BaseRequest {
	private long goodsId;
	private long taskId;
	private String content;
	private List<SubWorkFileInfoObject> fileInfos;
	private long worksId;

	public long getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(long goodsId) {
		this.goodsId = goodsId;
	}

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<SubWorkFileInfoObject> getFileInfos() {
		return fileInfos;
	}

	public void setFileInfos(List<SubWorkFileInfoObject> fileInfos) {
		this.fileInfos = fileInfos;
	}

	public long getWorksId() {
		return worksId;
	}

	public void setWorksId(long worksId) {
		this.worksId = worksId;
	}

	/**
	 * Parses text such as BidOrderStatusResponse.worksId, so "108" gives 108, while null or
	 * non-numeric text throws NumberFormatException.
	 */
	public void setWorksId(String worksId) {
		this.worksId = Long.parseLong(worksId);
	}
}
