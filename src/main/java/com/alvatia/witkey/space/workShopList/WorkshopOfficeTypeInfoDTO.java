package com.alvatia.witkey.space.workShopList;

import java.io.Serializable;

/**
 * count and status are held as Strings, so numeric comparison needs parsing first.
 */
public class WorkshopOfficeTypeInfoDTO implements Serializable {

    /**
     * 空间办公室类型名称
     */
    public String officeTypeName;

    /**
     * 空间办公室类型剩余数量
     */
    public String count;

    /**
     * 空间办公室类型状态 优先级关系 有1：有的状态（紧俏） > 2：只剩下最后一间）（剩余数量1）剩余数量n (n > 1)状态    3：相邻挨着  > 4：全部满员关系 >
     */
    public String status;

}
