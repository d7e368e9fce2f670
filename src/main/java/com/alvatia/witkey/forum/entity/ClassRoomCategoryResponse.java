/*
 * Response model that carries a list of CourseTypeInfo entries as categoryList, read and written
 * only through its getter and setter, next to whatever ZbjBaseResponse defines.
 */
package com.alvatia.witkey.forum.entity;

import com.telnoren.platform.model.ZbjBaseResponse;
import com.alvatia.witkey.forum.model.CourseTypeInfo;

import java.util.List;

public class ClassRoomCategoryResponse extends ZbjBaseResponse {

    private List<CourseTypeInfo> categoryList;

    public List<CourseTypeInfo> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CourseTypeInfo> categoryList) {
        this.categoryList = categoryList;
    }
}
