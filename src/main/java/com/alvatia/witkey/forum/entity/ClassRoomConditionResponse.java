/*
 * Response model that nests three lists, of CourseTypeInfo, FacilitiesServiceInfo and VipLevel,
 * inside one ClassRoomCondition object held in the data field. Callers reach the lists through
 * getData(), which returns null until data is assigned, so every nested list sits behind one extra
 * null check compared with the flat response types.
 */
package com.alvatia.witkey.forum.entity;

import com.telnoren.platform.model.ZbjBaseResponse;
import com.alvatia.witkey.forum.model.CourseTypeInfo;
import com.alvatia.witkey.forum.model.FacilitiesServiceInfo;
import com.alvatia.witkey.forum.model.VipLevel;

import java.util.List;

public class ClassRoomConditionResponse extends ZbjBaseResponse {

    /**
     * Declared static so it can be built and filled without an enclosing response instance.
     */
    public static class ClassRoomCondition{

        private List<CourseTypeInfo> cyis;
        private List<FacilitiesServiceInfo> fs;
        private List<VipLevel> vipLevels;

        public List<VipLevel> getVipLevels() {
            return vipLevels;
        }

        public void setVipLevels(List<VipLevel> vipLevels) {
            this.vipLevels = vipLevels;
        }

        public List<FacilitiesServiceInfo> getFs() {
            return fs;
        }

        public void setFs(List<FacilitiesServiceInfo> fs) {
            this.fs = fs;
        }

        public List<CourseTypeInfo> getCyis() {
            return cyis;
        }

        public void setCyis(List<CourseTypeInfo> cyis) {
            this.cyis = cyis;
        }
    }

    private ClassRoomCondition data;

    public ClassRoomCondition getData() {
        return data;
    }

    public void setData(ClassRoomCondition data) {
        this.data = data;
    }
}
