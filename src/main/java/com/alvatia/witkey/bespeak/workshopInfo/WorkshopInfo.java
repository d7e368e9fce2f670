/*
 * Full workshop detail returned by WorkshopInfoGet: descriptive texts, area, coordinates as
 * strings, address, front desk phone, meeting room count, a resource list and five integer flags
 * for the kinds of office or field visit the workshop handles.
 */
package com.alvatia.witkey.bespeak.workshopInfo;

import com.alvatia.witkey.bespeak.common.ResourceKey;

import java.io.Serializable;
import java.util.List;

/**
 * 工坊详细
 */
public class WorkshopInfo implements Serializable {

    /** 工坊ID */
    public Integer workshopId;
    /** 工坊名称 */
    public String workshopName;
    /** 空间介绍 */
    public String spaceIntroduction;
    /** 周边交通 */
    public String surroundTraffic;
    /** 周边配套 */
    public String surroundFacility;
    /** 基础设施 */
    public String baseFacilities;
    /** 基础服务 */
    public String baseService;
    /** 面积 */
    public String floorArea;
    /** 经度 */
    public String longitude;
    /** 纬度 */
    public String latitude;
    public String address;
    public String frontDeskPhone;
    public Integer boardroomNum;
    /**
     * Resources use the ResourceKey type from the shared common package.
     */
    public List<ResourceKey> resourceList;

    /**
     * 是否对接专属（0是1不是）
     */
    public Integer exclusiveOfficeNum;
 /**
     * 是否对接定制（0是1不是）
     */
    public Integer customOfficeNum;
 /**
     * 是否对接定场（0是1不是）
     */
    public Integer fixedOfficeNum;
 /**
     * 是否对接流场（0是1不是）
     */
    public Integer moveOfficeNum;
 /**
     * 是否对接实地考察（0是1不是）
     */
    public Integer fieldNum;
}
