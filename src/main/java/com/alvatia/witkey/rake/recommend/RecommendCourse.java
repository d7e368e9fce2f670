/*
 * Recommended course in NormalDynamicData.recommendCourse: id, type, name, member-level limit and
 * tag, image, introduction and student count.
 */
package com.alvatia.witkey.rake.recommend;

import java.io.Serializable;

public class RecommendCourse implements Serializable {



    public int courseId;

    public String type;

    public String courseName;

    public String limitMemberLevel;

    public String courseMemberTag;

    public String courseImgUrl;

    public String introduction;

    public int studentNum;

}
