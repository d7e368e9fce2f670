/*
 * Bean for one operations entry on the home page: a name, an icon, an open mode, a type and a
 * description. What description holds depends on openMode. When openMode is 2, the field note says
 * description is an encoded H5 address, so a caller must decode it before opening it.
 */
package com.renratia.client.biz_space.entity;

/**
 * 首页运营入口
 */
public class Operation {
    private String name;
    private String icon;
    // 2: description 为编码后的H5地址
    private Integer openMode;
    /**
     * No values for type are defined in this bean, and nothing here reads it.
     */
    private Integer type;
    private String description;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Integer getOpenMode() {
        return openMode;
    }

    public void setOpenMode(Integer openMode) {
        this.openMode = openMode;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
