/*
 * Converts epoch-millisecond timestamps to text and places them relative to calendar days in the
 * device's default time zone. getDayRelation uses clearFields to find today's midnight, then
 * compares the timestamp with day boundaries derived from it.
 */
package com.quavizo.app.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils2 {

    /**
     * 格式化时间
     */
    public static String formatTime(long time, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(new Date(time));
    }


    /**
     * 获取与当前的天数差：今天之前为-1，今天为0，明天为1，更晚为2
     */
    public static int getDayRelation(long time) {
        long todayStartTime;
        long yesterdayStartTime;
        long twoDaysStartTime;
        Calendar calendar = Calendar.getInstance();
        // Zeroing hour, minute, second and millisecond moves the current instant back to local
        // midnight.
        clearFields(calendar, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND);
        todayStartTime = calendar.getTimeInMillis();
        // Holds the start of tomorrow. For example, a time at noon today falls between these
        // bounds and yields 0.
        yesterdayStartTime = todayStartTime + 86400000L;
        twoDaysStartTime = yesterdayStartTime + 86400000L;

        int dayRelation;
        if (time < todayStartTime) {
            dayRelation = -1;
        } else if (time >= todayStartTime && time < yesterdayStartTime) {
            dayRelation = 0;
        } else if (time >= yesterdayStartTime && time < twoDaysStartTime) {
            dayRelation = 1;
        } else {
            dayRelation = 2;
        }
        return dayRelation;
    }

    private static void clearFields(Calendar calendar, int... fields) {
        for (int field : fields) {
            calendar.set(field, 0);
        }
    }

}
