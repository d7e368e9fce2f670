/*
 * Mutable bean for one payment channel entry, used as the map values in AppPayRequest: a channel
 * id, an amount and an attribute string.
 */
package com.telnoren.finance.counter.http.request;

public class ChannelData {

    /**
     * Zero until set, as attr is null until set.
     */
    private int payChnId = 0;
    private double amount;
    private String attr = null;

    public int getPayChnId() {
        return payChnId;
    }

    public void setPayChnId(int payChnId) {
        this.payChnId = payChnId;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }


}
