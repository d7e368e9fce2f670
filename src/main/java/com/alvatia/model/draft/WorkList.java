/*
 * Serializable record of one work entry: its id, a hedden flag, face and nickname, three int
 * levels, ability and date text, a work status, a band flag, content, attached files and the
 * update time in two forms. Every primitive starts at its zero value and every reference at null.
 */
package com.alvatia.model.draft;

import java.util.List;
import java.io.Serializable;

public class WorkList implements Serializable {
	/**
	 * worksId is the same long kind that WorkCommentListRequest and WorkReplyRequest take, so an
	 * entry's id can be passed to those requests directly.
	 */
	private long worksId;
	private boolean hedden;
	private String face;
	private String nickname;
	/**
	 * zbLevel, xsLevel and level are separate ints with no relation enforced here, and each reads
	 * as 0 when absent.
	 */
	private int zbLevel;
	private int xsLevel;
	private int level;
	private String ability;
	private String dateStr;
	private int workStatus;
	private boolean band;
	private String content;
	/**
	 * Each file entry is a WorkFileList; the list is returned by reference, so editing the
	 * returned list edits this record.
	 */
	private List<WorkFileList> files;
	/**
	 * updateworktime and updateworktimetostring are set independently, and changing one never
	 * updates the other, so code that changes the number must also reset the text.
	 */
	private long updateworktime;
	private String updateworktimetostring;
	private long userId;

	public long getWorksId() {
		return worksId;
	}

	public void setWorksId(long worksId) {
		this.worksId = worksId;
	}

	public boolean isHedden() {
		return hedden;
	}

	public void setHedden(boolean hedden) {
		this.hedden = hedden;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getZbLevel() {
		return zbLevel;
	}

	public void setZbLevel(int zbLevel) {
		this.zbLevel = zbLevel;
	}

	public int getXsLevel() {
		return xsLevel;
	}

	public void setXsLevel(int xsLevel) {
		this.xsLevel = xsLevel;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getAbility() {
		return ability;
	}

	public void setAbility(String ability) {
		this.ability = ability;
	}

	public String getDateStr() {
		return dateStr;
	}

	public void setDateStr(String dateStr) {
		this.dateStr = dateStr;
	}

	public int getWorkStatus() {
		return workStatus;
	}

	public void setWorkStatus(int workStatus) {
		this.workStatus = workStatus;
	}

	public boolean isBand() {
		return band;
	}

	public void setBand(boolean band) {
		this.band = band;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<WorkFileList> getFiles() {
		return files;
	}

	public void setFiles(List<WorkFileList> files) {
		this.files = files;
	}

	public long getUpdateworktime() {
		return updateworktime;
	}

	public void setUpdateworktime(long updateworktime) {
		this.updateworktime = updateworktime;
	}

	public String getUpdateworktimetostring() {
		return updateworktimetostring;
	}

	public void setUpdateworktimetostring(String updateworktimetostring) {
		this.updateworktimetostring = updateworktimetostring;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
