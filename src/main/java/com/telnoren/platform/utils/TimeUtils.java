/*
 * Converts between timestamps, date strings and display text, mostly in the device time zone. The
 * current instant comes from getCurrentMillisTime, which shifts the local clock by a server time
 * held in Config. getCurrentTime, getCurrentDataTime and getCurrentData build on it, while
 * getCommuTimeFormat and timeToStringTime read the device clock directly. Several formatters emit
 * HTML font tags to color the numbers. Each method creates its own SimpleDateFormat or Calendar,
 * so no formatter state is shared between calls.
 */
package com.telnoren.platform.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.telnoren.platform.config.Config;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间转换
 */
@SuppressLint({"SimpleDateFormat", "DefaultLocale"})
public class TimeUtils {

    // Static Calendar created when the class loads; the month and day methods below declare a
    // local calendar of the same name that shadows it.
    static Calendar calendar = Calendar.getInstance();

    /**
     * 获取当前服务器的时间戳(秒)
     */
    public static long getCurrentTime() {
        // Integer division truncates, so 1699999999999 ms gives 1699999999 s.
        return getCurrentMillisTime() / 1000;
    }

    /**
     * 获取当前服务器的日历格式
     */
    public static String getCurrentDataTime() {
        // Uses the server-adjusted clock, formatted with Chinese year, month and day markers in
        // the device time zone.
        Date date = new Date(getCurrentMillisTime());
        SimpleDateFormat timeFormater = new SimpleDateFormat(
                "yyyy年MM月dd日 HH:mm:ss", Locale.CHINA);
        return timeFormater.format(date);
    }

    /**
     * 获取当前服务器的日历格式
     */
    public static String getCurrentData() {
        Date date = new Date(getCurrentMillisTime());
        SimpleDateFormat timeFormater = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.CHINA);
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes weekDays
        // directly; Monday, value 2, gives index 1, 星期一.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0){
            w = 0;
        }

        return timeFormater.format(date) + " " + weekDays[w];
    }

    /**
     * 获取当前服务器的时间戳(毫秒)
     */
    public static long getCurrentMillisTime() {
        // When Config.systime is set, it is parsed as milliseconds and advanced by how far the
        // local clock has moved past Config.localtime; systime 5000, localtime 1000 and a local
        // clock of 1300 give 5300. Without systime the raw device clock is returned. A non-numeric
        // systime makes Long.parseLong throw NumberFormatException.
        return Config.systime != null ?
                Long.parseLong(Config.systime) + System.currentTimeMillis() - Config.localtime
                : System.currentTimeMillis();
    }

    /**
     * 剩余时间格式化, 输入格式为 "年-月-日 时:分:秒"
     */
    public static String getRestTime(String restTime) {
        String s = null;
        try {
            // Empty or null input returns null before any parsing.
            if (TextUtils.isEmpty(restTime)) {
                return null;
            }
            // The list is read as year, month, day, hour, minute and second, but its length
            // follows the number of '-' and ':' pieces, so input like "1-2" yields only five
            // entries and the method returns an empty string.
            ArrayList<Integer> restTimeList = getRestTimeList(restTime);

            String headStr = "<font color=\"#ff7500\">";
            String nextStr = "</font>";
            s = "";
            if (restTimeList != null && restTimeList.size() >=
                    6) {
                // isHaveTime turns true at the first nonzero unit from years down to hours, and
                // from then on every smaller unit down to hours is printed even when zero, so
                // "1-0-0 0:0:0" gives 1年0月0天0小时 in colored spans.
                boolean isHaveTime = false;
                if (restTimeList.get(0) > 0) {
                    isHaveTime = true;
                    s += headStr + String.valueOf(restTimeList.get(0)) + nextStr + "年";
                }
                if (restTimeList.get(1) > 0 || isHaveTime) {
                    isHaveTime = true;
                    s += headStr + String.valueOf(restTimeList.get(1)) + nextStr + "月";
                }
                if (restTimeList.get(2) > 0 || isHaveTime) {
                    isHaveTime = true;
                    s += headStr + String.valueOf(restTimeList.get(2)) + nextStr + "天";
                }

                if (restTimeList.get(3) > 0 || isHaveTime) {
                    isHaveTime = true;
                    s += headStr + String.valueOf(restTimeList.get(3)) + nextStr + "小时";
                }

                // Minutes appear only when no larger unit was printed, and leftover seconds alone
                // round up to 1分钟: "0-0-0 0:0:30" gives 1分钟, while "0-0-2 3:15:0" gives 2天3小时 with
                // the minutes dropped. All zeros yields an empty string.
                if (restTimeList.get(4) > 0 && !isHaveTime) {
                    s += headStr + String.valueOf(restTimeList.get(4)) + nextStr +
                            "分钟";
                } else if (restTimeList.get(5) > 0 && !isHaveTime) {
                    s += headStr + "1" + nextStr +
                            "分钟";
                }
            }
        } catch (Exception e) {
            // Any exception raised while building the text returns the raw input unchanged.
            s = restTime;
        }
        return s;
    }

    // Splits the input at spaces, the first piece at '-' and the second at ':', parsing each piece
    // to an int and storing 0 for one that is not a number. A missing or empty piece contributes
    // three zeros. Returns null only for empty input.
    private static ArrayList<Integer> getRestTimeList(String restTime) {
        ArrayList<Integer> timeList = null;
        if (TextUtils.isEmpty(restTime)) {
            return null;
        }
        String str = restTime;
        timeList = new ArrayList<Integer>(6);
        String[] tmp = str.split(" ");
        if (tmp != null) {
            // A leading space leaves tmp[0] empty, so the date becomes three zeros and the time is
            // read from tmp[1].
            if (tmp.length >= 1 && !TextUtils.isEmpty(tmp[0])) {
                String[] ymd = tmp[0].split("-");
                // A piece made only of dashes, such as "--", splits to an empty array because
                // trailing empty strings are dropped, so it lands in the three-zero branch.
                if (ymd != null && ymd.length > 0) {
                    for (String xx : ymd) {
                        try {
                            int time = Integer.parseInt(xx);
                            timeList.add(time);
                        } catch (Exception e) {
                            timeList.add(0);
                        }
                    }
                } else {
                    timeList.add(0);
                    timeList.add(0);
                    timeList.add(0);
                }
            } else {
                timeList.add(0);
                timeList.add(0);
                timeList.add(0);
            }

            if (tmp.length >= 2 && !TextUtils.isEmpty(tmp[1])) {
                String[] hms = tmp[1].split(":");
                if (hms != null && hms.length > 0) {
                    for (String xx : hms) {
                        try {
                            int time = Integer.parseInt(xx);
                            timeList.add(time);
                        } catch (Exception e) {
                            timeList.add(0);
                        }
                    }
                } else {
                    timeList.add(0);
                    timeList.add(0);
                    timeList.add(0);
                }
            } else {
                timeList.add(0);
                timeList.add(0);
                timeList.add(0);
            }
        }
        return timeList;
    }

    public static String longToStringDayByMM(long times) {
        // Input is seconds; it is scaled to milliseconds and formatted in the device time zone.
        Date d = new Date(times * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(d);
    }

    public static String longToStringDay(long times) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = dateFormat.format(times);
        // Input is milliseconds; cutting the last three characters removes ":ss", so the result
        // reads yyyy-MM-dd HH:mm.
        return dateStr.substring(0, dateStr.length() - 3);
    }

    public static String longToStringMonthDay(long times) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
        String dateStr = dateFormat.format(times);
        return dateStr;
    }

    public static String getCommuTimeFormat(String timestamp) {
        String s = null;
        if (TextUtils.isEmpty(timestamp)) {
            return null;
        }
        // The string must hold milliseconds; a non-numeric value makes Long.parseLong throw
        // NumberFormatException.
        long l = Long.parseLong(timestamp);
        Date createTime = new Date(l);
        // 获取发布时间的年月日
        Calendar c = Calendar.getInstance();
        c.setTime(createTime);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int date = c.get(Calendar.DATE);
        // 获取当前时间的年月日
        Calendar currTime = Calendar.getInstance();
        // Today is taken from the device clock, not from the server-adjusted getCurrentMillisTime.
        int currYear = currTime.get(Calendar.YEAR);
        int currMonth = currTime.get(Calendar.MONTH);
        int currDate = currTime.get(Calendar.DATE);

        StringBuilder time = new StringBuilder();

        // The same calendar day shows 今天 HH:mm. The same year shows 昨天 HH:mm or M-d HH:mm. An
        // earlier year shows yyyy-M-d. A later year matches no branch and returns an empty string.
        if (year == currYear && month == currMonth && date == currDate) {
            time.append("今天 ");
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            time.append(format.format(createTime));
        } else if (year == currYear) {
            // These are day numbers since the epoch, counted in the device time zone. A difference
            // of exactly one shows 昨天.
            long createTimeDays = (l + TimeZone.getDefault().getOffset(l)) / (1000 * 60 * 60 * 24);
            long nowMillis = System.currentTimeMillis();
            long currTimeDays = (nowMillis + TimeZone.getDefault().getOffset(nowMillis))
                    / (1000 * 60 * 60 * 24);
            if (currTimeDays - createTimeDays == 1) {
                time.append("昨天 ");
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                time.append(format.format(createTime));
            } else {
                SimpleDateFormat format = new SimpleDateFormat("M-d HH:mm");
                time.append(format.format(createTime));
            }
        } else if (year < currYear) {
            // Yesterday across a year boundary reaches this branch, so an item from the last day
            // of the previous year shows the full date instead of 昨天.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
            time.append(format.format(createTime));
        }
        s = time.toString();
        return s;
    }

    public static long string2Timestamp(String dateStr){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            // Parses in the device time zone; a malformed string surfaces as
            // IllegalArgumentException wrapping the ParseException.
            date = dateFormat.parse(dateStr);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        return date.getTime();
    }

    /**
     * 时间戳转换成字符窜
     */
    public static String timestamp2String(long times) {
        // A ten-digit value is treated as seconds and scaled to milliseconds, so 1700000000
        // becomes 1700000000000; a value of any other length is used as milliseconds.
        int length = (times + "").length();
        if (10 == length){
            times *= 1000;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String dateStr = dateFormat.format(times);
        return dateStr;
    }

    public static String timestampMinit2String(long times) {
        // Same seconds-or-milliseconds rule as timestamp2String, with hours and minutes added to
        // the output.
        int length = (times + "").length();
        if (10 == length){
            times *= 1000;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String dateStr = dateFormat.format(times);
        return dateStr;
    }

    /**
     * 时间戳转换成字符窜 年
     */
    public static String timestamp2StringYear(long times) {
        int length = (times + "").length();
        if (10 == length){
            times *= 1000;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String dateStr = dateFormat.format(times);
        // Takes characters 0 to 4 of yyyy-MM-dd, which assumes a four-digit year.
        return dateStr.substring(0, 4);
    }

    /**
     * 时间戳转换成字符窜 月
     */
    public static String timestamp2StringMonth(long times) {
        int length = (times + "").length();
        if (10 == length){
            times *= 1000;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String dateStr = dateFormat.format(times);
        // Characters 5 to 7 are the zero-padded month, for example "03" rather than "3".
        return dateStr.substring(5, 7);
    }

    /**
     * 时间戳转换成字符窜 日
     */
    public static String timestamp2StringDay(long times) {
        int length = (times + "").length();
        if (10 == length){
            times *= 1000;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String dateStr = dateFormat.format(times);
        // Characters 8 to 10 are the zero-padded day of the month.
        return dateStr.substring(8, 10);
    }

    public static String timedate(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The result of Long.valueOf is not kept; the value used comes from Integer.parseInt, so
        // the seconds string must fit an int.
        Long.valueOf(time);
        int i = Integer.parseInt(time);
        // Multiplying by 1000L promotes to long, so an int second count such as 1700000000 does
        // not overflow before reaching Date.
        String times = sdr.format(new Date(i * 1000L));
        return times;

    }

    /*
     * 倒计时的显示
	 */
    public static String excuteTime(Long diff) {
        // diff is in seconds; 86400, 3600 and 60 split it into days, hours, minutes and seconds.
        // For 90061 this gives one day, one hour, one minute and one second, shown as 1天01:01:01
        // inside colored spans. A null diff fails on unboxing with NullPointerException.
        long day = diff / (86400);
        Long l = diff % (86400);
        long hour = l / (3600);
        Long l1 = l % (3600);
        long minute = l1 / (60);
        long second = l1 % (60);
        StringBuffer sb = new StringBuffer();
        // Days are shown only when positive; hours, minutes and seconds are always zero-padded to
        // two digits.
        if (day > 0) {
            sb.append("<font color=\"#ff6f20\">" + day + "</font>天");
        }
        if (hour < 10) {
            sb.append("<font color=\"#ff6f20\">0" + hour + ":</font>");
        } else {
            sb.append("<font color=\"#ff6f20\">" + hour + ":</font>");

        }
        if (minute < 10) {
            sb.append("<font color=\"#ff6f20\">0" + minute + ":</font>");
        } else {
            sb.append("<font color=\"#ff6f20\">" + minute + ":</font>");
        }
        if (second < 10) {
            sb.append("<font color=\"#ff6f20\">0" + second + "</font>");
        } else {
            sb.append("<font color=\"#ff6f20\">" + second + "</font>");
        }
        return sb.toString();
    }

    /**
     * 判断时间格式
     */
    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat getRealDateFormat(Context context) {
        // HH gives 0–23 and hh gives 1–12 with the AM/PM marker, following the device 24-hour
        // setting.
        if (is24HourFormat(context)) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        } else {
            return new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
        }
    }

    /**
     * 判断是否是24小时制
     */
    public static boolean is24HourFormat(Context context) {
        // Delegates to Android's DateFormat, which reads the device 12- or 24-hour setting for the
        // given Context.
        return DateFormat.is24HourFormat(context);
    }

    /**
     * 时间转换format时间
     */
    public static String timeToStringTime(long longTime) {
        String time = "";
        String fomStr = "yyyy-MM-dd HH:mm";

        SimpleDateFormat dateFm = null;

        dateFm = new SimpleDateFormat(fomStr, Locale.getDefault());// 设定显示格式
        Date msgDate = new Date(longTime);
        Calendar calMsgDate = Calendar.getInstance();
        calMsgDate.setTime(msgDate);// 设定消息日历为消息时间

        // Compares against the device clock, not getCurrentMillisTime.
        Date serverDate = new Date(System.currentTimeMillis());
        Calendar calServerDate = Calendar.getInstance();
        calServerDate.setTime(serverDate);// 设定当前日历为当前时间
        // 判断是否在今天之内
        if (calMsgDate.get(Calendar.YEAR) == calServerDate.get(Calendar.YEAR)
                && calMsgDate.get(Calendar.MONTH) == calServerDate
                .get(Calendar.MONTH)
                && calMsgDate.get(Calendar.DAY_OF_MONTH) == calServerDate
                .get(Calendar.DAY_OF_MONTH)) {
            fomStr = "HH:mm";
            SimpleDateFormat f1 = new SimpleDateFormat(fomStr,
                    Locale.getDefault());// 设定显示格式
            time = f1.format(msgDate).toString();

        } else {

            // Any other day, in any year, shows only the zero-padded MM-dd.
            fomStr = "MM-dd";
            SimpleDateFormat f1 = new SimpleDateFormat(fomStr,
                    Locale.getDefault());// 设定显示格式
            time = f1.format(msgDate).toString();
        }

        return time;
    }

    /**
     * 获取当月开始的时间戳(毫秒)
     */

    public static long getStartOfMonthTimeStamp(int year, int month) {
        // month is zero-based as in Calendar.MONTH, so 0 is January; the time is set to 00:00:00
        // on day 1 in the device time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long getEndOfMonthTimeStamp(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        // 先设为1号, 避免当前日期超出目标月份天数而滚到下个月
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // getActualMaximum gives the target month's length, for example 29 for month 1 in a leap
        // year, and the time is then set to 23:59:59 on that day.
        int day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取当天开始的时间戳(毫秒)
     */

    public static long getStartOfDayTimeStamp(int year, int month, int day) {
        // Calendar is lenient by default, so a day past the month's end rolls forward: month 1
        // (February) with day 30 lands in March.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long getEndOfDayTimeStamp(int year, int month, int day) {
        // Sets the same fields as getStartOfDayTimeStamp, but with the time at 23:59:59 instead of
        // midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return calendar.getTimeInMillis();
    }

}
