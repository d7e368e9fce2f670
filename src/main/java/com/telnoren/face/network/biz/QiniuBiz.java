/*
 * Builds upload-parameter and download-parameter request URLs on Config.getURL_QINIU() and parses
 * their JSON replies into QiniuEntity. A token request carries a freshly generated file name, and
 * its reply supplies the key and token for the upload. That key later builds the download request,
 * whose reply gives the download URL. Replies are judged by status and description rather than
 * resCode.
 */
package com.telnoren.face.network.biz;

import com.telnoren.face.ZBJFace;
import com.telnoren.face.config.Config;
import com.telnoren.face.network.entity.QiniuEntity;
import com.telnoren.face.util.MD5;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QiniuBiz {
	
	public String getTokenKeyUrl(){
		StringBuilder sb = new StringBuilder();
		sb.append(Config.getURL_QINIU());
		sb.append("getUploadParam?");
		// Each call produces a new name through getName.
		sb.append("name=").append(getName());
		sb.append("&belongToDomain=").append("homesite");
		sb.append("&belongToSystem=").append("task");
		return sb.toString();
	}

	public QiniuEntity parseTokenKeyParam(String data){
		QiniuEntity qn=new QiniuEntity();
		try {
			JSONObject json=new JSONObject(data);
			qn=new QiniuEntity();
			qn.setStatus(json.optString("status"));
			qn.setDes(json.optString("description"));
			// Fields beyond status and description are read only when isSuccess holds and the data
			// key exists.
			if(qn.isSuccess()){
				//证明请求成功有数据
				if(json.has("data")){
					JSONArray jsonArray = new JSONArray(json.getJSONArray("data").toString());
					// Only the first array element is used, and an empty array leaves key, token,
					// prokey and storage unset.
					if(jsonArray.length()>0){
						JSONObject json2 = (JSONObject) jsonArray.get(0);
						qn.setKey(json2.optString("key"));
						qn.setToken(json2.optString("token"));
						qn.setProkey(json2.optString("prokey"));
						qn.setStorage(json2.optString("storage"));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Never null: on unparseable text the first, empty entity is returned.
		return qn;
	}
	
	public String getDLUrl(QiniuEntity entity){
		StringBuilder sb = new StringBuilder();
		sb.append(Config.getURL_QINIU());
		sb.append("getDownloadParam?");
		sb.append("key=").append(entity.getKey());
		return sb.toString();
	}
	
	public String getDLUrl(String key){
		StringBuilder sb = new StringBuilder();
		sb.append(Config.getURL_QINIU());
		sb.append("getDownloadParam?");
		sb.append("key=").append(key);
		return sb.toString();
	}
	
	public QiniuEntity parseDLUrlParam(String data){
		QiniuEntity qn=new QiniuEntity();
		try {
			JSONObject json=new JSONObject(data);
			qn=new QiniuEntity();
			qn.setStatus(json.optString("status"));
			qn.setDes(json.optString("description"));
			if(qn.isSuccess()){
				//证明请求成功有数据
				if(json.has("data")){
					// Unlike the token reply, data here is a single object rather than an array.
					JSONObject json2 = new JSONObject(json.getJSONObject("data").toString());
					qn.setKey(json2.optString("key"));
					qn.setDlUrl(json2.optString("downloadUrl"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return qn;
	}
	
	private String getName(){
		// Hashes the session id joined with System.nanoTime(), so repeated calls within one
		// session get different names, then appends a .jpg extension.
		return MD5.md54String(ZBJFace.getInstance().getSessionID()+System.nanoTime())+".jpg";
	}
}
