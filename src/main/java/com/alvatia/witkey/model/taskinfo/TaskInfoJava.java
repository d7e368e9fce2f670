/*
 * Holds a task detail in a second response shape: numeric ids and counts as ints, lists of
 * attachments, progress steps and tender conditions, and collected, blocked and touch flags.
 * Almost every member only stores and returns a value, and three compute a result. getBidNum
 * derives the allowed bids from quota, capped for special type 1 by today's remaining count.
 * getTaskLeftBidNum subtracts a count from the works limit, and isDataError treats any code other
 * than 0 as an error. Unset ints read 0 and unset references read null, and these defaults feed
 * straight into those results.
 */
package com.alvatia.witkey.model.taskinfo;

import com.alvatia.net.BaseResponse;
import com.alvatia.net.response.ZBJResponseParams;
import com.alvatia.witkey.model.task.Addition;

import java.io.Serializable;
import java.util.List;

/**
 * Besides BaseResponse it implements ZBJResponseParams; isDataError at the bottom is where this
 * class decides which codes count as failure.
 */
public class TaskInfoJava extends BaseResponse implements Serializable, ZBJResponseParams {
    private static final long serialVersionUID = 5991566457751774823L;
    private List<Addition> additional;
    private String hosted;
    private int orderAmount;        //需求所有订单总数
    private String avatar;            //头像地址
    private String title;            //任务标题
    private String content;            //任务内容
    /**
     * Caps getBidNum only when specialType is 1; for any other type getBidNum ignores it.
     */
    private int bidNumLeftToday;
    private String ownerPhone;        //联系人电话
    private String days;            //有效天数
    private String proviceName;        //省级名称
    private String cityName;        //市名称
    private String time;            //时间
    private int worksAvailableNum;        //可稿件数量
    private int id;            //任务ID
    private boolean collected;    //是否收藏
    private String owner;            //发布人昵称
    private String ownerId;            //发布人Id
    private List<ProgressItem> progress;        //雇佣流程
    /**
     * Only the value 1 changes a computation here: it switches getBidNum to the capped form.
     */
    private int specialType;
    private List<AttachmentsItems> attachments;    //附件
    private String provider;
    private int worksCount;

    private String mode;        /*雇佣模式*/
    /**
     * A different field from worksAvailableNum above; getTaskLeftBidNum subtracts this one, so the
     * two must not be swapped when mapping data.
     */
    private int avaliableNum;
    /**
     * The base count returned by getBidNum; it is 0 until set, which makes getBidNum return 0 as
     * well.
     */
    private int quota;
    private int categoryId;
    private String categoryName;
    private String providerAvatar;
    private int workId;
    private String openState;


    /**
     * The upper bound from which getTaskLeftBidNum subtracts avaliableNum.
     */
    private int worksLimit;
    private String baseCategory1;
    private String baseCategory2;
    private String baseCategory3;
    /**
     * Its accessors are named isTouch and setTouch, so tools that go by accessor names see the
     * property as touch, while the field itself is isTouch.
     */
    private boolean isTouch;

    private boolean blocked;
    /**
     * Null until set; callers read each entry's require flags from TenderCondition.
     */
    private List<TenderCondition> tenderCondition;

    public List<Addition> getAdditional() {
        return additional;
    }

    public List<AttachmentsItems> getAttachments() {
        return attachments;
    }

    public int getAvaliableNum() {
        return avaliableNum;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBaseCategory1() {
        return baseCategory1;
    }

    public String getBaseCategory2() {
        return baseCategory2;
    }

    public String getBaseCategory3() {
        return baseCategory3;
    }

    /**
     * Worked cases with specialType 1: quota 5 with 3 left today gives 3; quota 2 with 3 left
     * gives 2. With any other type, quota 5 gives 5 even when 0 are left today.
     */
    public int getBidNum() {
        // special type 1 is further capped by the number left for today
        if (1 == getSpecialType()) {
            // The comparison is strict, so a tie takes the quota branch; both values are equal
            // then, so the result is unchanged.
            return getQuota() > getBidNumLeftToday() ? getBidNumLeftToday() : getQuota();
        } else {
            return getQuota();
        }
    }

    public int getBidNumLeftToday() {
        return bidNumLeftToday;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getContent() {
        return content;
    }

    public String getDays() {
        return days;
    }

    public String getHosted() {
        return hosted;
    }

    public int getId() {
        return id;
    }

    public String getMode() {
        return mode;
    }

    public String getOpenState() {
        return openState;
    }

    public int getOrderAmount() {
        return orderAmount;
    }

    public String getOwner() {
        return owner;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public List<ProgressItem> getProgress() {
        return progress;
    }

    public String getProviceName() {
        return proviceName;
    }

    public String getProvider() {
        return provider;
    }

    public String getProviderAvatar() {
        return providerAvatar;
    }

    public int getQuota() {
        return quota;
    }

    public int getSpecialType() {
        return specialType;
    }

    /**
     * Worked case: worksLimit 10 and avaliableNum 4 give 6. Nothing clamps the result, so an
     * avaliableNum above worksLimit yields a negative number, and both unset give 0.
     */
    public int getTaskLeftBidNum() {
        return worksLimit - avaliableNum;
    }

    public List<TenderCondition> getTenderCondition() {
        return tenderCondition;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getWorkId() {
        return workId;
    }

    public int getWorksAvailableNum() {
        return worksAvailableNum;
    }

    public int getWorksCount() {
        return worksCount;
    }

    public int getWorksLimit() {
        return worksLimit;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public boolean isCollected() {
        return collected;
    }

    public boolean isTouch() {
        return isTouch;
    }

    public void setAdditional(List<Addition> additional) {
        this.additional = additional;
    }

    public void setAttachments(List<AttachmentsItems> attachments) {
        this.attachments = attachments;
    }

    public void setAvaliableNum(int avaliableNum) {
        this.avaliableNum = avaliableNum;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBaseCategory1(String baseCategory1) {
        this.baseCategory1 = baseCategory1;
    }

    public void setBaseCategory2(String baseCategory2) {
        this.baseCategory2 = baseCategory2;
    }

    public void setBaseCategory3(String baseCategory3) {
        this.baseCategory3 = baseCategory3;
    }

    public void setBidNumLeftToday(int bidNumLeftToday) {
        this.bidNumLeftToday = bidNumLeftToday;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setHosted(String hosted) {
        this.hosted = hosted;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setOpenState(String openState) {
        this.openState = openState;
    }

    public void setOrderAmount(int orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public void setProgress(List<ProgressItem> progress) {
        this.progress = progress;
    }

    public void setProviceName(String proviceName) {
        this.proviceName = proviceName;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setProviderAvatar(String providerAvatar) {
        this.providerAvatar = providerAvatar;
    }

    public void setQuota(int quota) {
        this.quota = quota;
    }

    public void setSpecialType(int specialType) {
        this.specialType = specialType;
    }

    public void setTenderCondition(List<TenderCondition> tenderCondition) {
        this.tenderCondition = tenderCondition;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTouch(boolean isTouch) {
        this.isTouch = isTouch;
    }

    public void setWorkId(int workId) {
        this.workId = workId;
    }

    public void setWorksAvailableNum(int worksAvailableNum) {
        this.worksAvailableNum = worksAvailableNum;
    }

    public void setWorksCount(int worksCount) {
        this.worksCount = worksCount;
    }

    public void setWorksLimit(int worksLimit) {
        this.worksLimit = worksLimit;
    }


    /** Decoded as a java-interface answer: only code 0 is success. */
    public boolean isDataError(int errCode) {
        // Worked cases: 0 gives false, while 1, -1 or any other value gives true; the code is
        // compared directly, with no table of known codes.
        return errCode != 0;
    }
}
