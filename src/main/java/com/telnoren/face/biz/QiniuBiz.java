/*
 * Builds the upload-parameter and download-parameter URLs for the Qiniu storage endpoint from
 * Config and parses their replies into QiniuEntity. Upload requests name the file by passing the
 * session ID joined with System.nanoTime() through MD5.md54String, so each call to getTokenKeyUrl
 * asks for a new name.
 */
package com.telnoren.face.biz;

import com.telnoren.face.ZBJFace;
import com.telnoren.face.entity.QiniuEntity;
import com.telnoren.face.http.Config;
import com.telnoren.face.util.MD5;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QiniuBiz {

    /**
     * belongToDomain and belongToSystem are fixed; the values are appended without URL encoding.
     */
    public String getTokenKeyUrl() {
        return Config.getURL_QINIU() +
                "getUploadParam?name=" + getName() +
                "&belongToDomain=" + "homesite" +
                "&belongToSystem=" + "task" ;
    }

    /**
     * 解析Token和key实体类
     */
    public QiniuEntity parseTokenKeyParam(String data) {
        QiniuEntity entity = new QiniuEntity();
        try {
            JSONObject json = new JSONObject(data);
            entity = new QiniuEntity();
            entity.setStatus(json.optString("status"));
            entity.setDes(json.optString("description"));
            // Key, token, prokey and storage are read only when isSuccess holds and data is
            // present; otherwise the entity carries only status and description.
            if (entity.isSuccess() && json.has("data")) {
                JSONArray jsonArray = new JSONArray(json.getJSONArray("data").toString());
                if (jsonArray.length() > 0) {
                    // Only the first element of the data array is read, and it is cast to a
                    // JSONObject.
                    JSONObject obj = (JSONObject) jsonArray.get(0);
                    entity.setKey(obj.optString("key"));
                    entity.setToken(obj.optString("token"));
                    entity.setProkey(obj.optString("prokey"));
                    entity.setStorage(obj.optString("storage"));
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // Never null: on invalid JSON an entity with no fields set is returned.
        return entity;
    }

    public String getDLUrl(QiniuEntity entity) {
        return Config.getURL_QINIU() +
                "getDownloadParam?key=" + entity.getKey();
    }

    /**
     * Same URL as the entity overload, for a key already at hand.
     */
    public String getDLUrl(String key) {
        return Config.getURL_QINIU() +
                "getDownloadParam?key=" + key;
    }

    public QiniuEntity parseDLUrlParam(String data) {
        QiniuEntity entity = new QiniuEntity();
        try {
            JSONObject json = new JSONObject(data);
            entity = new QiniuEntity();
            entity.setStatus(json.optString("status"));
            entity.setDes(json.optString("description"));
            // Here data is a single object, not an array as in the upload reply; its key and
            // downloadUrl are copied.
            if (entity.isSuccess() && json.has("data")) {
                JSONObject obj = new JSONObject(json.getJSONObject("data").toString());
                entity.setKey(obj.optString("key"));
                entity.setDlUrl(obj.optString("downloadUrl"));
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return entity;
    }

    private String getName() {
        return MD5.md54String(ZBJFace.getInstance().getSessionID() + System.nanoTime()) + ".jpg";
    }
}
