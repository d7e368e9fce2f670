/*
 * Stores, in one shared instance, everything about the conversation the user currently has open:
 * the peer's ids and display data, session and consult ids, the logged-in Rong id, a set of
 * target_ and from_ strings, and the list row that was tapped. Callers fill it through plain
 * setters and read it back elsewhere. clear() resets every per-conversation field but leaves
 * consultInfoMap alone, so the session-to-consult mapping built up across conversations survives
 * leaving one.
 */
package com.alvatia.bundle.im.cache;

import com.alvatia.bundle.im.model.ZbjConversationListData;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.model.Conversation;

/**
 * 描述： 缓存当前打开的会话（对方、会话id、咨询信息、会话列表中点开的那一行）
 */
public class ImTargetConversationCache {

    /**
     * Created eagerly when the class loads. It is both a public field and the value returned by
     * getInstances(), so every caller reaches the same object.
     */
    public static final ImTargetConversationCache instances = new ImTargetConversationCache();

    /**
     * Like every object field below, this starts as null and clear() sets it back to null, so
     * readers must allow for no conversation being set.
     */
    private String currentConversationTargetId;    // 对方融云Id
    /**
     * The Rong IM conversation type of the open conversation.
     */
    private Conversation.ConversationType conversationType;
    private String conversationSessionId;    // 会话id
    private String zbjId;    // 对方的猪八戒id
    private String title;    // 会话名称
    private String faceImg;    // 对方头像
    private String groupName;
    private String groupRemark;
    /**
     * A primitive, so it can never be unset. It defaults to false and clear() puts it back to
     * false, which reads the same as a peer who is not customer service.
     */
    private boolean customer;    // 对方是否客服
    private String seatId;
    private String consultantId;
    private String consultId;
    private String userAdvisoryId;    // 项目id
    /**
     * Boxed Integer, so null is distinct from every int value; unboxing it into an int while it is
     * null throws NullPointerException.
     */
    private Integer selectContactOrganizeId;
    private String fromRongId;    // 当前登录的融云Id
    /**
     * This target_ and from_ group of strings is only stored and returned here; nothing in this
     * class reads or combines them.
     */
    private String target_group_id;
    private String target_pri_group;
    private String target_im_id;
    private String target_pri_user;
    private String target_user_id;
    private String target_user_name;
    private String target_virtual_id;
    private String target_virtual_name;
    private String from_virtual_type;
    private String target_virtual_type;
    /**
     * The setter stores the reference it is given, so later changes to that row object are visible
     * through this field.
     */
    private ZbjConversationListData select_ZbjConversationData;    // 会话列表中点开的会话
    /**
     * Starts as an empty HashMap so lookups work before anything is set. Because clear() skips it,
     * entries accumulate across conversations until the map is replaced.
     */
    private Map<String, String> consultInfoMap = new HashMap<>();    // 会话id -> 咨询id

    public static ImTargetConversationCache getInstances() {
        return instances;
    }

    public String getCurrentConversationTargetId() {
        return currentConversationTargetId;
    }

    public void setCurrentConversationTargetId(String currentConversationTargetId) {
        this.currentConversationTargetId = currentConversationTargetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getConversationSessionId() {
        return conversationSessionId;
    }

    public void setConversationSessionId(String conversationSessionId) {
        this.conversationSessionId = conversationSessionId;
    }

    public String getZbjId() {
        return zbjId;
    }

    public void setZbjId(String zbjId) {
        this.zbjId = zbjId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupRemark() {
        return groupRemark;
    }

    public void setGroupRemark(String groupRemark) {
        this.groupRemark = groupRemark;
    }

    public boolean isCustomer() {
        return customer;
    }

    public void setCustomer(boolean customer) {
        this.customer = customer;
    }

    public String getSeatId() {
        return seatId;
    }

    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    public String getConsultantId() {
        return consultantId;
    }

    public void setConsultantId(String consultantId) {
        this.consultantId = consultantId;
    }

    public String getConsultId() {
        return consultId;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public String getUserAdvisoryId() {
        return userAdvisoryId;
    }

    public void setUserAdvisoryId(String userAdvisoryId) {
        this.userAdvisoryId = userAdvisoryId;
    }

    public Integer getSelectContactOrganizeId() {
        return selectContactOrganizeId;
    }

    public void setSelectContactOrganizeId(Integer selectContactOrganizeId) {
        this.selectContactOrganizeId = selectContactOrganizeId;
    }

    public String getFromRongId() {
        return fromRongId;
    }

    public void setFromRongId(String fromRongId) {
        this.fromRongId = fromRongId;
    }

    public String getTarget_group_id() {
        return target_group_id;
    }

    public void setTarget_group_id(String target_group_id) {
        this.target_group_id = target_group_id;
    }

    public String getTarget_pri_group() {
        return target_pri_group;
    }

    public void setTarget_pri_group(String target_pri_group) {
        this.target_pri_group = target_pri_group;
    }

    public String getTarget_im_id() {
        return target_im_id;
    }

    public void setTarget_im_id(String target_im_id) {
        this.target_im_id = target_im_id;
    }

    public String getTarget_pri_user() {
        return target_pri_user;
    }

    public void setTarget_pri_user(String target_pri_user) {
        this.target_pri_user = target_pri_user;
    }

    public String getTarget_user_id() {
        return target_user_id;
    }

    public void setTarget_user_id(String target_user_id) {
        this.target_user_id = target_user_id;
    }

    public String getTarget_user_name() {
        return target_user_name;
    }

    public void setTarget_user_name(String target_user_name) {
        this.target_user_name = target_user_name;
    }

    public String getTarget_virtual_id() {
        return target_virtual_id;
    }

    public void setTarget_virtual_id(String target_virtual_id) {
        this.target_virtual_id = target_virtual_id;
    }

    public String getTarget_virtual_name() {
        return target_virtual_name;
    }

    public void setTarget_virtual_name(String target_virtual_name) {
        this.target_virtual_name = target_virtual_name;
    }

    public String getFrom_virtual_type() {
        return from_virtual_type;
    }

    public void setFrom_virtual_type(String from_virtual_type) {
        this.from_virtual_type = from_virtual_type;
    }

    public String getTarget_virtual_type() {
        return target_virtual_type;
    }

    public void setTarget_virtual_type(String target_virtual_type) {
        this.target_virtual_type = target_virtual_type;
    }

    public ZbjConversationListData getSelect_ZbjConversationData() {
        return select_ZbjConversationData;
    }

    public void setSelect_ZbjConversationData(ZbjConversationListData select_ZbjConversationData) {
        this.select_ZbjConversationData = select_ZbjConversationData;
    }

    /**
     * Returns the live map rather than a copy, so a caller's put or remove changes the cache
     * directly.
     */
    public Map<String, String> getConsultInfoMap() {
        return consultInfoMap;
    }

    /**
     * Replaces the whole map, and null is accepted. After null is set, getConsultInfoMap() returns
     * null and clear() does not restore an empty map.
     */
    public void setConsultInfoMap(Map<String, String> consultInfoMap) {
        this.consultInfoMap = consultInfoMap;
    }

    /**
     * 离开会话时清空（咨询信息表保留）
     */
    public void clear() {
        // Resets the per-conversation fields in declaration order. A field added to the class must
        // also be reset here, or its value carries into the next conversation.
        currentConversationTargetId = null;
        conversationType = null;
        conversationSessionId = null;
        zbjId = null;
        title = null;
        faceImg = null;
        groupName = null;
        groupRemark = null;
        // The one primitive field is reset to false, its default, rather than null.
        customer = false;
        seatId = null;
        consultantId = null;
        consultId = null;
        userAdvisoryId = null;
        selectContactOrganizeId = null;
        fromRongId = null;
        target_group_id = null;
        target_pri_group = null;
        target_im_id = null;
        target_pri_user = null;
        target_user_id = null;
        target_user_name = null;
        target_virtual_id = null;
        target_virtual_name = null;
        from_virtual_type = null;
        target_virtual_type = null;
        select_ZbjConversationData = null;
    }
}
