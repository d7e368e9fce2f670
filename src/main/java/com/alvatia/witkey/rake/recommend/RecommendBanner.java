/*
 * Banner entry in NormalDynamicData.recommendBanner; only bannerType is boxed and may be null, the
 * other numbers start at 0.
 */
package com.alvatia.witkey.rake.recommend;

import java.io.Serializable;

public class RecommendBanner implements Serializable {

    //品牌banner类型信息

    public Integer bannerType;

    public int bannerId;

    public String bannerUrl;

    public int jumpType;

    public String jumpValue;

    public String imageUrl;

}
