/*
 * Has the same shape as the facilities option: a mainId and a name, stored as given with no checks
 * or conversion, and null until set.
 */
package com.alvatia.witkey.forum.model;

/**
 * A classroom filter option: mainId is sent back in the course list request, name is shown.
 */
public class VipLevel {
    private String mainId;
    private String name;

    public String getMainId() {
        return mainId;
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
