/*
 * Singleton that opens screens by string key and keeps open activities in a list in insertion
 * order. goBundle looks the key up in ZbjBundleManager.allBundleMap and starts the matching
 * activity, asking for a result when it gets a non-negative request code. The list queries treat
 * the last added entry as the top. exit finishes every tracked activity and empties the list.
 */
package com.telnoren.finance.wallet.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.telnoren.finance.wallet.utils.Log;
import com.telnoren.toolkit.ZbjToast;

import java.util.LinkedList;
import java.util.List;

public class ZbjContainer {
	
	private static ZbjContainer instance = null;

	private List<Activity> activityList = new LinkedList<Activity>() ;
	
	private String firstActivity;

	private ZbjContainer() {}
	
	public static ZbjContainer getInstance() {
		if ( instance == null ) {
			synchronized (ZbjContainer.class) {
				if ( instance == null ) {
					instance = new ZbjContainer() ;
				}
			}
		}
		return instance ;
	}
	
	/**
	 * 初始化第一个界面
	 * @param firstActivity
	 */
	public void setFirstActivity(String firstActivity){
		this.firstActivity = firstActivity;
	}
	
    public void goBundle (Context ui, String path) {
    	this.goBundle(ui, path, null);
    }
    
    public void goBundle (Context ui, String path, Bundle data) {
    	this.goBundle(ui, path, data, -1);
    }
    
    public void goBundle (Context ui, String path, Bundle data, int reqCode) {

        // An unknown key with a non-null context shows a maintenance toast and stops. An unknown
        // key with a null context falls through to the try block, where the failure is swallowed.
        if (!ZbjBundleManager.allBundleMap.containsKey(path) && ui != null) {
        	ZbjToast.show(ui, "很抱歉，该功能正常升级维护中，请先去网站使用。");
        	return;
        }
        try {
            Class<? extends Activity> toUi = ZbjBundleManager.allBundleMap
                    .get(path);
            Intent intent = new Intent(ui, toUi);
            if (data != null) {
            	intent.putExtras(data);
            }
            // The default reqCode of -1 means a plain start. A result is requested only when the
            // context is a FragmentActivity, so reqCode 0 from a plain Context still uses
            // startActivity.
            if ( reqCode > -1 && ui instanceof FragmentActivity) {
            	FragmentActivity ua = (FragmentActivity) ui ;
            	ua.startActivityForResult(intent, reqCode) ;
            } else {
            	ui.startActivity(intent);
            }
        } catch (Exception localException) {
        }
    }
    /**
     * 写入
     */
	public void addActivity(Activity activity) {
		Log.d("ZbjContainer:addActivity==>", activity.getClass().getSimpleName());
		activityList.add(activity) ;
	}
	
	public void removeActivity(Activity activity) {
		Log.d("ZbjContainer:removeActivity==>", activity.getClass().getSimpleName());
		activityList.remove(activity);
	}
	
	/**
	 * Matches on the simple class name and returns the earliest added match, or null if none
	 * matches.
	 */
	public Activity getActivity(String name) {
		int size = activityList.size();
		for(int i=0; i<size; i++) {
			Activity a = activityList.get(i);
			if (a.getClass().getSimpleName().equals(name)) {
				return a;
			}
		}
		return null;
	}
	
	public Activity getTopActivity () {
		int size = activityList.size() ;
		if ( size == 0 ) {
			return null ;
		} else {
			Activity a = activityList.get(size - 1) ;
			return a ;
		}
	}
	
	/**
	 * With [A, B, C] this returns B, the entry just below the top; a list of zero or one entries
	 * gives null.
	 */
	public Activity getLastActivity () {
		int size = activityList.size() ;
		if ( size <= 1 ) {
			return null ;
		} else {
			Activity a = activityList.get(size - 2) ;
			return a ;
		}
	}
	/**
	 * 判定当前activity是否是top activity
	 * @param activity
	 * @return
	 */
	public boolean isTopActivity(Activity activity) {
		int size = activityList.size() ;
		if ( size == 0 ) {
			return false ;
		} else {
			Activity a = activityList.get(size - 1) ;
			// Compares by identity, so another instance of the same class does not count as the
			// top.
			if ( a == activity ) {
				return true ;
			} else {
				return false ;
			}
		}
	}
	/**
	 * 判定当前acitivity是否是启动界面
	 * @param activity
	 * @return
	 */
	public boolean isFirstActivity(Activity activity){
		// Returns false until setFirstActivity is called, because equals(null) is false.
		return activity.getClass().getSimpleName().equals(firstActivity);
	}
	
	public void exit() {
		for ( Activity a : activityList ) {
			a.finish();
		}
		activityList.clear() ;
	}
}
