/*
 * A serializable named section of wallet home menu items; data holds the section's MainMenuItem
 * list and stays null until setData is called.
 */
package com.telnoren.finance.wallet.model;

/**
 * 钱包首页的一组菜单
 */
public class MainMenu implements java.io.Serializable {

    private String section;

    private java.util.List<MainMenuItem> data;

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public java.util.List<MainMenuItem> getData() {
        return data;
    }

    public void setData(java.util.List<MainMenuItem> data) {
        this.data = data;
    }
}
