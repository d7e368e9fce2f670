package com.alvatia.model.draft;

import java.util.List;
import java.io.Serializable;

public class WorkList implements Serializable {
	private long worksId;
	private boolean hedden;
	private String face;
	private String nickname;
	private int zbLevel;
	private int xsLevel;
	private int level;
	private String ability;
	private String dateStr;
	private int workStatus;
	private boolean band;
	private String content;
	private List<WorkFileList> files;
	private long updateworktime;
	private String updateworktimetostring;
	private long userId;

	public long getWorksId() {
		return worksId;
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

	public String getNickname() {
		return nickname;
	}

	public int getZbLevel() {
		return zbLevel;
	}

	public int getXsLevel() {
		return xsLevel;
	}

	public int getLevel() {
		return level;
	}

	public String getAbility() {
		return ability;
	}

	public String getDateStr() {
		return dateStr;
	}

	public int getWorkStatus() {
		return workStatus;
	}

	public boolean isBand() {
		return band;
	}

	public String getContent() {
		return content;
	}

	public List<WorkFileList> getFiles() {
		return files;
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

	public long getUserId() {
		return userId;
	}
}
