/*
 * A serializable province with only an id and a name; unlike Address, it carries no city list and
 * does not override toString.
 */
package com.telnoren.finance.wallet.model;

/**
 * 省份
 */
public class Province implements java.io.Serializable {

    private String provId;

    private String provName;

    public String getProvId() {
        return provId;
    }

    public void setProvId(String provId) {
        this.provId = provId;
    }

    public String getProvName() {
        return provName;
    }

    public void setProvName(String provName) {
        this.provName = provName;
    }
}
