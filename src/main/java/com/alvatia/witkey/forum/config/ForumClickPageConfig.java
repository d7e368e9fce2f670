/*
 * Maps activity class names to page identifier strings in a static map filled once when the class
 * loads. The public string constants name further page identifiers for other callers.
 */
package com.alvatia.witkey.forum.config;

import com.alvatia.witkey.forum.activity.ApplySuccessActivity;
import com.alvatia.witkey.forum.activity.ClassRoomListActivity;
import com.alvatia.witkey.forum.activity.ClassRoomSearchActivity;

import java.util.HashMap;

public class ForumClickPageConfig {


    public static final String COMMUNITYHOME = "Communityhome";

    public static final String COMMUNITYLIST = "Communitylist";

    public static final String POSTTOPIC = "Posttopic";

    private static final String APPLY_SUCCESS = "APPLY_SUCCESS" ;
    public static final String COURSELIST = "courselist" ;
    /**
     * Has the same value as COURSELIST, so the class room list activity resolves to the same
     * identifier as COURSELIST.
     */
    private static final String CLASS_ROOM_LIST = "courselist" ;
    private static final String CLASS_ROOM_SEARCH = "searchlist" ;
    private static final String SALON_LIST = "activitieslist" ;

    // Activity 类名 -> 页面标识
    public static HashMap<String , String> CLICK_PAGE_MAP = new HashMap<>() ;

    static{
        // Keys are canonical class names, so a lookup must use the same form, for example
        // getClass().getCanonicalName(); the map is public and can be changed by any caller.
        CLICK_PAGE_MAP.put(ApplySuccessActivity.class.getCanonicalName() , APPLY_SUCCESS);
        CLICK_PAGE_MAP.put(ClassRoomListActivity.class.getCanonicalName() , CLASS_ROOM_LIST);
        CLICK_PAGE_MAP.put(ClassRoomSearchActivity.class.getCanonicalName() , CLASS_ROOM_SEARCH);

    }
}
