/*
 * Holds seven string values named in snake_case, each with a plain getter and setter and no
 * checks, so any of them may be null. The getter and setter names keep the underscores, such as
 * getReport_issue, so bean-style property names follow the field names exactly. Renaming a field
 * therefore changes its property name as well.
 */
package com.renratia.client.biz_space.entity;

public class OprationLinkDto {
    private String report_issue;

    private String space_guide;

    private String intention;

    private String user_manager;

    private String myorder;

    private String contact_us;

    private String more_company;

    public String getReport_issue() {
        return report_issue;
    }

    public void setReport_issue(String report_issue) {
        this.report_issue = report_issue;
    }

    public String getSpace_guide() {
        return space_guide;
    }

    public void setSpace_guide(String space_guide) {
        this.space_guide = space_guide;
    }

    public String getIntention() {
        return intention;
    }

    public void setIntention(String intention) {
        this.intention = intention;
    }

    public String getUser_manager() {
        return user_manager;
    }

    public void setUser_manager(String user_manager) {
        this.user_manager = user_manager;
    }

    /**
     * The only name without an underscore between its words; keep the spelling as it is when
     * mapping keys.
     */
    public String getMyorder() {
        return myorder;
    }

    public void setMyorder(String myorder) {
        this.myorder = myorder;
    }

    public String getContact_us() {
        return contact_us;
    }

    public void setContact_us(String contact_us) {
        this.contact_us = contact_us;
    }

    public String getMore_company() {
        return more_company;
    }

    public void setMore_company(String more_company) {
        this.more_company = more_company;
    }
}
