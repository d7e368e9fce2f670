/*
 * Holds the full detail of one task as a serializable bean: ids, amounts, counts, category and
 * location names, many flags, and nested adviser, progress, guarantee and mark data. Values enter
 * only through setters and leave through getters, with no validation and no required call order.
 * Most String getters replace null with a default and the list getters replace null with an empty
 * list, so null reaches callers only from the few getters that return fields raw. Beyond those
 * defaults, only getBidNum and isTianPengTask derive a value from the stored fields.
 */
package com.alvatia.model.order;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskInfoFromTaskInfoJava implements Serializable {
    /**
     * Fixed stream id; changing it makes data serialized with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1324L;
    private boolean openState;
    private int recmdType;
    private int directType;
    private int tplType;
    private String andanRate;
    private int andanBaoState;

    private int taskType;
    /**
     * Primitive flag whose accessors are isTouch and setTouch. The isITTask field below pairs with
     * isITTask and setITTask in the same way.
     */
    private boolean isTouch;
    private boolean isITTask;
    /**
     * userLevel, payModeBid and isMember are boxed and stay null until assigned. Unboxing their
     * getter results without a null check throws NullPointerException.
     */
    private Integer userLevel;
    private Boolean payModeBid;
    private Boolean isMember;

    /**
     * Primitive fields default to 0 or false when never set, and their getters return those values
     * as is.
     */
    private double amount;
    private String content;
    private String days;
    private long taskId;
    private String time;
    private String title;
    /**
     * num and succeedNum are independent ints; no check keeps succeedNum at or below num.
     */
    private int num;
    private int succeedNum;
    private long goodsId;
    private String anyBackPermission; //是否可以任意版

    private List<String> employerGuarantees;
    /**
     * hosted, hostedAmount and hostedStr are set independently. Nothing ties the amount or the
     * text to the flag, and hostedStr reads as "" when unset.
     */
    private boolean hosted;
    private double hostedAmount;
    private String hostedStr;
    private int mode;
    private String modeName;
    private String disabledTimeSec;
    /**
     * Serializing this task also serializes the adviser and each progress entry, so their types
     * must be serializable too.
     */
    private AdviserFromTaskInfoFromTaskInfoJava adviser;
    private String nickname;
    private long userId;
    private int quota;
    private int recmdStatus;
    private boolean realNameAuth;
    private boolean cellPhoneAuth;
    private List<OrderProgressFromTaskInfoFromTaskInfoJava> progress;
    private int allot;
    private boolean collected;
    private boolean showHuhu;
    private boolean showPhone;
    private int specialType;
    private String avatar;
    /**
     * Three category levels, each an id with a name. The ids default to 0 and the names read as ""
     * when unset.
     */
    private long basicCategory1Id;
    private String basicCategory1Name;
    private boolean needsPlan;
    private long basicCategory2Id;
    private String basicCategory2Name;
    private long basicCategory3Id;
    private String basicCategory3Name;
    private String cityName;
    private String provinceName;
    /**
     * bidNumLeftToday and quota are the two inputs of getBidNum.
     */
    private int bidNumLeftToday;

    private int remianNum;

    private String remarkName;
    private int avaliableNum;

    /**
     * workId, worksNum and worksLimit are stored independently; nothing here keeps worksNum within
     * worksLimit or worksLimitTotal.
     */
    private long workId;
    private int worksNum;
    private int worksLimit;


    private String rongCloadId;
    private String rongCloadMsg;

    private int worksLimitTotal;


    /**
     * canBid and canBidMsg are set separately, and getCanBidMsg returns "" when no message
     * accompanies the flag.
     */
    private boolean canBid;
    private String canBidMsg;
    private boolean wasPack;

    private int hallId;
    private String hallName;

    /**
     * Starts as an empty list, but setMarkList can replace it with null, which getMarkList then
     * covers.
     */
    private List<Integer> markList = new ArrayList<Integer>();
    private boolean wasMaryGradan;
    private int subNum;
    private boolean suspendBid; // 是否暂停投标

    public int getDirectType() {
        return directType;
    }

    public void setDirectType(int directType) {
        this.directType = directType;
    }

    public int getTplType() {
        return tplType;
    }

    public void setTplType(int tplType) {
        this.tplType = tplType;
    }

    public int getRecmdType() {
        return recmdType;
    }

    public void setRecmdType(int recmdType) {
        this.recmdType = recmdType;
    }

    public int getAndanBaoState() {
        return andanBaoState;
    }

    public void setAndanBaoState(int andanBaoState) {
        this.andanBaoState = andanBaoState;
    }

    public String getAndanRate() {
        // TextUtils.isEmpty catches both null and "", so an unset or blank rate reads as "2". Any
        // other text, even whitespace, is returned as is.
        if (TextUtils.isEmpty(andanRate)) {
            return "2";
        }
        return andanRate;
    }

    public void setAndanRate(String andanRate) {
        this.andanRate = andanRate;
    }

    public int getSubNum() {
        return subNum;
    }

    public void setSubNum(int subNum) {
        this.subNum = subNum;
    }

    public int getRemianNum() {
        return remianNum;
    }

    public void setRemianNum(int remianNum) {
        this.remianNum = remianNum;
    }

    public String getRemarkName() {
        return remarkName == null ? "" : remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public int getSucceedNum() {
        return succeedNum;
    }

    public void setSucceedNum(int succeedNum) {
        this.succeedNum = succeedNum;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public boolean isWasMaryGradan() {
        return wasMaryGradan;
    }

    public void setWasMaryGradan(boolean wasMaryGradan) {
        this.wasMaryGradan = wasMaryGradan;
    }

    public List<Integer> getMarkList() {
        // The fallback is a new list on each call, so additions to it are lost. Set a list first
        // when a caller needs to mutate it.
        if (markList == null) {
            return new ArrayList<Integer>(0);
        }
        return markList;
    }

    public void setMarkList(List<Integer> markList) {
        // Stores the caller's list itself, so later changes the caller makes to that list show
        // through getMarkList.
        this.markList = markList;
    }

    public int getHallId() {
        return hallId;
    }

    public void setHallId(int hallId) {
        this.hallId = hallId;
    }

    public String getHallName() {
        return hallName == null ? "" : hallName;
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
    }

    public boolean isWasPack() {
        return wasPack;
    }

    public void setWasPack(boolean wasPack) {
        this.wasPack = wasPack;
    }

    public String getCanBidMsg() {
        return canBidMsg == null ? "" : canBidMsg;
    }

    public void setCanBidMsg(String canBidMsg) {
        this.canBidMsg = canBidMsg;
    }


    public boolean isTianPengTask() {
        // True only for taskType 1; the default 0 and every other value give false.
        return taskType == 1;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public boolean isCanBid() {
        return canBid;
    }

    public void setCanBid(boolean canBid) {
        this.canBid = canBid;
    }

    public int getWorksLimitTotal() {
        return worksLimitTotal;
    }

    public void setWorksLimitTotal(int worksLimitTotal) {
        this.worksLimitTotal = worksLimitTotal;
    }

    public int getAllot() {
        return allot;
    }

    public void setAllot(int allot) {
        this.allot = allot;
    }

    public double getAmount() {
        // Returned as a raw double; any formatting or rounding for display is left to callers.
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getAvaliableNum() {
        return avaliableNum;
    }

    public void setAvaliableNum(int avaliableNum) {
        this.avaliableNum = avaliableNum;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getBasicCategory1Id() {
        return basicCategory1Id;
    }

    public void setBasicCategory1Id(long basicCategory1Id) {
        this.basicCategory1Id = basicCategory1Id;
    }

    public String getBasicCategory1Name() {
        return basicCategory1Name == null ? "" : basicCategory1Name;
    }

    public void setBasicCategory1Name(String basicCategory1Name) {
        this.basicCategory1Name = basicCategory1Name;
    }

    public boolean isNeedsPlan() {
        return needsPlan;
    }

    public void setNeedsPlan(boolean needsPlan) {
        this.needsPlan = needsPlan;
    }

    public long getBasicCategory2Id() {
        return basicCategory2Id;
    }

    public void setBasicCategory2Id(long basicCategory2Id) {
        this.basicCategory2Id = basicCategory2Id;
    }

    public String getBasicCategory2Name() {
        return basicCategory2Name == null ? "" : basicCategory2Name;
    }

    public void setBasicCategory2Name(String basicCategory2Name) {
        this.basicCategory2Name = basicCategory2Name;
    }

    public long getBasicCategory3Id() {
        return basicCategory3Id;
    }

    public void setBasicCategory3Id(long basicCategory3Id) {
        this.basicCategory3Id = basicCategory3Id;
    }

    public String getBasicCategory3Name() {
        return basicCategory3Name == null ? "" : basicCategory3Name;
    }

    public void setBasicCategory3Name(String basicCategory3Name) {
        this.basicCategory3Name = basicCategory3Name;
    }

    public int getBidNumLeftToday() {
        // getBidNum calls this getter rather than reading the field, so an override here also
        // changes its result.
        return bidNumLeftToday;
    }

    public void setBidNumLeftToday(int bidNumLeftToday) {
        this.bidNumLeftToday = bidNumLeftToday;
    }

    public boolean isCellPhoneAuth() {
        return cellPhoneAuth;
    }

    public void setCellPhoneAuth(boolean cellPhoneAuth) {
        this.cellPhoneAuth = cellPhoneAuth;
    }

    public String getCityName() {
        return cityName == null ? "" : cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDays() {
        return days == null ? "" : days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public List<String> getEmployerGuarantees() {
        // Same fallback as getMarkList: a null field yields a fresh empty list that is not stored
        // back.
        if (employerGuarantees == null) {
            return new ArrayList<String>(0);
        }
        return employerGuarantees;
    }

    public void setEmployerGuarantees(List<String> employerGuarantees) {
        this.employerGuarantees = employerGuarantees;
    }

    public boolean isHosted() {
        return hosted;
    }

    public void setHosted(boolean hosted) {
        this.hosted = hosted;
    }

    public double getHostedAmount() {
        return hostedAmount;
    }

    public void setHostedAmount(double hostedAmount) {
        this.hostedAmount = hostedAmount;
    }

    public String getHostedStr() {
        return hostedStr == null ? "" : hostedStr;
    }

    public void setHostedStr(String hostedStr) {
        this.hostedStr = hostedStr;
    }

    public boolean isTouch() {
        return isTouch;
    }

    public void setTouch(boolean isTouch) {
        this.isTouch = isTouch;
    }

    public int getMode() {
        // mode and modeName are independent, and the name is not derived from the number.
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getModeName() {
        return modeName == null ? "" : modeName;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isOpenState() {
        return openState;
    }

    public void setOpenState(boolean openState) {
        this.openState = openState;
    }

    public List<OrderProgressFromTaskInfoFromTaskInfoJava> getProgress() {
        // Null progress gives a new empty list of capacity 0. Iterating over it is harmless, but
        // writes to it are discarded.
        if (progress == null) {
            return new ArrayList<OrderProgressFromTaskInfoFromTaskInfoJava>(
                    0);
        }
        return progress;
    }

    public void setProgress(List<OrderProgressFromTaskInfoFromTaskInfoJava> progress) {
        this.progress = progress;
    }

    public String getProvinceName() {
        return provinceName == null ? "" : provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getQuota() {
        // Also read by getBidNum, so changing quota changes the bid count that method reports.
        return quota;
    }

    public void setQuota(int quota) {
        this.quota = quota;
    }

    public boolean isRealNameAuth() {
        return realNameAuth;
    }

    public void setRealNameAuth(boolean realNameAuth) {
        this.realNameAuth = realNameAuth;
    }

    public int getRecmdStatus() {
        return recmdStatus;
    }

    public void setRecmdStatus(int recmdStatus) {
        this.recmdStatus = recmdStatus;
    }

    public boolean isShowHuhu() {
        return showHuhu;
    }

    public void setShowHuhu(boolean showHuhu) {
        this.showHuhu = showHuhu;
    }

    public boolean isShowPhone() {
        return showPhone;
    }

    public void setShowPhone(boolean showPhone) {
        this.showPhone = showPhone;
    }

    public int getSpecialType() {
        return specialType;
    }

    public void setSpecialType(int specialType) {
        this.specialType = specialType;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getTime() {
        // Unlike the other String getters, a null time falls back to "0" rather than "". An empty
        // string set explicitly is still returned unchanged.
        return time == null ? "0" : time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getWorkId() {
        return workId;
    }

    public void setWorkId(long workId) {
        this.workId = workId;
    }

    public int getWorksLimit() {
        return worksLimit;
    }

    public void setWorksLimit(int worksLimit) {
        this.worksLimit = worksLimit;
    }

    public int getWorksNum() {
        return worksNum;
    }

    public void setWorksNum(int worksNum) {
        this.worksNum = worksNum;
    }

    public String getDisabledTimeSec() {
        // Has no null fallback and returns null when unset, so callers must guard before using the
        // result.
        return disabledTimeSec;
    }

    public void setDisabledTimeSec(String disabledTimeSec) {
        this.disabledTimeSec = disabledTimeSec;
    }

    public AdviserFromTaskInfoFromTaskInfoJava getAdviser() {
        // Returns null when no adviser was set; there is no placeholder object.
        return adviser;
    }

    public void setAdviser(AdviserFromTaskInfoFromTaskInfoJava adviser) {
        this.adviser = adviser;
    }

    /*竞标数量*/
    public int getBidNum() {
        // Takes the smaller of the two counts. With 5 left today and a quota of 3 it returns 3.
        // With 2 left and a quota of 3 it returns 2. When both are equal, it returns that shared
        // value.
        int bidNum = getBidNumLeftToday() > getQuota() ? getQuota() : getBidNumLeftToday();
        return bidNum;
    }

    /*融云 id*/
    public String getRongCloadId() {
        // Returns the stored id or null, with none of the empty-string fallback most getters
        // apply.
        return rongCloadId;
    }

    public void setRongCloadId(String rongCloadId) {
        this.rongCloadId = rongCloadId;
    }

    public String getRongCloadMsg() {
        // Also returned without a null fallback.
        return rongCloadMsg;
    }

    public void setRongCloadMsg(String rongCloadMsg) {
        this.rongCloadMsg = rongCloadMsg;
    }

    public String getAnyBackPermission() {
        // String-typed value returned as stored, possibly null. To avoid a NullPointerException,
        // call equals on a constant rather than on this result.
        return anyBackPermission;
    }

    public void setAnyBackPermission(String anyBackPermission) {
        this.anyBackPermission = anyBackPermission;
    }

    public boolean isSuspendBid() {
        return suspendBid;
    }

    public void setSuspendBid(boolean suspendBid) {
        this.suspendBid = suspendBid;
    }

    public boolean isITTask() {
        return isITTask;
    }

    public void setITTask(boolean ITTask) {
        isITTask = ITTask;
    }

    public Integer getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(Integer userLevel) {
        this.userLevel = userLevel;
    }

    public Boolean getPayModeBid() {
        return payModeBid;
    }

    public void setPayModeBid(Boolean payModeBid) {
        this.payModeBid = payModeBid;
    }

    public Boolean getMember() {
        // Returns the boxed isMember field, so it is null when never set. The accessor name drops
        // the field's is prefix, and setMember accepts null too.
        return isMember;
    }

    public void setMember(Boolean member) {
        isMember = member;
    }
}
