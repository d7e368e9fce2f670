/*
 * A request task that carries the host page, the result callback and the handling flags read by
 * ZBJRequestMgr and HostPageLifecycleHelper.
 */
package com.alvatia.net.Mgr;

import com.alvatia.net.ZBJCallback;
import com.alvatia.net.ZbjBaseRequestTask;
import com.alvatia.net.ZbjRequestParams;
import com.alvatia.net.request.ZBJRequestHostPage;

public class ZBJRequestTask extends ZbjBaseRequestTask {

    /**
     * 优先级
     */
    public int priority;
    /**
     * 返回回调接口
     */
    public ZBJCallback callback;
    /**
     * 请求加密，0-不加密，1-rsa加密，2-AES加密
     */
    public int paramsType;
    /**
     * 是否忽略业务层处理如密钥过期等business code
     */
    public int ignoreType;

    /**
     * Values for paramsType; neither constructor sets paramsType, so it stays 0 unless assigned.
     */
    public static final int ENCRYPT_NO = 0;
    public static final int ENCRYPT_RSA = 1;
    public static final int ENCRYPT_AES = 2;
    public ZBJRequestHostPage hostPage;

    public ZBJRequestTask(ZBJRequestHostPage hostPage, ZbjRequestParams requestParams, ZBJCallback callback) {
        super(requestParams);
        // ignoreType starts at 0 here, so business codes such as key expiry are not ignored.
        initData(hostPage,ENCRYPT_NO, callback);
    }

    public ZBJRequestTask(ZBJRequestHostPage hostPage, ZbjRequestParams requestParams, int ignoreType, ZBJCallback callback) {
        super(requestParams);
        initData(hostPage,ignoreType, callback);
    }

    private void initData(ZBJRequestHostPage hostPage,int ignoreType, ZBJCallback callback) {
        this.hostPage = hostPage;
        this.ignoreType = ignoreType;
        this.callback = callback;
    }

    /**
     * 在页面销毁时置空，此Task不再作页面管理
     */
    public void setPageNull(){
        // With callback null, ZBJRequestMgr skips decoding, host page handling and the callback
        // when the response arrives.
        hostPage = null;
        callback = null;
    }
}
