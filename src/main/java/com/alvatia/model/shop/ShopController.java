/*
 * Exposes one shared controller whose methods each send a shop, service, bond, credit or user
 * request to a fixed relative server path. Every method hands the caller's ZBJRequestData and its
 * path string to the inherited doSampleJsonRequest, which does the actual sending. Nothing is
 * returned, so any result has to reach the caller through the request data object it passed in or
 * through BaseController. No method here depends on another having been called first, but callers
 * should get the controller through getInstance.
 */
package com.alvatia.model.shop;

import com.alvatia.model.base.BaseController;
import com.alvatia.net.request.ZBJRequestData;

public class ShopController extends BaseController {
	/**
	 * The single shared instance; it stays null until the first getInstance call creates it.
	 */
	private static ShopController controller;

	/**
	 * Private so that getInstance is the only way to obtain a controller.
	 */
	private ShopController() {
	}

	/**
	 * The first call creates the controller and every later call returns that same object; the
	 * null check and assignment are done without any locking.
	 */
	public static ShopController getInstance() {
		if (controller == null) {
			controller = new ShopController();
		}

		return controller;
	}

	/**
	 * The path strings are relative and are resolved by doSampleJsonRequest; changing one here
	 * redirects only that method's call.
	 */
	public void getOpenShopState(ZBJRequestData requestData) {
		doSampleJsonRequest(requestData, "shop/getOpenShopStateNew");
	}

	public void setOpenShopDone(ZBJRequestData requestData) {
		doSampleJsonRequest(requestData, "shop/setOpenShopDoneNew");
	}

	public void isOpenShop(ZBJRequestData requestData) {
		doSampleJsonRequest(requestData, "shop/isOpenShopNew");
	}

	public void isOpenShopTaskFinish(ZBJRequestData requestData) {
		doSampleJsonRequest(requestData, "shop/isOpenShopTaskFinish");
	}

	public void getShopInfo(ZBJRequestData requestData) {
		doSampleJsonRequest(requestData, "shop/getShopInfoNew");
	}

	public void setShopAddress(ZBJRequestData requestData) {
		doSampleJsonRequest(requestData, "shop/setAddressByMaps");
	}

	public void updateShopAddress(ZBJRequestData requestData) {
		doSampleJsonRequest(requestData, "shop/updateShopAddress");
	}

	/**
	 * The region lookups use the wxdingpa/user path prefix rather than shop/, even though they are
	 * exposed on this controller.
	 */
	public void getRegion(ZBJRequestData requestData) {
		doSampleJsonRequest(requestData, "wxdingpa/user/getAllRegionList");
	}

	public void getHotRegion(ZBJRequestData requestData) {
		doSampleJsonRequest(requestData, "wxdingpa/user/getHotCities");
	}

	public void getShopNameStatus(ZBJRequestData requestData) {
		doSampleJsonRequest(requestData, "shop/getShopNameStatus");
	}

	public void getShopIntroStatus(ZBJRequestData requestData) {
		doSampleJsonRequest(requestData, "shop/getShopIntroStatus");
	}

	public void updateShopName(ZBJRequestData requestData) {
		doSampleJsonRequest(requestData, "shop/updateShopName");
	}

	public void updateShopIntroduction(ZBJRequestData requestData) {
		doSampleJsonRequest(requestData, "shop/updateShopIntro");
	}

	/**
	 * Publishing and editing a service use two separate services/ paths, so each action has to go
	 * through its own method.
	 */
	public void doPubService(ZBJRequestData requestData) {
		doSampleJsonRequest(requestData, "services/releaseService");
	}

	public void doEditService(ZBJRequestData requestData) {
		doSampleJsonRequest(requestData, "services/editService");
	}

	public void getServiceInfo(ZBJRequestData zbjRequestData) {
		doSampleJsonRequest(zbjRequestData, "services/getVerboseServiceInfo");
	}

	public void getCateConfigStaus(ZBJRequestData zbjRequestData) {
		doSampleJsonRequest(zbjRequestData,
				"categoryNew/fetchConfigurationStatus");
	}

	public void getCustomCategoryState(ZBJRequestData zbjRequestData) {
		doSampleJsonRequest(zbjRequestData,
				"customCategory/isEnterCustomCategory");
	}

	public void getUserECard(ZBJRequestData zbjRequestData) {
		doSampleJsonRequest(zbjRequestData, "wxdingpa/user/getUserECard");
	}

	/**
	 * The two bid-hide methods use different path prefixes: bid/ here and work/ in isBuyHideBid.
	 */
	public void getBidHideBaseInfo(ZBJRequestData zbjRequestData) {
		doSampleJsonRequest(zbjRequestData,
				"bid/getBidHideBaseInfo");
	}

	public void isBuyHideBid(ZBJRequestData zbjRequestData) {
		doSampleJsonRequest(zbjRequestData, "work/getBidHideMsg");
	}

	public void checkOpenShopBeforeJuly(ZBJRequestData zbjRequestData) {
		doSampleJsonRequest(zbjRequestData, "shop/checkOpenShopBeforeJuly");
	}

	public void queryShopViolations(ZBJRequestData zbjRequestData) {
		doSampleJsonRequest(zbjRequestData, "wxdingpa/credit/queryViolations");
	}

	public void queryShopCreditInfo(ZBJRequestData zbjRequestData) {
		doSampleJsonRequest(zbjRequestData, "wxdingpa/credit/getCreditInfo");
	}

	/**
	 * The deposit summary, bond order creation and join-deposit lookups all use the bond/ prefix.
	 */
	public void getShopDepositInfo(ZBJRequestData zbjRequestData) {
		doSampleJsonRequest(zbjRequestData,
				"bond/getUserDepositSummaryInfo");
	}

	public void createBondOrder(ZBJRequestData zbjRequestData) {
		doSampleJsonRequest(zbjRequestData, "bond/createBondOrder");
	}

	public void getJoinDepositInfo(ZBJRequestData zbjRequestData) {
		doSampleJsonRequest(zbjRequestData, "bond/getJoinDepositInfo");
	}

	public void checkServiceUpgradeState(ZBJRequestData zbjRequestData) {
		doSampleJsonRequest(zbjRequestData,
				"services/checkServiceUpgradeState");
	}


	public void query88Statistics(ZBJRequestData zbjRequestData) {
		doSampleJsonRequest(zbjRequestData,"trade/query88Statistics");
	}

	/**
	 * The method name does not match the path it posts to; go by the path string when tracing
	 * server behaviour.
	 */
	public void getShopMoreInfo(ZBJRequestData zbjRequestData) {
		doSampleJsonRequest(zbjRequestData,"shop/getSkyHawkInfo");
	}

	/**
	 * The new-guide step and the business-bean calls all share the wxdingpa/user prefix.
	 */
	public void getNewGuideProcess(ZBJRequestData zbjRequestData) {
		doSampleJsonRequest(zbjRequestData,"wxdingpa/user/getNewHandStep");
	}

	public void getTotalBusinessBeans(ZBJRequestData zbjRequestData) {
		doSampleJsonRequest(zbjRequestData,"wxdingpa/user/getTotalBusinessBean");
	}

	public void getBusinessBeansByStep(ZBJRequestData zbjRequestData) {
		doSampleJsonRequest(zbjRequestData,"wxdingpa/user/getBusinessBean");
	}

	public void doGiveBusinessBean(ZBJRequestData zbjRequestData) {
		doSampleJsonRequest(zbjRequestData,"wxdingpa/user/giveBusinessBean");
	}

}
