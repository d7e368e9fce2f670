/*
 * Response wrapping one task with a success flag, the main TaskInfoFromTaskInfoJava, and lists of
 * additionals, allots and files. It also carries a version number, a cloudsAudit flag and an
 * upgrade URL. getTaskAdditionals and getTaskFiles return a fresh empty list for null, so adding
 * to their result stores nothing when the field was unset.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 任务信息
 */
public class TaskInfoJava extends BaseResponse implements Serializable {
	/**
	 * Fixed stream id; changing it breaks deserialization of instances written with the old value.
	 */
	private static final long serialVersionUID = 5991566457751774823L;
	private boolean success;
	private TaskInfoFromTaskInfoJava task;
	private List<TaskAdditionalFromTaskInfoJava> taskAdditionals;
	private List<TaskAllotFromTaskInfoJava> taskAllots;
	private List<TaskFileFromTaskAddtionFromTaskInfoJava> taskFiles;
	/**
	 * version, cloudsAudit and upgradeUrl are set explicitly to 0, false and null, the same values
	 * Java would give them by default.
	 */
	private int version = 0;
	private boolean cloudsAudit = false;
	private String upgradeUrl = null;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public boolean isCloudsAudit() {
		return cloudsAudit;
	}

	public void setCloudsAudit(boolean cloudsAudit) {
		this.cloudsAudit = cloudsAudit;
	}

	public String getUpgradeUrl() {
		return upgradeUrl;
	}

	public void setUpgradeUrl(String upgradeUrl) {
		this.upgradeUrl = upgradeUrl;
	}

	public TaskInfoFromTaskInfoJava getTask() {
		// Returns null when no task was set; there is no empty placeholder.
		return task;
	}

	public void setTask(TaskInfoFromTaskInfoJava task) {
		this.task = task;
	}

	public List<TaskAdditionalFromTaskInfoJava> getTaskAdditionals() {
		if (taskAdditionals == null) {
			return new ArrayList<TaskAdditionalFromTaskInfoJava>(0);
		}
		return taskAdditionals;
	}

	public void setTaskAdditionals(List<TaskAdditionalFromTaskInfoJava> taskAdditionals) {
		this.taskAdditionals = taskAdditionals;
	}

	public List<TaskAllotFromTaskInfoJava> getTaskAllots() {
		// Unlike the other two list getters, returns the field unchanged, so the result is null
		// when no allots were set.
		return taskAllots;
	}

	public void setTaskAllots(List<TaskAllotFromTaskInfoJava> taskAllots) {
		this.taskAllots = taskAllots;
	}

	public List<TaskFileFromTaskAddtionFromTaskInfoJava> getTaskFiles() {
		if (taskFiles == null) {
			return new ArrayList<TaskFileFromTaskAddtionFromTaskInfoJava>(0);
		}
		return taskFiles;
	}

	public void setTaskFiles(List<TaskFileFromTaskAddtionFromTaskInfoJava> taskFiles) {
		this.taskFiles = taskFiles;
	}

}
