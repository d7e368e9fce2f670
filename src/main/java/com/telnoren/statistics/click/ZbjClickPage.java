/*
 * Describes one page in the click log as four optional values plus links to a previous and a next
 * page object. createPath turns the four values into a query-string fragment in the fixed order
 * PN, PI, PP, PPI, URL-encoding each as UTF-8 and skipping empty ones. The constructor sets only
 * PN, PI and the links; PP and PPI come only from their setters.
 */
package com.telnoren.statistics.click;

import android.text.TextUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A page in the click log: PN is the page name, PI its value, PP and PPI the name and value of the
 * page the user came from.
 */
public class ZbjClickPage implements Serializable {
    private static final long serialVersionUID = 3251367846291849013L;

    private String pnValue;
    private String piValue;
    private String ppValue;
    private String ppiValue;
    private ZbjClickPage prePage;
    private ZbjClickPage nextPage;

    public ZbjClickPage(String pnValue, String piValue, ZbjClickPage prePage, ZbjClickPage nextPage) {
        this.pnValue = pnValue;
        this.piValue = piValue;
        this.prePage = prePage;
        this.nextPage = nextPage;
    }

    /**
     * Only non-empty values are added, e.g. "&PN=home&PP=desktop".
     */
    public String createPath() throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        append(builder, "PN", pnValue);
        append(builder, "PI", piValue);
        append(builder, "PP", ppValue);
        append(builder, "PPI", ppiValue);
        return builder.toString();
    }

    /**
     * Adds "&key=value" only for a non-empty value, so null and empty are skipped alike.
     * URLEncoder turns "my page" into "my+page".
     */
    private static void append(StringBuilder builder, String key, String value) throws UnsupportedEncodingException {
        if (!TextUtils.isEmpty(value)) {
            builder.append("&").append(key).append("=").append(URLEncoder.encode(value, "utf-8"));
        }
    }

    public String getPnValue() {
        return pnValue;
    }

    public void setPnValue(String pnValue) {
        this.pnValue = pnValue;
    }

    public String getPiValue() {
        return piValue;
    }

    public void setPiValue(String piValue) {
        this.piValue = piValue;
    }

    public String getPpValue() {
        return ppValue;
    }

    public void setPpValue(String ppValue) {
        this.ppValue = ppValue;
    }

    public String getPpiValue() {
        return ppiValue;
    }

    public void setPpiValue(String ppiValue) {
        this.ppiValue = ppiValue;
    }

    /**
     * The linked pages are fixed at construction: no setter changes them, and createPath does not
     * read them.
     */
    public ZbjClickPage getPrePage() {
        return prePage;
    }

    public ZbjClickPage getNextPage() {
        return nextPage;
    }
}
