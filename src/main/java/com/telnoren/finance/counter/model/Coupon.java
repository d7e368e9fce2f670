/*
 * Mutable coupon bean with a getter and setter for each field. Every field starts null, including
 * the Integer ones. Unboxing a getter result to int before its setter has run throws
 * NullPointerException.
 */
package com.telnoren.finance.counter.model;

public class Coupon {
    private String coup_no = null;
    private String spec_no = null;
    private Integer coupStat = null;//1 未使用，2 不可使用(没到可使用时间 3 过期)
    /**
     * An Integer here, while both coupon responses carry deduc_mon as a string, so moving values
     * between them needs a parse.
     */
    private Integer deduc_mon = null;
    private String spec_mer = null;
    private String spec_name = null;
    private Integer act_deduc_mon = null; //实际抵扣的金额
    private Integer spec_issuer = null; //标志是哪里的券

    public String getCoup_no() {
        return coup_no;
    }

    public void setCoup_no(String coup_no) {
        this.coup_no = coup_no;
    }

    public String getSpec_no() {
        return spec_no;
    }

    public void setSpec_no(String spec_no) {
        this.spec_no = spec_no;
    }

    /**
     * Returns the stored code as it is; nothing here limits it to the values the field comment
     * lists.
     */
    public Integer getCoupStat() {
        return coupStat;
    }

    public void setCoupStat(Integer coupStat) {
        this.coupStat = coupStat;
    }

    public Integer getDeduc_mon() {
        return deduc_mon;
    }

    public void setDeduc_mon(Integer deduc_mon) {
        this.deduc_mon = deduc_mon;
    }

    public String getSpec_mer() {
        return spec_mer;
    }

    public void setSpec_mer(String spec_mer) {
        this.spec_mer = spec_mer;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }

    public Integer getAct_deduc_mon() {
        return act_deduc_mon;
    }

    public void setAct_deduc_mon(Integer act_deduc_mon) {
        this.act_deduc_mon = act_deduc_mon;
    }

    public Integer getSpec_issuer() {
        return spec_issuer;
    }

    public void setSpec_issuer(Integer spec_issuer) {
        this.spec_issuer = spec_issuer;
    }
}
