/*
 * Spec-combination entry whose getters never return null: a missing specGroup reads as an empty
 * string and a missing seqNo as "0".
 */
package com.alvatia.model.shop;

public class EditServiceSpecItem {

	private String specGroup ; //规格名称组合，如：a:1,b:2，表示选择的value1，value2
    private String seqNo ; //当前规格数目（从1开始）

    public String getSpecGroup() {
        return specGroup == null ? "" : specGroup;
    }

    public void setSpecGroup(String specGroup) {
        this.specGroup = specGroup;
    }

    public String getSeqNo() {
        return seqNo == null ? "0" : seqNo;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }
}
