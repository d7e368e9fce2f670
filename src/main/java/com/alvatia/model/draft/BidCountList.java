/*
 * Serializable holder of five bid statistics, each kept as a String rather than a number, so
 * callers must parse them before doing arithmetic; any getter returns null for a field never set.
 */
package com.alvatia.model.draft;

import java.io.Serializable;

public class BidCountList implements Serializable {
    /**
     * Fixed serial version id, so stored or transmitted instances stay readable while the field
     * layout still matches; changing it makes previously serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 3140931687937512446L;
    private String total;//总数
    private String timeout;//超时
    private String refuse;//未接单
    private String accept;//已接单
    /**
     * The trade amount is text, so its precision and format are whatever the producer wrote.
     */
    private String amount;//交易金额
    public String getAccept() {
        return accept;
    }

    public void setAccept(String accept) {
        this.accept = accept;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRefuse() {
        return refuse;
    }

    public void setRefuse(String refuse) {
        this.refuse = refuse;
    }

    public String getTimeout() {
        return timeout;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

}
