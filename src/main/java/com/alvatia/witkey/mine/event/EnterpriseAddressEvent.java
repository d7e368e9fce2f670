/*
 * Immutable carrier of one chosen address String, set once in the constructor and never changed,
 * since there is no setter.
 */
package com.alvatia.witkey.mine.event;

/**
 * 选好的企业地址，由地址页发给企业信息页。
 */
public class EnterpriseAddressEvent {
    private String address;

    public EnterpriseAddressEvent(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
