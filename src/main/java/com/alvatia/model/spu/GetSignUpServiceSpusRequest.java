/*
 * Paged request for service spus filtered by categories and an activity: a list of category ids,
 * category2Id, category3Id, the spu activity id, a page number and a page size. Its fields and
 * accessors match GetUnsignUpServiceSpusRequest one for one, yet the two types are unrelated, so
 * neither can be passed where the other is expected. Numeric fields stay 0 until set.
 */
package com.alvatia.model.spu;

import java.util.List;
import com.alvatia.model.base.BaseRequest;

public class GetSignUpServiceSpusRequest extends BaseRequest {
	private List<Long> categoryIdList;
	private long category2Id;
	private long category3Id;
	private int pageNum;
	private long spuActivityId;
	private int pageSize;

	public List<Long> getCategoryIdList() {
		return categoryIdList;
	}

	public void setCategoryIdList(List<Long> categoryIdList) {
		this.categoryIdList = categoryIdList;
	}

	public long getCategory2Id() {
		return category2Id;
	}

	public void setCategory2Id(long category2Id) {
		this.category2Id = category2Id;
	}

	public long getCategory3Id() {
		return category3Id;
	}

	public void setCategory3Id(long category3Id) {
		this.category3Id = category3Id;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public long getSpuActivityId() {
		return spuActivityId;
	}

	public void setSpuActivityId(long spuActivityId) {
		this.spuActivityId = spuActivityId;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
