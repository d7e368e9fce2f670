/*
 * Serializable pair of click-element values that renders itself as a URL query fragment with
 * optional EN and EC parameters.
 */
package com.alvatia.data_report;

import android.text.TextUtils;

import java.io.Serializable;
import java.net.URLEncoder;

public class ZbjClickElement implements Serializable{
    
	private static final long serialVersionUID = 626620691140938437L;

	public static final String ICON = "icon";
    
    public static final String NOTIFICATION = "notification";
    
    private static final String KEY_EN = "EN";
    private static final String KEY_EC = "EC";    

    private String enValue;
    
    private String ecValue;
    
    public ZbjClickElement(String enValue,String ecValue){
        this.enValue = enValue;
        this.ecValue = ecValue;
    }
    
    /**
     * Each part is added only when its value is non-empty, so two empty values give an empty
     * string. Example: enValue "home" and ecValue null give &EN=home.
     */
    public String createPath(){
        StringBuilder stringBuilder = new StringBuilder();
        if(!TextUtils.isEmpty(enValue)){
            stringBuilder.append("&" + KEY_EN + "=" + URLEncoder.encode(enValue));
        }
        if(!TextUtils.isEmpty(ecValue)){
            stringBuilder.append("&" + KEY_EC + "=" + URLEncoder.encode(ecValue));
        }
        return stringBuilder.toString();
    }

	public String getEnValue() {
		return enValue;
	}

	/**
	 * Stores into enValue, which getEnValue reads back and createPath uses for the EN parameter.
	 */
	public void setName(String enValue) {
		this.enValue = enValue;
	}

	public String getEcValue() {
		return ecValue;
	}

	public void setEcValue(String ecValue) {
		this.ecValue = ecValue;
	}
    
}
