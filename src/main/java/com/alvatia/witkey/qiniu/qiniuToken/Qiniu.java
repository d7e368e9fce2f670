/*
 * Serializable holder for one token entry; QiniuTokenGet returns a list of these in its
 * qiniuTokens field.
 */
package com.alvatia.witkey.qiniu.qiniuToken;

import java.io.Serializable;

/**
  * 获取七牛云token
*/
public class Qiniu implements Serializable {

    /**
     * Every field here is a public, mutable String with no checks, so any field left unset stays
     * null.
     */
    public String bucketPublic;

    /**
     * 持久处理消息返回格式
     */
    public String customCommand;

    public String domainName;

    /**
     * 文件名
     */
    public String key;

    public String mimetype;

    public String msg;

    /**
     * 文件类型
     */
    public String name;

    /**
     * 文件类型
     */
    public String processType;

    /**
     * 文件名
     */
    public String prokey;

    public String storage;

    /**
     * 七牛云token
     */
    public String token;

}
