/*
 * Serializable web view of a service's specs: service area, spec list and shop address. The fields
 * are public, so code can read them directly and get null, while getServiceArea and getShopAddress
 * return an empty string instead; getServiceSpec may return null.
 */
package com.alvatia.model.shop;

import java.io.Serializable;

public class ServiceSpecWeb implements Serializable {

    private static final long serialVersionUID = 3391126858352299399L;
    public String serviceArea ;
    public ServiceSpecListItem serviceSpec ;
    public String shopAddress ;

    public String getServiceArea() {
        return serviceArea == null ? "" : serviceArea;
    }

    public void setServiceArea(String serviceArea) {
        this.serviceArea = serviceArea;
    }

    public String getShopAddress() {
        return shopAddress == null ? "" : shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public ServiceSpecListItem getServiceSpec() {
        return serviceSpec;
    }

    public void setServiceSpec(ServiceSpecListItem serviceSpec) {
        this.serviceSpec = serviceSpec;
    }
}
