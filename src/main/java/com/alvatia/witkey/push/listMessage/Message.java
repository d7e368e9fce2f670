package com.alvatia.witkey.push.listMessage;

import java.io.Serializable;

/**
  * 获取睿工场最新消息列表
*/
public class Message implements Serializable {

    /**
     * 消息文本
     */
    public String content;

    /**
     * 额外参数
     */
    public String extendParams;

    /**
     * 格式化输出时间
     */
    public String formatPublishTime;

    /**
     * 消息小图标文本
     */
    public String iconText;

    /**
     * 跳转类型
     */
    public Integer jumpType;

    /**
     * 跳转入口地址
     */
    public String jumpUrl;

    /**
     * 消息id
     */
    public Integer msgId;

    /**
     * 消息类型
     */
    public Integer msgType;

    /**
     * 发布时间戳
     */
    public Long publishTime;

    /**
     * 消息标题
     */
    public String title;

    /**
     * 点给的消息对应的用户id
     */
    public Integer userId;

}
