/*
 * Pages through the user's tool-market orders: the nested Request names the page number and page
 * size, and the response returns that page as MarketOrderVo items plus a total. Each order carries
 * its display text as ready-made strings, including the price and three preformatted times, so
 * nothing here parses numbers or dates. The state and cancel ints decide how an order is shown,
 * with the meanings the class comment gives.
 */
package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseRequest;
import com.telnoren.platform.model.ZbjBaseResponse;
import java.util.List;

/** 工具市场订单列表的一页；total 为总页数 */
public class GetToolMarketOrderListEntity extends ZbjBaseResponse {
    /**
     * Null until set, so a reply with no list has to be told apart from an empty page.
     */
    private List<MarketOrderVo> marketOrderVoList;
    public List<MarketOrderVo> getMarketOrderVoList() {
        return marketOrderVoList;
    }
    public void setMarketOrderVoList(List<MarketOrderVo> marketOrderVoList) {
        this.marketOrderVoList = marketOrderVoList;
    }
    /**
     * Counts pages, not orders; for example, a total of 3 means three pages exist at the chosen
     * pageSize.
     */
    private int total;
    public int getTotal() {
        return total;
    }
    public void setTotal(int total) {
        this.total = total;
    }
    /** 一个工具订单：state 0 待支付，cancel 1 已取消 */
    public static class MarketOrderVo {
        private int orderId;
        public int getOrderId() {
            return orderId;
        }
        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }
        private String serviceName;
        public String getServiceName() {
            return serviceName;
        }
        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }
        private String imgUrl;
        public String getImgUrl() {
            return imgUrl;
        }
        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
        /**
         * Kept as text so the amount is shown exactly as formatted, with no floating-point
         * rounding.
         */
        private String price;
        public String getPrice() {
            return price;
        }
        public void setPrice(String price) {
            this.price = price;
        }
        private String buyInfo;
        public String getBuyInfo() {
            return buyInfo;
        }
        public void setBuyInfo(String buyInfo) {
            this.buyInfo = buyInfo;
        }
        /**
         * Only 0 has a meaning given in this class; a never-set field also reads 0.
         */
        private int state;
        public int getState() {
            return state;
        }
        public void setState(int state) {
            this.state = state;
        }
        /**
         * A never-set field stays 0, which differs from the cancelled value 1.
         */
        private int cancel;
        public int getCancel() {
            return cancel;
        }
        public void setCancel(int cancel) {
            this.cancel = cancel;
        }
        /**
         * Already formatted for display; turning it back into a date would need a format that this
         * class does not fix.
         */
        private String createFormatTime;
        public String getCreateFormatTime() {
            return createFormatTime;
        }
        public void setCreateFormatTime(String createFormatTime) {
            this.createFormatTime = createFormatTime;
        }
        /**
         * Like the other two times, this stays null when it was never set.
         */
        private String payFormatTime;
        public String getPayFormatTime() {
            return payFormatTime;
        }
        public void setPayFormatTime(String payFormatTime) {
            this.payFormatTime = payFormatTime;
        }
        private String expireFormatTime;
        public String getExpireFormatTime() {
            return expireFormatTime;
        }
        public void setExpireFormatTime(String expireFormatTime) {
            this.expireFormatTime = expireFormatTime;
        }
    }

    /** 第 pageNum 页，每页 pageSize 条 */
    public static class Request extends ZbjBaseRequest {
        /**
         * Page to fetch; it is 0 unless set, so the caller sets it explicitly.
         */
        private int pageNum;
        public int getPageNum() {
            return pageNum;
        }
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
        /**
         * Number of orders per page; it is 0 unless set.
         */
        private int pageSize;
        public int getPageSize() {
            return pageSize;
        }
        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

}
