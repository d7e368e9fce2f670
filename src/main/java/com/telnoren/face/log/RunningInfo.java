/*
 * Writes verbose debug logs, but only while Config.isRelase is false.
 */
package com.telnoren.face.log;

import android.util.Log;

import com.telnoren.face.config.Config;

public class RunningInfo {
	
	public static void out(String msg) {
		
		if(!Config.isRelase) {
			Log.v("人脸识别", msg);
		}
	}
}
