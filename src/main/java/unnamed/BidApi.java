/*
 * Wraps TaskLogic for a task screen. The screen must be an Activity that is also a request host,
 * so that its intent can be read and TaskLogic can attach requests to it.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.alvatia.app.order.logic.TaskLogic;
import com.alvatia.model.draft.BidOrderStatusResponse;
import com.alvatia.model.user_center.MarkConnectionResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.utils.StringUtils;

/**
 * The bid requests of a task screen: the user's bid status on the task the screen was opened for
 * (its "task_id" extra) and the record of a call to the employer.
 */
public class BidApi {

	private final Activity host;
	private final TaskLogic taskLogic;

	/**
	 * The intersection bound lets one argument serve both as the Activity whose intent is read and
	 * as TaskLogic's host page.
	 */
	public <T extends Activity & ZBJRequestHostPage> BidApi(T host) {
		this.host = host;
		this.taskLogic = new TaskLogic(host);
	}

	public void loadBidStatus(ZBJCallback<BidOrderStatusResponse> callback, boolean block) {
		Bundle extras = host.getIntent().getExtras();
		// Without extras, or without a task_id, a null id goes on to StringUtils.parseLong as it
		// is.
		String taskId = extras != null ? extras.getString("task_id") : null;
		taskLogic.doGetBidOrderStatus(StringUtils.parseLong(taskId), callback, block);
	}

	public void call(String taskId, String workId, ZBJCallback<MarkConnectionResponse> callback, boolean block) {
		// The string task id is turned into a long with the same parser that loadBidStatus uses.
		taskLogic.doMarkConnectedBuyer(StringUtils.parseLong(taskId), callback, block);
	}
}
