/*
 * Recognises organisation-change IM messages by object name and decides whether a change should be
 * acted on. It keeps the last handled change time in ImInsideCache, keyed by the current user id.
 */
package com.lanvevio.bobowitkey.utils;

import android.text.TextUtils;

import com.lanvevio.bobowitkey.cache.ImInsideCache;
import com.alvatia.bundle.im.cache.ImUserCache;

import io.rong.imlib.model.Message;

public class OrganizeUtils {
    private static final String MESSAGE_TAG = "zbj:organizationalChange";

    public static boolean isOrganizationalMessage(Message message){
        return isOrganizationalMessage(message.getObjectName());
    }

    public static boolean isOrganizationalMessage(String objectName){
        return MESSAGE_TAG.equals(objectName);
    }

    /**
     * Returns true only when both ids are non-empty, the new id differs from the cached
     * organisation, and current is later than the stored time. Example: stored 500 and current 800
     * saves 800 and returns true, and a repeat with 800 then returns false. When the new id
     * already matches the cache, a positive current is saved and the result is false.
     */
    public synchronized static boolean isNeedChangeOrgan(long current,String oldOrganizeId,String newOrganizeId){
        boolean isActive = false;
        if(!TextUtils.isEmpty(oldOrganizeId) && !TextUtils.isEmpty(newOrganizeId)){
            if(newOrganizeId.equals(ImUserCache.getInstances().getOrganizeId())){
                if(current > 0){
                    upNewOrganizeTime(current);
                }
            }else{
                long newTime = getNewOrganizeTime();
                if(newTime < current){
                    upNewOrganizeTime(current);

                    isActive = true;
                }
            }
        }
        return isActive;
    }

    public static boolean upNewOrganizeTime(long newtime){
        return ImInsideCache.getInstance().saveAsLong(ImUserCache.getInstances().getUserId(),newtime);
    }

    public static long getNewOrganizeTime(){
        return ImInsideCache.getInstance().getAsLong(ImUserCache.getInstances().getUserId(),0l);
    }
}
