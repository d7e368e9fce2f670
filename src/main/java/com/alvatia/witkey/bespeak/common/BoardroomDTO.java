/*
 * Serializable summary of a boardroom's address, equipment and capacity, as embedded in OrderInfo.
 */
package com.alvatia.witkey.bespeak.common;

import java.io.Serializable;

public class BoardroomDTO implements Serializable {

    public String address;
    public String equipment;
    public Integer capacity;
    
}
