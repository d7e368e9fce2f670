/*
 * Private-letter and notice requests are handled the same way. Each public method forwards its
 * ZBJRequestData unchanged to the inherited doSampleJsonRequest with one fixed path, and nothing
 * else is done or returned here. Callers get the object through getInstance, which builds it on
 * first use and returns that same object every time after.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseController;
import com.alvatia.net.request.ZBJRequestData;

/**
 * 通知模块
 *
 */
public class NoticeController extends BaseController {
	private static NoticeController controller;

	/**
	 * The first call stores a new controller in the static field. Later calls find the field set,
	 * skip creation and return that same object.
	 */
	public static NoticeController getInstance() {
		if (controller == null) {
			controller = new NoticeController();
		}
		return controller;
	}
	
	/**
	 * The constructor is private, so instances can come only from getInstance.
	 */
	private NoticeController() {
	}
	
	/**
	 * @category 查询私信分组信息
	 * @param requestData
	 */
	public void doQueryLetterTypes(ZBJRequestData requestData){
		doSampleJsonRequest(requestData, "letter/queryLetterTypesNew");
	}
	
	/**
	 * @category 查询私信分组下的内容
	 * @param requestData
	 */
	public void doQueryLettersByType(ZBJRequestData requestData){
		doSampleJsonRequest(requestData, "letter/queryLettersByType");
	}

	/**
	 * @category 批量标记信件为已读
	 * @param requestData
	 */
	public void doReadLetterBatch(ZBJRequestData requestData){
		// The letters to mark are whatever the caller put into requestData; this method adds no
		// parameters of its own.
		doSampleJsonRequest(requestData, "letter/readLetterBatch");
	}
	/**
	 * @category 接口说明	一键标记已读
	 * @param requestData
	 */
	public void doReadAllLetter(ZBJRequestData requestData){
		doSampleJsonRequest(requestData, "letter/readAllLetter");
	}
	/**
	 * @category 批量删除已读信件
	 * 
	 * @param requestData
	 */
	public void doDeleteLetterBatch(ZBJRequestData requestData){
		doSampleJsonRequest(requestData, "letter/deleteLetterBatch");
	}
	
	/***
	 * @category 获取私信未读和互粉交易数
	 */
	public void doUserNotice(ZBJRequestData requestData){
		doSampleJsonRequest(requestData, "user/getHuHuUnreadNum");
	}
	

	/**
	 * 私信联系人列表
	 * @param zbjRequestData
	 */
	public void getPrivateLetterList(ZBJRequestData zbjRequestData)
	{
		
		doSampleJsonRequest(zbjRequestData, "letter/getLetterUserList");
		
	}
	/**
	 * 获取私信列表
	 * @param zbjRequestData
	 */
	public void getPrivateLetterChatList(ZBJRequestData zbjRequestData)
	{
		
		doSampleJsonRequest(zbjRequestData, "letter/getLetterMsgList");
		
	}
	
	/**
	 * 发私信
	 * @param zbjRequestData
	 */
	public void sendPrivateLetter(ZBJRequestData zbjRequestData)
	{
		
		doSampleJsonRequest(zbjRequestData, "letter/sendPrivateLetter");
		
	}
	/**
	 *获取对方信息
	 * @param zbjRequestData
	 */
	public void getUserLetterInfo(ZBJRequestData zbjRequestData)
	{
		
		doSampleJsonRequest(zbjRequestData, "letter/getLetterUserMsg");
		
	}
	
	
}
