/*
 * Reads and saves the user's organization. The query sends an empty base request, and the save
 * sends the chosen organize id and answers with a plain ZbjBaseResponse. Both calls cast the
 * context to ZBJRequestHostPage.
 */
package com.alvatia.witkey.mine.logic;

import android.content.Context;

import com.telnoren.platform.base.ZbjBaseController;
import com.telnoren.platform.model.ZbjBaseRequest;
import com.telnoren.platform.model.ZbjBaseResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.witkey.mine.entity.QueryOrganizationResponse;
import com.alvatia.witkey.mine.entity.SaveOrganizationRequest;

public class MyOrgLogic extends ZbjBaseController{
   public void queryOrganization(Context context, ZBJCallback<QueryOrganizationResponse> callback){
       ZbjBaseRequest entity = new ZbjBaseRequest();
       ZBJRequestData data = new ZBJRequestData((ZBJRequestHostPage)context,entity,callback);
       this.doSampleJsonRequest(data, "wxdingpa/organization/queryOrganization");
   }

    /**
     * Only organizeId is set, and the typed result carries just the base response fields.
     */
    public void saveOrganization(Context context, int organizeId, ZBJCallback<ZbjBaseResponse> callback){
        SaveOrganizationRequest entity = new SaveOrganizationRequest();
        entity.setOrganizeId(organizeId);
        ZBJRequestData data = new ZBJRequestData((ZBJRequestHostPage)context,entity,callback);
        this.doSampleJsonRequest(data, "wxdingpa/organization/saveOrganization");
    }
}
