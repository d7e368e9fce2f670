/*
 * Task detail bean on top of BaseResponse, holding id, title, avatar, a numeric service type, 0/1
 * escrow and favourite flags, a string forbid marker and an isShow flag. Each int field defaults
 * to 0. No listed service type is 0, so a freshly built object reports a type outside the listed
 * codes until setType is called.
 */
package com.alvatia.model.draft;

import com.alvatia.model.base.BaseResponse;

import java.io.Serializable;

/**
 * 获取任务详情
 * 
 */
public class BaseTask extends BaseResponse implements Serializable {
	private static final long serialVersionUID = -8354419924980773069L;
	private String task_id = null; // 任务ID
	private String title = null; // 标题
	private String face = null; // 头像
	private int type = 0; // 服务类型 1-威客 2-模板 3-私有 4-速配 6-v任务 7-公司任务 8-推荐 9-计件任务
	private int is_pai = 0; // 是否提供托管:0否，1是
	private int is_fav = 0; // 是否收藏：0否，1是
	/**
	 * A String, unlike the int is_ flags; it has no default, so it is null until set.
	 */
	private String is_forbid;
	/**
	 * Its accessors are named isShow and setShow, so JavaBeans introspection sees a property named
	 * show.
	 */
	private boolean isShow = false;

	public String getFace() {
		return face;
	}

	public int getIs_fav() {
		return is_fav;
	}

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
