/*
 * Thin request layer for one host page over NewTaskController, TaskLogic and GrabOrderLogic. Each
 * call builds its request from the arguments, attaches the page as host, and passes the caller's
 * callback through untouched. The logic objects are created per call, so they share no state
 * between requests.
 */
package unnamed;

import com.alvatia.app.grab.logic.GrabOrderLogic;
import com.alvatia.app.order.logic.TaskLogic;
import com.alvatia.model.draft.AcceptBidRequest;
import com.alvatia.model.draft.AcceptBidResponse;
import com.alvatia.model.draft.ReSendBidResponse;
import com.alvatia.model.draft.ViewTaskRequest;
import com.alvatia.model.grab.GrabOrderDetailStatusResponse;
import com.alvatia.model.order.NewTaskController;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.model.taskinfo.TaskInfoJava;

/**
 * The order requests of the bid order detail: the task, its trade state, the re-sent bid and the
 * bid itself (同意并应标 with the message and price).
 */
public class OrderApi {

	private final ZBJRequestHostPage ui;

	public OrderApi(ZBJRequestHostPage ui) {
		this.ui = ui;
	}

	public void fetchTask(long taskId, ZBJCallback<TaskInfoJava> callback, boolean block) {
		// The id is wrapped in a ViewTaskRequest, and the answer reaches the callback as
		// TaskInfoJava.
		NewTaskController.getInstance().doGetJavaTaskInfo(new ZBJRequestData(ui, new ViewTaskRequest(taskId), callback));
	}

	public void fetchTaskInfo(int taskId, ZBJCallback<TaskInfoJava> callback, boolean block) {
		// The int id widens to long and takes the same path as fetchTask.
		fetchTask(taskId, callback, block);
	}

	public void fetchOpenState(String taskId, ZBJCallback<GrabOrderDetailStatusResponse> callback, boolean block) {
		// The string id goes through StringUtils.parseLong before being sent.
		new GrabOrderLogic(ui).doGetGrabOrderDetailStatus(StringUtils.parseLong(taskId), callback, block);
	}

	/**
	 * Gives up the bid that can no longer be placed (all works taken), so it can be set again. A
	 * null callback ignores the answer.
	 */
	public void queryWorkStatus(long taskId, ZBJCallback<ReSendBidResponse> callback, boolean block) {
		// Null is replaced by a callback that does nothing, so doReSendBid always receives one.
		if (callback == null) {
			callback = new ZBJCallback<ReSendBidResponse>() {
				@Override
				public void onComplete(ZBJResponseData<ReSendBidResponse> data) {
				}
			};
		}
		new TaskLogic(ui).doReSendBid(taskId, callback, block);
	}

	public void bid(long taskId, String content, int price, ZBJCallback<AcceptBidResponse> callback, boolean block) {
		BidRequest request = new BidRequest();
		request.setTaskId(taskId);
		request.setTradeContent(content);
		// The price is sent as its decimal text; for example, 150 becomes "150".
		request.setBidMoney(String.valueOf(price));
		NewTaskController.getInstance().doAcceptBid(new ZBJRequestData(ui, request, callback));
	}

	/** 同意并应标 with the message (tradeContent) and the price (bidMoney). */
	public static class BidRequest extends AcceptBidRequest {
		private String tradeContent;
		private String bidMoney;

		public String getTradeContent() {
			return tradeContent;
		}

		public void setTradeContent(String tradeContent) {
			this.tradeContent = tradeContent;
		}

		public String getBidMoney() {
			return bidMoney;
		}

		public void setBidMoney(String bidMoney) {
			this.bidMoney = bidMoney;
		}
	}
}
