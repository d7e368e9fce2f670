/*
 * Holds shared account, card, enterprise and related data for the mine module in static fields, so
 * any screen can read what another screen stored. Every field starts null and keeps its value
 * until a setter replaces it. There is no clearing method and no synchronisation, so readers must
 * handle null, and callers writing from several threads must order those writes themselves.
 */
package com.alvatia.witkey.mine.session;

import com.alvatia.witkey.mine.entity.EnterpriseEntity;
import com.alvatia.witkey.mine.entity.SuperWorkGetAccountVOEntity;
import com.alvatia.witkey.mine.entity.SuperWorkGetCardVOEntity;
import com.alvatia.witkey.mine.entity.SuperWorkUserInfoBenchChannelsEntity;
import com.alvatia.witkey.mine.entity.SuperZworkInfoEntity;

import java.util.List;

public class Session {


	/**
	 * Stored as raw objects; callers decide the element type when they read it.
	 */
	private static List<Object> companyScaleList = null;

	public static void setCompanyScale(List<Object> companyScaleList) {
		Session.companyScaleList = companyScaleList;
	}

	public static List<Object> getCompanyScale() {
		return companyScaleList;
	}

	private static SuperWorkGetAccountVOEntity userInfo = null;

	private static SuperWorkGetCardVOEntity userCardInfo=null;
	
	public static SuperWorkGetCardVOEntity getUserCardInfo() {
		return userCardInfo;
	}

	public static void setUserCardInfo(SuperWorkGetCardVOEntity userCardInfo) {
		Session.userCardInfo = userCardInfo;
	}

	private static SuperZworkInfoEntity zworkInfo=null;

	public static SuperZworkInfoEntity getZworkInfo() {
		return zworkInfo;
	}

	public static void setZworkInfo(SuperZworkInfoEntity zworkInfo) {
		Session.zworkInfo = zworkInfo;
	}

	private static SuperWorkUserInfoBenchChannelsEntity mineItem=null;

	public static SuperWorkUserInfoBenchChannelsEntity getMineItem() {
		return mineItem;
	}

	public static void setMineItem(SuperWorkUserInfoBenchChannelsEntity mineItems) {
		Session.mineItem = mineItems;
	}



	private static EnterpriseEntity enterprise = null;
	
	public static EnterpriseEntity getEnterprise() {
		return enterprise;
	}

	public static void setEnterprise(EnterpriseEntity enterprise) {
		Session.enterprise = enterprise;
	}
	
	
}
