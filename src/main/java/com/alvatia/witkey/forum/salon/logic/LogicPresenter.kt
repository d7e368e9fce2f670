/*
 * Static helpers turn an activity DTO into list display values: start date, status label and
 * colour, level label, and visibilities for the level and type views. Each accepts a null DTO and
 * returns a fallback instead of throwing.
 */
package com.alvatia.witkey.forum.salon.logic

import android.graphics.Color
import android.text.TextUtils
import android.view.View

import com.alvatia.witkey.circle.circle.ListActivityAppResDTO

import java.text.SimpleDateFormat
import java.util.Locale

@Suppress("NAME_SHADOWING")
class LogicPresenter {
    companion object {
        /**
         * 时间转化
         */
        @JvmStatic
        fun convertTimestamp(activityInfoData: ListActivityAppResDTO?): String {
            // A null DTO or null beginTime falls back to the current time, so today's date is
            // shown.
            val activityInfoData = activityInfoData?.beginTime ?: System.currentTimeMillis()
            return SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(activityInfoData)
        }

        /**
         * 状态转化
         */
        @JvmStatic
        fun convertStatus(activityInfoData: ListActivityAppResDTO?): String {
            // A null DTO or any code outside 1–5 gives an empty string.
            return when (activityInfoData?.activityTimeState) {
                /**
                 * 活动时间状态：1-未开始报名、2-报名中、3-报名结束、4-活动进行中 、5-活动结束
                 */
                1 -> "报名未开始"
                2 -> "活动报名中"
                3 -> "报名结束"
                4 -> "活动进行中"
                5 -> "活动已结束"
                else -> ""

            }
        }

        /**
         * textColor
         */
        @JvmStatic
        fun convertTextColor(activityInfoData: ListActivityAppResDTO?): Int {
            // Only states 2 and 4 get the first colour; null and all other states get the second.
            return if (activityInfoData?.activityTimeState == 2 || activityInfoData?.activityTimeState == 4) {
                Color.parseColor("#DFB685")
            } else {
                Color.parseColor("#BEBEBE")
            }
        }

        /**
         * level
         */
        @JvmStatic
        fun convertLevel(activityInfoData: ListActivityAppResDTO?): String {
            // Null and codes outside 0–4 return the same label as code 0.
            return when (activityInfoData?.limitMemberLevel) {
                0 -> "普卡会员"
                1 -> "限银卡及以上会员"
                2 -> "限金卡及以上会员"
                3 -> "限白金卡及以上会员"
                4 -> "限钻石卡会员"
                else -> "普卡会员"
            }
        }

        @JvmStatic
        fun levelVisibility(activityInfoData: ListActivityAppResDTO?): Int {
            // Level 0 or null returns GONE even though convertLevel still gives a label for them.
            return if (activityInfoData?.limitMemberLevel in 1..5) View.VISIBLE else View.GONE
        }

        @JvmStatic
        fun typeVisibility(activityInfoData: ListActivityAppResDTO?): Int {
            // Null DTO or null or empty type name both return GONE.
            return if (!TextUtils.isEmpty(activityInfoData?.activityTypeName)) View.VISIBLE else View.GONE
        }
    }

}
