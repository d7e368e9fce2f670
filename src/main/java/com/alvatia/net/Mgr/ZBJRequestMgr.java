/*
 * Single entry point for sending requests. Each task is registered with HostPageLifecycleHelper
 * and sent through ZBJNetworkHelper; on the main thread it is then unregistered and its result
 * decoded for the task's callback. init must run before any request, because both helpers are
 * created only there. For a text response with result code 6, the key handler, then the host page,
 * then the task callback may each handle it. The first one to return true stops the chain.
 */
package com.alvatia.net.Mgr;

import android.annotation.SuppressLint;
import android.app.Application;

import com.alvatia.config.ZbjConfig;
import com.alvatia.net.ZBJCallbackEx;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.net.response.ZBJResponseDecode;
import com.alvatia.secure.SecureKeyProxy;

import okhttp3.OkHttpClient;

@SuppressLint("NewApi")
public class ZBJRequestMgr {

    private ZBJNetworkHelper networkHelper;

    private HostPageLifecycleHelper hostPageLifecycleHelper;

    private ZBJRequestMgr() {
    }

    private static ZBJRequestMgr instance;

    /**
     * Created lazily under a double-checked lock on the class, and the instance has no helpers
     * until init is called.
     */
    public static ZBJRequestMgr getInstance() {
        if (instance == null) {
            synchronized (ZBJRequestMgr.class) {
                if (instance == null) {
                    instance = new ZBJRequestMgr();
                }
            }
        }
        return instance;
    }


    public OkHttpClient getOkHttpClient(){
        return networkHelper.getOkHttpClient();
    }

    /**
     * 初始化传入OkHttpClient参数
     * @param application
     * @param okHttpClient
     */
    public void init(Application application,OkHttpClient okHttpClient) {
        networkHelper = new ZBJNetworkHelper(okHttpClient);
        hostPageLifecycleHelper = new HostPageLifecycleHelper(application);
    }

    /**
     * 发送请求
     *
     * @param requestTask
     * @return 请求是否已发出
     */
    public boolean doRequestTask(final ZBJRequestTask requestTask) {
        if (requestTask == null) {
            return false;
        }

        // Registered before sending, so a page destroyed mid-request can clear this task's
        // callback.
        putTask(requestTask);

        networkHelper.sendRequest(requestTask, new ZBJCallbackEx() {
            @Override
            public void onComplete(Object[] responseObj, ZBJRequestTimeObject timeObject) {
                //移除Task
                removeTask(requestTask);
                // A null callback here also covers tasks whose page was destroyed, since
                // removePageTask clears the callback, and the response is then dropped without
                // decoding.
                if (requestTask.callback != null) {
                    ZBJResponseDecode decode = new ZBJResponseDecode();
                    ZBJResponseData responseData = decode.decode(responseObj,requestTask);

                    boolean flag = false;
                    if (responseData.getResultCode()  == 6) {
                        //content加密功能关闭时，不走密钥重新获取流程
                        if(ZbjConfig.ENCRYPT && (requestTask.ignoreType & 1) == 0){
                            //内部处理密钥过期
                            flag = SecureKeyProxy.getInstance().doCommonEvent(responseData,requestTask);
                        }
                    }
                    //外部处理
                    if(!flag && requestTask.hostPage != null){
                        // The host page sees the result only if key handling did not consume it,
                        // and returning true keeps it from the task's callback.
                        flag =  requestTask.hostPage.onCommonEvent(responseData,requestTask);
                    }
                    if(!flag && requestTask.callback != null){
                        //返回到请求
                        requestTask.callback.onComplete(responseData);
                    }


                }
            }
        });

        return true;
    }

    /**
     * 图片加载请求
     *
     * @param requestTask
     */
    public void doImageRequestTask(final ZBJRequestTask requestTask) {

        if (requestTask == null) {
            return;
        }

        putTask(requestTask);

        // Set before sending; unlike doRequestTask, the result goes straight to the callback
        // through decodeImage with no key or page handling.
        requestTask.isImage = true;
        networkHelper.sendRequest(requestTask, new ZBJCallbackEx() {
            @Override
            public void onComplete(Object[] responseObj, ZBJRequestTimeObject timeObject) {
                removeTask(requestTask);
                if (requestTask.callback != null) {
                    ZBJResponseDecode decode = new ZBJResponseDecode();
                    ZBJResponseData responseData = decode.decodeImage(responseObj);
                    requestTask.callback.onComplete(responseData);
                }
            }
        });
    }

    /**
     * 添加task，用于页面退出时Task管理
     * @param requestTask
     */
    private void putTask(ZBJRequestTask requestTask) {
        if (hostPageLifecycleHelper != null) {
            hostPageLifecycleHelper.putTask(requestTask);
        }
    }

    /**
     * 移除task，用于页面退出时Task管理
     * @param requestTask
     */
    private void removeTask(ZBJRequestTask requestTask) {
        if (hostPageLifecycleHelper != null) {
            hostPageLifecycleHelper.removeTask(requestTask);
        }
    }

    /**
     * 页面销毁时丢掉它还没完成的请求的回调
     * @param hostPage
     */
    public void removeRequestQueue(ZBJRequestHostPage hostPage) {
        // Lets a page drop its pending callbacks itself, the same step the Activity destroy hook
        // performs; before init it does nothing.
        if (hostPageLifecycleHelper != null) {
            hostPageLifecycleHelper.removePageTask(hostPage);
        }
    }
}
