/*
 * Pulls text and routing values out of RongCloud message contents. getContent and getExtra read
 * the content's own declared fields by reflection, so they work on any MessageContent subclass
 * that declares a field named content or extra. The sessionId, user_advisory_id, CSID, groupRemark
 * and STID getters each parse getExtra's string as a JSON object and return one key's value. Every
 * path returns an empty string instead of throwing when the field, the key or valid JSON is
 * missing.
 */
package com.alvatia.bundle.im.utils

import android.text.TextUtils
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.message.FileMessage
import io.rong.message.ImageMessage
import org.json.JSONException
import org.json.JSONObject

class ImMsgUtils {
    companion object{
        /**
         * Looks only at fields declared on the runtime class, not at inherited ones. A null or
         * non-String value makes the cast throw; the exception is caught, the loop moves on, and
         * the result ends as "".
         */
        fun getContent(content: MessageContent): String {
            var str = ""
            val gvClass = content.javaClass
            for (f in gvClass.declaredFields) {
                f.isAccessible = true
                try {
                    val v = f.get(content)
                    if (f.name == "content") {
                        return v as String
                    }
                } catch (e: Exception) {
                }

            }
            return str
        }


        /**
         * For example, extra {"sessionId":"42"} gives "42", while an extra that is empty, not
         * JSON, or lacks the key gives "".
         */
        fun getSessionId(message: Message): String {
            val content = message.content
            val jsonStr = getExtra(content)
            var sessionId = ""
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    val jsonObject = JSONObject(jsonStr)
                    if (jsonObject.has("sessionId"))
                        sessionId = jsonObject.getString("sessionId")

                } catch (e: JSONException) {
                }

            }
            return sessionId
        }

        fun getUserAdvisoryId(message: Message): String {
            val content = message.content
            val jsonStr = getExtra(content)
            var userAdvisoryId = ""
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    val jsonObject = JSONObject(jsonStr)
                    if (jsonObject.has("user_advisory_id"))
                        userAdvisoryId = jsonObject.getString("user_advisory_id")

                } catch (e: JSONException) {
                }

            }
            return userAdvisoryId
        }

        fun getCSID(message: Message): String {
            val content = message.content
            val jsonStr = getExtra(content)
            var CSID = ""
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    val jsonObject = JSONObject(jsonStr)
                    if (jsonObject.has("CSID"))
                        CSID = jsonObject.getString("CSID")

                } catch (e: JSONException) {
                }

            }
            return CSID
        }

        /**
         * Unlike the other getters, this one accepts a null message and returns "" for it.
         */
        fun getGroupRemark(message: Message?): String {
            if (message == null) {
                return ""
            }
            val content = message.content
            val jsonStr = getExtra(content)
            var remarkName = ""
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    val jsonObject = JSONObject(jsonStr)
                    if (jsonObject.has("groupRemark"))
                        remarkName = jsonObject.getString("groupRemark")

                } catch (e: JSONException) {
                }

            }
            return remarkName
        }

        /**
         * Returns the value stored under "STID"; there is no key named seatId.
         */
        fun getSeatId(message: Message): String {
            val content = message.content
            val jsonStr = getExtra(content)
            var seatId = ""
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    val jsonObject = JSONObject(jsonStr)
                    if (jsonObject.has("STID"))
                        seatId = jsonObject.getString("STID")

                } catch (e: JSONException) {
                }

            }
            return seatId
        }

        /**
         * Reflection stops at the first declared field named extra. A null value fails the cast
         * inside the try and leaves extra as "", and a null content also gives "".
         */
        fun getExtra(content: MessageContent?): String {
            var extra = ""
            if (content != null) {
                val gvClass = content.javaClass
                for (f in gvClass.declaredFields) {
                    f.isAccessible = true
                    try {
                        val v = f.get(content)
                        if (f.name == "extra") {
                            extra = v as String
                            break
                        }
                    } catch (e: Exception) {
                    }

                }
            }

            // For ImageMessage and FileMessage, the extra property overrides whatever the
            // reflective scan found, but only when it is non-null.
            if (content is ImageMessage) {
                if (content.extra != null) {
                    extra = content.extra
                }
            }
            if (content is FileMessage) {
                if (content.extra != null) {
                    extra = content.extra
                }
            }
            return extra
        }


    }


}
