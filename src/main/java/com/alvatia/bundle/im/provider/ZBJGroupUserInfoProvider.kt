/*
 * Resolves a group member's display name and avatar for the RongIM kit. A lookup first reads a
 * local data cache keyed by member id. A hit is pushed into the kit's user cache and returned at
 * once. A miss returns null and starts a network request. Its callback refreshes the kit's
 * group-user and user caches and stores the member locally for later lookups. System senders, and
 * calls made while ImUserCache has no user, skip both paths and get null.
 */
package com.alvatia.bundle.im.provider

import android.net.Uri
import com.lanvevio.bobowitkey.cache.ZbjDataCache
import com.tianpeng.client.tina.TinaException
import com.tianpeng.client.tina.callback.TinaSingleCallBack
import com.telnoren.temp.IMSdkTina
import com.alvatia.bundle.im.cache.ImUser
import com.alvatia.bundle.im.cache.ImUserCache
import com.alvatia.bundle.im.config.ImDataCacheConfig
import com.alvatia.bundle.im.model.GetGroupMemberInfoRequest
import com.alvatia.bundle.im.model.GetGroupMemberInfoResponse
import com.alvatia.bundle.im.utils.ImUtils
import io.rong.imkit.RongIM
import io.rong.imkit.model.GroupUserInfo
import io.rong.imlib.model.UserInfo

class ZBJGroupUserInfoProvider: RongIM.GroupUserInfoProvider {
    override fun getGroupUserInfo(groupId: String, groupUserId: String): GroupUserInfo? {
        var result: GroupUserInfo? = null
        if (!(groupUserId.contains("ZBJ_IM_SYSTEM") || ImUserCache.instances.user == null)) {
            val imUser = ZbjDataCache.getInstance().getModelData(ImDataCacheConfig.IM_GROUP_USER_KEY + groupUserId) as ImUser?
            if (imUser != null) {
                try {
                    // A NullPointerException while building these is swallowed, and the method
                    // then returns null without falling back to the network.
                    val user = UserInfo(imUser.id, imUser.name, Uri.parse(imUser.face))
                    RongIM.getInstance().refreshUserInfoCache(user)
                    result = GroupUserInfo(groupId, groupUserId, imUser.name)
                } catch (e: NullPointerException) {

                }
            } else {
                // The fetch is asynchronous, so this call still returns null; the kit gets the
                // name through the cache refreshes in the callback.
                getGroupUserInfoByApp(groupId,groupUserId)
            }
        }
        return result
    }

    private fun getGroupUserInfoByApp(groupId: String, groupUserId: String){
        val request = GetGroupMemberInfoRequest()
        request.thirdUserId = groupUserId
        // groupId must be numeric, otherwise toLong throws before the request is built.
        request.groupId = groupId.toLong()
        request.assembleToken()
        IMSdkTina.build().call(request).callBack(object :
            TinaSingleCallBack<GetGroupMemberInfoResponse?>() {
            override fun onSuccess(response: GetGroupMemberInfoResponse?) {
                if (response?.data != null) {
                    val groupUserInfo = GroupUserInfo(
                        groupId,
                        groupUserId,
                        ImUtils.softName(response.data!!.remark, response.data!!.brandName, "")
                    )
                    RongIM.getInstance().refreshGroupUserInfoCache(groupUserInfo)

                    // A missing portrait becomes an empty string, so Uri.parse is never given
                    // null.
                    val portraitUri = response.data!!.portraitUri ?: ""
                    RongIM.getInstance().refreshUserInfoCache(
                        UserInfo(
                            groupUserId,
                            ImUtils.softName(response.data!!.remark, response.data!!.brandName, ""),
                            Uri.parse(portraitUri)
                        )
                    )
                }
                // An entry is only cached when the response has data. Later calls then hit that
                // entry instead of the network.
                val imUser = ZbjDataCache.getInstance()
                    .getModelData(ImDataCacheConfig.IM_GROUP_USER_KEY + groupUserId) as ImUser?
                if (imUser == null && response?.data != null) {
                    val entity = ImUser(
                        groupUserId,
                        groupId.toLong(),
                        ImUtils.softName(response?.data?.remark, response?.data?.brandName, ""),
                        response?.data?.portraitUri ?: "", 1
                    )

                    // A random background color is set only when the new entity carries a negative
                    // value.
                    if (entity.localBgColor < 0) {
                        entity.localBgColor = ImUtils.random()
                    }

                    ZbjDataCache.getInstance().saveModelData(
                        ImDataCacheConfig.IM_GROUP_USER_KEY + groupUserId, entity, -1
                    )
                }
            }

            // Failures leave every cache untouched, so the next lookup for this member tries the
            // network again.
            override fun onFail(exception: TinaException?) {
            }

        }).request()
    }
}
