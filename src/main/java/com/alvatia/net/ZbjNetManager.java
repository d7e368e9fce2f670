/*
 * Routes requests to queues: parallel requests go straight to one shared ZbjRequestQueue and start
 * at once, while other priorities go to a queue per ui object, held in the static queueMap, so
 * each ui's requests run one after another. uiCallBackList records every ui given a queue, so
 * removeRequestCallBack can close the queue of a departing Activity and of any Fragment or View
 * attached to it. Queues stay in the static map until removeRequestCallBack is called for their
 * ui.
 */
package com.alvatia.net;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.view.View;

import com.alvatia.log.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class ZbjNetManager {

    /**
     * Created lazily on the first getInstance call; the public constructor still lets other
     * instances exist, each with its own parallel queue but sharing the static maps.
     */
    private static ZbjNetManager instance;
    private static HashMap<Object, ZbjRequestQueue> queueMap;
    private static List<ZbjRequestCallBack> uiCallBackList;
    private ZbjRequestQueue requestQueue;

    public static ZbjNetManager getInstance() {
        if (instance == null) {
            instance = new ZbjNetManager();
        }
        return instance;
    }

    static {
        queueMap = new HashMap<Object, ZbjRequestQueue>();
        uiCallBackList = Collections
                .synchronizedList(new ArrayList<ZbjRequestCallBack>());
    }

    public ZbjNetManager() {
        requestQueue = new ZbjRequestQueue();
    }

    /**
     * Does nothing for a ui that never queued a non-parallel request, since only those get a
     * queueMap entry; close drops requests still waiting in that queue.
     */
    public void removeRequestCallBack(ZbjRequestCallBack callBack) {
        if (queueMap.containsKey(callBack)) {
            Log.d("------removeRequestCallBack----remove", callBack.getClass()
                    .getSimpleName());
            queueMap.get(callBack).close();
            queueMap.remove(callBack);
            uiCallBackList.remove(callBack);
            // Only an Activity cascades: removing a Fragment or View does not close queues of
            // anything nested in it.
            if (callBack instanceof Activity) {
                // walk backwards so removals do not shift unvisited entries
                for (int i = uiCallBackList.size() - 1; i >= 0; i--) {
                    ZbjRequestCallBack c = uiCallBackList.get(i);
                    if (c instanceof Fragment
                            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        // Identity comparison: a Fragment's or View's queue is closed only when
                        // its host Activity or context is the very object being removed; remove
                        // returns null when it never had a queue, hence the check.
                        Object pc = ((Fragment) c).getActivity();
                        if (pc == callBack) {
                            ZbjRequestQueue queue = queueMap.remove(c);
                            if (queue != null) {
                                queue.close();
                            }
                            uiCallBackList.remove(c);
                        }
                    }
                    if (c instanceof View) {
                        Object pc = ((View) c).getContext();
                        if (pc == callBack) {
                            ZbjRequestQueue queue = queueMap.remove(c);
                            if (queue != null) {
                                queue.close();
                            }
                            uiCallBackList.remove(c);
                        }
                    }
                }
            }
        }
    }

    public void addRequest(ZbjRequestHolder requestHolder) {
        // PRIORITY_PARALLEL, the default priority of 0, skips per-ui queuing, so the request
        // neither waits for others nor is dropped by removeRequestCallBack.
        if (requestHolder.priority == ZbjRequestHolder.PRIORITY_PARALLEL) {
            requestQueue.doRequest(requestHolder);
        } else {
            ZbjRequestQueue requestQueue = checkAndCreateQueue(requestHolder);
            if (!(uiCallBackList.contains(requestHolder.ui))) {
                Log.d("------addRequestCallBack----",
                        requestHolder.ui.getClass().getSimpleName());
                uiCallBackList.add(requestHolder.ui);
            }
            // PRIORITY_FIRST goes to the front of the ui's waiting list and anything else to the
            // back; it starts immediately only if that queue has nothing running.
            requestQueue.doNextRequest(requestHolder);
        }
    }

    public void addLogRequest(ZbjRequestHolder requestHolder) {
        requestQueue.sendApiLog(requestHolder);
    }

    private ZbjRequestQueue checkAndCreateQueue(ZbjRequestHolder requestHolder) {
        ZbjRequestQueue requestQueue;
        if (queueMap.containsKey(requestHolder.ui)) {
            Log.d("----getRequestQueue-----", requestHolder.ui.getClass()
                    .getSimpleName());
            requestQueue = queueMap.get(requestHolder.ui);
        } else {
            Log.d("----createRequestQueue-----", requestHolder.ui.getClass()
                    .getSimpleName());
            requestQueue = new ZbjRequestQueue();
            queueMap.put(requestHolder.ui, requestQueue);
        }
        return requestQueue;
    }
}
