/*
 * Provides one shared controller through which screens send server requests for the order,
 * workbench, service and activity features. Each request method passes the caller's ZBJRequestData
 * unchanged to the inherited doSampleJsonRequest, together with a fixed relative endpoint path.
 * These methods add no parameters, read no response and keep no state of their own, so building
 * the entity and handling the reply are left to the caller and to BaseController. Callers get the
 * instance from getInstance, fill in the entity, and then call the method that matches the
 * endpoint they need.
 */
package com.alvatia.model.order;

import com.alvatia.config.ServiceConstants;
import com.alvatia.model.base.BaseController;
import com.alvatia.net.request.ZBJRequestData;

/**
 * Singleton wrapper: the only way to get an instance is getInstance, and every method shares the
 * request handling set up by the base class.
 */
public class NewOrderController extends BaseController {

	/**
	 * Holds the shared instance once the first getInstance call has created it; it stays null
	 * until then.
	 */
	private static NewOrderController controller;
	public static NewOrderController getInstance() {
		// Creates the controller only when none exists yet, so every later call returns the same
		// object.
		if (controller == null) {
			controller = new NewOrderController();
		}
		return controller;
	}
	/**
	 * A private constructor stops other classes from creating instances, which keeps getInstance
	 * as the single source.
	 */
	private NewOrderController() {
		// Runs BaseController's setup, which doSampleJsonRequest relies on in every method below.
		super();
	}
	
	//根据商铺的认证状态
	public void doVerificationCredential(ZBJRequestData entity){
		doSampleJsonRequest(entity, "category/getUserMallStatus");
	}
	
	//获取抢单上次是上班还是下班的状态
	public void doGrabOrderWork(ZBJRequestData entity){
		// Fetches the last recorded duty state, while getWorkState asks the server for the current
		// one; both paths sit under the duty/ prefix.
		doSampleJsonRequest(entity, "duty/getDutyStatusNew");
	}
	//判断用户上下班状态( 0下班，1上班)  后台判断，根据存取时间
	public void getWorkState(ZBJRequestData entity){
		doSampleJsonRequest(entity, "duty/isOnDutyNew");
	}
	//抢单下班
	public void doGrabOrderOffWork(ZBJRequestData entity){
		// Ends duty for order grabbing and pairs with doGrabOrderWorking below; each sends to a
		// separate endpoint rather than passing a flag.
		doSampleJsonRequest(entity, "duty/offDutyNew");
	}
	//抢单上班
	public void doGrabOrderWorking(ZBJRequestData entity){
		doSampleJsonRequest(entity, "duty/onDutyNew");
	}
	//抢单剩余投标数
	public void doGrabLeaveCount(ZBJRequestData entity){
		doSampleJsonRequest(entity, "user/getBids");
	}
	//抢单接单
	public void doGrabOrderGetOrder(ZBJRequestData entity){
		doSampleJsonRequest(entity, "order/getSendOrder");
	}
	//获取submodule列表
	public void doGrabBenchChannels(ZBJRequestData entity){
		doSampleJsonRequest(entity, "bench/queryBenchChannelNew");
	}

	//查询通缉令和活动
	public void queryBenchHomePages(ZBJRequestData entity){
		doSampleJsonRequest(entity, "bench/queryBenchHomePages");
	}
	
	//查询工作台关注数据模块信息
	public void queryAttentionData(ZBJRequestData entity){
		// Uses bench/superworkAttentionData, which is a different endpoint from the
		// bench/queryAttentionData used by doGrabFocusDatas, despite the similar method names.
		doSampleJsonRequest(entity, "bench/superworkAttentionData");
	}
	
	//工作台编辑模式修改选中模块信息
	public void uploadSelectedModule(ZBJRequestData entity){
		doSampleJsonRequest(entity, "bench/superworkEditUserChannel");
	}
	
	//查询工作台Tab页信息
	public void queryBenchTab(ZBJRequestData entity){
		doSampleJsonRequest(entity, "bench/queryBenchTab");
	}
	
	//根据id查询工作台关注数据模块信息
	public void doQueryAttentionDataById(ZBJRequestData entity){
		doSampleJsonRequest(entity, "bench/queryAttentionDataById");
	}
	
	//查询工作台关注数据模块信息
	public void doGrabFocusDatas(ZBJRequestData entity){
		// Sends to bench/queryAttentionData; doQueryAttentionDataById above narrows the same kind
		// of data to a given id through its own endpoint.
		doSampleJsonRequest(entity, "bench/queryAttentionData");
	}
	
	//修改关注的id信息
	public void doUpdateUserAttention(ZBJRequestData entity){
		doSampleJsonRequest(entity, "bench/updateUserAttention");
	}
	
	//获取悬赏的状态
	public void doGetYueStatus(ZBJRequestData entity){
		// Uses the wxdingpa/ path prefix, as do getOrderAndCrmTaskInfo, closePaiDan, isPopGuider
		// and getOrderProgressCount, so these resolve under a different root path than the rest.
		doSampleJsonRequest(entity, "wxdingpa/user/getYjhQuota");
	}
	//获取商品的列表接口按
	public void doShopList(ZBJRequestData entity){
		doSampleJsonRequest(entity, "services/getServiceList");
	}
	//新增动态查询已发布服务列表
	public void getServiceListForDynamic(ZBJRequestData entity){
		doSampleJsonRequest(entity, "services/getServiceListForDynamic");
	}
	// 获取未选品的商品列表模糊搜索按综合排序
	public void doUnSelectShopList(ZBJRequestData entity){
		doSampleJsonRequest(entity, "services/getUnEnrolledServiceList");
	}
	//根据商品id获取商品详细信息
	public void doShopInfo(ZBJRequestData entity){
		doSampleJsonRequest(entity, "services/getServiceInfo");
	}
	//添加推荐
	public void addRecommend(ZBJRequestData entity){
		doSampleJsonRequest(entity, "services/addRecommendService");
	}
	//取消推荐
	public void cancelRecommend(ZBJRequestData entity){
		doSampleJsonRequest(entity,"services/cancelRecmmendService");
	}
	//取消商品
	public void cancelShop(ZBJRequestData entity){
		doSampleJsonRequest(entity, "services/deleteService");
	}
	//编辑商品信息(商品名修改)
	public void editShop(ZBJRequestData entity){
		doSampleJsonRequest(entity, "services/editServiceInfo");
	}
	//商品上下架
	public void upDownShop(ZBJRequestData entity){
		doSampleJsonRequest(entity, "services/onoffLineService");
	}
	// 公期 受理我的需求文件
	public void acceptGongQiSourceFile(ZBJRequestData entity) {
		// Stage-based (agreement/) acceptance, while acceptSourceFile below uses the trade/
		// endpoint; the caller chooses one according to the order type.
		doSampleJsonRequest(entity, "agreement/modifyItemStatus");
	}

	// 受理我的需求文件
	public void acceptSourceFile(ZBJRequestData entity) {
		doSampleJsonRequest(entity, "trade/noticeBuyerPay");
	}
	// 评价处理
	public void createAndEditEval(ZBJRequestData entity) {
		doSampleJsonRequest(entity, "evaluation/createAndEditEval");
	}

	//查询评价信息
	public void queryEvaluation(ZBJRequestData entity){
		doSampleJsonRequest(entity,"evaluation/queryEvaluation");
	}
	//上传文件
	public void uploadFile(ZBJRequestData entity) {
		doSampleJsonRequest(entity, "trade/addSourceFile");
	}

	//上传公期的文件
	public void uploadGongQiFile(ZBJRequestData entity) {
		// Stage-based upload through agreement/; uploadFile above goes through trade/. The two
		// file-list methods below follow the same split.
		doSampleJsonRequest(entity, "agreement/stageupload");
	}

	// 获取文件列表
	public void getFileList(ZBJRequestData entity) {
		doSampleJsonRequest(entity, "trade/getSoucreFile");
	}
	// 获取文件列表
	public void getGONGQIFileList(ZBJRequestData entity) {
		doSampleJsonRequest(entity, "agreement/stageQueryFiles");
	}
	//发起活动报名
	public void getCampaignSignupMarketClassifyList(ZBJRequestData entity){
		// Despite its name, this method requests the refund-activity navigation room endpoint.
		doSampleJsonRequest(entity,"activity/refund/service/getRefundNavRoom");
	}
	//获取活动列表
	public void campaignList(ZBJRequestData entity){
		doSampleJsonRequest(entity,"activity/getActivitiesListNew");
	}
	//报名活动填写表单
	public void getCampaignExcel(ZBJRequestData entity){
		doSampleJsonRequest(entity, "activity/getPartActivityDetail");
	}
	//提交活动表单
	public void campaignExcel(ZBJRequestData entity){
		doSampleJsonRequest(entity, "activity/enrollActivity");
	}
	//获取查询活动列表的轮转图
	public void indexBanner(ZBJRequestData entity){
		doSampleJsonRequest(entity,"sys/getActivityIndexBanner");
	}
	//活动延期发起便携改进活动都请求这个接口
	public void getCouponCampaignList(ZBJRequestData entity){
		doSampleJsonRequest(entity,"activity/getActivitiesListByCondition");
	}
	//活动报名入口权限校验
	public void checkSignUpStatus(ZBJRequestData entity){
		doSampleJsonRequest(entity,"activity/checkSignUpStatus");
	}
	//活动报名入口店铺信息校验
	public void checkProviderInfo(ZBJRequestData entity){
		doSampleJsonRequest(entity,"activity/checkProviderInfo");
	}
	//根据productId获取商品详情
	public void getSpuDetail(ZBJRequestData entity){
		doSampleJsonRequest(entity,"spu/getSpuDetail");
	}
	//获取已报名服务列表
	public void getServiceList(ZBJRequestData entity){
		// Lists the shop's services that are already signed up, under the activity/refund/service
		// group that the following methods share.
		doSampleJsonRequest(entity,"activity/refund/service/getShopSignupedServices");
	}
	//报名服务商查看是否报名
	public void getServiceSignState(ZBJRequestData entity){
		// Sends to the same signupService path as serviceSignUp below, so the server can only tell
		// the two calls apart by the contents of the entity.
		doSampleJsonRequest(entity,"activity/refund/service/signupService");
	}
	//点击报名提交服务
	public void serviceSignUp(ZBJRequestData entity){
		doSampleJsonRequest(entity,"activity/refund/service/signupService");
	}
	//删除报名
	public void serviceDeleteSign(ZBJRequestData entity){
		doSampleJsonRequest(entity,"activity/refund/service/removeServiceSignup");
	}
	//申请退出
	public void serviceaApplyQuit(ZBJRequestData entity){
		doSampleJsonRequest(entity,"activity/refund/service/applyExitServiceSignup");
	}
	//查看报名引导跳转
	public void serviceSignLead(ZBJRequestData entity){
		doSampleJsonRequest(entity,"activity/refund/service/getSignupGuide");
	}
	//用工作保查询活动式样
	public void campaignUdState(ZBJRequestData entity){
		doSampleJsonRequest(entity,"activity/refund/service/isSignCommitment");
	}
	//用工作保签署活动式样
	public void campaignUdSign(ZBJRequestData entity){
		doSampleJsonRequest(entity,"activity/refund/service/signActivityCommitment");
	}
	//查看最新的一份式样
	public void campaignUdLook(ZBJRequestData entity){
		doSampleJsonRequest(entity,"activity/refund/service/getNewestCommitment");
	}
	//查询提交的表单详情
	public void commitForm(ZBJRequestData entity){
		doSampleJsonRequest(entity,"activity/refund/service/getNewlyServiceSignupShopInfo");
	}
	
	/**
	 * 用户报名的数据查询
	 */
	//用户报名入口
	public void shopSign(ZBJRequestData entity){
		// From here to shopDelSign the paths are under activity/refund/shop, covering shop-level
		// sign-up, viewing, exit and removal rather than per-service actions.
		doSampleJsonRequest(entity,"activity/refund/shop/signup");
	}
	
	//用户已报名的信息查看
	public void getShopSignInfo(ZBJRequestData entity){
		doSampleJsonRequest(entity,"activity/refund/shop/signup/info");
	}
	
	//商品退出申请
	public void shopApplyQuit(ZBJRequestData entity){
		doSampleJsonRequest(entity,"activity/refund/shop/exit/apply");
	}
	
	//商铺取消报名
	public void shopDelSign(ZBJRequestData entity){
		doSampleJsonRequest(entity,"activity/refund/shop/remove/signup");
	}
	
	/**
	 * 主界面看到推荐池的测试
	 * @param entity
	 */
	public void getOrderAndCrmTaskInfo(ZBJRequestData entity) {
		// Fetches the recommended-bid orders used by the main screen; closePaiDan later closes
		// these through the matching closeRecommendBidOrder path.
		doSampleJsonRequest(entity,"wxdingpa/order/getRecommendBidOrder");
	}
	
	//在任务流中根据任务id得到任务的详情
	public void getOrderAndCrmTaskInfoByTaskId(ZBJRequestData entity) {
		doSampleJsonRequest(entity,"task/getEcrmTaskDetail");
	}
	
	//获取所有的行业描述
	public void getAllIndustries(ZBJRequestData entity) {
		doSampleJsonRequest(entity,"task/getAllIndustries");
	}
	
	//标记已联系的追踪任务
	public void markTracking(ZBJRequestData entity) {
		doSampleJsonRequest(entity,"work/markingTraceability");
	}
	
	//热卖商品可选服务（列表与关键词搜索）
	public void getHotServiceList(ZBJRequestData entity){
		// The path comes from ServiceConstants, so changing that constant redirects this call
		// without touching this class; the same holds for checkHotShopPermission,
		// checkWangpuPermission and getWangpuPrice.
		doSampleJsonRequest(entity,ServiceConstants.GET_HOT_SERVICE_LIST);
	}

	//干掉热招位需要次数
	public void checkHotShopPermission(ZBJRequestData entity){
		doSampleJsonRequest(entity,ServiceConstants.CHECK_HOT_SHOP);
	}
	
	//撤销报名
	public void removeEnrollment(ZBJRequestData entity){
		// Starts the activity/zero group (removal, exit, navigation list, enrolment, sign-up
		// guide), which parallels the activity/refund calls above.
		doSampleJsonRequest(entity,"activity/zero/removeEnrollment");
	}
	
	/**
	 * 获取当天用户接单的订单
	 * @param entity
	 */
	public void getOrderAcceptToday(ZBJRequestData entity){
		doSampleJsonRequest(entity,"task/getOrderAcceptToday");
	}
	
	/**
	 * 验证是否有购买网铺权限
	 * @param entity
	 */
	public void checkWangpuPermission(ZBJRequestData entity){
		doSampleJsonRequest(entity,ServiceConstants.CHECK_WANG_PU);
	}
	
	/**
	 * 获取网铺的单价
	 * @param entity
	 */
	public void getWangpuPrice(ZBJRequestData entity){
		doSampleJsonRequest(entity,ServiceConstants.GET_WANGPU_PRICE);
	}
	//购买隐藏招标次数API
	public void buyHiddenBid(ZBJRequestData entity){
		// Buys bidding tools through bid/buyTools; the method name describes the intended use, not
		// the path.
		doSampleJsonRequest(entity,"bid/buyTools");
	}

	//申请商品退出
	public void applyForExiting(ZBJRequestData entity) {
		doSampleJsonRequest(entity,"activity/zero/applyForExiting");
	}

	//干掉免费推报名列表页
	public void getNavigationList(ZBJRequestData entity) {
		doSampleJsonRequest(entity,"activity/zero/getNavigationList");
	}

	//免费推报名接口
	public void actionEnroll(ZBJRequestData entity) {
		doSampleJsonRequest(entity,"activity/zero/enroll");
	}

	//根据Spuid和时间获取免费推商品可以报名的数量(获取详情)
	public void getNavigationServiceList(ZBJRequestData entity) {
		//免费推商品报名详情
		doSampleJsonRequest(entity,"activity/zero/getNavigationServiceList");
	}

	//根据spuid和开启关闭量状态获取服务量的方案
	public void getVerboseServiceSpecInfo(ZBJRequestData entity) {
		//根据spuid和开启关闭量状态获取服务量的方案
		doSampleJsonRequest(entity, "service/specification/getVerboseServiceSpecInfoJson");
	}

	//获取报名引导链接
	public void getSignupGuide(ZBJRequestData entity){
		doSampleJsonRequest(entity,"activity/zero/getSignupGuide");
	}

	//获取卖方金额以及手续费
	public void getSellerServiceMoneyRate(ZBJRequestData entity) {
		// Asks the server for the seller's remaining amount and fee; the calculation is done on
		// the server, not here.
		doSampleJsonRequest(entity,"trade/getLeftAmountAndFee");
	}

	//查询交易支付详情
	public void queryPayDetailHasAouth(ZBJRequestData entity) {
		doSampleJsonRequest(entity,"trade/queryPayDetailBySellerIdHasAuth");
	}

	//机会流首刷获取意向金额免费资质
	public void addFirstFollowForBidNewOrder(ZBJRequestData entity) {
		// Records the first follow-up on an opportunity-stream order; per the comment above, it is
		// tied to the first refresh.
		doSampleJsonRequest(entity,"task/firstFollow");
	}

	//云仓服务费用是否同意
	public void isAgreeFee(ZBJRequestData entity) {
		doSampleJsonRequest(entity,"services/isAgreeFee");
	}

	//购买虚拟号码
	public void getVirtualPhone(ZBJRequestData entity) {
		// Requests a privacy (virtual) number; updateSellerPhone below changes the seller number
		// behind it under the same privacynumber/ prefix.
		doSampleJsonRequest(entity,"privacynumber/getPhone");
	}

	//管家更新电话
	public void updateSellerPhone(ZBJRequestData entity) {
		doSampleJsonRequest(entity,"privacynumber/updateSellerPhone");
	}
	//判断电子合同是否已经上传
	public void hasElectronContract(ZBJRequestData entity) {
		doSampleJsonRequest(entity,"agreement/hasElectronContract");
	}
	//查询无响应的抢单记录数量
	public void getGrabOrderNoResponseNum(ZBJRequestData entity) {
		// Returns only the count of unanswered grab records, while getGrabOrderList fetches the
		// records themselves from the related bidNew list endpoint.
		doSampleJsonRequest(entity,"bidNew/getNoResponseCompatibleRecmdListCount");
	}
	//管家获取承接响应时间记录
	public void getAcceptResponseTime(ZBJRequestData entity) {
		doSampleJsonRequest(entity,"bidNew/getAcceptResponseTime");
	}
	//查询抢单记录列表
	public void getGrabOrderList(ZBJRequestData entity) {
		doSampleJsonRequest(entity,"bidNew/getCompatibleRecmdList");
	}
	//关闭订单流无响应订单
	public void closePaiDan(ZBJRequestData entity) {
		doSampleJsonRequest(entity,"wxdingpa/order/closeRecommendBidOrder");
	}

    //抢单之前的招标限制
    public void isAgreeBid(ZBJRequestData zbjRequestData) {
        // Checks bid limits before grabbing an order; payModeBid uses the newer bidLimitNew
        // endpoint, which per its comment depends on the order-taking mode.
        doSampleJsonRequest(zbjRequestData,"bid/bidLimit");
    }
    //接受交易
    public void accept(ZBJRequestData zbjRequestData) {
        // Uses trade/channelNoticeBuyerPay, a different endpoint from the trade/noticeBuyerPay
        // used by acceptSourceFile.
        doSampleJsonRequest(zbjRequestData,"trade/channelNoticeBuyerPay");
    }
    //根据接单模式判断是否能招标
    public void payModeBid(ZBJRequestData zbjRequestData) {
        doSampleJsonRequest(zbjRequestData,"bid/bidLimitNew");
    }

    //派单获取新手引导和悬赏榜的判断
    public void isPopGuider(ZBJRequestData zbjRequestData) {
        doSampleJsonRequest(zbjRequestData,"wxdingpa/sys/isPopGuider");
    }

    //派单获取未关闭订单数
    public void getOrderProgressCount(ZBJRequestData zbjRequestData) {
        // Returns the number of dispatched orders that are not yet closed.
        doSampleJsonRequest(zbjRequestData,"wxdingpa/order/getOrderProgressCount");
    }
}
