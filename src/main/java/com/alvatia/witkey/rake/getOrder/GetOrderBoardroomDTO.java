/*
 * Meeting-hall details (capacity, address, equipment), nested in GetOrderReqDTO as boardroomDTO.
 */
package com.alvatia.witkey.rake.getOrder;

import java.io.Serializable;

public class GetOrderBoardroomDTO implements Serializable {
    /** 作战厅容纳人数 */
    public Integer capacity;

    /** 作战厅地址 */
    public String address;

    /** 作战厅设备 */
    public String equipment;
}
