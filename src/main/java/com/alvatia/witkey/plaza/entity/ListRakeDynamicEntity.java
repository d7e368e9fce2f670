/*
 * Describes one page of the square feed and the request for the next page. A response carries
 * pinned posts as full post records and ordinary entries as wrapper objects. Each wrapper may hold
 * a post, a recommended post, a recommended order, or lists of recommended banners, users,
 * circles, activities or courses. The response returns separate page counters for circles, orders,
 * activities, ads and courses, plus one for users outside the main category. Request has fields
 * with the same names and types, so each returned counter can be copied into the next request.
 */
package com.alvatia.witkey.plaza.entity;

import com.telnoren.platform.model.ZbjBaseRequest;
import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.List;

public class ListRakeDynamicEntity extends ZbjBaseResponse {


    //置顶动态
    public List<ListRakeSquareDynamicData> topDynamic;
    //正常动态
    public List<DynamicData> normalDynamic;

    /**
     * Boxed Integer, so it can be null when absent, unlike the primitive counters below.
     */
    public Integer orderId;

    //置顶动态顶部ID
    public String threadBoundaryId;
    //翻页参数
    public Integer circlePageNum;
    /**
     * The only page counter held as a primitive int, so it reads 0 when unset, while the other
     * counters are Integer and read null.
     */
    public int orderPageNum;
    public Integer activityPageNum;
    public Integer adPageNum;
    public Integer coursePageNum;



    /**
     * Plain ints: total and totalPage read 0 when not filled.
     */
    public int updateNumber;
    public int total;//总记录数
    public int totalPage; //总页数
    public int pageNoForNotMatchUserCategoryOneId; //用于记录分页


    /**
     * One post record, used both for the pinned list and for the dynamic and recommendDynamic
     * slots of each DynamicData.
     */
    public static class ListRakeSquareDynamicData{
        public List<String> pictureList;//动态图片列表
        public String postName;//帖子名称
        public int isPraise;//是否点赞过（0-否，1-是）
        public int workshopId;
        public int boundaryId;
        /**
         * Boxed and nullable, kept beside publishTime, which holds the same moment as display
         * text.
         */
        public Long createTime;//时间戳


        public String company;//所属公司
        public String dynamicContent;//动态内容
        public RakeSquareTextTopicData topicDTO;
        /**
         * Integer and nullable, while circleId below is a primitive that defaults to 0.
         */
        public Integer dynamicId;

        public int circleId;
        public String publishTime;//可读的时间
        public Integer praiseNum;//点赞数
        public String avatarUrl;//用户头像
        public String userName;//用户名字
        public boolean isTop;//是否置顶
        public String forumName;
        public Integer commentNum;//评论数
        public int cardLevel;
        public String dynamicTag;//动态标签
        public Integer userId;
        public String forumIcon;
        public String articleTitle;
        public String articlePic;
        public String externalArticleUrl;
        public String jumpUrl;
        public String circleName;
        public String dynamicTitle;
        public List<String> listDynamicTag;
        public Integer isSubUser;
        public Integer sceneType;
        public Integer isOfficialUser;


        public static class RakeSquareTextTopicData{
            public String topicPic;
            public String topicPicDesc;
            public String topicText;
        }

        public DynamicWelcomeInfo welcomeInfo;

        /**
         * A non-static inner class, so each instance belongs to an enclosing
         * ListRakeSquareDynamicData and cannot be created without one.
         */
        public class DynamicWelcomeInfo{
            public Integer total;

            public boolean hasWelcomed;

            public List<String> list;

        }
    }





    /**
     * One feed entry; any of its slots may be null, and several may be set at once, since nothing
     * here restricts which are filled.
     */
    public static class DynamicData{
        public Integer flag;

        public ListRakeSquareDynamicData dynamic;//动态
        public ListRakeSquareDynamicData recommendDynamic;//推荐动态
        /**
         * Order details use the separate RakeOrderDTO bean, not a nested class.
         */
        public RakeOrderDTO recommendOrder;//推荐订单

        public List<RecommendBanner> recommendBanner;//推荐Banner
        public static class RecommendBanner{
            public String imageUrl;//banner图片url
            /**
             * An int type paired with the string jumpValue, which holds the target for that type.
             */
            public int jumpType;//banner跳转
            public int bannerId;
            public String jumpValue;//跳转值
            public Integer bannerType;//banner类型
            public String bannerUrl;
        }

        public List<RecommendUser> recommendUser;

        public static class RecommendUser{
            public String avatarUrl;
            public String companyName;
            public String companyIntroduction;
            public String userTag;
            public int cardLevel;
            public int isSubUser;
            public Integer userId;
            public Integer isAttention;
            public String userName;
            public String userPosition;

        }

        public List<RecommendCircle> recommendCircle;

        /**
         * Same fields as JoinCircleEntity, but here isjoinCircle defaults to 0 rather than 1, and
         * circleId is a nullable Integer.
         */
        public static class RecommendCircle{
            public String circleBanner;
            public String introduction;
            public String jumpUrl;
            public String circleName;
            public Integer circleId;
            public int member;
            public int threads;
            public int posts;
            public int isjoinCircle;
        }

        public List<RecommendActivity> recommendActivity;//推荐活动
        public static class RecommendActivity{
            public String activityTitle;
            public List<String> tags;
            public int memberLevel;
            public long signupEndTime;
            public String provinceName;
            /**
             * Kept under this exact spelling, so renaming it changes the field name that is read.
             */
            public String activtiyType;
            public int activityId;
            public String cityName;
            public long beginTime;
            public String displayTime;
            public int timeStatus;
            public String bannerUrl;
            public String activityTypeName;
            public String activityStateShow;
            public int workshopId;
            public String workshopName;
            public int isJoin;
            /**
             * Starts at -1 instead of Java's default 0; RecommendCourse uses the same starting
             * value.
             */
            public int cardLevelNew = -1;
            public long endTime;
            public String limitMemberLevel;
            public long signupBeginTime;
        }

        public List<RecommendCourse> recommendCourse;//推荐课程
        public static class RecommendCourse{

            public String courseName;
            public String courseImgUrl;
            public int courseId;
            public int studentNum;
            public String courseMemberTag;
            public String limitMemberLevel;
            public String type;
            public String introduction;
            public int cardLevelNew = -1;

        }



    }

    /**
     * Paging state for the next call. firstBoundaryId, operationMode and pageSize exist only here
     * and not in the response. orderPageNum and pageNoForNotMatchUserCategoryOneId are primitive
     * ints, so they hold 0 when unset.
     */
    public static class Request extends ZbjBaseRequest {
        public Integer activityPageNum;
        public Integer adPageNum;
        public Integer circlePageNum;
        public Integer coursePageNum;
        public Integer firstBoundaryId;
        public Integer operationMode;
        public Integer orderId;
        public int orderPageNum;
        public int pageNoForNotMatchUserCategoryOneId;
        public Integer pageSize;
        public String threadBoundaryId;
    }

}
