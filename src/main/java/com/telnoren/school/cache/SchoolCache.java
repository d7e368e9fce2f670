/*
 * Process-wide singleton cache for the school channel list. The list is held in a single
 * SchoolChannelObj created with the cache, so reads, writes and clears all go through that one
 * object.
 */
package com.telnoren.school.cache;

import com.alvatia.plugin.school.model.PopServiceChannelItem;
import com.telnoren.school.model.SchoolChannelObj;

import java.util.List;

/**
 * 八戒学院缓存类
 *
 */
public class SchoolCache {

    private SchoolChannelObj mChannelObj;

    private static SchoolCache mSchoolCache = null;

    /**
     * 单例创建实例
     */
    public static SchoolCache getInstance() {
        // Created on the first call; later calls return the same instance.
        if (mSchoolCache == null) {
            mSchoolCache = new SchoolCache();
        }
        return mSchoolCache;
    }

    private SchoolCache() {
        // The channel object is created here, so the methods below never see a null mChannelObj.
        mChannelObj = new SchoolChannelObj();
    }

    /**
     * 获取频道类型数据
     */
    public List<PopServiceChannelItem> getChannels() {
        return mChannelObj.getArrChannels();
    }

    /**
     * 设置频道类型
     */
    public void setChannels(List<PopServiceChannelItem> channels) {
        this.mChannelObj.setArrChannels(channels);
    }

    /**
     * 清理频道类型
     */
    public void clearChannels() {
        this.mChannelObj.clear();
    }
}
