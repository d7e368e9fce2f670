/*
 * Supplies user names and avatars to the RongIM kit, but only while ImUserCache holds a logged-in
 * user. A hit in the local data cache is returned directly. A miss returns null and may start
 * doFuFace, whose callback refreshes the kit's user cache under the original id.
 */
package com.alvatia.bundle.im.provider

import android.net.Uri
import com.lanvevio.bobowitkey.cache.ZbjDataCache
import com.alvatia.bundle.im.cache.ImUser
import com.alvatia.bundle.im.cache.ImUserCache
import com.alvatia.bundle.im.config.ImDataCacheConfig
import com.alvatia.bundle.im.extentions.doFuFace
import io.rong.imkit.RongIM
import io.rong.imlib.model.UserInfo

class ZBJUserInfoProvider : RongIM.UserInfoProvider {
    override fun getUserInfo(userId: String?): UserInfo? {
        if (ImUserCache.instances.user != null) {
            val user = ZbjDataCache.getInstance()
                .getModelData(ImDataCacheConfig.IM_USER_KEY + userId) as ImUser?
            if (user != null) {
                // A NullPointerException while building UserInfo, such as from a null face, yields
                // null instead of a crash.
                return try {
                    UserInfo(user!!.id, user!!.name, Uri.parse(user!!.face))
                } catch (e: NullPointerException) {
                    null
                }
            } else {
                getUserFace(userId)
            }
        }
        return null
    }

    private fun getUserFace(userId: String?) {
        // userId must be non-null here, and isNewCustomer must be set, or the !! operators below
        // throw.
        val length = userId!!.length
        // Ids of 16 characters or fewer are only looked up for new customers
        if (length <= 16 && !ImUserCache.instances.isNewCustomer!!) {
            return
        }
        // Other customers drop the first 16 characters, so a 20-character id sends only its last 4
        // to doFuFace; new customers send the id unchanged.
        val id = if (ImUserCache.instances.isNewCustomer!!) userId else userId.substring(16)
        doFuFace(id) {
            // The refreshed entry keeps the full userId rather than the trimmed id, so it matches
            // the id the kit asked for.
            val userInfo =
                UserInfo(userId, it.userName, Uri.parse(it.userAvatar))
            RongIM.getInstance().refreshUserInfoCache(userInfo)
        }
    }
}
