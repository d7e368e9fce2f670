/*
 * Links one service to one property value within a category: ids for category, property, service
 * and value, plus the property and value names. Numeric ids read 0 when unset, and both name
 * getters map null to an empty string, so a blank name and a missing name look the same to
 * callers.
 */
package com.alvatia.model.shop;

public class ServicePropertyListItem {
    private int categoryId ;//所属分类ID
    private int extId  ;//属性id
    private String extName ;//属性名称
    private long serviceId ;//服务id
    private int valueId ;//属性Valueid
    private String valueName ; //属性Value名称

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getExtId() {
        return extId;
    }

    public void setExtId(int extId) {
        this.extId = extId;
    }

    public String getExtName() {
        return extName == null ? "" : extName;
    }

    public void setExtName(String extName) {
        this.extName = extName;
    }

    public long getServiceId() {
        return serviceId;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    public int getValueId() {
        return valueId;
    }

    public void setValueId(int valueId) {
        this.valueId = valueId;
    }

    public String getValueName() {
        return valueName == null ? "" : valueName;
    }

    public void setValueName(String valueName) {
        this.valueName = valueName;
    }
}
