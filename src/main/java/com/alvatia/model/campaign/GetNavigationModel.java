/*
 * Serializable navigation entry describing one category node: a code range from beginCode to
 * endCode, the category ids under it, its level, id and name. The isFilled value carries the
 * default choice as an int, while selected is a separate boolean for the page's own choice.
 * Neither setter touches the other field, so callers keep the two in step themselves.
 */
package com.alvatia.model.campaign;

import java.io.Serializable;
import java.util.List;

public class GetNavigationModel implements Serializable {
	
	/**
	 * 起始code
	 */
    private long beginCode;
    
    /**
     * codelist
     */
    private List<Long> categoryIds;
    
    /**
     * 11.服务类型1 12.服务类型2 13.服务类型3
     */
    private long categoryLevel;
    
    /**
     * 终止code
     */
    private long endCode;
    
    /**
     * 默认选中判断 0没选中 1默认选中
     */
    private int isFilled;
    
    /**
     * 类目id
     */
    private long navId;
    /**
     * 类目名称
     */
    private String navName;
	
    /**
     * 页面选中判断
     */
    private boolean selected;

	public long getBeginCode() {
		return beginCode;
	}

	public void setBeginCode(long beginCode) {
		this.beginCode = beginCode;
	}

	/**
	 * Returns the stored list itself, or null if none was set, so changes made through it affect
	 * this model.
	 */
	public List<Long> getCategoryIds() {
		return categoryIds;
	}

	public void setCategoryIds(List<Long> categoryIds) {
		this.categoryIds = categoryIds;
	}

	public long getCategoryLevel() {
		return categoryLevel;
	}

	public void setCategoryLevel(long categoryLevel) {
		this.categoryLevel = categoryLevel;
	}

	public long getEndCode() {
		return endCode;
	}

	public void setEndCode(long endCode) {
		this.endCode = endCode;
	}

	/**
	 * No check limits this to 0 or 1; any int is stored as given.
	 */
	public int getIsFilled() {
		return isFilled;
	}

	public void setIsFilled(int isFilled) {
		this.isFilled = isFilled;
	}

	public long getNavId() {
		return navId;
	}

	public void setNavId(long navId) {
		this.navId = navId;
	}

	public String getNavName() {
		return navName;
	}

	public void setNavName(String navName) {
		this.navName = navName;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
