/*
 * Turns epoch times into display strings and reports the current time, either as whole seconds or
 * as formatted text. Every helper builds its own SimpleDateFormat on each call and uses the
 * device's default time zone. Inputs are milliseconds, except timeStamp2Date, which takes seconds
 * in the same unit that getCurrentTime returns.
 */
package com.alvatia.bundle.im.utils

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class TimeUtils {
    companion object {
        /**
         * Compares the calendar day of longTime with the current day in the default time zone. A
         * time on the same day shows only hours and minutes. Any other time shows month and day
         * with no year, so a time exactly one year old also gets MM-dd.
         */
        fun timeToStringTime(longTime: Long): String {
            val msgDate = Date(longTime)
            val calMsgDate = Calendar.getInstance()
            calMsgDate.time = msgDate

            val serverDate = Date(System.currentTimeMillis())
            val calServerDate = Calendar.getInstance()
            calServerDate.time = serverDate

            var fomStr = "MM-dd"
            if (calMsgDate.get(Calendar.YEAR) == calServerDate.get(Calendar.YEAR) &&
                    calMsgDate.get(Calendar.MONTH) == calServerDate.get(Calendar.MONTH) &&
                    calMsgDate.get(Calendar.DAY_OF_MONTH) == calServerDate.get(Calendar.DAY_OF_MONTH)) {
                fomStr = "HH:mm"
            }
            var formDate = SimpleDateFormat(fomStr, Locale.getDefault())
            var time = formDate.format(msgDate).toString()

            return time
        }

        @JvmStatic
        fun getCurrentTime(): Long {
            // Integer division drops the milliseconds, so 1700000000999 gives 1700000000.
            return System.currentTimeMillis() / 1000
        }

        @JvmStatic
        fun getCurrentDate(): String {
            val day = Date()
            val df: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val s = df.format(day) // 2018-04-30 09:20:20
            return s
        }

        @JvmStatic
        fun getCurrentDateYMD(): String {
            val day = Date()
            val df: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            val s = df.format(day) // 2018-04-30
            return s
        }

        @JvmStatic
        fun longToStringDay(times: Long): String {
            val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val dateStr: String = dateFormat.format(times) // 2018-09-09 21:30:11
            // Cuts the last three characters, the colon and the seconds, which leaves minute
            // precision.
            val s = dateStr.substring(0, dateStr.length - 3) //2018-09-09 21:30
            return s
        }
        @JvmStatic
        fun timeStamp2Date(seconds: Long): String {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            // Scales the seconds back to milliseconds for Date, so 90 becomes 90000.
            val s = sdf.format(Date(seconds * 1000))
            return s
        }
        @JvmStatic
        fun longToStringDaySeconds(times: Long): String {
            val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val s: String = dateFormat.format(times) // 2018-09-09 21:30:11
            return s
        }

    }
}
