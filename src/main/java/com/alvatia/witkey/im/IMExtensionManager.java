/*
 * Requests the IM extension module configuration for a host page and caches its module list in
 * IMCache.
 */
package com.alvatia.witkey.im;

import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.im.cache.IMCache;
import com.alvatia.witkey.im.logic.ImLogic;
import com.alvatia.witkey.im.module.im.ImModule;
import com.alvatia.witkey.im.module.im.ImModuleConfigResponse;

import java.util.List;

public class IMExtensionManager {



    public static void getImModuleConfig(ZBJRequestHostPage page) {
        // A new ImLogic is built per call around the given page.
        final ImLogic imLogic = new ImLogic(page);
        imLogic.getImModuleConfig(new ZBJCallback<ImModuleConfigResponse>() {
            @Override
            public void onComplete(ZBJResponseData data) {
                // Only result code 0 with a non-null inner response updates the cache; failures
                // leave the previously cached list untouched.
                if (data.getResultCode() == 0) {
                    ImModuleConfigResponse configResponse=(ImModuleConfigResponse) data.getResponseInnerParams();
                    if(configResponse!=null){
                        List<ImModule> mImModuleList = configResponse.getExtendConfigList();
                        // The list is stored as returned, even if null or empty.
                        IMCache.getInstance().setImModuleList(mImModuleList);
                    }
                }
            }
        });
    }
}
