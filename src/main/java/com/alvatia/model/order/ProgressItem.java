/*
 * Serializable step entry holding a name, a remaining-time string and a current flag. The fields
 * are public and also have accessors, so both paths read and write the same state.
 */
package com.alvatia.model.order;

import java.io.Serializable;

public class ProgressItem implements Serializable{
    
    private static final long serialVersionUID = -2905389966617094756L;
    
    public String name;
    public String remainingTime;
    /**
     * False until set; remainingTime is plain text and is not computed here.
     */
    public boolean current;
    
    public String getName() {
        return name;
    }

    public String getRemainingTime() {
        return remainingTime;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemainingTime(String remainingTime) {
        this.remainingTime = remainingTime;
    }
    
}
