/*
 * Turns a membership level code from 0 to 4 into display text: getLevelName gives the course limit
 * label and getCheckVal the circle access notice.
 */
package com.alvatia.witkey.forum.util;

public class VipLevelUtil {
    /**
     * 会员等级:0普卡，1银卡，2金卡，3白金卡，4钻石卡
     */
    public static String getLevelName(int levelType){
        if(levelType == 0){
            return "普卡会员";
        }else if(levelType == 1){
            return "限银卡及以上会员";
        }else if(levelType == 2){
            return "限金卡及以上会员";
        }else if(levelType == 3){
            return "限白金卡及以上会员";
        }else if(levelType == 4){
            return "限钻石卡会员";
        }else{
            // Any code outside 0 to 4, for example -1 or 7, gets the level 0 text.
            return "普卡会员";
        }
    }

    /**
     * 会员等级:0普卡，1银卡，2金卡，3白金卡，4钻石卡
     */
    public static String getCheckVal(int levelType){
        if(levelType == 0){
            return "当前圈子仅针对普卡及以上会员开放";
        }else if(levelType == 1){
            return "当前圈子仅针对银卡及以上会员开放";
        }else if(levelType == 2){
            return "当前圈子仅针对金卡及以上会员开放";
        }else if(levelType == 3){
            return "当前圈子仅针对白金卡及以上会员开放";
        }else if(levelType == 4){
            return "当前圈子仅针对钻石卡及以上会员开放";
        }else{
            // Same fallback as getLevelName: unknown codes read as level 0.
            return "当前圈子仅针对普卡及以上会员开放";
        }
    }
}
