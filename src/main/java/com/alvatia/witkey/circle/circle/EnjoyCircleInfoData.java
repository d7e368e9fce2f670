/*
 * Groups CircleInfoData entries under one circle type and its display name.
 */
package com.alvatia.witkey.circle.circle;

import java.io.Serializable;
import java.util.List;

public class EnjoyCircleInfoData implements Serializable {

    public Integer circleType;

    public String circleTypeName;

    public List<CircleInfoData> listCircleRes;

}
