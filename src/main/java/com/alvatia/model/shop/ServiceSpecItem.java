/*
 * Serializable spec entry holding a checked spec group and a sequence number as strings, each
 * getter returning "" for null; with no serialVersionUID declared, one is computed from the class.
 */
package com.alvatia.model.shop;

import java.io.Serializable;

public class ServiceSpecItem implements Serializable {

    private String checkedSpecGroup ;
    private String seqNO ;

    public String getCheckedSpecGroup() {
        return checkedSpecGroup == null ? "" : checkedSpecGroup;
    }

    public void setCheckedSpecGroup(String checkedSpecGroup) {
        this.checkedSpecGroup = checkedSpecGroup;
    }

    public String getSeqNO() {
        return seqNO == null ? "" : seqNO;
    }

    public void setSeqNO(String seqNO) {
        this.seqNO = seqNO;
    }
}
