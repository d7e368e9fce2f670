/*
 * Wraps the app's task and order network calls for one host page. Each method builds a request
 * model or takes one from the caller, bundles it with the page held in ui and the caller's
 * callback into a ZBJRequestData, and hands it to a singleton controller: NewTaskController for
 * most calls, and NewUserCenterController for order records, adviser help, bank cards, refund
 * lists and counter rules. Results reach the caller only through those callbacks, apart from
 * getSearchTaskHistory and getFavReqCount, which return values directly. doGetReason is the one
 * method that intercepts a response, storing successful reasons in TaskCache before passing the
 * response on. Besides ui, the only instance state is the favorites request, which doMyFavList
 * reuses and advances across calls and getFavReqCount reads.
 */
package com.alvatia.app.order.logic;

import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.model.base.BaseRequest;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.screen.FavoriteListResponse;
import com.alvatia.model.screen.JavaFavoritRequst;
import com.alvatia.model.draft.AcceptBidForNewBidRequest;
import com.alvatia.model.draft.AcceptBidForNewBidResponse;
import com.alvatia.model.draft.AcceptBidRequest;
import com.alvatia.model.draft.AcceptBidResponse;
import com.alvatia.model.draft.AcceptDirectBidRequest;
import com.alvatia.model.draft.BidOrderStatusRequest;
import com.alvatia.model.draft.BidOrderStatusResponse;
import com.alvatia.model.draft.EditWorkRequest;
import com.alvatia.model.draft.ReSendBidRequest;
import com.alvatia.model.draft.ReSendBidResponse;
import com.alvatia.model.draft.RefuseBidRequest;
import com.alvatia.model.draft.SubWorkRequest;
import com.alvatia.model.draft.ViewTaskRequest;
import com.alvatia.model.grab.GetLeftNumResponse;
import com.alvatia.model.grab.GetLeftWorkNumRequest;
import com.alvatia.model.grab.GetMemberLevelRequest;
import com.alvatia.model.grab.GetMemberLevelResponse;
import com.alvatia.model.grab.GrabGiveUpRequst;
import com.alvatia.model.grab.GrabOrderDetailStatusRequest;
import com.alvatia.model.grab.GrabOrderDetailStatusResponse;
import com.alvatia.model.grab.ModifyTaskPriceRequest;
import com.alvatia.model.grab.ModifyTaskPriceResponse;
import com.alvatia.model.grab.OrderReasonRequest;
import com.alvatia.model.grab.OrderReasonResponse;
import com.alvatia.model.grab.RemindUserWriteRequest;
import com.alvatia.model.hot_shop.DelHotShopRequest;
import com.alvatia.model.hot_shop.EditHotShopRequest;
import com.alvatia.model.hot_shop.HotShopDetailRequest;
import com.alvatia.model.hot_shop.HotShopDetailResponse;
import com.alvatia.model.hot_shop.HotShopListRequest;
import com.alvatia.model.hot_shop.HotShopListResponse;
import com.alvatia.model.market.EditOfferPlanRequst;
import com.alvatia.model.market.EditOfferPlanResponse;
import com.alvatia.model.market.FillOfferPlanRequst;
import com.alvatia.model.market.FillOfferPlanResponse;
import com.alvatia.model.market.GetCardResponse;
import com.alvatia.model.market.Item;
import com.alvatia.model.market.OfferPlanPo;
import com.alvatia.model.market.QueryOfferPlanRequst;
import com.alvatia.model.market.QueryOfferPlanResponse;
import com.alvatia.model.market.Quote;
import com.alvatia.model.order.AddRequest;
import com.alvatia.model.order.AdviserHelperRequest;
import com.alvatia.model.order.AdviserHelperResponse;
import com.alvatia.model.order.AgreeRefundRequest;
import com.alvatia.model.order.CancelOrderRequest;
import com.alvatia.model.order.ComAcceptRequest;
import com.alvatia.model.order.GetFilePathRequest;
import com.alvatia.model.order.GetFilePathResponse;
import com.alvatia.model.order.GetRongCloudIDRequest;
import com.alvatia.model.order.GetRongCloudIDResponse;
import com.alvatia.model.order.NewTaskController;
import com.alvatia.model.order.RefuseOrderResponse;
import com.alvatia.model.order.RefuseRefundRequest;
import com.alvatia.model.order.RefuseTradeReasonReponse;
import com.alvatia.model.order.RefuseTradeRequest;
import com.alvatia.model.order.RemindHostRequest;
import com.alvatia.model.order.SubAdviserRequset;
import com.alvatia.model.order.SubmitDirectRequest;
import com.alvatia.model.order.SubmitRequest;
import com.alvatia.model.order.SubmitResponse;
import com.alvatia.model.order.SubworkResponse;
import com.alvatia.model.order.TaskInfoJava;
import com.alvatia.model.paymentdetails.GetCounterRuleResponse;
import com.alvatia.model.paymentdetails.GetMoneyListRequest;
import com.alvatia.model.paymentdetails.GetMoneyListResponse;
import com.alvatia.model.paymentdetails.GetMoneyRequest;
import com.alvatia.model.paymentdetails.GetPhoneKeyResponse;
import com.alvatia.model.screen.GetHallRequest;
import com.alvatia.model.screen.GetHallResponse;
import com.alvatia.model.screen.SearchTaskRequset;
import com.alvatia.model.screen.SearchTaskResponse;
import com.alvatia.model.user_center.JavaCollectionRequest;
import com.alvatia.model.user_center.MarkConnectionRequest;
import com.alvatia.model.user_center.MarkConnectionResponse;
import com.alvatia.model.user_center.NewUserCenterController;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.TaskCache;

import java.util.List;

/**
 * 任务/订单请求数据层
 * 
 */
public class TaskLogic {
	/**
	 * Host page given at construction; every request built here is wrapped together with it, so
	 * one TaskLogic serves exactly one page.
	 */
	private ZBJRequestHostPage ui;
	public static final int CODE_ALERT = 3;

	/**
	 * The page is stored as given, with no null check; any null would only surface inside the
	 * controllers when a request is sent.
	 */
	public TaskLogic(ZBJRequestHostPage ui) {
		this.ui = ui;
	}

	/**
	 * Builds an AcceptBidRequest from the two values and sends it; the outcome arrives only
	 * through callBack.
	 */
	public void doAcceptBid(long taskId, int specialType, ZBJCallback<AcceptBidResponse> callBack, boolean block) {
		AcceptBidRequest request = new AcceptBidRequest();
		request.setTaskId(taskId);
		request.setSpecial_type(specialType);
		NewTaskController.getInstance().doAcceptBid(new ZBJRequestData(ui, request, callBack));
	}

	/**
	 * 传递参数之后的中标操作
	 */
	public void doAcceptBid(BaseRequest request, ZBJCallback<AcceptBidResponse> callBack, boolean block) {
		// Variant for callers that have already built their own request; the request is forwarded
		// unchanged to the same controller method as the overload above.
		NewTaskController.getInstance().doAcceptBid(new ZBJRequestData(ui, request, callBack));
	}
	
	
	public void doAcceptBidForNewBidOrder(AcceptBidForNewBidRequest request,ZBJCallback<AcceptBidForNewBidResponse> callBack){
		// Takes a ready AcceptBidForNewBidRequest and forwards it; nothing is filled in here.
		NewTaskController.getInstance().doAcceptBidForNewBidOrder(new ZBJRequestData(ui, request, callBack));
	}
	
	public void doAcceptBidForDirectOrder(AcceptDirectBidRequest request,ZBJCallback<BaseResponse> callBack){
		// Direct orders use a separate controller method, doAcceptDirectBid, and answer with a
		// plain BaseResponse.
		NewTaskController.getInstance().doAcceptDirectBid(new ZBJRequestData(ui, request, callBack));
	}

	public void doRefuseBid(long taskId, int questionId, String reason, int nRefuseType, String inputTxt, ZBJCallback<RefuseOrderResponse> callBack,
			boolean block) {
		// All five refusal fields are copied into the request as given, so a null reason or
		// inputTxt is sent as null rather than replaced.
		RefuseBidRequest request = new RefuseBidRequest();
		request.setTaskId(taskId);
		request.setReason(reason);
		request.setQuestionId(questionId);
		request.setReasonType(nRefuseType);
		request.setInputTxt(inputTxt);
		NewTaskController.getInstance().doRefuseBid(new ZBJRequestData(ui, request, callBack));
	}

	public void doGiveUpTask(long taskId, String reasonJsonArray, ZBJCallback<RefuseOrderResponse> callBack, boolean block) {
		// reasonJsonArray is passed through as the answers string without being parsed or checked,
		// so the caller must already have built the JSON text.
		GrabGiveUpRequst request = new GrabGiveUpRequst();
		request.setTaskId(taskId);
		request.setAnswers(reasonJsonArray);
		NewTaskController.getInstance().doGiveUpTask(new ZBJRequestData(ui, request, callBack));
	}

	public void doGetBidOrderStatus(long taskId, ZBJCallback<BidOrderStatusResponse> callBack, boolean block) {
		// Needs only the task id; the status comes back in a BidOrderStatusResponse through the
		// callback.
		BidOrderStatusRequest request = new BidOrderStatusRequest();
		request.setTaskId(taskId);
		NewTaskController.getInstance().doGetBidOrderStatus(new ZBJRequestData(ui, request, callBack));
	}

	//提醒用户填写日志
	public void doRemindWrite(long taskId, ZBJCallback<BaseResponse> callBack, boolean block) {
		RemindUserWriteRequest request = new RemindUserWriteRequest();
		request.setTaskId(taskId);
		NewTaskController.getInstance().doRemindUserWrite(new ZBJRequestData(ui, request, callBack));
	}

	/**
	 * 获取类型理由
	 * @param type
	 * @param callBack
	 * @param block
	 */
	public void doGetReason(final int type,final ZBJCallback<OrderReasonResponse> callBack, boolean block) {
		// The type both selects which reasons are fetched and serves as the key under which they
		// are cached below.
		OrderReasonRequest request = new OrderReasonRequest();
		request.setType(type);
		// Wraps the caller's callback so the response can be cached before the caller sees it;
		// type and callBack are final so this anonymous class can read them.
		ZBJCallback<OrderReasonResponse> reasonCallback = new ZBJCallback<OrderReasonResponse>() {
			@Override
			public void onComplete(ZBJResponseData responseData) {
				// Only a zero result code counts as success here; any other code skips caching but
				// is still forwarded to the caller.
				if(responseData.getResultCode() == 0) {
					OrderReasonResponse responseParams = (OrderReasonResponse) responseData.getResponseInnerParams();
					if(responseParams != null) {
						// Stores the reasons under their type, so a later call with the same type
						// replaces the earlier entry; a successful response with no inner params
						// is not cached.
						TaskCache.getInstance().setReasonResponse(type,responseParams);
					}
				}
				// The caller's callback runs after the cache write, so it can already read the new
				// reasons from TaskCache; a null callBack still lets the reasons be cached.
				if(callBack != null) {
					callBack.onComplete(responseData);
				}
			}
		};
		// The wrapper, not the caller's callback, is what the controller receives.
		NewTaskController.getInstance().doGetReason(new ZBJRequestData(ui, request, reasonCallback));
	}

	/**
	 * 延迟重新提交投标
	 * 
	 * @param taskId
	 *            任务id
	 * @param callBack
	 *            向服务器请求
	 * @param block
	 */
	public void doReSendBid(long taskId, ZBJCallback<ReSendBidResponse> callBack, boolean block) {
		// Only the task id is sent; the controller call is made at once, with no delay added on
		// this side.
		ReSendBidRequest request = new ReSendBidRequest();
		request.setTaskId(taskId);
		NewTaskController.getInstance().doReSendBid(new ZBJRequestData(ui, request, callBack));
	}

	/**
	 * 获取文件路径
	 * 
	 * @param key
	 *            文件的key
	 * @param callback
	 * @param block
	 */
	public void doGetFilePath(String key, ZBJCallback<GetFilePathResponse> callback, boolean block) {
		// The file key is sent as given; the resolved path is returned in GetFilePathResponse.
		GetFilePathRequest request = new GetFilePathRequest();
		request.setKey(key);
		NewTaskController.getInstance().doGetFilePath(new ZBJRequestData(ui, request, callback));
	}

	/**
	 * 提交报价方案
	 * 
	 * @param callBack
	 * @param block
	 */
	public void doFillOfferPlan(OfferPlanPo offerPlanPo, ZBJCallback<FillOfferPlanResponse> callBack, boolean block) {
		// Copies six fields of the plan object into a new request; offerPlanPo must not be null,
		// or the first getter throws NullPointerException before anything is sent.
		FillOfferPlanRequst request = new FillOfferPlanRequst();
		request.setDay(offerPlanPo.getDay());
		request.setItems(offerPlanPo.getItems());
		request.setPaytype(offerPlanPo.getPaytype());
		request.setTask_id(offerPlanPo.getTask_id());
		request.setTotalprice(offerPlanPo.getTotalprice());
		request.setWorks_id(offerPlanPo.getWorks_id());

		NewTaskController.getInstance().doFillOfferPlan(new ZBJRequestData(ui, request, callBack));
	}

	/**
	 * 查询已有提交方案
	 * 
	 * @param quoteId
	 * @param callBack
	 * @param block
	 */
	public void doQueryOfferPlan(long quoteId, ZBJCallback<QueryOfferPlanResponse> callBack, boolean block) {
		// Looks a plan up by its quote id alone; the found plan is delivered in
		// QueryOfferPlanResponse.
		QueryOfferPlanRequst request = new QueryOfferPlanRequst();
		request.setQuote_id(quoteId);
		NewTaskController.getInstance().doQueryOfferPlan(new ZBJRequestData(ui, request, callBack));
	}

	/**
	 * 修改或编辑方案
	 * 
	 * @param quoteid
	 *            报价id
	 * @param items
	 *            交付清单
	 * @param quote
	 *            报价方案
	 * @param callBack
	 * @param block
	 */
	public void doEditOfferPlan(long quoteid, List<Item> items, Quote quote, ZBJCallback<EditOfferPlanResponse> callBack, boolean block) {
		// The items list and quote object are placed into the request as references, so the caller
		// should not change them while the request is pending.
		EditOfferPlanRequst request = new EditOfferPlanRequst();
		request.setItems(items);
		request.setQuote_id(quoteid);
		request.setQuote(quote);
		NewTaskController.getInstance().doEditOfferPlan(new ZBJRequestData(ui, request, callBack));
	}

	/**
	 * 搜索任务
	 * 
	 * @param isOwnHall
	 *            是否是个人任务 true = 是
	 * @param hallList
	 *            大堂列表
	 * @param categoryList
	 *            主营分类列表
	 * @param enterCategory
	 *            IS_FROM_CATEGORY = true时是主营分类请求 默认false
	 * @param host
	 *            0:非坚果任务 1:坚果任务 其他:不区分担保交易
	 * @param maxprice
	 *            任务最高金额 -1:不设范围
	 * @param minprice
	 *            任务最低金额-1:不设范围
	 * @param modes
	 *            查询标识
	 * @param page
	 *            页码
	 * @param keyWord
	 *            关键字
	 * @param tianpeng
	 *            tru =来自店铺宝装修的请求
	 * @param callback
	 */
	public void doSearchTask(boolean isOwnHall, List<Integer> hallList, List<Integer> cityIdList,
			List<Integer> categoryList, boolean enterCategory, int host, int maxprice, int minprice, List<Integer> modes,
			int page, String keyWord, boolean tianpeng, ZBJCallback<SearchTaskResponse> callback) {
		SearchTaskRequset requset = new SearchTaskRequset();
		// The own-hall flag is always sent; when it is true the hall filter below is never set at
		// all.
		requset.setOwnHall(isOwnHall);

		if (!isOwnHall) {
			// An empty hall list is turned into a null filter; a null list takes the else branch
			// and also ends up as null, so only a non-empty list filters by hall.
			if (hallList != null && hallList.size() <= 0) {
				requset.setHallidfilter(null);
			} else {
				requset.setHallidfilter(hallList);

			}
		}
		// 设定城市列表信息
		requset.setCityidfilter(cityIdList);
		// Categories are set only when the list has at least one entry; null or empty leaves the
		// field untouched.
		if (categoryList != null && categoryList.size() > 0) {
			requset.setCategoryList(categoryList);
		}

		requset.setEnterCategory(enterCategory);

		// 设置担保交易
		if (host == 0) {
			// host is mapped to a boolean: 0 sends false, 1 sends true, and any other value, such
			// as 2, leaves the field unset so trades are not split by that flag.
			requset.setHost(false);
		} else if (host == 1) {
			requset.setHost(true);
		}
		// 如果maxprice和minprice都为-1 则不传
		if (maxprice != -1) {
			// Each bound is sent only when it is not -1, so maxprice 500 with minprice -1 sends an
			// upper bound only; other negative values are still sent.
			requset.setMaxprice(maxprice);
		}
		if (minprice != -1) {
			requset.setMinprice(minprice);
		}
		// 设置查询标识
		if (modes != null && modes.size() >= 0) {
			// A non-null modes list is passed on, even an empty one, since the size check always
			// holds.
			requset.setModes(modes);
		}
		// Keyword, page and the tianpeng flag are set unconditionally, so a null keyword is sent
		// as null.
		requset.setKeyWord(keyWord);
		requset.setPage(page);
		requset.setTianpeng(tianpeng);
		NewTaskController.getInstance().doSearchTask(new ZBJRequestData(ui, requset, callback));
	}

	/**
	 * 投递任务
	 * 
	 * @param request
	 * @param callBack
	 * @param block
	 */
	public void doApplyTask(SubWorkRequest request, ZBJCallback<SubworkResponse> callBack, boolean block) {
		// The SubWorkRequest is forwarded unchanged to the controller's applyTask.
		NewTaskController.getInstance().applyTask(new ZBJRequestData(ui, request, callBack));
	}

	/**
	 * 编辑投稿
	 * 
	 * @param request
	 * @param callBack
	 * @param block
	 */
	public void doEditWork(EditWorkRequest request, ZBJCallback<SubworkResponse> callBack, boolean block) {
		// Editing reuses SubworkResponse as its result type, the same type the submission above
		// returns.
		NewTaskController.getInstance().editWork(new ZBJRequestData(ui, request, callBack));
	}

	/**
	 * 任务详情
	 * 
	 * @param taskId
	 *            任务id
	 * @param callBack
	 * @param block
	 */
	public void doGetJavaTaskInfo(long taskId, ZBJCallback<TaskInfoJava> callBack, boolean block) {
		ViewTaskRequest request = new ViewTaskRequest(taskId);
		// Reads the current organize id from the cached user; if no user is cached, getUser()
		// returns null here and this line throws NullPointerException before the request is sent.
		request.setOrganizeId(UserCache.getInstance().getUser().getCurrentOrganizeId());
		NewTaskController.getInstance().doGetJavaTaskInfo(new ZBJRequestData(ui, request, callBack));
	}

	/**
	 * 收藏 任务收藏类型: 3
	 * 
	 * @param taskId
	 *            任务id
	 * @param callBack
	 * @param block
	 */
	public void doJavaCollection(long taskId, ZBJCallback<BaseResponse> callBack, boolean block) {
		JavaCollectionRequest request = new JavaCollectionRequest();
		request.setObjectId(taskId);
		// Type 3 marks the object id as a task, as the Javadoc above states; the cancel method
		// below sends the same type.
		request.setType(3);
		NewTaskController.getInstance().doJavaCollection(new ZBJRequestData(ui, request, callBack));
	}

	/**
	 * 取消收藏
	 * 
	 * @param taskId
	 *            任务id
	 * @param callBack
	 * @param block
	 */
	public void doJavaCancelCollection(long taskId, ZBJCallback<BaseResponse> callBack, boolean block) {
		JavaCollectionRequest request = new JavaCollectionRequest();
		request.setObjectId(taskId);
		request.setType(3);
		// The request is built exactly as in doJavaCollection; only the controller method called
		// differs.
		NewTaskController.getInstance().doJavaCancelCollection(new ZBJRequestData(ui, request, callBack));
	}

	/**
	 * 检查和提交担保交易信息
	 */
	public void doSubmitOrderRecord(String answers, int source, long taskId, ZBJCallback<SubmitResponse> callBack) {
		// answers is sent as a ready string, next to the source code and task id.
		SubmitRequest request = new SubmitRequest();
		request.setAnswers(answers);
		request.setSource(source);
		request.setTaskId(taskId);
		// Order-record calls go to NewUserCenterController rather than the task controller.
		NewUserCenterController.getInstance().doSubmitOrderRecord(new ZBJRequestData(ui, request, callBack));
	}

	/**
	 * 检查和提交担保交易信息
	 */
	public void doSubmitDirectOrderRecord(SubmitDirectRequest request, ZBJCallback<BaseResponse> callBack) {
		// Takes a ready SubmitDirectRequest and forwards it to the user-center controller.
		NewUserCenterController.getInstance().doSubmitDirectOrderRecord(new ZBJRequestData(ui, request, callBack));
	}

	/**
	 * 添加交易记录
	 * 
	 * @param record
	 * @param taskId
	 */
	public void doAddOrderRecord(String record, long taskId, ZBJCallback<BaseResponse> callBack) {
		// Record text and task id are sent as given; nothing checks for an empty record.
		AddRequest request = new AddRequest();
		request.setRecord(record);
		request.setTaskId(taskId);
		NewUserCenterController.getInstance().doAddOrderRecord(new ZBJRequestData(ui, request, callBack));
	}

	/** 添加投标顾问求助 */
	public void doSubAdviserHelper(long adviserId, String answers, long taskId, ZBJCallback<BaseResponse> callBack) {
		// Adviser id, answers and task id are the only fields set on the help request.
		SubAdviserRequset requset = new SubAdviserRequset();
		requset.setAdviserId(adviserId);
		requset.setAnswers(answers);
		requset.setTaskId(taskId);
		NewUserCenterController.getInstance().doSubAdviserHelper(new ZBJRequestData(ui, requset, callBack));
	}

	/** 查询投标顾问求助 */
	public void doGetAdviserHelper(long taskId, ZBJCallback<AdviserHelperResponse> callBack) {
		// Fetches the help request stored for the task through the user-center controller.
		AdviserHelperRequest request = new AdviserHelperRequest();
		request.setTaskId(taskId);
		NewUserCenterController.getInstance().doGetAdviserHelper(new ZBJRequestData(ui, request, callBack));

	}

	/**
	 * 获取银行列表
	 * 
	 * @param callBack
	 * @param block
	 */
	public void doGetCardList(ZBJCallback<GetCardResponse> callBack, boolean block) {
		// An empty BaseRequest is enough because the card list needs no parameters from this side.
		BaseRequest request = new BaseRequest();
		NewUserCenterController.getInstance().getCardList(new ZBJRequestData(ui, request, callBack));
	}

	/**
	 * 退款中列表
	 * 
	 * @param callBack
	 * @param block
	 */
	public void getMoneyList(GetMoneyListRequest requst, ZBJCallback<GetMoneyListResponse> callBack, boolean block) {
		// The caller's request, with its paging or filters, is forwarded as is.
		NewUserCenterController.getInstance().getMoneyList(new ZBJRequestData(ui, requst, callBack));
	}

	/**
	 * 退款中获取隐藏号码的key
	 * 
	 * @param callBack
	 * @param block
	 */
	public void getMoneyPhoneKey(ZBJCallback<GetPhoneKeyResponse> callBack, boolean block) {
		// Sends no parameters; the key used to hide the number comes back in GetPhoneKeyResponse.
		BaseRequest request = new BaseRequest();
		NewUserCenterController.getInstance().getPhoneKey(new ZBJRequestData(ui, request, callBack));
	}

	/**
	 * 退款申请
	 * 
	 * @param callBack
	 * @param block
	 */
	public void getMoney(GetMoneyRequest request, ZBJCallback<BaseResponse> callBack, boolean block) {
		// The refund application request is built by the caller and forwarded unchanged.
		NewUserCenterController.getInstance().getMoney(new ZBJRequestData(ui, request, callBack));
	}

	/**
	 * 退款反担保规则
	 * 
	 * @param callBack
	 * @param block
	 */
	public void getCounterRule(ZBJCallback<GetCounterRuleResponse> callBack, boolean block) {
		// Another parameterless call, again using an empty BaseRequest.
		BaseRequest request = new BaseRequest();
		NewUserCenterController.getInstance().getCounterRule(new ZBJRequestData(ui, request, callBack));
	}
	
	 /**
     * 服务商通过报价方案
     * @param taskId
     * @param callback
     * @param block
     */
    public void doComAccept(long taskId, ZBJCallback<BaseResponse> callback, boolean block){
    	// Only the task id is needed to accept the plan.
    	ComAcceptRequest request = new ComAcceptRequest();
    	request.setTaskId(taskId);
    	NewTaskController.getInstance().doComAccept(new ZBJRequestData(ui, request, callback));
    }
    
    /**
     * 服务商发起取消订单申请
     * @param taskId
     * @param callback
     * @param block
     */
    public void doCancelOrder(long taskId, ZBJCallback<BaseResponse> callback, boolean block){
    	// Only the task id is sent; the response is a plain BaseResponse.
    	CancelOrderRequest request = new CancelOrderRequest();
    	request.setTaskId(taskId);
    	NewTaskController.getInstance().doCancelOrder(new ZBJRequestData(ui, request, callback));
    }
    
    public void getRefuseTradeReason(ZBJCallback<RefuseTradeReasonReponse> callBack, boolean block) {
    	// Fetches the list of reasons for refusing a trade; the request carries no fields of its
    	// own.
    	BaseRequest request = new BaseRequest();
    	NewTaskController.getInstance().getRefuseTradeReason(new ZBJRequestData(ui, request, callBack));
    }
    
    /**
     * 交易中-拒绝交易
     * @param taskId
     * @param reason
     * @param callback
     * @param block
     */
	public void doRefuseTrade(long taskId, String reason, ZBJCallback<BaseResponse> callback, boolean block) {
		// The reason text is sent as given, without trimming or an empty check.
		RefuseTradeRequest request = new RefuseTradeRequest();
		request.setTaskId(taskId);
		request.setReason(reason);
		NewTaskController.getInstance().doRefuseTrade(new ZBJRequestData(ui, request, callback));
	}

	/**
	 * 提醒卖家/坚果
	 * @param taskId
	 * @param content
	 * @param amount
	 * @param callback
	 * @param block
	 */
	public void doRemindBuyerHost(long taskId, String content, double amount, ZBJCallback<BaseResponse> callback, boolean block) {
		// Amount, task id and content go into one request; amount is a double and is passed on
		// without rounding.
		RemindHostRequest request = new RemindHostRequest();
		request.setAmount(amount);
		request.setTaskId(taskId);
		request.setContent(content);
		NewTaskController.getInstance().doRemindBuyerHost(new ZBJRequestData(ui, request, callback));
	}
	
	/**
	 * 获取搜索历史记录
	 */
	public List<String> getSearchTaskHistory(){
		// Synchronous, unlike every other call here: the history list is returned straight from
		// the controller and no callback or host page is involved.
		return NewTaskController.getInstance().doGetSearcTaskhHistory();
	}

	/**
	 *  获取交易订单详情状态接口
	 * @param taskId
	 * @param callback
	 * @param block
	 */
	public void doGetTradeBenchStatus(long taskId,ZBJCallback<GrabOrderDetailStatusResponse> callback,boolean block){
		// Reuses the grab-order status request and response types for the trade bench status.
		GrabOrderDetailStatusRequest request = new GrabOrderDetailStatusRequest();
		request.setTaskId(taskId);
		NewTaskController.getInstance().doGetTradeBenchStatus(new ZBJRequestData(ui, request, callback));
	}
	
	
	// 获得投标金币余额的接口方法
	public void getLeftWorkNum(long taskId, int hallId, ZBJCallback<GetLeftNumResponse> callback, boolean block) {
		GetLeftWorkNumRequest request = new GetLeftWorkNumRequest();
		request.setTaskId(taskId);
		request.setHallId(hallId);
		// The type is fixed at 2 whatever the caller passes; only the task and hall ids vary.
		request.setType(2);
		NewTaskController.getInstance().getLeftWorkNum(new ZBJRequestData(ui, request, callback));
	}

	// 获取会员等级
	public void getMemberLevel(int hallId, int memberType, ZBJCallback<GetMemberLevelResponse> callback, boolean block) {
		// The request carries the given hall id along with the given member type.
		GetMemberLevelRequest request = new GetMemberLevelRequest();
		request.setHallId(hallId);
		request.setMemberType(memberType);
		NewTaskController.getInstance().getMemberLevel(new ZBJRequestData(ui, request, callback));
	}
	
	
	public void getHall(int type, ZBJCallback<GetHallResponse> callback, boolean block) {
		// The caller's type is sent as the request's special type.
		GetHallRequest request = new GetHallRequest();
		request.setSpecialType(type);
		NewTaskController.getInstance().getHall(new ZBJRequestData(ui, request, callback));
	}
	  
    public void agreeRefund(AgreeRefundRequest request, ZBJCallback<BaseResponse> callback) {
    	// The refund agreement request is forwarded unchanged.
    	NewTaskController.getInstance().agreeRefund(new ZBJRequestData(ui, request, callback));
    }
    
    public void refuseRefund(RefuseRefundRequest request, ZBJCallback<BaseResponse> callback) {
    	// The refund refusal request is forwarded unchanged.
    	NewTaskController.getInstance().refuseRefund(new ZBJRequestData(ui, request, callback));
    }
    
    public void modifyTaskPrice(ModifyTaskPriceRequest request, ZBJCallback<ModifyTaskPriceResponse> callback) {
    	// The caller's price change request is sent as is; the new price returns in
    	// ModifyTaskPriceResponse.
    	NewTaskController.getInstance().modifyTaskPrice(new ZBJRequestData(ui, request, callback));
    }
    
    public void getChatRongCloudId(GetRongCloudIDRequest request, ZBJCallback<GetRongCloudIDResponse> callback) {
    	// The lookup request is forwarded; the chat id comes back in GetRongCloudIDResponse.
    	NewTaskController.getInstance().getChatRongCloudId(new ZBJRequestData(ui, request, callback));
    }
    
    public void hotShopList(HotShopListRequest request, ZBJCallback<HotShopListResponse> callback) {
    	// Paging and filters come from the caller's request.
    	NewTaskController.getInstance().hotShopList(new ZBJRequestData(ui, request, callback));
    }
    
    public void doMarkConnectedBuyer(long taskId,ZBJCallback<MarkConnectionResponse> callBack, boolean block) {
    	// Marks the buyer of the given task as contacted; only the task id is set.
    	MarkConnectionRequest request = new MarkConnectionRequest();
    	request.setTaskId(taskId);
    	NewTaskController.getInstance().doMarkConnectedBuyer(new ZBJRequestData(ui, request, callBack));
    }
    
    public void delHotShop(long hotShopId, ZBJCallback<BaseResponse> callback) {
    	// The hot shop id is sent in the promotion id field.
    	DelHotShopRequest request = new DelHotShopRequest();
    	request.setPromotionId(hotShopId);
    	NewTaskController.getInstance().delHotShop(new ZBJRequestData(ui, request, callback));
    }
    
    public void hotShopDetail(long hotShopId, ZBJCallback<HotShopDetailResponse> callback) {
    	// Same id mapping as the delete call: the hot shop id goes into the promotion id.
    	HotShopDetailRequest request = new HotShopDetailRequest();
    	request.setPromotionId(hotShopId);
    	NewTaskController.getInstance().hotShopDetail(new ZBJRequestData(ui, request, callback));
    }

    public void editHotShop(EditHotShopRequest request, ZBJCallback<BaseResponse> callback) {
    	// A request without a promotion id adds a new hot shop.
    	if (request.getPromotionId() > 0) {
    		// Any promotion id above zero is treated as an existing hot shop and edited; zero or
    		// negative ids fall through to add, with the same request object either way.
    		NewTaskController.getInstance().editHotShop(new ZBJRequestData(ui, request, callback));
    	} else {
    		NewTaskController.getInstance().addHotShop(new ZBJRequestData(ui, request, callback));
    	}
    }

    public void checkAddHotShop(ZBJCallback<BaseResponse> callback) {
    	// Parameterless check, sent with an empty BaseRequest through checkHotShop.
    	BaseRequest request = new BaseRequest();
    	NewTaskController.getInstance().checkHotShop(new ZBJRequestData(ui, request, callback));
    }	

	/**
	 * Favorites request kept across calls so paging can continue from the last page; it stays null
	 * until the first doMyFavList call.
	 */
	private JavaFavoritRequst favoritRequst;

	/**
	 * 收藏列表: isNext asks for the page after the last one, otherwise page 0 of 10.
	 */
	public void doMyFavList(boolean isNext, ZBJCallback<FavoriteListResponse> callBack, boolean block) {
		// Created lazily on first use and reused afterwards; every later call mutates and resends
		// this same object.
		if (null == favoritRequst) {
			favoritRequst = new JavaFavoritRequst();
		}
		// Advancing adds one to the stored page and keeps the size set by the last reset, so after
		// a reset, pages go 0, 1, 2 with size 10.
		if (isNext) {
			favoritRequst.setPage(favoritRequst.getPage() + 1);
		} else {
			// Resetting puts the page back to 0 and the size to 10; only this branch ever sets the
			// size.
			favoritRequst.setPage(0);
			favoritRequst.setSize(10);
		}
		NewTaskController.getInstance().doMyFavList(new ZBJRequestData(ui, favoritRequst, callBack));
	}

	/**
	 * Returns a count derived from the stored favorites request.
	 */
	public int getFavReqCount() {
		// Before any list call there is no request, so the count is 0.
		if (null == favoritRequst) return 0;
		// The count is page plus size: after a reset it is 0 + 10 = 10, and after one further next
		// call it is 1 + 10 = 11.
		return favoritRequst.getPage() + favoritRequst.getSize();
	}
}
