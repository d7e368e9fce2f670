/*
 * Entry returned by ListTransactionDynamicPost: a dynamic's id, type code, content, like summary
 * and jump address, all nullable reference fields.
 */
package com.alvatia.witkey.rake.recommend;

import java.io.Serializable;

public class ListWelcomeAndSystemDynamic implements Serializable{
    public Integer dynamicId;                       //动态ID
    public Integer sceneType;                       //动态类型
    public String dynamicContent;                   //内容
    public DynamicWelcomeInfo welcomeInfo;          //点赞信息
    public String jumpUrl;                         //跳转地址
}
