/*
 * Builds three fixed option lists of OrderPopListData for order filters: demand mode with 7
 * entries, order state with 9 and publish time with 6. The constructor fills them once through
 * initData. In each list, entry 0 "全部" starts checked and every other entry starts unchecked. Each
 * entry's id is the matching MODE_, ORDER_STATE_ or PUB_TIME_ constant. The getters return the
 * live lists rather than copies, so checked flags that callers change on these entries stay in
 * this factory.
 */
package com.alvatia.bundle_trademanage.widget;

import com.alvatia.bundle_trademanage.model.OrderPopListData;

import java.util.ArrayList;
import java.util.List;

public class OrderListDataFactory {
    //需求模式
    private final int MODE_ALL = 0;
    /**
     * Mode ids do not follow list order: position 1 "服务" carries id 2 (MODE_MAIFUWU), position 2
     * "雇佣" carries id 3, and position 3 "招标" carries id 5. Callers must therefore read getId
     * rather than the position to learn the mode.
     */
    private final int MODE_BIGAO = 4;
    private final int MODE_ZHAOBIAO = 5;
    private final int MODE_JIJIAN = 6;
    private final int MODE_ZHONGBAO = 7;
    private final int MODE_GUYONG = 3;
    private final int MODE_MAIFUWU = 2;

    //发布时间
    private final int PUB_TIME_ALL = 0;
    /**
     * Publish time ids run 0 to 5 with no gaps, so in pubTime each entry's position equals its id.
     */
    private final int PUB_TIME_SEVEN_DAY = 1;
    private final int PUB_TIME_ONE_MONTH = 2;
    private final int PUB_TIME_THREE_MONTH = 3;
    private final int PUB_TIME_HALF_YEAR = 4;
    private final int PUB_TIME_ONE_YEAR = 5;

    //订单状态
    private final int ORDER_STATE_ALL=0;
    /**
     * Order state ids run 0 to 8 with no gaps, so in orderStates each entry's position equals its
     * id.
     */
    private final int ORDER_STATE_HOSTED=1;
    private final int ORDER_STATE_FOLLOWED=2;
    private final int ORDER_STATE_SELECTED=3;
    private final int ORDER_STATE_CONFIRMED=4;
    private final int ORDER_STATE_COLLECTED=5;
    private final int ORDER_STATE_TRANSACTION_SUCCESS=6;
    private final int ORDER_STATE_TRANSACTION_FAILED=7;
    private final int ORDER_STATE_EVALUATED=8;


    private List<OrderPopListData> orderStates= new ArrayList<OrderPopListData>();
    private List<OrderPopListData> pubTime= new ArrayList<OrderPopListData>();
    /**
     * The initial capacity of 0 only sets the starting buffer; the list grows as initData adds its
     * 7 entries.
     */
    private List<OrderPopListData> needModeList = new ArrayList<OrderPopListData>(0);

    public List<OrderPopListData> getNeedModeList() {
        return needModeList;
    }

    public List<OrderPopListData> getPubTimeList() {
        return pubTime;
    }

    public List<OrderPopListData> getOrderStatesList() {
        return orderStates;
    }

    //构造方法
    public OrderListDataFactory(){
        initData();
    }

    private void initData(){
        // 按列表位置依次添加各模式
        for (int i=0;i<7;i++){
            // The switch is on the position i, so the case order fixes display order, and the id
            // passed in each case is set apart from it.
            switch (i){
                case 0:
                    needModeList.add(getOrderListData("全部",MODE_ALL,true));
                    break;
                case 1:
                    needModeList.add(getOrderListData("服务",MODE_MAIFUWU,false));
                    break;
                case 2:
                    needModeList.add(getOrderListData("雇佣",MODE_GUYONG,false));
                    break;
                case 3:
                    needModeList.add(getOrderListData("招标",MODE_ZHAOBIAO,false));
                    break;
                case 4:
                    needModeList.add(getOrderListData("比稿",MODE_BIGAO,false));
                    break;
                case 5:
                    needModeList.add(getOrderListData("计件",MODE_JIJIAN,false));
                    break;
                case 6:
                    needModeList.add(getOrderListData("众包",MODE_ZHONGBAO,false));
                    break;
            }
        }
        // The case labels are the state constants themselves. The loop bound 9 covers
        // ORDER_STATE_ALL through ORDER_STATE_EVALUATED, so each state is added exactly once, in
        // id order.
        for (int i=0;i<9;i++){
            switch (i){
                case ORDER_STATE_ALL:
                    orderStates.add(getOrderListData("全部",ORDER_STATE_ALL,true));
                    break;

                case ORDER_STATE_HOSTED:
                    orderStates.add(getOrderListData("待托管",ORDER_STATE_HOSTED,false));
                    break;
                case ORDER_STATE_FOLLOWED:
                    orderStates.add(getOrderListData("待跟单",ORDER_STATE_FOLLOWED,false));
                    break;
                case ORDER_STATE_SELECTED:
                    orderStates.add(getOrderListData("待选标",ORDER_STATE_SELECTED,false));
                    break;
                case ORDER_STATE_CONFIRMED:
                    orderStates.add(getOrderListData("待确认",ORDER_STATE_CONFIRMED,false));
                    break;
                case ORDER_STATE_COLLECTED:
                    orderStates.add(getOrderListData("待收款",ORDER_STATE_COLLECTED,false));
                    break;
                case ORDER_STATE_TRANSACTION_SUCCESS:
                    orderStates.add(getOrderListData("交易成功",ORDER_STATE_TRANSACTION_SUCCESS,false));
                    break;
                case ORDER_STATE_TRANSACTION_FAILED:
                    orderStates.add(getOrderListData("交易失败",ORDER_STATE_TRANSACTION_FAILED,false));
                    break;
                case ORDER_STATE_EVALUATED:
                    orderStates.add(getOrderListData("待评价",ORDER_STATE_EVALUATED,false));
                    break;

            }
        }
        // The bound 6 covers PUB_TIME_ALL through PUB_TIME_ONE_YEAR; a larger bound would match no
        // case and add nothing.
        for (int i=0;i<6;i++){
            switch (i){
                case PUB_TIME_ALL:
                    pubTime.add(getOrderListData("全部",PUB_TIME_ALL,true));
                    break;
                case PUB_TIME_SEVEN_DAY:
                    pubTime.add(getOrderListData("近7天",PUB_TIME_SEVEN_DAY,false));
                    break;
                case PUB_TIME_ONE_MONTH:
                    pubTime.add(getOrderListData("近一个月",PUB_TIME_ONE_MONTH,false));
                    break;
                case PUB_TIME_THREE_MONTH:
                    pubTime.add(getOrderListData("近3个月",PUB_TIME_THREE_MONTH,false));
                    break;
                case PUB_TIME_HALF_YEAR:
                    pubTime.add(getOrderListData("近半年",PUB_TIME_HALF_YEAR,false));
                    break;
                case PUB_TIME_ONE_YEAR:
                    pubTime.add(getOrderListData("近一年",PUB_TIME_ONE_YEAR,false));
                    break;
            }
        }
    }

    /**
     * Creates a new object on each call, so no entry is shared between the three lists.
     */
    private OrderPopListData  getOrderListData(String name, int id, boolean  isChecked){
        OrderPopListData orderPopListData= new OrderPopListData();
        orderPopListData.setName(name);
        orderPopListData.setChecked(isChecked);
        orderPopListData.setId(id);
        return orderPopListData;

    }
}
