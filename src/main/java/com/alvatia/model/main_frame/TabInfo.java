/*
 * Display data for one workbench tab: the images for its selected and unselected states, its int
 * id, its name and its font color.
 */
package com.alvatia.model.main_frame;

public class TabInfo {
	
	/**
	 * The two image fields and the font color are plain strings returned as stored. They may be
	 * null, and their format is not checked here.
	 */
	private String img_selected;
	
	private String img_notselected;
	
	/**
	 * The id defaults to 0 when it is never set.
	 */
	private int workbench_id;
	
	private String workbench_name;
	
	private String  font_color ;

	public String getFont_color() {
		return font_color;
	}

	public void setFont_color(String font_color) {
		this.font_color = font_color;
	}

	public String getImg_notselected() {
		return img_notselected;
	}

	public void setImg_notselected(String img_notselected) {
		this.img_notselected = img_notselected;
	}

	public String getImg_selected() {
		return img_selected;
	}

	public void setImg_selected(String img_selected) {
		this.img_selected = img_selected;
	}

	public int getWorkbench_id() {
		return workbench_id;
	}

	public void setWorkbench_id(int workbench_id) {
		this.workbench_id = workbench_id;
	}

	public String getWorkbench_name() {
		return workbench_name;
	}

	public void setWorkbench_name(String workbench_name) {
		this.workbench_name = workbench_name;
	}
	
	

}
