package com.alvatia.model.order;

import android.text.TextUtils;

import com.telnoren.platform.widget.cache.WitkeySettings;
import com.alvatia.config.ServiceConstants;
import com.alvatia.model.base.BaseController;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.utils.JSONHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Controller for task, bid, trade and case routes. The only method with logic of its own is
 * doGetSearcTaskhHistory, which reads local settings instead of making a request.
 */
public class NewTaskController extends BaseController {
	private static NewTaskController controller;

	/**
	 * Built on the first call and reused afterwards. The constructor is private, so this is the
	 * only way to get an instance.
	 */
	public static NewTaskController getInstance() {
		if (controller == null) {
			controller = new NewTaskController();
		}
		return controller;
	}

	private NewTaskController() {
	}

	/**
	 * @category 接口名: 同意并应标 接口说明：根据商户的任务邀标(8)或普通应标(9)
	 * 
	 * 字段名称
	 * 字段定义
	 * 字段类型
	 * 必填
	 * 备注
	 * taskId
	 * 需求ID
	 * long
	 * Y
	 * tradeFile
	 * 沟通文件信息
	 * jsonString
	 * N
	 * tradeContent
	 * 沟通文字信息：最多不能超过500字
	 * String
	 * N
	 * 无
	 * @param requestData
	 */
	public void doAcceptBid(ZBJRequestData requestData) {
		doSampleJsonRequest(requestData, "bid/bid");
	}

	/**
	 * @category 接口名: 拒绝应标
	 *                                                   字段名称
	 *                                                   字段定义
	 *                                                   字段类型
	 *                                                   必填
	 *                                                   备注
	 *                                                   taskId
	 *                                                   需求ID
	 *                                                   long
	 *                                                   Y
	 *                                                   remark
	 *                                                   格式备注：邀标时备注
	 *                                                   jsonString
	 *                                                   N
	 *                                                   bidMoney
	 *                                                   报价
	 *                                                   String
	 *                                                   N
 **/
	public void doRefuseBid(ZBJRequestData requestData) {
		doSampleJsonRequest(requestData, "bid/refuseNew");
	}

	/**
	 * @category 接口名: 放弃任务
	 */
	public void doGiveUpTask(ZBJRequestData requestData) {
		doSampleJsonRequest(requestData, "task/giveUpTask");
	}

	/**
	 * @category 接口名: 取消关注需求：
	 */
	public void doJavaCancelCollection(ZBJRequestData event) {
		doSampleJsonRequest(event, "favorite/delFavorite");
	}

	/**
	 * @category 获取竞标订单状态信息
	 * @param requestData
	 */
	public void doGetBidOrderStatus(ZBJRequestData requestData) {
		doSampleJsonRequest(requestData, "bid/bidStatus");
	}

	/**
	 * @category 提醒对方确认订单
	 * @param requestData
	 */
	public void doRemindUserWrite(ZBJRequestData requestData) {
		doSampleJsonRequest(requestData, "task/noticeBuyer");
	}

	/**
	 * 获取拒绝原因列表
	 * 
	 * @param requestData
	 */
	public void doGetReason(ZBJRequestData requestData) {
		doSampleJsonRequest(requestData, "task/getReason");
	}

	/**
	 * @category 接口名: 竞标接单新分单。
	 */
	public void doAcceptDirectBid(ZBJRequestData requestData) {
		// Accepting a new dispatch order has two routes: this bidNew/ one and bid/acceptRecmd in
		// doAcceptBidForNewBidOrder. They are separate endpoints, so keep each caller on the one
		// it already uses.
		doSampleJsonRequest(requestData, "bidNew/acceptCompatibleRecmd");
	}

	/**
	 * @category 接口名: 放弃报价重新设置
	 * @param requestData
	 */
	public void doReSendBid(ZBJRequestData requestData) {
		doSampleJsonRequest(requestData, "bid/giveUpBid");
	}

	/**
	 * @category 创建报价计划
	 * @param requestData
	 */
	public void doFillOfferPlan(ZBJRequestData requestData) {
		doSampleJsonRequest(requestData, "quote/createQuote");
	}

	/**
	 * @category 查询报价计划
	 * @param requestData
	 */
	public void doQueryOfferPlan(ZBJRequestData requestData) {
		doSampleJsonRequest(requestData, "quote/queryQuote");
	}

	/**
	 * @category 查询文件下载路径(配置状态判断)
	 * @param requestData
	 */
	public void doGetFilePath(ZBJRequestData requestData) {
		doSampleJsonRequest(requestData, "task/getFile");
	}

	/**
	 * @category 修改报价计划
	 * @param requestData
	 */
	public void doEditOfferPlan(ZBJRequestData requestData) {
		doSampleJsonRequest(requestData, "quote/editQuote");
	}

	/**
	 * @category 根据关键字搜索Task
	 * @param requestData
	 */
	public void doSearchTask(ZBJRequestData requestData) {
		doSampleJsonRequest(requestData, "task/searchTask");
	}

	/**
	 * 提交交付作品
	 */
	public void applyTask(ZBJRequestData requestData) {
		String path = "work/subWork";
		doSampleJsonRequest(requestData, path);
	}

	/**
	 * 修改交付作品
	 */
	public void editWork(ZBJRequestData requestData) {
		String path = "work/editWork";
		doSampleJsonRequest(requestData, path);
	}

	/**
	 * @category 获取任务基本信息
	 */
	public void doGetJavaTaskInfo(ZBJRequestData requestData) {
		doSampleJsonRequest(requestData, "task/taskDetail");
	}

	/**
	 * @category 收藏需求
	 */
	/**
	 * @category 收藏列表
	 */
	public void doMyFavList(ZBJRequestData requestData){
		doSampleJsonRequest(requestData, "favorite/getFavoriteListByUserId");
	}

	public void doJavaCollection(ZBJRequestData requestData){
		doSampleJsonRequest(requestData, "favorite/addFavorite");
	}
	
	/**
	 * @category 确认验收（确认订单）
	 */
	public void doComAccept(ZBJRequestData requestData){
		doSampleJsonRequest(requestData, "trade/comAccept");
	}
	
	/**
	 * 订单取消
	 * 
	 * @param requestData
	 */
	public void doCancelOrder(ZBJRequestData requestData) {
		doSampleJsonRequest(requestData, "trade/cancelOrder");
	}
	
	/**
	 * 获取拒绝交易原因
	 * 
	 * @param requestData
	 */
	public void getRefuseTradeReason(ZBJRequestData requestData) {
		doSampleJsonRequest(requestData, "trade/getTradeReason");
	}
	
	/**
	 * 拒绝接单
	 * 
	 * @param requestData
	 */
	public void doRefuseTrade(ZBJRequestData requestData) {
		doSampleJsonRequest(requestData, "trade/refuseTrade");
	}

	/**
	 * 提醒主管同意中标关系
	 * 
	 * @param requestData
	 */
	public void doRemindBuyerHost(ZBJRequestData requestData) {
		doSampleJsonRequest(requestData, "trade/noticeBuyerHost");
	}

	/**
	 * <pre>
	 * 接口名: getTradeBenchStatus
	 * 获取需求任务佣金状态
	 * taskId
	 * Y
	 * String
	 * 任务ID
	 * </pre>
	 */
	public void doGetTradeBenchStatus(ZBJRequestData requestData) {
		doSampleJsonRequest(requestData, "trade/getTradeBenchStatus");
	}

	/**
	 * 获取搜索历史数据集合 本地缓存的历史
	 */
	public List<String> doGetSearcTaskhHistory() {
		// History is stored as one JSON array string; for example, ["logo","app"] becomes a list
		// of two items.
		String dataStr = WitkeySettings.getSearcTaskhHistory();
		// isEmpty covers both null and the empty string, so a user with no saved history gets an
		// empty list and no parse is attempted.
		if (TextUtils.isEmpty(dataStr)) {
			// A new list is returned on each call, so callers can add to it without touching the
			// stored setting.
			return new ArrayList<String>();
		} else {
			// Generic types are erased, so this cast checks only that the result is an ArrayList.
			// A stored element that is not a string fails only when it is later read as a String.
			return (ArrayList<String>) JSONHelper.jsonToObject(dataStr, ArrayList.class);
		}
	}
	/**
	 * 获取用户案例列表
	 * @param requestData
	 */
	public void getUserCaseList(ZBJRequestData requestData){
		doSampleJsonRequest(requestData, "cases/getUserCaseList");
	}
	
	/**
	 * 案例绑定
	 * @param requestData
	 */
	public void submitCase(ZBJRequestData requestData){
		doSampleJsonRequest(requestData, "cases/bindCasesToWorks");
	}
	
	/**
	 * 获取案例绑定列表
	 * @param requestData
	 * @category 获取案例绑定列表
	 */
	public void getUserCaseBindList(ZBJRequestData requestData){
		doSampleJsonRequest(requestData, "cases/getUserCaseBindList");
	}
	
	
	
	/**
	 * 获取剩余交付数
	 * @param requestData
	 */
	public void getLeftWorkNum(ZBJRequestData requestData){
		doSampleJsonRequest(requestData, "exam/getRemainWorkNum");
	}
	
	/**
	 * 获取会员等级
	 * @param requestData
	 */
	public void getMemberLevel(ZBJRequestData requestData){
		// This route is under the wxdingpa prefix.
		doSampleJsonRequest(requestData, "wxdingpa/user/getMemberLevel");
	}
	
	
	/**
	 * 获取专场名称
	 * @param requestData
	 */
	public void getHall(ZBJRequestData requestData){
		doSampleJsonRequest(requestData, "task/getSpecialNames");
	}
	
	
	/**
	 * 同意退款
	 * @param requestData
	 */
	public void agreeRefund(ZBJRequestData requestData){
		doSampleJsonRequest(requestData, "trade/agreeRefund");
	}
	
	/**
	 * 拒绝退款
	 * @param requestData
	 */
	public void refuseRefund(ZBJRequestData requestData){
		doSampleJsonRequest(requestData, "trade/noAgreeRefund");
	}
	
	
	/**
	 * 修改订单金额
	 * @param requestData
	 */
	public void modifyTaskPrice(ZBJRequestData requestData){
		doSampleJsonRequest(requestData, "task/editOrderTask");
	}
	
	/**
	 * 获取融云ID
	 * @param requestData
	 */
	public void getChatRongCloudId(ZBJRequestData requestData){
		doSampleJsonRequest(requestData, "task/getChatRongCloudId");
	}
	
	
	/**
	 * 热卖商品列表
	 * @param requestData 传入参数pageSize/pageNum
	 */
	public void hotShopList(ZBJRequestData requestData)
	{
		// Hot-shop routes come from ServiceConstants and are shared with any other code that reads
		// those constants.
		doSampleJsonRequest(requestData, ServiceConstants.GET_HOT_SHOP_LIST);
	}
	
	
	/**
	 * 标记已与需求方联系成功
	 * @param requestData
	 */
	public void doMarkConnectedBuyer(ZBJRequestData requestData)
	{
		doSampleJsonRequest(requestData, "task/markConnection");
	}
	
	
	/**
	 * 获取某个商品的详情
	 * @param requestData
	 */
	public void hotShopDetail(ZBJRequestData requestData)
	{
		doSampleJsonRequest(requestData, ServiceConstants.GET_HOT_SHOP_DETAIL);
	}
	
	/**
	 * 修改热卖商品的详情
	 * @param requestData
	 */
	public void editHotShop(ZBJRequestData requestData)
	{
		doSampleJsonRequest(requestData, ServiceConstants.EDIT_HOT_SHOP);
	}
	
	/**
	 * 添加热卖商品
	 * @param requestData
	 */
	public void addHotShop(ZBJRequestData requestData)
	{
		doSampleJsonRequest(requestData, ServiceConstants.ADD_HOT_SHOP);
	}
	/**
	 * 删除一个热卖商品
	 * @param requestData 
	 */
	public void delHotShop(ZBJRequestData requestData)
	{
		doSampleJsonRequest(requestData, ServiceConstants.DEL_HOT_SHOP);
	}
	
	
	/**
	 * 添加热卖商品校验 返回true 可以热卖商品存在审核状态的 返回false审核状态都结束
	 */
	public void checkHotShop(ZBJRequestData requestData)
	{
		doSampleJsonRequest(requestData, ServiceConstants.CHECK_ADD_HOT_SHOP);
	}
	
	/**
	 * @category 竞标接单新分单专用接口。
	 */
	public void doAcceptBidForNewBidOrder(ZBJRequestData zbjRequestData){
		// Separate from bidNew/acceptCompatibleRecmd in doAcceptDirectBid, although both serve new
		// dispatch orders.
		doSampleJsonRequest(zbjRequestData, "bid/acceptRecmd"); 
	}
	
}
