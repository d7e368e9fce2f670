/*
 * Serializable notice record with public fields; timeStamp is a boxed Long and may be null, unlike
 * the int status.
 */
package com.alvatia.model.im;

import java.io.Serializable;
import java.util.HashMap;

public class Notice implements Serializable {
    private static final long serialVersionUID = -2335388511701715877L;
    public String letterContent;
    public String letterId;
    public String sendTime;
    public Long timeStamp;
    public int status;//. 0.未读，1.已读
    public HashMap<String, String> type;
}
