package com.alvatia.bundle.im.cache;

import com.alvatia.bundle.im.model.ZbjConversationListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 缓存会话列表数据
 */
public class ConversationListDataCache {

    private static final ConversationListDataCache instances = new ConversationListDataCache();

    private List<ZbjConversationListBean> listData = new ArrayList<>();

    public static ConversationListDataCache getInstances() {
        return instances;
    }

    public List<ZbjConversationListBean> getListData() {
        return listData;
    }

    public void setListData(List<ZbjConversationListBean> listData) {
        this.listData = listData == null ? new ArrayList<ZbjConversationListBean>() : listData;
    }

    public void clear() {
        listData = new ArrayList<>();
    }
}
