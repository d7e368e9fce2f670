/*
 * Request extending BaseRequest with identity text fields, several preset string defaults and a
 * map of files keyed by string.
 */
package com.alvatia.witkey.model.condition;

import com.alvatia.net.BaseRequest;

import java.io.File;
import java.util.HashMap;

public class RealNameRequst extends BaseRequest {
	public String authType = "1";
	public String realType = "1";

	/**
	 * Starts as an empty HashMap; putting an existing key replaces the earlier File.
	 */
	public HashMap<String, File> file = new HashMap<String, File>();
	public String cardType = "2";


	public String token;
	public String address;
	public String cardId;
	public String contactInfo;
	public String job;
	public String realName;
	public String isTermValid = "1";
	public String sex = "1";
	
	public String validVmd;
}
