package com.alvatia.witkey.community.dynamicComment;

import java.io.Serializable;

/**
 * One comment on a dynamic. createTime is a boxed Long timestamp and is null when absent.
 */
public class Comment implements Serializable {
	
	/**
     * Integer   no
     */
    public Integer ID;

	
	 /**
     * 动态ID
     * Integer    no
     */
    public Integer dynamicId;
	
	 /**
     * 用户ID
     * Integer    no
     */
    public Integer userId;
	
	 /**
     * 评论内容
     * String    no
     */
    public String commentContent;
	
	 /**
     * 创建时间戳
     * Long    no
     */
    public Long createTime;
	
	

    
}
