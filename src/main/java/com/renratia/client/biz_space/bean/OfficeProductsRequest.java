package com.renratia.client.biz_space.bean;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * 工位/办公室/会议室/场地分页请求
 */
public class OfficeProductsRequest extends ZbjBaseRequest {
    private Integer pageSize;
    private Integer pageNo;
    // 0 = 全部社区
    private Integer spaceId;

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public Integer getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(Integer spaceId) {
        this.spaceId = spaceId;
    }

    public OfficeProductsRequest() {
        this.pageSize = 20;
        this.pageNo = 1;
    }

    public void nextPage() {
        pageNo++;
    }

    public void resetPage() {
        pageNo = 1;
    }

    public boolean isFirstPage() {
        return pageNo == 1;
    }

}
