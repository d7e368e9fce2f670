/*
 * Describes a seat that a session can be transferred to, as plain string fields whose getters and
 * setters store and return values unchanged and which stay null until set.
 */
package io.rong.servicekit.httpmodel;

/**
 * 可转接的坐席
 */
public class SeatInfoModel {
    private String seatId;
    private String seatName;
    private String email;
    private String portraitUri;
    /**
     * seatId and customerServiceId are separate fields, and nothing here links them or checks that
     * they agree.
     */
    private String customerServiceId;
    private String mobile;
    /**
     * Kept as text; nothing here parses or validates it.
     */
    private String time;

    public String getSeatId() {
        return seatId;
    }

    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    public String getSeatName() {
        return seatName;
    }

    public void setSeatName(String seatName) {
        this.seatName = seatName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public String getCustomerServiceId() {
        return customerServiceId;
    }

    public void setCustomerServiceId(String customerServiceId) {
        this.customerServiceId = customerServiceId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
