/*
 * Adds task-summary fields (id, title, face, type and several flags) on top of BaseResponse, so
 * one object carries both response data and a task's display data. Every field starts at null, 0
 * or false. The class's own code changes fields only in the setters and does no parsing or
 * checking.
 */
package com.alvatia.config;

import com.alvatia.net.BaseResponse;

import java.io.Serializable;

/**
 * 直接继承了BaseResponse的通用Task
 * 
 */
public class BaseTask extends BaseResponse implements Serializable {

	private static final long serialVersionUID = -8354419924980773069L;
	/**
	 * 任务ID 服务商为t3_id
	 */
    private String task_id    = null;
    /**
     * 任务主题
     */
    private String title      = null;
    /**
     * 头像
     */
    private String face       = null;
    /**
     * task=1 t3=2
     */
    private int type          = 0;
    /**
     * 是否允许求带联系方式 1=可以看到 0=看不到
     */
    private int is_pai        = 0;
    /**
     * 1=收藏后的, 0=未收藏
     */
    private int is_fav        = 0;
    
    /**
     * 否显示微鉴定  0 不显示  非 0 显示
     */
    private String  is_forbid  =null;
    
    /**
     * Unlike the int and String flags above, this is a boolean, and it stays false until
     * setShow(true) is called.
     */
    private boolean isShow    = false;
    

	public String getFace() {
		return face;
	}

	public int getIs_fav() {
		return is_fav;
	}

	/**
	 * is_forbid is a String even though its remark speaks of 0 and non-zero. A caller must compare
	 * text or parse it, and it is null until setIs_forbid runs.
	 */
	public String getIs_forbid() {
		return is_forbid;
	}

	public int getIs_pai() {
		return is_pai;
	}

	public String getTask_id() {
		return task_id;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}
	
	public boolean isShow() {
		return isShow;
	}
	
	public void setFace(String face) {
		this.face = face;
	}

	public void setIs_fav(int is_fav) {
		this.is_fav = is_fav;
	}

	public void setIs_forbid(String is_forbid) {
		this.is_forbid = is_forbid;
	}

	public void setIs_pai(int is_pai) {
		this.is_pai = is_pai;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}
	
	public void setTask_id(String task_id) {
		this.task_id = task_id;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setType(int type) {
		this.type = type;
	}
}
