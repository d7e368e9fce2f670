/*
 * Serializable holder for up to three cached search entries, each a record string paired with a
 * type string in slots 1 to 3; it only stores and returns them.
 */
package com.alvatia.data;

import java.io.Serializable;

/**
 * 本地缓存搜索记录
 */
public class IndexRecord implements Serializable{
    /**
     * Fixed so that serialized instances stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = -7422493811801268348L;

    /**
     * Type tag constant for search entries; nothing here assigns it to a slot automatically.
     */
    public static final String TYPE_SEARCH = "ssr";
    
    private String              record1;

    private String              type1;


    private String              record2;

    private String              type2;


    private String              record3;

    private String              type3;

	public String getRecord1() {
		return record1;
	}

	public void setRecord1(String record1) {
		this.record1 = record1;
	}

	public String getType1() {
		return type1;
	}

	public void setType1(String type1) {
		this.type1 = type1;
	}

	public String getRecord2() {
		return record2;
	}

	public void setRecord2(String record2) {
		this.record2 = record2;
	}

	public String getType2() {
		return type2;
	}

	public void setType2(String type2) {
		this.type2 = type2;
	}

	public String getRecord3() {
		return record3;
	}

	public void setRecord3(String record3) {
		this.record3 = record3;
	}

	public String getType3() {
		return type3;
	}

	public void setType3(String type3) {
		this.type3 = type3;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
    
}
