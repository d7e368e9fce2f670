/*
 * Request holding a HashMap from names to File objects. setMap stores the caller's map itself, so
 * later changes to that map are visible here.
 */
package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseRequest;

import java.io.File;
import java.util.HashMap;

/**
 * 上传头像请求，map 为参数名到文件的映射
 */
public class UpdateFaceRequest extends BaseRequest {
	
	HashMap<String, File> map;

	public HashMap<String, File> getMap() {
		return map;
	}

	public void setMap(HashMap<String, File> map) {
		this.map = map;
	}
	
}
