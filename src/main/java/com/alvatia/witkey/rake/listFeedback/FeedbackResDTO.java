/*
 * One feedback record in ListFeedbackGet's list, pairing problem and workshop ids with their
 * names, contact details and handling status.
 */
package com.alvatia.witkey.rake.listFeedback;

import java.io.Serializable;

public class FeedbackResDTO implements Serializable{
    public String username;
    public String contactName;
    public String contactNumber;
    /**
     * Boxed Long, so an absent time stays null while the int ids default to 0.
     */
    public Long feedbackTime;
    public int handleStatus;
    public int problemId;
    public String problemName;
    public String content;
    public int workshopId;
    public String workshopName;
    public Integer sId;
    public Integer userId;
}
