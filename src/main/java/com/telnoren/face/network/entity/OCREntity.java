/*
 * Adds the fields of an ID card recognition result to BaseEntity's common fields; each is kept as
 * a plain value with a getter and setter, and nothing here checks or converts it.
 */
package com.telnoren.face.network.entity;

/**
 * 身份证识别（OCR）接口返回的entity
 */
public class OCREntity extends BaseEntity {

    /**
     * frontUrl and backUrl are kept as the strings received; nothing here fetches or validates
     * them.
     */
    private String frontUrl;

    private String backUrl;

    private String name;

    private String idCardNo;

    private String address;

    /**
     * birthday, and validDate below, stay strings in whatever format they arrive in; nothing here
     * parses them as dates.
     */
    private String birthday;

    /**
     * gender is an int, so if it is never set it reads as 0, not null as the String fields would.
     */
    private int gender;

    private String race;

    private String issuedBy;

    private String validDate;

    /**
     * isTerm is also an int and reads 0 when never set.
     */
    private int isTerm;

    public String getFrontUrl() {
        return frontUrl;
    }

    public void setFrontUrl(String frontUrl) {
        this.frontUrl = frontUrl;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getRace() {
        return race;
    }

    public void setRace(String race) {
        this.race = race;
    }

    public String getIssuedBy() {
        return issuedBy;
    }

    public void setIssuedBy(String issuedBy) {
        this.issuedBy = issuedBy;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public int getIsTerm() {
        return isTerm;
    }

    public void setIsTerm(int isTerm) {
        this.isTerm = isTerm;
    }
}
