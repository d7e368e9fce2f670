/*
 * Holds a category list by reference, so clear empties that shared list in place rather than
 * dropping the reference.
 */
package com.telnoren.school.model;

import com.alvatia.plugin.school.model.PopServiceChannelItem;
import java.util.List;

public class SchoolChannelObj {
    private List<PopServiceChannelItem> mArrChannels;

    public List<PopServiceChannelItem> getArrChannels() {
        return mArrChannels;
    }

    public void setArrChannels(List<PopServiceChannelItem> arrChannels) {
        this.mArrChannels = arrChannels;
    }

    /**
     * Does nothing when no list has been set.
     */
    public void clear() {
        if (mArrChannels != null) {
            mArrChannels.clear();
        }
    }
}
