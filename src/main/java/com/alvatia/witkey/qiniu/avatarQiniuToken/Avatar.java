/*
 * Serializable holder for the avatar upload credentials that AvatarQiniuTokenGet returns in its
 * avatar field.
 */
package com.alvatia.witkey.qiniu.avatarQiniuToken;

import java.io.Serializable;

/**
  * 获取七牛云头像上传token
*/
public class Avatar implements Serializable {

    public String domain;

    /**
     * 文件名
     */
    public String key;

    /**
     * 存储空间名
     */
    public String name;

    /**
     * 七牛云token
     */
    public String token;

}
