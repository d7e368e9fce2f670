/*
 * Runs task requests against the server in background tasks and keeps their results in static
 * fields shared by every instance. execute wraps a request in a payload with an integer action
 * type. The inner task maps types 6 to 11 onto list, detail, apply, refuse, accept-hire and
 * refuse-hire posts and stores each response on the payload; the post-execution hook then reports
 * only the type to the listener. Callers read the list and the detail from sTaskList and
 * sCurrentTask, so a list fetch must have run before removeGrapedTask can work.
 */
package com.alvatia.witkey.controller;

import com.alvatia.witkey.AsyncTaskPayload;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.BaseApplication;
import com.alvatia.witkey.BaseAsyncTask;
import com.alvatia.net.BaseRequest;
import com.alvatia.net.BaseResponse;
import com.alvatia.net.ErrorResponse;
import com.alvatia.utils.JSONHelper;
import com.alvatia.witkey.common.NetworkHelper;
import com.alvatia.witkey.model.task.Task;
import com.alvatia.witkey.model.task.TaskApplyRequest;
import com.alvatia.witkey.model.task.TaskInfoRequest;
import com.alvatia.witkey.model.task.TaskListRequest;
import com.alvatia.witkey.model.task.TaskListResponse;
import com.alvatia.witkey.model.task.TaskOwner;
import com.alvatia.witkey.model.task.TaskOwnerRequest;
import com.alvatia.witkey.model.task.TaskRefuseRequest;
import com.alvatia.witkey.model.user.ReadedTask;

import java.util.List;

/*
 * 任务相关的Controller处理类
 */
public class TaskController {

    private static final String TAG = TaskController.class.getSimpleName();
    
    /*
     * 需要刷新
     */
    public static boolean sNeedRefresh = false;
    
    /*
     * 当前查看的任务
     */
    public static Task sCurrentTask;
    
    /*
     * 任务列表
     */
    public static List<Task> sTaskList;
    
    /*
     * 删除抢到的任务
     */
    public static void removeGrapedTask(String taskId) {
        // Finds the first task with the given id by counting positions during the loop and removes
        // it by index. The break ends the for-each right after the removal, since its iterator is
        // not meant to go on after the list changes. For ids [a, b, c] and taskId b, i reaches 1
        // and b is removed; later duplicates stay, and a null sTaskList throws.
        int i = 0;
        for (Task t : sTaskList) {
            if (t.getTask_id().equals(taskId)) {
                sTaskList.remove(i);
                break;
            }
            i++;
        }
    }

    private BaseActivity mActivity;
    private BaseActivity.OnResultListener mListener;

    public TaskController(BaseActivity act, BaseActivity.OnResultListener l) {
        mActivity = act;
        mListener = l;
    }

    public void execute(int actionType, BaseRequest request) {
        AsyncTaskPayload payLoad = new AsyncTaskPayload(actionType, new Object[] {request});
        new InnerAsyncTask(mActivity, request.getHasProcessDialog()).execute(new AsyncTaskPayload[] {payLoad});
    }
    
    /**
     * Posts to search/intellitask and replaces sTaskList with the reply's data before filtering it
     * and marking read tasks. An exception at any step is printed and the response is still
     * returned; sTaskList then holds whatever was assigned before the failure, such as the old
     * list when the reply isn't a TaskListResponse.
     */
    private BaseResponse getTaskList(TaskListRequest request){
        BaseResponse response = null;
        try {
            String jsonStr = JSONHelper.objToJson(request);
            
            response = NetworkHelper.doPost("search/intellitask", jsonStr, TaskListResponse.class);
            sTaskList = ((TaskListResponse) response).getData();
            
            /*
             * 过滤掉多余的派单任务
             */
            int c = 0;
            // Walks from the end so removals don't shift the indices still to be visited. The
            // first dispatched task met, which is the last in list order, is kept and every
            // earlier one is removed: for [P0, N1, P2, P3], with P for is_pai 1, P3 is kept and P2
            // and P0 are dropped, leaving [N1, P3].
            for (int i = sTaskList.size()-1; i >= 0; i--) {
                Task t = sTaskList.get(i);
                if (t.getIs_pai() == 1) {
                    if (c > 0) {
                        sTaskList.remove(i);
                    }
                    c++;
                }
            }
            
            checkIsRead();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
    
    /*
     * 判断是否已读
     */
    private void checkIsRead() {
        // Read records are stored per user id, and the id "0" is used when no user is logged in.
        String uid = "0";
        if (UserController.getUser() != null) {
            uid = UserController.getUser().getUser_id();
        }
        List<ReadedTask> readList = BaseApplication.sDB.getReadedList(uid);
        // Because of the break, each read record marks only the first task with its id.
        for (ReadedTask rt : readList) {
            for (Task t : sTaskList) {
                if (t.getTask_id().equals(rt.getTaskId())) {
                    t.setReaded(true);
                    break;
                }
            }
        }
    }
    
    /**
     * applyTask, acceptHire and refuseHire each post the JSON request to one endpoint and return
     * the reply, or null when serializing or posting throws.
     */
    private BaseResponse applyTask(TaskApplyRequest request){
        BaseResponse response = null;
        try {
            String jsonStr = JSONHelper.objToJson(request);
            
            response = NetworkHelper.doPost("work/subwork", jsonStr, BaseResponse.class);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return response;
    }
    
    private BaseResponse acceptHire(TaskApplyRequest request){
        BaseResponse response = null;
        try {
            String jsonStr = JSONHelper.objToJson(request);
            
            response = NetworkHelper.doPost("handle/employagreework", jsonStr, BaseResponse.class);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return response;
    }
    
    private BaseResponse refuseHire(TaskRefuseRequest request){
        BaseResponse response = null;
        try {
            String jsonStr = JSONHelper.objToJson(request);
            
            response = NetworkHelper.doPost("handle/employrefusework", jsonStr, BaseResponse.class);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return response;
    }
    
    
    
    private BaseResponse refuseTask(TaskRefuseRequest request){
        BaseResponse response = null;
        try {
            String jsonStr = JSONHelper.objToJson(request);
            
            // The request's isPai flag picks the endpoint, so dispatched tasks are refused through
            // their own one.
            if (request.isPai()) {
                response = NetworkHelper.doPost("handle/ContestRefusePaiDang", jsonStr, BaseResponse.class);
            } else {
                response = NetworkHelper.doPost("handle/contestrefusework", jsonStr, BaseResponse.class);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return response;
    }
    
    
    /*
     * 任务发布者信息
     */
    private TaskOwner getTaskOwner(String userId) {
        // Needs a logged-in user for the token. Without one, or when the reply isn't a TaskOwner,
        // the exception is printed and null is returned.
        TaskOwner o = null;
        
        try {
            TaskOwnerRequest request = new TaskOwnerRequest();
            request.setField("qq,mobile,usermobile,hosted_num,expenditure");
            request.setUser_id(userId);
            request.setToken(UserController.getUser().getToken());
            String jsonStr = JSONHelper.objToJson(request);
            
            o = (TaskOwner) NetworkHelper.doPost("user", jsonStr, TaskOwner.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return o;
    }
    
    /**
     * Returns the info reply, or the hire-state reply when the request asks for hire. When the
     * info reply isn't a Task, the null sCurrentTask stops the method at the owner lookup and the
     * error reply is returned.
     */
    private BaseResponse getTaskInfo(TaskInfoRequest request){
        BaseResponse response = null;
        
        try {
            String jsonStr = JSONHelper.objToJson(request);
            response = NetworkHelper.doPost("task/info", jsonStr, Task.class);
            // Set before the owner and hire lookups, so it keeps partial data if either of them
            // fails. A failed info post leaves no current task.
            sCurrentTask = response instanceof Task ? (Task) response : null;
            
            /*
             * 获取用户信息，登录后才查看
             */
            String userId = sCurrentTask.getUser_id();
            // Owner details are fetched only for a logged-in user, because getTaskOwner needs the
            // user's token; otherwise the owner stays unset.
            if (UserController.getUser() != null) {
                TaskOwner o = getTaskOwner(userId);
                sCurrentTask.setOwner(o);
            }
            
            /*
             * 雇佣状态
             */
            if (request.isHire()) {
                // The same JSON is posted again for the hire state, and only curr_state and button
                // are copied onto sCurrentTask. The response becomes this second reply, so the
                // payload holds it rather than the task info.
                response = NetworkHelper.doPost("task/getemployinfostate", jsonStr, Task.class);
                Task t = (Task) response;
                sCurrentTask.setCurr_state(t.getCurr_state());
                sCurrentTask.setButton(t.getButton());
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return response;
    }

    private class InnerAsyncTask extends BaseAsyncTask {

        public InnerAsyncTask(BaseActivity activity, String isShow) {
            super(activity, isShow);
        }

        @Override
        protected void runOnPreExecution() {
            
        }

        @Override
        protected AsyncTaskPayload runOnDoInExecution(AsyncTaskPayload payload) {
            
            try {
                // If a payload's data isn't the request class its type expects, the cast throws
                // and is caught, so the payload comes back without a response; types outside 6 to
                // 11 also leave it unset.
                switch (payload.getTaskType()) {
                case 6:
                    payload.setResponse(getTaskList((TaskListRequest) payload.getData()[0]));
                    break;
                case 7:
                    payload.setResponse(getTaskInfo((TaskInfoRequest) payload.getData()[0]));
                    break;
                case 8:
                    payload.setResponse(applyTask((TaskApplyRequest) payload.getData()[0]));
                    break;
                case 9:
                    payload.setResponse(refuseTask((TaskRefuseRequest) payload.getData()[0]));
                    break;
                case 10:
                    payload.setResponse(acceptHire((TaskApplyRequest) payload.getData()[0]));
                    break;
                case 11:
                    payload.setResponse(refuseHire((TaskRefuseRequest) payload.getData()[0]));
                    break;
                default:
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return payload;
        }

        @Override
        protected void runOnPostExecution(AsyncTaskPayload payload) {
            try {
                // The listener gets only the type. The task list (6) and task info (7) are reported
                // as success either way, and their listeners check sTaskList or sCurrentTask
                // themselves; the other actions report onFailed when the post failed (an
                // ErrorResponse or no response).
                BaseResponse response = payload.getResponse();
                // For example, type 8 with an ErrorResponse calls onFailed(8), while type 6 with a
                // null response still calls onSuccess(6).
                if (payload.getTaskType() == 6 || payload.getTaskType() == 7 || (response != null && !(response instanceof ErrorResponse))) {
                    mListener.onSuccess(payload.getTaskType());
                } else {
                    mListener.onFailed(payload.getTaskType());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
