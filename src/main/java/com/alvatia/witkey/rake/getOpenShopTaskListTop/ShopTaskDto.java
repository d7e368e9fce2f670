package com.alvatia.witkey.rake.getOpenShopTaskListTop;

import java.io.Serializable;

/**
 * One entry of GetOpenShopTaskListTopGet.list. Primitives default to 0 and false when absent.
 */
public class ShopTaskDto implements Serializable {
    /** 1 有一个默认选中的，根据任务进度来计算出的 */
    public int type;
    /** TRUE 或者 FALSE */
    public boolean canDo;
    /** 标题 */
    public String title;
    /** 描述 */
    public String describle;
    /** 状态： 0:即将开始, 1:进行中，2:已完成 */
    public int state;


}
