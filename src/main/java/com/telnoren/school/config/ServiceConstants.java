/*
 * Relative paths of backend endpoints for the school screens, comments, favorites, logging and
 * ads. In BaseActivity, LOG_UPLOAD is appended to Config.JAVA_API_URL to form the log URL. Most
 * paths fall under seller/edu; the activity, sys and advertisement paths sit under their own
 * seller segments.
 */
package com.telnoren.school.config;

public class ServiceConstants {
//    学院数据接口
    public static final String SERVICE_SCHOOL_POP_SERVICE_LIST = "seller/edu/getIndexHot";//热门推荐获取
    public static final String SERVICE_SCHOOL_POP_SERVICE_CHANNEL = "seller/edu/getIndexCategory"; //频道类别
    public static final String SERVICE_SCHOOL_POP_SERVICE_BANNER = "seller/edu/getIndexBanner";//广告条
    public static final String SERVICE_SCHOOL_POP_SERVICE_PROMOTION = "seller/activity/getActivitiesList";//精品活动
    public static final String SERVICE_SCHOOL_SERVICE_DETAIL = ""; //详情【链接跳转】
    public static final String SERVICE_SCHOOL_SERVICE_COMMENT = "seller/edu/getCommentList";//获取评论
    public static final String SERVICE_SCHOOL_ADD_COMMENT = "seller/edu/addComment";//提交评论
    public static final String SERVICE_SCHOOL_FAVOURITE_SERVICE = "seller/edu/getFavoriteList";//获取收藏列表
    public static final String SERVICE_SCHOOL_ADD_FAVOURITE = "seller/edu/addFavorite";//加入收藏
    public static final String SERVICE_SCHOOL_DELETE_FAVOURITE = "seller/edu/deleteFavorite";//取消收藏
    /**
     * The path segment is spelled getArticeList, and it must stay exactly as written to reach this
     * endpoint.
     */
    public static final String CHANNEL_GET_ARTICLE_LIST = "seller/edu/getArticeList";//获取频道文章列表
    public static final String CHANNEL_GET_SECOND_CATRGORY = "seller/edu/getSecondCategory";
    public static final String ARTICLE_IS_FAVORITE = "seller/edu/isFavorite";//是否收藏
    public static final String ARTICLE_COMMENT_DELETE = "seller/edu/deleteComment";//删除评论
    public static final String    LOG_UPLOAD = "seller/sys/add"; //日志上报
    /**
     * This path takes an ad space key, such as the SPACE_KEY constants in AdvertisementConstants.
     */
    public static final String GET_AD_BY_SPACE_KEY = "seller/advertisement/getAdBySpaceKey";
}
