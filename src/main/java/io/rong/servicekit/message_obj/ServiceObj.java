/*
 * Parameters of a recommended-service message: ids, title, picture and page URLs, price, and sale
 * text. The string getters turn null into "", while the numeric fields default to 0 until set.
 */
package io.rong.servicekit.message_obj;

/**
 * @Description: 推荐服务消息参数
 */
public class ServiceObj extends BaseObj {
    private long serviceId;
    private long shopId;
    private String title;
    private String pictureUrl;
    private String wapUrl;
    /**
     * Held as a float, so decimal prices are approximate; 0.1f, for example, is not exactly one
     * tenth.
     */
    private float price;
    /**
     * Sale is text, not a number, and it is returned as stored.
     */
    private String sale;

    public long getServiceId() {
        return serviceId;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPictureUrl() {
        return pictureUrl == null ? "" : pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getWapUrl() {
        return wapUrl == null ? "" : wapUrl;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getSale() {
        return sale == null ? "" : sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }
}
