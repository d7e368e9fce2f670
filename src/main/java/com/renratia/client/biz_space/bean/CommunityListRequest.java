/*
 * Request that carries paging state for the space list, 20 items per page starting at page 1, plus
 * optional province and hot filters. Callers step forward with nextPage and go back to the start
 * with resetPage.
 */
package com.renratia.client.biz_space.bean;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * 空间列表请求
 */
public class CommunityListRequest extends ZbjBaseRequest {
    private Integer pageSize = 20;
    private Integer pageNo = 1;

    private Integer provinceCode;

    //热门空间查询，此字段传值1时查询热门空间，否则不传
    private Integer isHot;

    public void nextPage(){
        // No upper bound is enforced. Unboxing throws NullPointerException if setPageNo(null) was
        // called.
        pageNo ++;
    }
    public void resetPage(){
        pageNo = 1;
    }

    /**
     * True after construction or resetPage; one nextPage call moves pageNo from 1 to 2 and makes
     * this false.
     */
    public boolean isFirstPage(){
        return pageNo==1;
    }

    public Integer getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(Integer provinceCode) {
        this.provinceCode = provinceCode;
    }

    public Integer getIsHot() {
        return isHot;
    }

    public void setIsHot(Integer isHot) {
        this.isHot = isHot;
    }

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
}
