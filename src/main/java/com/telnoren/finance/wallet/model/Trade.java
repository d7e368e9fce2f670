/*
 * A serializable trade record holding a name, a trade name, an amount as a string, a direction
 * code, a status string and a creation time as a boxed Long.
 */
package com.telnoren.finance.wallet.model;

/**
 * 交易记录：direction 为 1 时是收入
 */
public class Trade implements java.io.Serializable {

    private String name;

    private String tradeName;

    private String tradeAmt;

    /**
     * Boxed Integer, so compare it with equals or unbox it after a null check; == on Integer
     * compares references outside the small-value cache.
     */
    private Integer direction;

    private String tradeStatus;

    /**
     * Boxed Long, which is null when never set.
     */
    private Long createDate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTradeName() {
        return tradeName;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public String getTradeAmt() {
        return tradeAmt;
    }

    public void setTradeAmt(String tradeAmt) {
        this.tradeAmt = tradeAmt;
    }

    public Integer getDirection() {
        return direction;
    }

    public void setDirection(Integer direction) {
        this.direction = direction;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }
}
