/*
 * Supplies group names to the RongIM kit on demand. Each lookup starts an asynchronous group-info
 * request and returns null at once. A successful reply later refreshes the kit's group cache with
 * the returned id and name and no portrait. Failures are dropped, so the group stays unnamed until
 * it is asked for again.
 */
package com.alvatia.bundle.im.provider

import com.tianpeng.client.tina.TinaException
import com.tianpeng.client.tina.callback.TinaSingleCallBack
import com.telnoren.temp.IMSdkTina
import com.alvatia.bundle.im.model.GetGroupsInfoRequest
import com.alvatia.bundle.im.model.GetGroupsInfoResponse
import io.rong.imkit.RongIM
import io.rong.imlib.model.Group

class ZBJGroupInfoProvider: RongIM.GroupInfoProvider {
    override fun getGroupInfo(groupId: String?): Group?{
        val arrayList = ArrayList<Long?>()
        // Requires a non-null numeric id: a null id throws here, and a non-numeric one throws
        // NumberFormatException before any request is sent.
        arrayList.add(groupId!!.toLong())
        val request = GetGroupsInfoRequest()
        request.groupId = groupId
        request.assembleToken()
        IMSdkTina.build().call(request).callBack(object :
            TinaSingleCallBack<GetGroupsInfoResponse?>() {
            override fun onSuccess(response: GetGroupsInfoResponse?) {
                val groupData = response?.data
                if (groupData != null){
                    RongIM.getInstance()
                        .refreshGroupInfoCache(Group(groupData.groupId, groupData.groupName, null))
                }
            }

            override fun onFail(exception: TinaException?) {
            }

        }).request()
        // Null means nothing is known yet; the callback above fills the kit's cache later.
        return null
    }

}
