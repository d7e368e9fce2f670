/*
 * Formats and parses times for display. It builds remaining-time and elapsed-time text as HTML
 * font-tagged strings, relative day labels, and conversions between epoch milliseconds and
 * "yyyy-MM-dd HH:mm:ss" strings. getRestTime relies on getRestTimeList to split its input into six
 * numbers; the other methods stand alone. Each call builds a new SimpleDateFormat, so the device's
 * default time zone and locale apply.
 */
package com.telnoren.school.widget;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    /*将剩余时间字符串（yyyy-MM-dd HH:mm:ss）转为带颜色的年、月、天、小时、分钟文本*/
    public static String getRestTime(String restTime){
        if(TextUtils.isEmpty(restTime)){
            return null;
        }
        try{
            ArrayList<Integer> list = getRestTimeList(restTime);
            // Only the first six entries are read, in the order year, month, day, hour, minute,
            // second. Fewer than six gives an empty string, e.g. "1-2 03:04:05" yields [1, 2, 3,
            // 4, 5].
            if(list == null || list.size() < 6){
                return "";
            }
            String mRestTime = "";
            String left = "<font color=\"#ff7500\">";
            String right = "</font>";

            boolean isHaveTime = false;
            if(list.get(0) > 0){
                isHaveTime = true;
                mRestTime += (left + String.valueOf(list.get(0)) + right + "年");
            }
            // Once a larger unit is shown, every smaller unit down to hours is shown too, even
            // when zero. For example, "0000-00-02 05:30:00" gives 2天5小时, and the minutes are
            // dropped.
            if(list.get(1) > 0 || isHaveTime){
                isHaveTime = true;
                mRestTime += (left + String.valueOf(list.get(1)) + right + "月");
            }

            if(list.get(2) > 0 || isHaveTime){
                isHaveTime = true;
                mRestTime += (left + String.valueOf(list.get(2)) + right + "天");
            }

            if(list.get(3) > 0 || isHaveTime){
                isHaveTime = true;
                mRestTime += (left + String.valueOf(list.get(3)) + right + "小时");
            }

            // Minutes appear only when no larger unit did. With only seconds left, e.g. 00:00:45,
            // it shows 1分钟, and an all-zero time returns an empty string.
            if(list.get(4) > 0 && !isHaveTime){//不足1小时，显示分钟
                mRestTime += (left + String.valueOf(list.get(4)) + right + "分钟");
            }else if(list.get(5) > 0 && !isHaveTime){
                mRestTime += (left + "1" + right + "分钟");
            }

            return mRestTime;

        }catch(Exception e){
            // Any exception returns the input unchanged.
            return restTime;
        }
    }

    /*将剩余时间字符串拆分为年、月、日、时、分、秒*/
    private static ArrayList<Integer> getRestTimeList(String restTime){
        if(TextUtils.isEmpty(restTime)){
            return null;
        }

        ArrayList<Integer> restTimeList = new ArrayList<Integer>(6);

        // The date part is split on "-" and the time part on ":", and each piece is parsed on its
        // own. A piece that is not a number becomes 0, and a missing or empty part adds three
        // zeros. A part with more or fewer than three pieces shifts every later position.
        String[] tmp = restTime.split(" ");
        if(tmp == null){
            return restTimeList;
        }

        if(tmp.length >= 1 && !TextUtils.isEmpty(tmp[0])){
            String[] tmpDay = tmp[0].split("-");
            if(tmpDay != null && tmpDay.length > 0){
                for (String xx : tmpDay){
                    try{
                        int time = Integer.parseInt(xx);
                        restTimeList.add(time);
                    }catch(Exception e){
                        restTimeList.add(0);
                    }
                }
            }else{
                restTimeList.add(0);
                restTimeList.add(0);
                restTimeList.add(0);
            }
        }else{
            restTimeList.add(0);
            restTimeList.add(0);
            restTimeList.add(0);
        }

        if(tmp.length >= 2 && !TextUtils.isEmpty(tmp[1])) {
            String[] tmpTime = tmp[1].split(":");
            if(tmpTime != null && tmpTime.length > 0){
                for (String xx : tmpTime){
                    try{
                        int time = Integer.parseInt(xx);
                        restTimeList.add(time);
                    }catch(Exception e){
                        restTimeList.add(0);
                    }
                }
            }else{
                restTimeList.add(0);
                restTimeList.add(0);
                restTimeList.add(0);
            }
        }else{
            restTimeList.add(0);
            restTimeList.add(0);
            restTimeList.add(0);
        }

        return restTimeList;
    }


    public static String longToStringDay(long time){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String str = format.format(time);
        // Cutting the last three characters removes ":ss", leaving "yyyy-MM-dd HH:mm".
        return str.substring(0,str.length()-3);
    }

    public static String getCommuTimeFormat(String time){
        if(TextUtils.isEmpty(time)){
            return null;
        }
        // time must be epoch milliseconds written as digits; a non-numeric string makes parseLong
        // throw NumberFormatException.
        long millis = Long.parseLong(time);
        Date createTime = new Date(millis);
        Calendar c_createTime = Calendar.getInstance();
        c_createTime.setTime(createTime);
        int year1 = c_createTime.get(Calendar.YEAR);
        int month1 = c_createTime.get(Calendar.MONTH);
        int date1 = c_createTime.get(Calendar.DATE);

        Calendar c_current = Calendar.getInstance();
        int year2 = c_current.get(Calendar.YEAR);
        int month2 = c_current.get(Calendar.MONTH);
        int date2 = c_current.get(Calendar.DATE);

        StringBuilder sb = new StringBuilder();
        if(year1 == year2 && month1 == month2 && date1 == date2){
            //在同一天
            sb.append("今天 ");
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            sb.append(format.format(createTime));
        }else if(year1 == year2){
            //同一年
            long days1 = c_createTime.get(Calendar.DAY_OF_YEAR);
            long days2 = c_current.get(Calendar.DAY_OF_YEAR);

            // Yesterday only counts inside the same year, so 31 December seen on 1 January falls
            // to the earlier-year branch and prints only the date. A later date this year shows as
            // M-d HH:mm, and a date in a later year leaves the result empty.
            if(days2 - days1 == 1){
                //昨天
                sb.append("昨天 ");
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                sb.append(format.format(createTime));
            }else{
                //昨天之前同一年
                SimpleDateFormat format = new SimpleDateFormat("M-d HH:mm");
                sb.append(format.format(createTime));
            }
        }else if(year1 < year2){
            //在一年前
            SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
            sb.append(format.format(createTime));
        }

        return sb.toString();
    }

    /**
     * 字符串转换为时间戳
     * @param data
     * @return
     */
    public static long string2Timestamp(String data){
        Date date = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = format.parse(data);
        } catch (ParseException e) {
            // A string that does not match the pattern is rethrown as an unchecked
            // IllegalArgumentException wrapping the ParseException.
            throw new IllegalArgumentException(e);
        }
        return date.getTime();
    }

    public static String timestamp2String(long timestamp){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // This is trimmed the same way as longToStringDay, so the result ends at minutes.
        String str=format.format(timestamp);
        return str.substring(0,str.length()-3);
    }

    /**
     * 获取执行多长时间
     * @param diff 秒
     * @return
     */
    public static String excuteTime(Long diff){
        // diff is in seconds. For example, 90061 gives 1 day, 1 hour, 1 minute and 1 second, shown
        // as 1天01:01:01 inside the colour tags.
        long day=diff/(24*60*60);
        long hour=(diff%(24*60*60)/(60*60));
        long minute = (diff%(60*60)/60);
        long second = (diff%(60));

        StringBuffer sb = new StringBuffer();
        // The day count is omitted when it is zero, while hours, minutes and seconds are always
        // shown, padded to two digits.
        if(day > 0){
            sb.append("<font color=\"#ff6f20\">" + day + "</font>天");
        }

        if(hour < 10){
            sb.append("<font color=\"#ff6f20\">0" + hour + ":</font>");
        }else{
            sb.append("<font color=\"#ff6f20\">" + hour + ":</font>");
        }

        if(minute < 10){
            sb.append("<font color=\"#ff6f20\">0" + minute + ":</font>");
        }else{
            sb.append("<font color=\"#ff6f20\">" + minute + ":</font>");
        }

        if(second < 10){
            sb.append("<font color=\"#ff6f20\">0" + second + "</font>");
        }else{
            sb.append("<font color=\"#ff6f20\">" + second + "</font>");
        }

        return sb.toString();
    }

    /**
     * 通过手机system dateFormat是24还是12确定dateFormat;
     */
    public static SimpleDateFormat getRealDateFormat(Context context) {
        SimpleDateFormat sdf = null;
        // A new formatter is built on each call, chosen by the system 24-hour setting read through
        // Android's DateFormat.
        if (is24HourFormat(context)) {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        } else {
            // hh is the 1–12 hour, so the AM/PM marker tells morning from evening.
            sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
        }
        return sdf;
    }

    public static boolean is24HourFormat(Context context) {
        return DateFormat.is24HourFormat(context);
    }

}
