/*
 * Runs requests one at a time. Each task is encrypted, sent, logged and decoded before the next
 * one starts. curRequestTask marks the task in flight, and runNextTask starts another only when it
 * is null. Because of this, each completion path must clear it before calling runNextTask, or the
 * queue stalls.
 */
package com.alvatia.net.Mgr;

import com.alvatia.log.Log;
import com.alvatia.log.ZbjLogManager;
import com.alvatia.net.ZBJCallbackEx;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.net.response.ZBJResponseDecode;
import com.alvatia.net.response.ZBJResponseParams;
import com.alvatia.secure.ZBJSecureManager;

import java.util.LinkedList;
import java.util.Queue;

public class ZBJRequestItem {
	public Queue<ZBJRequestTask> requestList = new LinkedList<ZBJRequestTask>();
	public volatile ZBJRequestTask curRequestTask;

	public void addRequestTask(ZBJRequestTask requestTask) {

		// Null tasks are ignored. For example, with [A, B] queued, a priority-1 task P gives [P,
		// A, B], while any other priority gives [A, B, P].
		if (requestTask != null) {
			// priority 1 jumps to the head of the queue
			if (requestTask.priority == 1) {
				((LinkedList<ZBJRequestTask>) requestList).addFirst(requestTask);
			} else {
				requestList.offer(requestTask);
			}
			runNextTask();
		}
	}

	private void runNextTask() {
		if (requestList.isEmpty() == false && curRequestTask == null) {
			curRequestTask = requestList.peek();
			requestList.poll();
			Log.d("-----doNextRequest----", curRequestTask.requestUrl);
			doRequest(curRequestTask);
		}
	}
	
	public <T extends ZBJResponseParams> void doRequest(final ZBJRequestTask requestTask) {
		ZBJSecureManager.getInstance().encryptRequest(requestTask);
		ZBJNetworkHelper.getInstance().sendRequest(requestTask, new ZBJCallbackEx() {
			@Override
			public void onComplete(Object[] obj, ZBJRequestTimeObject zbjRequestTimeObject) {
				ZbjLogManager.getInstance().addLog(requestTask, obj, zbjRequestTimeObject);
				// Without a callback the response is only logged, never decoded. Both branches
				// clear curRequestTask before runNextTask so the queue keeps draining.
				if (requestTask.callback == null) {
					curRequestTask = null;
					runNextTask();
				} else {
					ZBJResponseDecode decode = new ZBJResponseDecode();
					ZBJResponseData responseData = decode.decode(obj, requestTask);

					// The host page receives the decoded data before the task's own callback does.
					if (requestTask.hostPage != null) {
						requestTask.hostPage.onCommonEvent(responseData, requestTask);
					}

					requestTask.callback.onComplete(responseData);
					curRequestTask = null;
					runNextTask();
				}
			}

		});
	}

	public void close() {
		requestList.clear();
	}
}
