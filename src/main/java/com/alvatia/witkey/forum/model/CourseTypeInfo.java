/*
 * Holds one node of a course category tree for the classroom filter. The node is named by code and
 * name, and selected marks whether it is picked. The two lists hold child nodes of this same type,
 * so the tree nests through subCategory and then thirdCategory. Nothing initialises the lists, so
 * they stay null until a setter fills them.
 */
package com.alvatia.witkey.forum.model;

import java.util.List;

/**
 * A course category of the classroom filter: level 1 holds subCategory, level 2 holds thirdCategory.
 */
public class CourseTypeInfo {
    private String code;
    private String name;
    /**
     * Defaults to false, and only setSelected changes it.
     */
    private boolean selected;
    private List<CourseTypeInfo> subCategory;
    private List<CourseTypeInfo> thirdCategory;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<CourseTypeInfo> getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(List<CourseTypeInfo> subCategory) {
        this.subCategory = subCategory;
    }

    public List<CourseTypeInfo> getThirdCategory() {
        return thirdCategory;
    }

    public void setThirdCategory(List<CourseTypeInfo> thirdCategory) {
        this.thirdCategory = thirdCategory;
    }
}
