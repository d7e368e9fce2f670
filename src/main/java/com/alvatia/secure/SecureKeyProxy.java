/*
 * Holds back requests whose response calls for key handling. A task encrypted before the current
 * key time is resent at once; other tasks are queued, and a single SecureLogic.UpdateKey run is
 * started for them. When the update reports success, every queued task is resent. When it reports
 * final failure, each queued task's callback gets the response it originally received. The proxy,
 * its queue and its isUpdating flag are process-wide, reached through getInstance.
 */
package com.alvatia.secure;

import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.alvatia.net.Mgr.ZBJRequestTask;
import com.alvatia.net.Mgr.ZBJRequestTimeObject;
import com.alvatia.net.ZBJCallbackEx;
import com.alvatia.net.response.ZBJResponseData;

import java.util.ArrayList;

/**
 * 藏于各个请求之后的代理服务.<br />
 * 业务层只要添加此功能代理,内部处理请求过程.<br/>
 * 该层已经处理key.
 */
public class SecureKeyProxy {
    private static SecureKeyProxy proxy;

    /**
     * 是否正在更新密钥.<br />
     * 此时所有请求暂时不发送.
     */
    private boolean isUpdating;

    /**
     * 正在等待返回的请求.<br/>
     * 等待更新密钥成功后,失败后,回调请求事件.
     */
    private ArrayList<RequestTaskResponse> waitingRequestTasks = new ArrayList<RequestTaskResponse>(0);

    private SecureKeyProxy() {
    }

    public static SecureKeyProxy getInstance() {
        if (proxy == null)
            proxy = new SecureKeyProxy();
        return proxy;
    }

    /**
     * 处理密钥更新与否.
     *
     * @param responseData
     * @param requestTask
     * @return 是否此步处理过
     */
    public boolean doCommonEvent(ZBJResponseData responseData,
                                 ZBJRequestTask requestTask) {

        // kTimestamp is set to curKeyTime when ZbjSecureManager encrypts the task, so a smaller
        // value means a newer key has arrived since then. For example, kTimestamp 100 against
        // curKeyTime 200 resends the task, while 200 against 200 queues it.
        if (requestTask.kTimestamp < ZbjSecureManager.getInstance().curKeyTime) {
            // 若已经是新时间,则直接发送.
            ZBJRequestMgr.getInstance().doRequestTask(requestTask);
        } else {
            // 命令还原,操作更新密钥与失败请求.
            waitingRequestTasks.add(new RequestTaskResponse(requestTask, responseData));
            // Only the first queued task starts an update; later tasks join the queue and are
            // handled by the same callback.
            if (isUpdating == false) {
                // 更新密钥请求时,阻止再次请求更新密钥.
                isUpdating = true;
                SecureLogic.getInstance()
                        .UpdateKey(new ZBJCallbackEx() {
                            @Override
                            public void onComplete(Object[] responseObj,
                                                   ZBJRequestTimeObject timeObj) {
                                // Codes come from SecureLogic: 0 is success, 2 is a retry notice
                                // and 3 means retries are used up. Code 2 falls to default, so
                                // isUpdating stays true and the queue keeps collecting tasks.
                                switch ((Integer) responseObj[0]) {
                                    case 0: {
                                        isUpdating = false;
                                        for (int index = 0, size = waitingRequestTasks.size();
                                             index < size;
                                             index++) {
                                            ZBJRequestTask zbjRequestTask =
                                                    waitingRequestTasks.get(index).getRequestTask();
                                            // Bit 1 of ignoreType is set on every resent task
                                            // before it goes back to ZBJRequestMgr.
                                            zbjRequestTask.ignoreType |= 1;
                                            ZBJRequestMgr.getInstance().doRequestTask(zbjRequestTask);
                                        }
                                        waitingRequestTasks.clear();
                                    }
                                    break;

                                    case 3: {
                                        isUpdating = false;
                                        for (int index = 0, size = waitingRequestTasks.size();
                                             index < size;
                                             index++) {
                                            ZBJRequestTask zbjRequestTask =
                                                    waitingRequestTasks.get(index).getRequestTask();
                                            ZBJResponseData zbjResponseData =
                                                    waitingRequestTasks.get(index).getResponseData();
                                            // Tasks without a callback are dropped. The others
                                            // receive the response that caused them to be queued,
                                            // not a new one.
                                            if (zbjRequestTask.callback != null)
                                                zbjRequestTask.callback
                                                        .onComplete(zbjResponseData);
                                        }
                                        waitingRequestTasks.clear();
                                    }
                                    break;
                                    default:
                                        break;
                                }
                            }
                        });
            }
        }
        // Every path counts as handled, so callers always get true.
        return true;
    }
}
