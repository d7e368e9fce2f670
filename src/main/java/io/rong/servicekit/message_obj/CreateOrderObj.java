/*
 * Parameters of an order message. The string getters return "" in place of null, so callers need
 * no null checks.
 */
package io.rong.servicekit.message_obj;

/**
 * @Description: 生成订单/发布需求消息参数
 */
public class CreateOrderObj extends BaseObj {
    private String title;
    private String content;
    private String price;
    /**
     * A long that defaults to 0 until it is set.
     */
    private long orderId;

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPrice() {
        return price == null ? "" : price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Stores the number as text, so 12.5f becomes "12.5" and 1.0E7f becomes "1.0E7", and getPrice
     * returns that string.
     */
    public void setPrice(float price) {
        this.price = String.valueOf(price);
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
}
