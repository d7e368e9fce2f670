/*
 * Holds one level entry as four plain strings with no parsing or checks, so callers decide any
 * numeric meaning of level or proportion. It implements Serializable without a declared version
 * id, so the JVM derives one from the class shape.
 */
package com.alvatia.witkey.model.taskinfo;

import java.io.Serializable;

    public class SignLevel implements Serializable {
    private String level;
    private String name;
    private String paytype;
    private String proportion;

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getPaytype() {
        return paytype;
    }

    public String getProportion() {
        return proportion;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public void setProportion(String proportion) {
        this.proportion = proportion;
    }
}
